/*
 * Holds one ranking row as mutable fields and moves it across processes as a Parcelable.
 * writeToParcel writes all fourteen fields in declaration order, and CREATOR reads them back
 * through the setters in the same order. The two lists must therefore be changed together whenever
 * a field is added or removed. No setter checks its value.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the ranking among buddies, with the contact details the service adds.
 */
public class RankingData implements Parcelable {

	/**
	 * Text fields start empty and numbers start at 0, so an unfilled row parcels without nulls
	 * unless a setter stores one.
	 */
	private String syncKey = "";
	private int rank = 0;
	/**
	 * The measurement time is kept as a string, and this class never parses its format.
	 */
	private String measurement_time = "";
	private int calories = 0;
	private int step = 0;
	/**
	 * Distance is the only double: it is written with writeDouble and read with readDouble, while
	 * the other numbers go through int.
	 */
	private double distance = 0;
	private String comment = "";
	/**
	 * Stored as an int rather than a boolean, so it crosses the parcel with writeInt and keeps
	 * whatever value the caller set.
	 */
	private int ismyrank = 0;
	private String firstName = "";
	private String lastName = "";
	private String displayName = "";
	private String email = "";
	private String phone = "";
	private String photoUri = "";

	public String getSyncKey() {
		return syncKey;
	}

	public void setSyncKey(String syncKey) {
		this.syncKey = syncKey;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getMeasurement_time() {
		return measurement_time;
	}

	public void setMeasurement_time(String measurement_time) {
		this.measurement_time = measurement_time;
	}

	public int getCalories() {
		return calories;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getIsmyrank() {
		return ismyrank;
	}

	public void setIsmyrank(int ismyrank) {
		this.ismyrank = ismyrank;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings and primitives are interleaved here. A Parcel keeps only raw values, so
		// createFromParcel must read the same type at each position, or the rest of the row is
		// misread.
		dest.writeString(syncKey);
		dest.writeInt(rank);
		dest.writeString(measurement_time);
		dest.writeInt(calories);
		dest.writeInt(step);
		dest.writeDouble(distance);
		dest.writeString(comment);
		dest.writeInt(ismyrank);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(displayName);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(photoUri);
	}

	public static final Parcelable.Creator<RankingData> CREATOR = new Parcelable.Creator<RankingData>() {
		public RankingData createFromParcel(Parcel in) {
			RankingData data = new RankingData();
			// Each value goes through its setter, so any logic added to a setter also runs when a
			// row is unparcelled.
			data.setSyncKey(in.readString());
			data.setRank(in.readInt());
			data.setMeasurement_time(in.readString());
			data.setCalories(in.readInt());
			data.setStep(in.readInt());
			data.setDistance(in.readDouble());
			data.setComment(in.readString());
			data.setIsmyrank(in.readInt());
			data.setFirstName(in.readString());
			data.setLastName(in.readString());
			data.setDisplayName(in.readString());
			data.setEmail(in.readString());
			data.setPhone(in.readString());
			data.setPhotoUri(in.readString());
			return data;
		}

		public RankingData[] newArray(int size) {
			return new RankingData[size];
		}
	};
}
