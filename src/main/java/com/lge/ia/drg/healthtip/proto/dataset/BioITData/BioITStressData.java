/*
 * Mutable record for one stress reading: a stress index with average, maximum and minimum heart
 * rate, the sensor, mMsrType and a timezone string. The fields are package-private, with plain
 * getters and setters.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

public class BioITStressData {
	
	long mTimestamp;
	int mStressIndex;
	int mAvgHR;
	int mMaxHR;
	int mMinHR;
	int mSensorID;
	byte mMsrType;
	String mTimezone;
	
	
	public long getTimestamp() {
		return mTimestamp;
	}
	public void setTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
	}
	public int getStressIndex() {
		return mStressIndex;
	}
	public void setStressIndex(int stressIndex) {
		this.mStressIndex = stressIndex;
	}
	public int getAvgHR() {
		return mAvgHR;
	}
	public void setAvgHR(int avgHR) {
		this.mAvgHR = avgHR;
	}
	public int getMaxHR() {
		return mMaxHR;
	}
	public void setMaxHR(int maxHR) {
		this.mMaxHR = maxHR;
	}
	public int getMinHR() {
		return mMinHR;
	}
	public void setMinHR(int minHR) {
		this.mMinHR = minHR;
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
	
	
	/**
	 * Shows the timestamp through BioITCommonUtil.convertMillisecondsToStringDate, so the text
	 * holds an unpadded date and time in the default time zone rather than raw milliseconds.
	 */
	@Override
	public String toString() {
		return "BioITStressData [timestamp=" + BioITCommonUtil.convertMillisecondsToStringDate(mTimestamp) + ", stressIndex=" + mStressIndex
				+ ", avgHR=" + mAvgHR + ", maxHR=" + mMaxHR + ", minHR=" + mMinHR + ", sensorID=" + mSensorID
				+ ", msrType=" + mMsrType + ", timezone=" + mTimezone + "]";
	}
	

	
}
