/*
 * Represents an activity as a start/end time span, ready to be parcelled, with its sensor,
 * calories, steps, distance, pattern values, time zone and optional track ID. It can be built in
 * four ways: from defaults, as a field-by-field copy of another instance, from a TrackData, or
 * from an ActivityData whose timestamp and duration become the span. The two source-based
 * constructors do not copy patternLevel; they compute it through PatternUtils from patternType and
 * patternDetail. writeToParcel and CREATOR.createFromParcel share one fixed field order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.util.PatternUtils;

import java.util.TimeZone;

public class ActivityViewData implements Parcelable {

	/**
	 * The no-arg, TrackData and ActivityData constructors do not set _id, so it keeps the Java
	 * default of 0 there; only the copy constructor and the parcel reader fill it.
	 */
	private long _id;
	private long startTimestamp;
	private long endTimestamp;
	private int sensorID;
	private double calories;
	private int step;
	private double distance;
	private long trackID;
	private String timezone;
	private byte msrType;
	private int patternType;
	private int patternDetail;
	private int patternLevel;
	private long inputTime;

	public ActivityViewData() {
		this.startTimestamp = 0;
		this.endTimestamp = 0;
		// Fixed default sensor and measure-type codes.
		this.sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
		this.calories = 0;
		this.step = 0;
		this.distance = 0;
		// The ActivityData constructor also assigns -1, so any entry not built from a TrackData or
		// copied from one carries a track ID of -1 unless setTrackID changes it.
		this.trackID = -1;
		this.timezone = TimeZone.getDefault().getID();
		this.msrType = 2;
		this.patternType = 0;
		this.patternDetail = 0;
		this.patternLevel = 0;
		this.inputTime = 0;
	}

	/**
	 * Copies every field, _id included, through the source's getters; the timezone String
	 * reference is shared, and Strings cannot change.
	 */
	public ActivityViewData(ActivityViewData src) {
		this._id = src.getID();
		this.startTimestamp = src.getStartTimestamp();
		this.endTimestamp = src.getEndTimestamp();
		this.sensorID = src.getSensorID();
		this.calories = src.getCalories();
		this.step = src.getStep();
		this.distance = src.getDistance();
		this.trackID = src.getTrackID();
		this.timezone = src.getTimezone();
		this.msrType = src.getMsrType();
		this.patternType = src.getPatternType();
		this.patternDetail = src.getPatternDetail();
		this.patternLevel = src.getPatternLevel();
		this.inputTime = src.getInputTime();
	}

	/**
	 * Maps a track onto a view entry: the track's ID becomes trackID, its steps fill step and its
	 * exercise type fills patternType.
	 */
	public ActivityViewData(TrackData src) {
		this.startTimestamp = src.getStartTimestamp();
		this.endTimestamp = src.getEndTimestamp();
		this.sensorID = src.getSensorID();
		this.calories = src.getCalories();
		this.step = src.getSteps();
		this.distance = src.getDistance();
		this.trackID = src.getID();
		this.timezone = src.getTimezone();
		this.msrType = src.getMsrType();
		this.patternType = src.getExerciseType();
		// patternDetail must be set to 0 before the next line, because getPatternLevel reads
		// this.patternDetail as its second argument.
		this.patternDetail = 0;
		this.patternLevel = PatternUtils.getPatternLevel(this.patternType,
				this.patternDetail);
		// inputTime is not taken from the track and is set to 0; _id also stays 0.
		this.inputTime = 0;
	}

	public ActivityViewData(ActivityData src) {
		this.startTimestamp = src.getTimestamp();

		// the end is always after the start, whatever the sign of the duration
		long duration = src.getDuration();
		if (duration < 0) {
			duration *= -1;
		}
		// Example: timestamp 1000 with a duration of either -300 or 300 gives endTimestamp 1300.
		this.endTimestamp = src.getTimestamp() + duration;

		this.sensorID = src.getSensorID();
		this.calories = src.getCalories();
		this.step = src.getStep();
		this.distance = src.getDistance();
		this.trackID = -1;
		this.timezone = src.getTimezone();
		this.msrType = src.getMeasureType();
		this.patternType = src.getPatternType();
		this.patternDetail = src.getPatternDetail();
		// The ActivityData's own patternLevel is not used; the level is recomputed from the copied
		// type and detail, so the two values can differ.
		this.patternLevel = PatternUtils.getPatternLevel(this.patternType,
				this.patternDetail);
		this.inputTime = src.getInputTime();
	}

	public long getID() {
		return this._id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	public long getStartTimestamp() {
		return this.startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public long getEndTimestamp() {
		return this.endTimestamp;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public int getSensorID() {
		return this.sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public double getCalories() {
		return this.calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public int getStep() {
		return this.step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getDistance() {
		return this.distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public long getTrackID() {
		return this.trackID;
	}

	public void setTrackID(long trackID) {
		this.trackID = trackID;
	}

	public String getTimezone() {
		return this.timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public byte getMsrType() {
		return this.msrType;
	}

	public void setMsrType(byte msrType) {
		this.msrType = msrType;
	}

	public int getPatternType() {
		return this.patternType;
	}

	public void setPatternType(int patternType) {
		this.patternType = patternType;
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

	// //////////////////////////////////////////////////
	// PARCELABLE
	// //////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order (_id, start, end, sensorID, calories, step, distance, trackID,
		// timezone, msrType, patternType, patternDetail, patternLevel, inputTime) must match
		// createFromParcel exactly.
		dest.writeLong(this._id);
		dest.writeLong(this.startTimestamp);
		dest.writeLong(this.endTimestamp);
		dest.writeInt(this.sensorID);
		dest.writeDouble(this.calories);
		dest.writeInt(this.step);
		dest.writeDouble(this.distance);
		dest.writeLong(this.trackID);
		dest.writeString(this.timezone);
		dest.writeByte(this.msrType);
		dest.writeInt(this.patternType);
		dest.writeInt(this.patternDetail);
		dest.writeInt(this.patternLevel);
		dest.writeLong(this.inputTime);
	}

	public static final Creator<ActivityViewData> CREATOR = new Creator<ActivityViewData>() {

		@Override
		public ActivityViewData createFromParcel(Parcel source) {
			// The reads below overwrite all of the no-arg constructor's defaults, so none of them
			// survives a round trip.
			ActivityViewData data = new ActivityViewData();
			data._id = source.readLong();
			data.startTimestamp = source.readLong();
			data.endTimestamp = source.readLong();
			data.sensorID = source.readInt();
			data.calories = source.readDouble();
			data.step = source.readInt();
			data.distance = source.readDouble();
			data.trackID = source.readLong();
			data.timezone = source.readString();
			data.msrType = source.readByte();
			data.patternType = source.readInt();
			data.patternDetail = source.readInt();
			data.patternLevel = source.readInt();
			data.inputTime = source.readLong();

			return data;
		}

		@Override
		public ActivityViewData[] newArray(int size) {
			return new ActivityViewData[size];
		}
	};
}
