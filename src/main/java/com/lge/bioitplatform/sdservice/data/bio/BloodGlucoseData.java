/*
 * Holds one blood-glucose reading (timestamp, glucose value, condition code, unit, sensor ID,
 * measure type and time-zone ID) and parcels it for cross-process transfer. Write and read order
 * is timestamp, glucose, condition, unit, sensor, measure type, time zone, and both sides must
 * stay in step. getGregorianCalendar converts the stored timestamp through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class BloodGlucoseData implements Parcelable {

	/**
	 * Values 0 to 4 available for the cond field; setCondition accepts any int and does not check
	 * it against them.
	 */
	public static final int COND_NONE = 0;
	public static final int COND_FST = 1;
	public static final int COND_BF2 = 2;
	public static final int COND_HR2 = 3;
	public static final int COND_AF2 = 4;

	private long timestamp = 0;
	private String timezone = "";
	private int gluc = 0;
	private int cond = 0;
	private int unit = 0;
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * Replaces the field's initial value with the device's default zone ID. createFromParcel runs
	 * this constructor too, then overwrites the value with the parcelled string.
	 */
	public BloodGlucoseData() {
		this.timezone = TimeZone.getDefault().getID();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.timestamp);
		dest.writeInt(this.gluc);
		dest.writeInt(this.cond);
		dest.writeInt(this.unit);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
	}

	public static final Creator<BloodGlucoseData> CREATOR = new Creator<BloodGlucoseData>() {

		@Override
		public BloodGlucoseData createFromParcel(Parcel source) {
			BloodGlucoseData data = new BloodGlucoseData();
			data.timestamp = source.readLong();
			data.gluc = source.readInt();
			data.cond = source.readInt();
			data.unit = source.readInt();
			data.sensorID = source.readInt();
			data.msrType = source.readByte();
			data.timezone = source.readString();
			return data;
		}

		@Override
		public BloodGlucoseData[] newArray(int size) {
			return new BloodGlucoseData[size];
		}
	};

	public long getTimestamp() {
		return timestamp;
	}

	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(this.timestamp);
	}

	public int getGlucose() {
		return gluc;
	}

	public int getCondition() {
		return cond;
	}

	public int getUnit() {
		return unit;
	}

	public int getSensorID() {
		return sensorID;
	}

	public byte getMeasureType() {
		return msrType;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setGlucose(int gluc) {
		this.gluc = gluc;
	}

	public void setCondition(int cond) {
		this.cond = cond;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * Spelled with a lower-case m in setmeasureType, unlike getMeasureType; callers must use this
	 * spelling.
	 */
	public void setmeasureType(byte msrType) {
		this.msrType = msrType;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
