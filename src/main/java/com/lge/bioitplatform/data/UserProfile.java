/*
 * Holds a user's body profile (height, weight, body fat, age, gender, goal calorie and job) plus a
 * result code marking whether the values passed a range check. The seven-argument constructor runs
 * that check and logs the values. The Parcel constructor and writeToParcel copy result along with
 * the other fields, so a received object keeps the sender's code.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class UserProfile implements Parcelable {
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;

	/**
	 * Starts with result set to FAIL, which replaces the field initializer's 0, and with all
	 * measurements zeroed.
	 */
	public UserProfile() {
		this.result = UserProfile.FAIL;
		this.height = 0.0f;
		this.weight = 0.0f;
		this.bodyFat = 0.0f;
		this.age = 0;
		this.gender = 0;
		this.goalCalorie = 0;
		this.job = 0;
	}

	public UserProfile(final double height, final double weight,
			final double bodyFat, int age, int gender, int goalCalorie, int job) {
		this.height = height;
		this.weight = weight;
		this.bodyFat = bodyFat;
		this.age = age;
		this.gender = gender;
		this.goalCalorie = goalCalorie;
		this.job = job;

		// result becomes SUCCESS only when height is in (0, 500), weight in (0, 1000), bodyFat in
		// [0, 1000), age in (0, 200) and gender is 0 or 1; goalCalorie and job are not checked.
		// Example: height 170, weight 65, bodyFat 20, age 30 and gender 1 give SUCCESS; the same
		// values with gender 2 give FAIL.
		if (((height > 0.0f) && (height < 500.0f))
				&& ((weight > 0.0f) && (weight < 1000.0f))
				&& ((bodyFat >= 0.0f) && (bodyFat < 1000.0f))
				&& ((age > 0) && (age < 200)) && ((gender >= 0) && (gender <= 1)))
			this.result = UserProfile.SUCCESS;
		else {
			this.result = UserProfile.FAIL;
		}
		// D is a constant true, so each call logs every value except goalCalorie.
		if (D)
			Log.i(T, "UserProfile::UserProfile-> h: " + height + ", w: "
					+ weight + ", fat: " + bodyFat + ", a: " + age
					+ ", gen: " + gender + ", job: " + job + ", result: "
					+ this.result);
	}

	public UserProfile(Parcel in) {
		this.result = in.readInt();
		this.height = in.readDouble();
		this.weight = in.readDouble();
		this.bodyFat = in.readDouble();
		this.age = in.readInt();
		this.gender = in.readInt();
		this.goalCalorie = in.readInt();
		this.job = in.readInt();
	}

	public static final int SUCCESS = 1;
	public static final int FAIL = -1;

	public static final int GENDER_FEMALE = 0;
	public static final int GENDER_MALE = 1;

	public int result = 0;
	public double height;
	public double weight;
	public double bodyFat;
	public int age;
	public int gender;
	public int goalCalorie;
	public int job;

	public int getResult() {
		return result;
	}

	/**
	 * The setters change fields without rerunning the range check, so result keeps its value from
	 * construction unless it is set here.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public double getHeight() {
		return this.height;
	}

	public void setHeight(final double h) {
		this.height = h;
	}

	public double getWeight() {
		return this.weight;
	}

	public void setWeight(final double w) {
		this.weight = w;
	}

	public double getBodyfat() {
		return this.bodyFat;
	}

	public void setBodyfat(final double b) {
		this.bodyFat = b;
	}

	public int getAge() {
		return this.age;
	}

	public void setAge(final int a) {
		this.age = a;
	}

	public int getGender() {
		return this.gender;
	}

	public void setGender(final int g) {
		this.gender = g;
	}

	public int getGoalCalorie() {
		return this.goalCalorie;
	}

	public void setGoalCalorie(final int g) {
		this.goalCalorie = g;
	}

	public int getJob() {
		return this.job;
	}

	public void setJob(final int g) {
		this.job = g;
	}

	public static final Parcelable.Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
		@Override
		public UserProfile createFromParcel(Parcel source) {
			return new UserProfile(source);
		}

		@Override
		public UserProfile[] newArray(int size) {
			return new UserProfile[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
		dest.writeDouble(height);
		dest.writeDouble(weight);
		dest.writeDouble(bodyFat);
		dest.writeInt(age);
		dest.writeInt(gender);

		dest.writeInt(goalCalorie);
		dest.writeInt(job);
	}
}
