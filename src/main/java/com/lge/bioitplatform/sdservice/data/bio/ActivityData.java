/*
 * Carries one activity measurement keyed by a row ID and parcels it for cross-process transfer:
 * steps, distance, calories, pattern type, detail and level, duration, sensor, measure type, time
 * zone and input time. The order of calls in writeToParcel fixes the parcel layout, and
 * createFromParcel mirrors it exactly. That layout puts step, distance and calories in a different
 * order from the field declarations. Other classes read it through getters; ActivityViewData, for
 * example, builds a start/end span from its timestamp and duration.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ActivityData implements Parcelable {

	/**
	 * Stays -1 until setID assigns a row ID; sensorID also starts at -1, while the other numbers
	 * start at 0.
	 */
	private long _id = -1;
	private long timestamp = 0;
	private double calories = 0;
	private int step = 0;
	private double distance = 0;
	private int patternType = 0;
	private long duration = 0;
	private int sensorID = -1;
	private String timezone = TimeZone.getDefault().getID();
	private byte msrType = 0;
	private long inputTime = 0;
	private int patternDetail = 0;
	private int patternLevel = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order: _id, timestamp, step, distance, calories, patternType, duration, sensorID,
		// msrType, timezone, inputTime, patternDetail, patternLevel. Changing it on one side alone
		// makes createFromParcel read values into the wrong fields.
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeInt(this.step);
		dest.writeDouble(this.distance);
		dest.writeDouble(this.calories);
		dest.writeInt(this.patternType);
		dest.writeLong(this.duration);
		dest.writeInt(this.sensorID);
		dest.writeByte(this.msrType);
		dest.writeString(this.timezone);
		dest.writeLong(this.inputTime);
		dest.writeInt(this.patternDetail);
		dest.writeInt(this.patternLevel);
	}

	public static final Creator<ActivityData> CREATOR = new Creator<ActivityData>() {

		@Override
		public ActivityData createFromParcel(Parcel source) {
			ActivityData data = new ActivityData();
			data._id = source.readLong();
			data.timestamp = source.readLong();
			data.step = source.readInt();
			data.distance = source.readDouble();
			data.calories = source.readDouble();
			data.patternType = source.readInt();
			data.duration = source.readLong();
			data.sensorID = source.readInt();
			data.msrType = source.readByte();
			data.timezone = source.readString();
			data.inputTime = source.readLong();
			data.patternDetail = source.readInt();
			data.patternLevel = source.readInt();

			return data;
		}

		@Override
		public ActivityData[] newArray(int size) {
			return new ActivityData[size];
		}
	};

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Converts the timestamp passed in, not the stored field; pass getTimestamp() to get this
	 * record's own calendar.
	 */
	public GregorianCalendar getGregorianCalendar(long timestamp) {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	public int getStep() {
		return step;
	}

	public double getDistance() {
		return distance;
	}

	public double getCalories() {
		return calories;
	}

	public int getPatternType() {
		return patternType;
	}

	public long getDuration() {
		return duration;
	}

	public int getSensorID() {
		return sensorID;
	}

	/**
	 * The accessor pair for msrType is named getMeasureType/setMeasureType here, unlike the
	 * getMsrType used by ActivityViewData.
	 */
	public byte getMeasureType() {
		return msrType;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public void setPatternType(int patternType) {
		this.patternType = patternType;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long getID() {
		return _id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	public long getInputTime() {
		return inputTime;
	}

	public void setInputTime(long inputTime) {
		this.inputTime = inputTime;
	}

	public int getPatternDetail() {
		return patternDetail;
	}

	public void setPatternDetail(int patternDetail) {
		this.patternDetail = patternDetail;
	}

	public int getPatternLevel() {
		return patternLevel;
	}

	public void setPatternLevel(int patternLevel) {
		this.patternLevel = patternLevel;
	}
}
