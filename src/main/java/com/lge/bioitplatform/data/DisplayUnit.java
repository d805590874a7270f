/*
 * Holds a result code and four display unit codes, and moves the five ints across an Android
 * Parcel. writeToParcel and createFromParcel use the same order: result first, then weight,
 * height, distance and the El unit.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayUnit implements Parcelable {
	
	/**
	 * result starts at 0 and each unit at -1, so -1 marks a unit that was never set.
	 */
	public int result = 0;
	public int displayWeightUnit = -1;
	public int displayHeightUnit = -1;
	public int displayDistanceUnit = -1;
	public int displayElUnit = -1;
	
	public int getResult() {
		return result;
	}
	
	public int getDisplayWeightUnit() {
		return displayWeightUnit;
	}
	
	public int getDisplayHeightUnit() {
		return displayHeightUnit;
	}
	
	public int getDisplayDistanceUnit() {
		return displayDistanceUnit;
	}
	
	public int getDisplayElUnit() {
		return displayElUnit;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	
	public void setDisplayWeightUnit(int unit) {
		this.displayWeightUnit = unit;
	}
	
	public void setDisplayHeightUnit(int unit) {
		this.displayHeightUnit = unit;
	}

	public void setDisplayDistanceUnit(int unit) {
		this.displayDistanceUnit = unit;
	}
	
	public void setDisplayElUnit(int unit) {
		this.displayElUnit = unit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeInt(result);
		data.writeInt(displayWeightUnit);
		data.writeInt(displayHeightUnit);
		data.writeInt(displayDistanceUnit);
		data.writeInt(displayElUnit);
	}

	public static final Parcelable.Creator<DisplayUnit> CREATOR = new Creator<DisplayUnit>() {

		@Override
		public DisplayUnit createFromParcel(Parcel source) {
			DisplayUnit du = new DisplayUnit();
			du.result = source.readInt();
			du.displayWeightUnit = source.readInt();
			du.displayHeightUnit = source.readInt();
			du.displayDistanceUnit = source.readInt();
			du.displayElUnit = source.readInt();
				
			return du;
		}

		@Override
		public DisplayUnit[] newArray(int size) {
			return new DisplayUnit[size];
		}
	};
}
