/*
 * Mutable view record of one exercise span, bounded by start and end timestamps, with pattern,
 * step, calorie, distance and source fields kept in plain getter and setter pairs. toString
 * renders every field for logging. The static summationExerciseList folds a list of these records
 * into running totals.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

import java.util.ArrayList;

public class BioITActivityViewData {

    /**
     * Unset numeric fields default to zero and the timezone to null.
     */
    private long    mId;
    private long    mStartTimestamp;    // Exercise started time
    private long    mEndTimestamp;      // Exercise finished time
    private int     mPatternType;
    private int     mPatternDetail;
    private int     mPatternLevel;
    private int     mStep;
    private double  mCalories;
    private double  mDistance;
    private long    mTrackID;
    private int     mSensorID;
    private byte    mMsrType;
    private long    mInputTime;
    private String  mTimezone;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return mEndTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        mEndTimestamp = endTimestamp;
    }

    public int getPatternType() {
        return mPatternType;
    }

    public void setPatternType(int patternType) {
        mPatternType = patternType;
    }

    public int getPatternDetail() {
        return mPatternDetail;
    }

    public void setPatternDetail(int patternDetail) {
        mPatternDetail = patternDetail;
    }

    public int getPatternLevel() {
        return mPatternLevel;
    }

    public void setPatternLevel(int patternLevel) {
        mPatternLevel = patternLevel;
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

    public long getTrackID() {
        return mTrackID;
    }

    public void setTrackID(long trackID) {
        mTrackID = trackID;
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

    public long getInputTime() {
        return mInputTime;
    }

    public void setInputTime(long inputTime) {
        mInputTime = inputTime;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    @Override
    public String toString() {
        // Each timestamp is printed twice under the same label: first as raw milliseconds, then as
        // the text from BioITCommonUtil.convertMillisecondsToStringDate.
        return "BioITActivityViewData{" +
                "id=" + mId +
                ", startTimestamp=" + mStartTimestamp +
                ", startTimestamp=" + BioITCommonUtil.convertMillisecondsToStringDate(mStartTimestamp) +
                ", endTimestamp=" + mEndTimestamp +
                ", endTimestamp=" + BioITCommonUtil.convertMillisecondsToStringDate(mEndTimestamp) +
                ", patternType=" + mPatternType +
                ", patternDetail=" + mPatternDetail +
                ", patternLevel=" + mPatternLevel +
                ", step=" + mStep +
                ", calories=" + mCalories +
                ", distance=" + mDistance +
                ", trackID=" + mTrackID +
                ", sensorID=" + mSensorID +
                ", msrType=" + mMsrType +
                ", inputTime=" + mInputTime +
                ", timezone='" + mTimezone + '\'' +
                '}';
    }

    // Returns [total steps (Integer), total calories (Double), total distance (Double)]
    public static ArrayList<Object> summationExerciseList(ArrayList<BioITActivityViewData> activityViewDatas){
        // The result always has three entries in fixed order, so callers read them by position and
        // cast each one.
        ArrayList<Object> summationList = new ArrayList<>();
        int stepSum = 0;
        double caloriesSum = 0;
        double distanceSum = 0;

        // A null or empty list skips the loop and returns [0, 0.0, 0.0]. A null element inside the
        // list throws NullPointerException when its getter is called.
        if(activityViewDatas != null && activityViewDatas.size()>0){
            for(int i = 0; i < activityViewDatas.size(); i++){

                // For two entries with steps 100 and 250, calories 4.5 and 10.0, and distances 0.1
                // and 0.3, the totals come to 350, 14.5 and about 0.4. The distance is only about
                // 0.4 because double addition can round. The step total is an int, so it wraps
                // around past Integer.MAX_VALUE.
                stepSum = stepSum + activityViewDatas.get(i).getStep();
                caloriesSum = caloriesSum + activityViewDatas.get(i).getCalories();
                distanceSum = distanceSum+ activityViewDatas.get(i).getDistance();
            }
        }
        // Autoboxing stores the step total as an Integer and the two sums as Double.
        summationList.add(stepSum);
        summationList.add(caloriesSum);
        summationList.add(distanceSum);

        return summationList;
    }

}
