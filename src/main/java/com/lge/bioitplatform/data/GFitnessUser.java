/*
 * Holds a user's body profile and exercise settings, plus a result flag that the checking
 * constructors set to SUCCESS or FAIL from range tests, and copies the whole record through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order. That
 * order puts bmi before goalCalorie, which differs from the field declarations.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class GFitnessUser implements Parcelable {
	/**
	 * Log tag used by the constructor messages.
	 */
	private static final String T = "BIO PLATFORM";
	public static final int FAIL = -1;
	public static final int SUCCESS = 1;

	/**
	 * The no-argument constructor sets FAIL and the checking constructors compute it. Setters
	 * never recompute it, so changing a field later leaves this flag as it was.
	 */
	public int result;
	public double height;
	public double weight;
	public int age;
	public int gender;
	public int goalCalorie;
	public double bmi;
	public int ex_type;
	public int level;
	
	@SuppressWarnings("static-access")
	public static final Parcelable.Creator<GFitnessUser> CREATOR = new Parcelable.Creator<GFitnessUser>() {
		@Override
		public GFitnessUser createFromParcel(Parcel in) {
			return new GFitnessUser(in);
		}
		@Override
		public GFitnessUser[] newArray(int size) {
			return new GFitnessUser[size];
		}
	};

	/**
	 * Starts as FAIL with every measurement zero, so an unfilled record never reads as valid.
	 */
	public GFitnessUser() {
		result = this.FAIL;
		height = 0;
		weight = 0;
		age = 0;
		gender = 0;
		goalCalorie = 0;
		bmi = 0;
		ex_type = 0;
		level = 0;
	}

	public GFitnessUser(double h, double w, int a, int gen) {
		height = h;
		weight = w;
		age = a;
		gender = gen;
		// Height must satisfy 0 < h < 500 and weight 0 < w < 1000, both strict. Age must be
		// strictly between 1900 and 2020, and gender must be 0 or 1. For example, 170, 65, 1985, 1
		// gives SUCCESS, while the same values with gender 2 give FAIL. The fields are stored
		// before the check, so a failing record still carries its inputs.
		if (h > 0 && h < 500 && w > 0 && w < 1000 && a > 1900 && a < 2020
				&& gen >= 0 && gen <= 1) {
			result = this.SUCCESS;
		} else {
			result = this.FAIL;
		}
		
		goalCalorie = 0;
		bmi = 0;
		ex_type = 0;
		level = 0;

		Log.d(T, "GFitnessUser-> height: " + h + ", weight: " + w + ", a: " + a
				+ ", gen: " + gen + ", result: " + result);
	}
	
	public GFitnessUser(double h, double w, int a, int gen, double bmi, int goal_cal, int exercise_type, int test_level) {
		height = h;
		weight = w;
		age = a;
		gender = gen;
		this.bmi = bmi;
		goalCalorie = goal_cal;
		ex_type = exercise_type;
		level = test_level;
		
		// Adds three checks to the four-argument version: goal_cal at least 0, exercise_type 0 to
		// 2 and test_level 0 to 5, all inclusive. bmi is stored but never checked, so a negative
		// bmi with every other value in range still gives SUCCESS.
		if (h > 0 && h < 500 && w > 0 && w < 1000 && a > 1900 && a < 2020
				&& gen >= 0 && gen <= 1 && goal_cal >= 0 && exercise_type >= 0
				&& exercise_type <= 2 && test_level >= 0 && test_level <= 5) {
			result = this.SUCCESS;
		} else {
			result = this.FAIL;
		}

		Log.d(T, "GFitnessUser-> height: " + h + ", weight: " + w + ", a: " + a
				+ ", gen: " + gen + ", goal_cal: " + goal_cal + ", bmi: "
				+ bmi + ", exercise_type :" + exercise_type + ", test_level :"
				+ test_level + ", result: " + result);
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A type or position mismatch shifts every
	 * later field.
	 */
	public GFitnessUser(Parcel in) {
		result = in.readInt();
		height = in.readDouble();
		weight = in.readDouble();
		age = in.readInt();
		gender = in.readInt();
		bmi = in.readDouble();
		goalCalorie = in.readInt();
		ex_type = in.readInt();
		level = in.readInt();
	}

	public int getResult() {
		return result;
	}

	public double getHeight() {
		return height;
	}

	public double getWeight() {
		return weight;
	}

	public int getAge() {
		return age;
	}

	public int getGender() {
		return gender;
	}
	
	public int getGoalCalorie() {
		return goalCalorie;
	}
	
	public double getBMI() {
		return bmi;
	}
	
	public int getEX_Type() {
		return ex_type;
	}
	
	public int getTestLevel() {
		return level;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	
	public void setGoalCalorie(int goal_cal) {
		this.goalCalorie = goal_cal;
	}
	
	public void setBMI(double bmi) {
		this.bmi = bmi;
	}
	
	public void setEX_Type(int ex) {
		this.ex_type = ex;
	}
	
	public void setTestLevel(int level) {
		this.level = level;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(result);
		out.writeDouble(height);
		out.writeDouble(weight);
		out.writeInt(age);
		out.writeInt(gender);
		out.writeDouble(bmi);
		out.writeInt(goalCalorie);
		out.writeInt(ex_type);
		out.writeInt(level);
	}

}
