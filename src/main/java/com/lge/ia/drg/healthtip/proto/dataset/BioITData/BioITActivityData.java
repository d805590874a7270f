/*
 * Mutable record of one activity measurement with its count, energy, distance, time and source
 * values, each stored and returned unchanged by a getter and setter pair. Because the fields have
 * no access modifier, code in the same package can read or write them directly without the
 * accessors. Numeric fields default to zero and the timezone to null until set.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

public class BioITActivityData {
    /**
     * The id here is an int, while BioITActivityViewData keeps its id as a long, so copying ids
     * between the two needs a cast in that direction.
     */
    int     mId;
    long    mDuration;
    int     mPatternType;
    long    mTimestamp;
    int     mStep;
    double  mCalories;
    double  mDistance;
    int     mSensorID;
    byte    mMsrType;
    String  mTimezone;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getPatternType() {
        return mPatternType;
    }

    public void setPatternType(int patternType) {
        mPatternType = patternType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public double getCalories() {
        return mCalories;
    }

    public void setCalories(double calories) {
        mCalories = calories;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public int getSensorID() {
        return mSensorID;
    }

    public void setSensorID(int sensorID) {
        mSensorID = sensorID;
    }

    public byte getMsrType() {
        return mMsrType;
    }

    public void setMsrType(byte msrType) {
        mMsrType = msrType;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }
}
