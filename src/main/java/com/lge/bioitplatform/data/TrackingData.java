/*
 * Holds the summary of one tracked exercise session, with start and end timestamps, calories,
 * exercise type, distance, goal intensity, duration, altitude values, average heart rate and
 * average speed, and moves it across Parcel boundaries. Objects are built in one of three ways:
 * empty through the no-argument constructor and then the setters, all at once through the
 * twelve-argument constructor, or from a Parcel through CREATOR, which hands the Parcel to the
 * Parcel constructor. writeToParcel and that constructor must keep the same field order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingData implements Parcelable {

	/**
	 * Zeroes every field; Java already defaults them to zero, so this makes the starting state
	 * explicit.
	 */
	public TrackingData() {
		this.starttimestamp = 0;
		this.calories = 0;
		this.exerciseType = 0;
		this.distance = 0;
		this.goalIntensity = 0;
		this.duration = 0;
		this.endtimestamp = 0;
		this.altitudeOffset = 0;
		this.avgHr = 0;
		this.avrSpeed = 0.0f;
		this.maxAbsoluteAltitude = 0;
		this.maxReleativeAltitude = 0.0f;
	}

	/**
	 * Public like every field here, so callers may bypass the setters and write values directly.
	 */
	public long starttimestamp;

	public int calories;

	public int exerciseType;

	public int distance;

	public int goalIntensity;

	public int duration;

	public long endtimestamp;

	public int altitudeOffset;

	public int avgHr;

	public float avrSpeed;

	public int maxAbsoluteAltitude;

	public float maxReleativeAltitude;

	public long getStartTimestamp() {
		return starttimestamp;
	}

	public int getCalories() {
		return calories;
	}

	public int getExersice() {
		return exerciseType;
	}

	public int getDistance() {
		return distance;
	}

	public int getGoalIntensity() {
		return goalIntensity;
	}

	public int getDuration() {
		return duration;
	}

	public long getEndtimestamp() {
		return endtimestamp;
	}

	public int getAltitudeOffset() {
		return altitudeOffset;
	}

	public int getAvrHr() {
		return avgHr;
	}

	public float getAvrSpeed() {
		return avrSpeed;
	}

	public int getMaxAbAltitude() {
		return maxAbsoluteAltitude;
	}

	public float getMaxReAltitude() {
		return maxReleativeAltitude;
	}

	public void setStarttimestamp(long starttimestamp) {
		this.starttimestamp = starttimestamp;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public void setExersice(int exerciseType) {
		this.exerciseType = exerciseType;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setGoalIntensity(int goalIntensity) {
		this.goalIntensity = goalIntensity;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEndtimestamp(long endtimestamp) {
		this.endtimestamp = endtimestamp;
	}

	public void setAltitudeOffset(int altitudeOffset) {
		this.altitudeOffset = altitudeOffset;
	}

	public void setAvrHr(int avgHr) {
		this.avgHr = avgHr;
	}

	public void setAvrSpeed(float avrSpeed) {
		this.avrSpeed = avrSpeed;
	}

	public void setMaxAbAltitude(int maxAbsoluteAltitude) {
		this.maxAbsoluteAltitude = maxAbsoluteAltitude;
	}

	public void setMaxReAltitude(float maxReleativeAltitude) {
		this.maxReleativeAltitude = maxReleativeAltitude;
	}

	/**
	 * Copies all twelve values without range checks, in the same order as the Parcel layout.
	 */
	public TrackingData(long starttimestamp, int calories, int exerciseType,
			int distance, int goalIntensity, int duration, long endtimestamp,
			int altitudeOffset, int avgHr, float avrSpeed,
			int maxAbsoluteAltitude, float maxReleativeAltitude) {
		super();
		this.starttimestamp = starttimestamp;
		this.calories = calories;
		this.exerciseType = exerciseType;
		this.distance = distance;
		this.goalIntensity = goalIntensity;
		this.duration = duration;
		this.endtimestamp = endtimestamp;
		this.altitudeOffset = altitudeOffset;
		this.avgHr = avgHr;
		this.avrSpeed = avrSpeed;
		this.maxAbsoluteAltitude = maxAbsoluteAltitude;
		this.maxReleativeAltitude = maxReleativeAltitude;
	}

	public static final Parcelable.Creator<TrackingData> CREATOR = new Creator<TrackingData>() {

		@Override
		public TrackingData[] newArray(int size) {
			return new TrackingData[size];
		}

		@Override
		public TrackingData createFromParcel(Parcel source) {
			return new TrackingData(source);
		}
	};

	/**
	 * Reads the twelve values in the order writeToParcel writes them: long, five ints, long, two
	 * ints, float, int, float. Because the types differ, one mismatched read or write shifts every
	 * later field and mixes long, int and float data.
	 */
	public TrackingData(Parcel source) {
		starttimestamp = source.readLong();
		calories = source.readInt();
		exerciseType = source.readInt();
		distance = source.readInt();
		goalIntensity = source.readInt();
		duration = source.readInt();
		endtimestamp = source.readLong();
		altitudeOffset = source.readInt();
		avgHr = source.readInt();
		avrSpeed = source.readFloat();
		maxAbsoluteAltitude = source.readInt();
		maxReleativeAltitude = source.readFloat();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is starttimestamp, calories, exerciseType, distance, goalIntensity, duration,
		// endtimestamp, altitudeOffset, avgHr, avrSpeed, maxAbsoluteAltitude,
		// maxReleativeAltitude. A new field must be appended here and in the Parcel constructor at
		// the same position.
		dest.writeLong(starttimestamp);
		dest.writeInt(calories);
		dest.writeInt(exerciseType);
		dest.writeInt(distance);
		dest.writeInt(goalIntensity);
		dest.writeInt(duration);
		dest.writeLong(endtimestamp);
		dest.writeInt(altitudeOffset);
		dest.writeInt(avgHr);
		dest.writeFloat(avrSpeed);
		dest.writeInt(maxAbsoluteAltitude);
		dest.writeFloat(maxReleativeAltitude);
	}
}
