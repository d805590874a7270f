/*
 * Holds the user profile and moves it between processes as a Parcelable. writeToParcel writes all
 * eleven fields in declaration order, and CREATOR builds a new Person by reading them back in that
 * order through the setters. Age is not stored; getAge derives it from birthYear on each call.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The user's profile: the single row of the profile table.
 */
public class Person implements Parcelable {

	private long _id = 0;
	private long timestamp = 0;
	private long startTimestamp = 0;
	private String name = "";
	private int birthYear = 0;
	private int gender = 0;
	private float height = 0;
	private float weight = 0;
	private float targetWeight = 0;
	/**
	 * Filled with the device's current zone ID when the object is created. A new profile therefore
	 * carries the local zone until a setter or unparcelling replaces it.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private boolean isDefault = false;

	public Person() {

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		// createFromParcel reads these values in this same order. Any field added here must be
		// read at the same position there, or all later values shift.
		parcel.writeLong(_id);
		parcel.writeLong(timestamp);
		parcel.writeLong(startTimestamp);
		parcel.writeString(name);
		parcel.writeInt(birthYear);
		parcel.writeInt(gender);
		parcel.writeFloat(height);
		parcel.writeFloat(weight);
		parcel.writeFloat(targetWeight);
		parcel.writeString(timezone);
		// The flag travels as an int, with true as 1 and false as 0. The reader maps any nonzero
		// value back to true.
		parcel.writeInt(isDefault ? 1 : 0);
	}

	public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
		public Person createFromParcel(Parcel parcel) {
			Person person = new Person();
			person.setID(parcel.readLong());
			person.setTimestamp(parcel.readLong());
			person.setStartTimestamp(parcel.readLong());
			person.setName(parcel.readString());
			person.setBirthYear(parcel.readInt());
			person.setGender(parcel.readInt());
			person.setHeight(parcel.readFloat());
			person.setWeight(parcel.readFloat());
			person.setTargetWeight(parcel.readFloat());
			person.setTimezone(parcel.readString());
			person.setDefault(parcel.readInt() != 0);

			return person;
		}

		public Person[] newArray(int size) {
			return new Person[size];
		}
	};

	public long getID() {
		return this._id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getStartTimestamp() {
		return this.startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBirthYear() {
		return this.birthYear;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	/**
	 * The age this year, from the birth year.
	 */
	public int getAge() {
		// Only years are compared, so month and day play no part. With birthYear left at its
		// default 0, the result is the current year number itself.
		return Calendar.getInstance().get(Calendar.YEAR) - this.birthYear;
	}

	public int getGender() {
		return this.gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public float getHeight() {
		return this.height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getWeight() {
		return this.weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getTargetWeight() {
		return this.targetWeight;
	}

	public void setTargetWeight(float targetWeight) {
		this.targetWeight = targetWeight;
	}

	public String getTimezone() {
		return this.timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public boolean isDefault() {
		return this.isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
