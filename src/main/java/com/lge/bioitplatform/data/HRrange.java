/*
 * Carries ten integer heart-rate limits, an upper and a lower bound for each of five zones, and
 * copies them through an Android Parcel. All limits start at zero. writeToParcel and CREATOR
 * handle them zone by zone, upper before lower. The two must stay in the same order because the
 * Parcel holds bare ints with no names. No code checks that a lower limit stays below its upper
 * limit or that zones do not overlap.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HRrange implements Parcelable {

	public int warmUpUpperLimit;
	public int warmUpLowerLimit;
	public int fatBurnUpperLimit;
	public int fatBurnLowerLimit;
	public int cardioUpperLimit;
	public int cardioLowerLimit;
	public int hardCoreUpperLimit;
	public int hardCoreLowerLimit;
	public int maximumUpperLimit;
	public int maximumLowerLimit;

	/**
	 * Explicitly zeroes every limit, the same as Java's default, so an unfilled range reads as all
	 * zero.
	 */
	public HRrange() {
		warmUpUpperLimit = warmUpLowerLimit = fatBurnUpperLimit = fatBurnLowerLimit = cardioUpperLimit = 0;
		cardioLowerLimit = hardCoreUpperLimit = hardCoreLowerLimit = maximumUpperLimit = maximumLowerLimit = 0;
	}

	/* GETTERS */
	public int getWarmUpUpperLimit() {
		return warmUpUpperLimit;
	}

	public int getWarmUpLowerLimit() {
		return warmUpLowerLimit;
	}

	public int getFatBurnUpperLimit() {
		return fatBurnUpperLimit;
	}

	public int getFatBurnLowerLimit() {
		return fatBurnLowerLimit;
	}

	public int getCardioUpperLimit() {
		return cardioUpperLimit;
	}

	public int getCardioLowerLimit() {
		return cardioLowerLimit;
	}

	public int getHardCoreUpperLimit() {
		return hardCoreUpperLimit;
	}

	public int getHardCoreLowerLimit() {
		return hardCoreLowerLimit;
	}

	public int getMaximumUpperLimit() {
		return maximumUpperLimit;
	}

	public int getMaximumLowerLimit() {
		return maximumLowerLimit;
	}

	/* SETTERS */
	public void setWarmUpUpperLimit(int warmUpUpperLimit) {
		this.warmUpUpperLimit = warmUpUpperLimit;
	}

	public void setWarmUpLowerLimit(int warmUpLowerLimit) {
		this.warmUpLowerLimit = warmUpLowerLimit;
	}

	public void setFatBurnUpperLimit(int fatBurnUpperLimit) {
		this.fatBurnUpperLimit = fatBurnUpperLimit;
	}

	public void setFatBurnLowerLimit(int fatBurnLowerLimit) {
		this.fatBurnLowerLimit = fatBurnLowerLimit;
	}

	public void setCardioUpperLimit(int cardioUpperLimit) {
		this.cardioUpperLimit = cardioUpperLimit;
	}

	public void setCardioLowerLimit(int cardioLowerLimit) {
		this.cardioLowerLimit = cardioLowerLimit;
	}

	public void setHardCoreUpperLimit(int hardCoreUpperLimit) {
		this.hardCoreUpperLimit = hardCoreUpperLimit;
	}

	public void setHardCoreLowerLimit(int hardCoreLowerLimit) {
		this.hardCoreLowerLimit = hardCoreLowerLimit;
	}

	public void setMaximumUpperLimit(int maximumUpperLimit) {
		this.maximumUpperLimit = maximumUpperLimit;
	}

	public void setMaximumLowerLimit(int maximumLowerLimit) {
		this.maximumLowerLimit = maximumLowerLimit;
	}

	/** parcelable **/
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(warmUpUpperLimit);
		dest.writeInt(warmUpLowerLimit);
		dest.writeInt(fatBurnUpperLimit);
		dest.writeInt(fatBurnLowerLimit);
		dest.writeInt(cardioUpperLimit);
		dest.writeInt(cardioLowerLimit);
		dest.writeInt(hardCoreUpperLimit);
		dest.writeInt(hardCoreLowerLimit);
		dest.writeInt(maximumUpperLimit);
		dest.writeInt(maximumLowerLimit);
	}

	public static final Parcelable.Creator<HRrange> CREATOR = new Parcelable.Creator<HRrange>() {
		public HRrange createFromParcel(Parcel in) {
			// Builds from the zeroed default and then overwrites every field, so all ten values
			// come from the Parcel and none keep the constructor's zero.
			HRrange hr = new HRrange();
			hr.warmUpUpperLimit = in.readInt();
			hr.warmUpLowerLimit = in.readInt();
			hr.fatBurnUpperLimit = in.readInt();
			hr.fatBurnLowerLimit = in.readInt();
			hr.cardioUpperLimit = in.readInt();
			hr.cardioLowerLimit = in.readInt();
			hr.hardCoreUpperLimit = in.readInt();
			hr.hardCoreLowerLimit = in.readInt();
			hr.maximumUpperLimit = in.readInt();
			hr.maximumLowerLimit = in.readInt();
			return hr;
		}

		public HRrange[] newArray(int size) {
			return new HRrange[size];
		}
	};
};
