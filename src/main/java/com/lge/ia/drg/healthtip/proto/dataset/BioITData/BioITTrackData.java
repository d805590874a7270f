/*
 * Mutable record for one recorded exercise track: start and end timestamps, two recording times,
 * exercise type, goal intensity, and totals for steps, calories and distance. It also holds speed,
 * altitude and heart-rate figures and start and end address strings. The fields are
 * package-private with one getter and setter each, and BioITCommonUtil.retrieveTrackDataList
 * selects tracks by the start timestamp alone.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

public class BioITTrackData {
    
    long mId;
    byte mMsrType;
    /**
     * Epoch milliseconds; this is the only field the date-range filter reads.
     */
    long mStartTimeStamp;
    long mEndTimeStamp;
    /**
     * Held apart from mRealRecordingTime; the class stores and returns each value as given and
     * derives neither one from the timestamps.
     */
    long mRecordingTime;
    int mExerciseType;
    int mGoalIntensity;
    int mSensorID;
    int mSteps;
    /**
     * maxAltitude and maxSpeed lack the m prefix, so their accessors use those names.
     */
    double maxAltitude;
    double mCalories;
    double mDistance;
    double mAvgSpeed;
    double maxSpeed;
    double mAvgHR;
    long mRealRecordingTime;
    String mStartAddress;
    String mEndAddress;
    String mTimezone;
    
	
    
	public double getMaxAltitude() {
		return maxAltitude;
	}



	public void setMaxAltitude(double maxAltitude) {
		this.maxAltitude = maxAltitude;
	}



	public long getRealRecordingTime() {
		return mRealRecordingTime;
	}



	/**
	 * The parameter has the same name as the field, so the this. qualifier is required; without it
	 * the parameter would be assigned to itself and the field would stay unchanged.
	 */
	public void setRealRecordingTime(long mRealRecordingTime) {
		this.mRealRecordingTime = mRealRecordingTime;
	}



	public String getStartAddress() {
		return mStartAddress;
	}



	public void setStartAddress(String mStartAddress) {
		this.mStartAddress = mStartAddress;
	}



	public String getEndAddress() {
		return mEndAddress;
	}



	public void setEndAddress(String mEndAddress) {
		this.mEndAddress = mEndAddress;
	}



	public long getId() {
		return mId;
	}



	public void setId(long id) {
		this.mId = id;
	}



	public long getStartTimeStamp() {
		return mStartTimeStamp;
	}



	public void setStartTimeStamp(long startTimeStamp) {
		this.mStartTimeStamp = startTimeStamp;
	}



	public long getEndTimeStamp() {
		return mEndTimeStamp;
	}



	public void setEndTimeStamp(long endTimeStamp) {
		this.mEndTimeStamp = endTimeStamp;
	}



	public long getRecordingTime() {
		return mRecordingTime;
	}



	public void setRecordingTime(long recordingTime) {
		this.mRecordingTime = recordingTime;
	}



	public int getExerciseType() {
		return mExerciseType;
	}



	public void setExerciseType(int exerciseType) {
		this.mExerciseType = exerciseType;
	}



	public int getGoalIntensity() {
		return mGoalIntensity;
	}



	public void setGoalIntensity(int goalIntensity) {
		this.mGoalIntensity = goalIntensity;
	}



	public double getAvgHR() {
		return mAvgHR;
	}



	public void setAvgHR(double avgHR) {
		this.mAvgHR = avgHR;
	}



	public double getAvgSpeed() {
		return mAvgSpeed;
	}



	public void setAvgSpeed(double avgSpeed) {
		this.mAvgSpeed = avgSpeed;
	}



	public double getMaxSpeed() {
		return maxSpeed;
	}



	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}



	public double getCalories() {
		return mCalories;
	}



	public void setCalories(double calories) {
		this.mCalories = calories;
	}



	public int getSteps() {
		return mSteps;
	}



	public void setSteps(int steps) {
		this.mSteps = steps;
	}



	public double getDistance() {
		return mDistance;
	}



	public void setDistance(double distance) {
		this.mDistance = distance;
	}



	public int getSensorID() {
		return mSensorID;
	}



	public void setSensorID(int sensorID) {
		this.mSensorID = sensorID;
	}



	public byte getMsrType() {
		return mMsrType;
	}



	public void setMsrType(byte msrType) {
		this.mMsrType = msrType;
	}



	public String getTimezone() {
		return mTimezone;
	}



	public void setTimezone(String timezone) {
		this.mTimezone = timezone;
	}
	  
}
