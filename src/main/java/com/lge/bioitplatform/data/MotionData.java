/*
 * Holds one motion record as five ints for time, kind, count, duration and result, all starting at
 * zero, and moves it through an Android Parcel.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MotionData implements Parcelable {
	private int timestamp;
	private int motionType;
	private int count;
	private int duration;
	private int result;

	public MotionData() {
		timestamp = 0;
		motionType = 0;
		count = 0;
		duration = 0;
		result = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timestamp);
		dest.writeInt(motionType);
		dest.writeInt(count);
		dest.writeInt(duration);
		dest.writeInt(result);
	}

	public static final Creator<MotionData> CREATOR = new Creator<MotionData>() {

		@Override
		public MotionData createFromParcel(Parcel in) {
			// Starts from the zeroed default and overwrites all five fields from the Parcel in
			// write order.
			MotionData md = new MotionData();
			md.timestamp = in.readInt();
			md.motionType = in.readInt();
			md.count = in.readInt();
			md.duration = in.readInt();
			md.result = in.readInt();
			return md;
		}

		@Override
		public MotionData[] newArray(int size) {
			return new MotionData[size];
		}
	};

	/**
	 * The timestamp is an int here, not a long as in HeartRateData, so values beyond the int range
	 * cannot be stored.
	 */
	public int getTimestamp() {
		return timestamp;
	}

	public int getMotionType() {
		return motionType;
	}

	public int getCount() {
		return count;
	}

	public int getDuration() {
		return duration;
	}

	public int getResult() {
		return result;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setMotionType(int motionType) {
		this.motionType = motionType;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
