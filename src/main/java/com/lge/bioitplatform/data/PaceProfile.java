/*
 * Holds a maximum heart rate with an upper and a lower limit plus a result flag, and moves them
 * through an Android Parcel. The Parcel constructor reads in the order writeToParcel writes:
 * result, HRmax, HRupperLimit, HRlowerLimit.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PaceProfile implements Parcelable {

	private static final String T = "BIO PLATFORM";
	private static final boolean D = false;

	public static final int FAIL = -1;
	public static final int SUCCESS = 1;

	public int result;
	public int HRmax;
	public int HRupperLimit;
	public int HRlowerLimit;

	public static final Parcelable.Creator<PaceProfile> CREATOR = new Parcelable.Creator<PaceProfile>() {
		@Override
		public PaceProfile createFromParcel(Parcel in) {
			return new PaceProfile(in);
		}

		@Override
		public PaceProfile[] newArray(int size) {
			return new PaceProfile[size];
		}
	};

	/**
	 * Starts as FAIL with all rates zero, so an unfilled profile never reads as a success.
	 */
	public PaceProfile() {
		result = this.FAIL;
		HRmax = 0;
		HRupperLimit = 0;
		HRlowerLimit = 0;
	}

	/**
	 * Stores the three rates as given, with no range check and no check that the lower limit sits
	 * below the upper one.
	 */
	public PaceProfile(int HrMax, int HRupperLimit, int HRlowerLimit) {
		this.HRmax = HrMax;
		this.HRupperLimit = HRupperLimit;
		this.HRlowerLimit = HRlowerLimit;
	}

	/**
	 * Used by CREATOR. The read order must match writeToParcel exactly.
	 */
	public PaceProfile(Parcel in) {
		result = in.readInt();
		HRmax = in.readInt();
		HRupperLimit = in.readInt();
		HRlowerLimit = in.readInt();
	}

	public int getResult() {
		return this.result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getHRmax() {
		return (HRmax);
	}

	public void setHRmax(int HRmax) {
		this.HRmax = HRmax;
	}

	public int getHRupperLimit() {
		return (HRupperLimit);
	}

	public void setHRupperLimit(int HRupperLimit) {
		this.HRupperLimit = HRupperLimit;
	}

	public int getHRlowerLimit() {
		return (HRlowerLimit);
	}

	public void setHRlowerLimit(int HRlowerLimit) {
		this.HRlowerLimit = HRlowerLimit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(result);
		out.writeInt(HRmax);
		out.writeInt(HRupperLimit);
		out.writeInt(HRlowerLimit);
	}
}
