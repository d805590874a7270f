/*
 * Holds one activity-alarm record (a timestamp, an achieved time, goal and consumed calories, a
 * sensor ID, a measure type and a time-zone ID) and lets it cross process boundaries as an Android
 * Parcelable. writeToParcel and CREATOR.createFromParcel must walk the fields in the same order.
 * That order differs from the declaration order, with the time zone written last, so a new field
 * has to go in at the same position in both. getGregorianCalendar passes the stored timestamp to
 * CalendarUtils for conversion.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityAlarmData implements Parcelable {

	private long timestamp = 0;
	private long achievedTime = 0;
	private double goalCalories = 0;
	/**
	 * Defaults to the device's current zone ID when the object is constructed; createFromParcel
	 * overwrites it with whatever string was written, which may be null if null was set.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private double consumedCalories = 0;
	private int sensorID = 0;
	private byte msrType = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these calls is the wire format: long, long, double, double, int, byte,
		// String; createFromParcel must read them back in exactly this sequence.
		dest.writeLong(this.timestamp);
		dest.writeLong(this.achievedTime);
		dest.writeDouble(this.goalCalories);
		dest.writeDouble(this.consumedCalories);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
	}

	public static final Creator<ActivityAlarmData> CREATOR = new Creator<ActivityAlarmData>() {

		@Override
		public ActivityAlarmData createFromParcel(Parcel source) {
			ActivityAlarmData data = new ActivityAlarmData();
			data.timestamp = source.readLong();
			data.achievedTime = source.readLong();
			data.goalCalories = source.readDouble();
			data.consumedCalories = source.readDouble();
			data.sensorID = source.readInt();
			data.msrType = source.readByte();
			data.timezone = source.readString();
			return data;
		}

		@Override
		public ActivityAlarmData[] newArray(int size) {
			return new ActivityAlarmData[size];
		}
	};

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getAchievedTime() {
		return achievedTime;
	}

	public void setAchievedTime(long achievedTime) {
		this.achievedTime = achievedTime;
	}

	public double getGoalCalories() {
		return goalCalories;
	}

	public void setGoalCalories(double goalCalories) {
		this.goalCalories = goalCalories;
	}

	public double getConsumedCalories() {
		return consumedCalories;
	}

	public void setConsumedCalories(double consumedCalories) {
		this.consumedCalories = consumedCalories;
	}

	public int getSensorID() {
		return sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public byte getMsrType() {
		return msrType;
	}

	public void setMsrType(byte msrType) {
		this.msrType = msrType;
	}

	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(this.timestamp);
	}
}
