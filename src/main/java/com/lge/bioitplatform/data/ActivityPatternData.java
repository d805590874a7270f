/*
 * Holds an activity pattern code and its calories, and moves the two ints across an Android Parcel
 * in a fixed order that createFromParcel reads back the same way.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPatternData implements Parcelable {

	/**
	 * Package-private, so CREATOR's anonymous class can set them directly.
	 */
	int activityPattern = 0;
	int calories = 0;

	public int getActivityPattern() {
		return activityPattern;
	}

	public int getCalories() {
		return calories;
	}

	public void setActivityPattern(int activityPattern) {
		this.activityPattern = activityPattern;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		// activityPattern goes first, then calories; createFromParcel depends on this order.
		data.writeInt(activityPattern);
		data.writeInt(calories);
	}

	public static final Parcelable.Creator<ActivityPatternData> CREATOR = new Creator<ActivityPatternData>() {

		@Override
		public ActivityPatternData createFromParcel(Parcel source) {
			ActivityPatternData pattern = new ActivityPatternData();
			pattern.activityPattern = source.readInt();
			pattern.calories = source.readInt();
			return pattern;
		}

		@Override
		public ActivityPatternData[] newArray(int size) {
			return new ActivityPatternData[size];
		}
	};
}
