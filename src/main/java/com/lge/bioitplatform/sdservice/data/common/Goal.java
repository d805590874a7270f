/*
 * Holds one goal setting and parcels it for transfer between processes. writeToParcel writes the
 * eight fields in a fixed order, and CREATOR builds a fresh Goal and restores each field through
 * its setter in the same order.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * One goal row: from fromWhen on, the goal of goalType in steps, calories and distance.
 */
public class Goal implements Parcelable {

	private long _id = 0;
	private long fromWhen = 0;
	private int goalType = 0;
	private int step = 0;
	private double calories = 0;
	private double distance = 0;
	/**
	 * Starts at -1 unlike the 0 of the other numeric fields, so a goal whose sensor was never set
	 * parcels with -1 here.
	 */
	private int sensorID = -1;
	/**
	 * The default zone is read from the device when the object is built. On unparcelling, that
	 * value is replaced by the zone read from the parcel.
	 */
	private String timezone = TimeZone.getDefault().getID();

	public Goal() {

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// createFromParcel follows this exact sequence: long, long, int, int, double, double, int,
		// string. Changing one list without the other misreads the later fields.
		parcel.writeLong(_id);
		parcel.writeLong(fromWhen);
		parcel.writeInt(goalType);
		parcel.writeInt(step);
		parcel.writeDouble(calories);
		parcel.writeDouble(distance);
		parcel.writeInt(sensorID);
		parcel.writeString(timezone);
	}

	public static final Parcelable.Creator<Goal> CREATOR = new Parcelable.Creator<Goal>() {
		public Goal createFromParcel(Parcel parcel) {
			Goal goal = new Goal();
			goal.setID(parcel.readLong());
			goal.setFromWhen(parcel.readLong());
			goal.setGoalType(parcel.readInt());
			goal.setStep(parcel.readInt());
			goal.setCalories(parcel.readDouble());
			goal.setDistance(parcel.readDouble());
			goal.setSensorID(parcel.readInt());
			goal.setTimezone(parcel.readString());

			return goal;
		}

		public Goal[] newArray(int size) {
			return new Goal[size];
		}
	};

	public long getID() {
		return this._id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	public long getFromWhen() {
		return this.fromWhen;
	}

	public void setFromWhen(long fromWhen) {
		this.fromWhen = fromWhen;
	}

	public int getGoalType() {
		return this.goalType;
	}

	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}

	public int getStep() {
		return this.step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getCalories() {
		return this.calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public double getDistance() {
		return this.distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getSensorID() {
		return this.sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public String getTimezone() {
		return this.timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
