/*
 * Packs one accelerometer sample into a Parcelable so it can cross a process boundary.
 * writeToParcel flattens the six fields in a fixed order, and CREATOR reads them back into a new
 * instance in that same order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One accelerometer sample: the three axes at a timestamp.
 */
public class MotionData implements Parcelable {

	/**
	 * Each field starts at 0 or an empty string, so an unset sample parcels as zeros at time 0.
	 */
	private long timestamp = 0;
	private float accX = 0;
	private float accY = 0;
	private float accZ = 0;
	private int sensorID = 0;
	/**
	 * The time zone is kept as text beside the timestamp, and nothing here parses or checks it.
	 */
	private String timezone = "";

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public float getAccX() {
		return accX;
	}

	public void setAccX(float accX) {
		this.accX = accX;
	}

	public float getAccY() {
		return accY;
	}

	public void setAccY(float accY) {
		this.accY = accY;
	}

	public float getAccZ() {
		return accZ;
	}

	public void setAccZ(float accZ) {
		this.accZ = accZ;
	}

	public int getSensorID() {
		return sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is a long, three floats, an int, then a string. createFromParcel reads exactly
		// this sequence, and changing one side without the other misreads every later value.
		dest.writeLong(timestamp);
		dest.writeFloat(accX);
		dest.writeFloat(accY);
		dest.writeFloat(accZ);
		dest.writeInt(sensorID);
		dest.writeString(timezone);
	}

	public static final Parcelable.Creator<MotionData> CREATOR = new Parcelable.Creator<MotionData>() {
		public MotionData createFromParcel(Parcel in) {
			MotionData data = new MotionData();
			data.setTimestamp(in.readLong());
			data.setAccX(in.readFloat());
			data.setAccY(in.readFloat());
			data.setAccZ(in.readFloat());
			data.setSensorID(in.readInt());
			data.setTimezone(in.readString());
			return data;
		}

		public MotionData[] newArray(int size) {
			return new MotionData[size];
		}
	};
}
