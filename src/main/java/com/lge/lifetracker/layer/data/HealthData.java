/*
 * Flattens four kinds of platform bio record (body composition, motion counter, stress and heart
 * rate) into one generic record. That record has an id, sensor id, type constant, status,
 * timestamp and numbered double slots. Each static from() maps one source's fields onto those
 * slots and returns null for null input. The fromList() overloads apply from() element by element
 * and return an empty list for a null source list. equals compares the doubles within a 0.0001
 * tolerance and ignores the selection flag.
 */
package com.lge.lifetracker.layer.data;

import com.lge.bioitplatform.sdservice.algorithm.stress.StressUtils;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.lifetracker.layer.ConstantsLifegram;

import java.util.ArrayList;
import java.util.List;

public class HealthData {
	/**
	 * These are the values a new instance keeps until a from() method or setter overwrites them;
	 * body composition conversion never sets status, so it stays 0 there.
	 */
	private long mId = -1L;
	private int mSensorId = -1;
	private int mType = -1;
	private int mStatus = 0;

	private long mTime = 0L;

	/**
	 * mData1 holds each source's main reading. mData3 to mData6 have only private setters and no
	 * getters, so outside this class they show only through equals, hashCode and toString.
	 */
	private double mData1 = 0.0;
	private double mData3 = 0.0;
	private double mData4 = 0.0;
	private double mData5 = 0.0;
	private double mData6 = 0.0;

	/**
	 * This is a boxed Boolean, so setIsSelected(null) is accepted and getIsSelected then returns
	 * null. It takes no part in equals or hashCode.
	 */
	private Boolean mIsSelected = false;

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}

	public int getSensorId() {
		return mSensorId;
	}

	public void setSensorId(int sensorID) {
		this.mSensorId = sensorID;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getStatus() {
		return mStatus;
	}

	private void setStatus(int status) {
		mStatus = status;
	}

	public long getTime() {
		return mTime;
	}

	public void setTime(long time) {
		this.mTime = time;
	}

	public double getData1() {
		return mData1;
	}

	public void setData1(double data1) {
		this.mData1 = data1;
	}

	private void setData3(double data3) {
		this.mData3 = data3;
	}

	private void setData4(double data4) {
		this.mData4 = data4;
	}

	private void setData5(double data5) {
		this.mData5 = data5;
	}

	private void setData6(double data6) {
		this.mData6 = data6;
	}

	public Boolean getIsSelected() {
		return mIsSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.mIsSelected = isSelected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class check means a subclass instance never equals a HealthData.
		if (o == null || HealthData.class != o.getClass()) return false;

		HealthData that = (HealthData) o;

		// Two doubles match when they differ by at most 0.0001: 72.50005 and 72.5 are equal, while
		// 72.5 and 72.6 are not.
		if (Math.abs(that.mData1 - mData1) > 0.0001) {
			return false;
		}

		if (Math.abs(that.mData3 - mData3) > 0.0001) {
			return false;
		}

		if (Math.abs(that.mData4 - mData4) > 0.0001) {
			return false;
		}

		if (Math.abs(that.mData5 - mData5) > 0.0001) {
			return false;
		}

		if (Math.abs(that.mData6 - mData6) > 0.0001) {
			return false;
		}

		// The integer and long fields must match exactly.
		if (mId != that.mId) {
			return false;
		}
		if (mSensorId != that.mSensorId) {
			return false;
		}
		if (mStatus != that.mStatus) {
			return false;
		}
		if (mTime != that.mTime) {
			return false;
		}
		if (mType != that.mType) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XORing its high half onto its low half; the
		// timestamp is folded the same way below.
		int result = (int) (mId ^ (mId >>> 32));
		result = 31 * result + mSensorId;
		result = 31 * result + mType;
		result = 31 * result + mStatus;
		result = 31 * result + (int) (mTime ^ (mTime >>> 32));

		// values near zero contribute 0
		result = 31 * result + (Math.abs(mData1) > 0.0001 ? (int) mData1 : 0);
		// The int cast truncates each double toward zero, so 72.5 and 72.9 both contribute 72 and
		// only the whole part affects the hash.
		result = 31 * result + (Math.abs(mData3) > 0.0001 ? (int) mData3 : 0);
		result = 31 * result + (Math.abs(mData4) > 0.0001 ? (int) mData4 : 0);
		result = 31 * result + (Math.abs(mData5) > 0.0001 ? (int) mData5 : 0);
		result = 31 * result + (Math.abs(mData6) > 0.0001 ? (int) mData6 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "HealthData{" +
				"mId=" + mId +
				", mSensorId=" + mSensorId +
				", mType=" + mType +
				", mStatus=" + mStatus +
				", mTime=" + mTime +
				", mData1=" + mData1 +
				", mData3=" + mData3 +
				", mData4=" + mData4 +
				", mData5=" + mData5 +
				", mData6=" + mData6 +
				", mIsSelected=" + mIsSelected +
				'}';
	}

	public static List<HealthData> fromList(BodyCompositionList bodyCompositionList) {
		// The result is always a new mutable ArrayList, and a null source list leaves it empty. A
		// null element inside the list would be added as null, because from() returns null for it.
		List<HealthData> healthDataList = new ArrayList<HealthData>();

		if (bodyCompositionList == null) {
			return healthDataList;
		}

		for (BodyCompositionData data : bodyCompositionList.getBodyCompositionList()) {
			healthDataList.add(from(data));
		}

		return healthDataList;
	}

	public static List<HealthData> fromList(MotionCounterList motionCounterList) {
		List<HealthData> healthDataList = new ArrayList<HealthData>();

		if (motionCounterList == null) {
			return healthDataList;
		}

		for (MotionCounterData data : motionCounterList.getMotionCounterList()) {
			healthDataList.add(from(data));
		}

		return healthDataList;
	}

	public static List<HealthData> fromList(StressList stressList) {
		List<HealthData> healthDataList = new ArrayList<HealthData>();

		if (stressList == null) {
			return healthDataList;
		}

		for (StressData data : stressList.getStressList()) {
			healthDataList.add(from(data));
		}

		return healthDataList;
	}


	public static List<HealthData> fromList(HeartRateList heartRateList) {
		List<HealthData> healthDataList = new ArrayList<HealthData>();

		if (heartRateList == null) {
			return healthDataList;
		}

		for (HeartRateData data : heartRateList.getHeartRateList()) {
			healthDataList.add(from(data));
		}

		return healthDataList;
	}


	public static HealthData from(BodyCompositionData data) {
		if (data == null) {
			return null;
		}

		HealthData healthData = new HealthData();
		healthData.setId(data.getID());
		healthData.setSensorId(data.getSensorID());
		// Only id, sensor id, timestamp and weight are copied, so status stays 0 and slots 3 to 6
		// stay 0.0.
		healthData.setType(ConstantsLifegram.DEVICE_WEIGHT);
		healthData.setTime(data.getTimestamp());
		healthData.setData1(data.getWeight());

		return healthData;
	}

	public static HealthData from(MotionCounterData data) {

		if (data == null) {
			return null;
		}

		HealthData healthData = new HealthData();
		healthData.setId(data.getID());
		healthData.setSensorId(data.getSensorID());
		healthData.setType(ConstantsLifegram.DEVICE_COUNTER);
		healthData.setTime(data.getTimestamp());
		// Motion type goes into status, and count and duration are widened to double into mData1
		// and mData3.
		healthData.setStatus(data.getMotionType());
		healthData.setData1((double) data.getCount());
		healthData.setData3((double) data.getDuration());

		return healthData;
	}

	public static HealthData from(StressData data) {

		if (data == null) {
			return null;
		}

		HealthData healthData = new HealthData();
		// The stress index is read once and used twice: StressUtils turns it into a level for
		// status, and the raw score becomes mData1. Minimum, maximum and average heart rate then
		// fill slots 4 to 6.
		int score = data.getStressIndex();
		healthData.setId(data.getID());
		healthData.setSensorId(data.getSensorID());
		healthData.setType(ConstantsLifegram.DEVICE_STRESS);
		healthData.setTime(data.getTimestamp());
		healthData.setStatus(StressUtils.getStressLevel(score));
		healthData.setData1((double) score);
		healthData.setData4((double) data.getMinHR());
		healthData.setData5((double) data.getMaxHR());
		healthData.setData6((double) data.getAvgHR());

		return healthData;
	}

	public static HealthData from(HeartRateData data) {
		if (data == null) {
			return null;
		}

		HealthData healthData = new HealthData();
		healthData.setId(data.getID());
		healthData.setSensorId(data.getSensorID());
		healthData.setType(ConstantsLifegram.DEVICE_HEART_RATE);
		// Exercise type goes into status, heart rate into mData1 and PPG interval into mData3.
		healthData.setStatus(data.getExerciseType());
		healthData.setTime(data.getTimestamp());
		healthData.setData1((double) data.getHeartRate());
		healthData.setData3((double) data.getPPGInterval());

		return healthData;
	}
}
