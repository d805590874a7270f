/*
 * Stores one heart-rate sample with its id, time, activity kind, duration and a phone sync flag.
 * It passes through an Android Parcel in a fixed field order that writeToParcel and CREATOR share.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateData implements Parcelable {

	private long _id;
	private long timestamp;
	private int heartRate;
	private int activityType;
	private long duration;
	private int phoneSyncFlag;

	/**
	 * Uses -1 for every value field so an unset sample can be told apart from a real zero.
	 * phoneSyncFlag starts at 0 instead.
	 */
	public HeartRateData() {
		_id = -1;
		timestamp = -1;
		heartRate = -1;
		activityType = -1;
		duration = -1;
		phoneSyncFlag = 0;
	}

	public long get_id() {
		return _id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public int getActivityType() {
		return activityType;
	}

	public long getDuration() {
		return duration;
	}

	public int getPhoneSyncFlag() {
		return phoneSyncFlag;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setPhoneSyncFlag(int phoneSyncFlag) {
		this.phoneSyncFlag = phoneSyncFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(heartRate);
		dest.writeInt(activityType);
		dest.writeLong(duration);
		dest.writeInt(phoneSyncFlag);
	}

	public static final Parcelable.Creator<HeartRateData> CREATOR = new Parcelable.Creator<HeartRateData>() {
		public HeartRateData createFromParcel(Parcel in) {
			HeartRateData hd = new HeartRateData();
			hd._id = in.readLong();
			hd.timestamp = in.readLong();
			hd.heartRate = in.readInt();
			hd.activityType = in.readInt();
			hd.duration = in.readLong();
			hd.phoneSyncFlag = in.readInt();
			return hd;
		}

		public HeartRateData[] newArray(int size) {
			return new HeartRateData[size];
		}
	};

}
