/*
 * Holds a user's profile as plain mutable fields with getters and setters, and no setter checks
 * its value. The only derived value is the age, worked out on each call from birthYear and the
 * device clock's current year.
 */
package com.lge.bioitplatform.data;

import java.util.Calendar;

/**
 * The user's profile row: body values, birth year, time zone and when tracking started.
 */
public class Person {
	/**
	 * Unset fields keep Java defaults: the numbers are 0, isDefault is false, and name and
	 * timezone are null.
	 */
	private int id;
	private long timestamp;
	private long startTimestamp;
	private String name;
	private int birthYear;
	private int gender;
	private float height;
	private float weight;
	private float targetWeight;
	private String timezone;
	private boolean isDefault;

	public void setID(int id) { this.id = id; }
	public int getID() { return id; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public long getStartTimestamp() { return startTimestamp; }
	public void setStartTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getBirthYear() { return birthYear; }
	public void setBirthYear(int birthYear) { this.birthYear = birthYear; }
	public int getGender() { return gender; }
	public void setGender(int gender) { this.gender = gender; }
	public float getHeight() { return height; }
	public void setHeight(float height) { this.height = height; }
	public float getWeight() { return weight; }
	public void setWeight(float weight) { this.weight = weight; }
	public float getTargetWeight() { return targetWeight; }
	public void setTargetWeight(float targetWeight) { this.targetWeight = targetWeight; }
	public String getTimezone() { return timezone; }
	public void setTimezone(String timezone) { this.timezone = timezone; }
	public void setDefault(boolean isDefault) { this.isDefault = isDefault; }

	/**
	 * Age in years from the birth year, counted against the current year.
	 */
	public int getAge() {
		// Subtracts years only, so month and day play no part. A birthYear left at its default 0
		// returns the current year number itself, and a future year gives a negative age.
		return Calendar.getInstance().get(Calendar.YEAR) - birthYear;
	}
}
