/*
 * Carries one activity record (id, time, step, distance, calorie, pattern, duration, sensor,
 * measure type and time zone) and moves it across an Android Parcel. The no-arg constructor fills
 * the time zone with the device default, and createFromParcel later overwrites it with the sent
 * value. writeToParcel and createFromParcel must keep the same field order and types, or every
 * later field is read wrongly.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class ActivityData implements Parcelable {
	/**
	 * -1 is the starting id until setID assigns one.
	 */
	public long    _id = -1;
	public long   	timestamp    	= 0;
	public int    	calories       	= 0;
	public int    	step      		= 0;
	public int    	distance    	= 0;
	public int    	patternType     = 0; 
	public long   	duration        = 0;
	public int    	sensorID       	= -1;
	public String  timezone;
	public byte	msrType			= 0;
	
	public ActivityData() {
		// Every new instance, including those made in createFromParcel, starts with the device's
		// current default zone ID.
		timezone = TimeZone.getDefault().getID();
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public int getStep() {
		return step;
	}

	public int getDistance() {
		return distance;
	}

	public int getCalories() {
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
	
	public byte getMeasureType() {
		return msrType;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setStep(int step) {
		this.step = step;
	}
	
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public void setCalories(int calories) {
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
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeLong(_id);
		data.writeLong(timestamp);
		data.writeInt(step);
		data.writeInt(distance);
		data.writeInt(calories);
		data.writeInt(patternType);
		data.writeLong(duration);
		data.writeInt(sensorID);
		data.writeByte(msrType);
		// writeString accepts null, and readString then gives back null, so a null timezone
		// survives the trip.
		data.writeString(timezone);
	}
	
	public static final Parcelable.Creator<ActivityData> CREATOR = new Creator<ActivityData>() {

		@Override
		public ActivityData createFromParcel(Parcel source) {
			ActivityData ad = new ActivityData();
			
			ad._id			= source.readLong();
			ad.timestamp 	= source.readLong();
			ad.step			= source.readInt();
			ad.distance 	= source.readInt();
			ad.calories 	= source.readInt();
			ad.patternType 	= source.readInt();
			ad.duration 	= source.readLong();
			ad.sensorID 	= source.readInt();
			ad.msrType		= source.readByte();
			ad.timezone 	= source.readString();
			
			return ad;
		}

		@Override
		public ActivityData[] newArray(int size) {
			return new ActivityData[size];
		}
	};
}
