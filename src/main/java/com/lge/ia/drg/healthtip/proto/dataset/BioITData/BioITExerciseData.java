/*
 * Mutable record for one exercise sample: steps, calories and distance, plus the track, sensor,
 * mMsrType and timezone string it came with. The fields are package-private, so code in this
 * package can set them directly as well as through the setters.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

public class BioITExerciseData {
	long mId;
	/**
	 * Epoch milliseconds; retrieveExerciseDataList keeps the record when this value falls inside
	 * its inclusive window.
	 */
	long mTimestamp;
	int mStep;
	double mCalories;
	double mDistance;
	long mTrackID;
	int mSensorID;
	byte mMsrType;
	String mTimezone;
	
	
	public long getId() {
		return mId;
	}



	public void setId(long id) {
		this.mId = id;
	}



	public long getTimestamp() {
		return mTimestamp;
	}



	public void setTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
	}



	public int getStep() {
		return mStep;
	}



	public void setStep(int step) {
		this.mStep = step;
	}



	public double getCalories() {
		return mCalories;
	}



	public void setCalories(double calories) {
		this.mCalories = calories;
	}



	public double getDistance() {
		return mDistance;
	}



	public void setDistance(double distance) {
		this.mDistance = distance;
	}



	public long getTrackID() {
		return mTrackID;
	}



	public void setTrackID(long trackID) {
		this.mTrackID = trackID;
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
