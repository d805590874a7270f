/*
 * Bundles a count and an ActivityData array into one Parcelable; the count travels separately and
 * is not derived from the array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityList implements Parcelable {

	private int num = 0;
	private ActivityData[] activityList = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(activityList, 0);
	}

	public static final Creator<ActivityList> CREATOR = new Creator<ActivityList>() {

		@Override
		public ActivityList createFromParcel(Parcel source) {
			ActivityList list = new ActivityList();
			list.num = source.readInt();
			Parcelable[] p = source.readParcelableArray(ActivityData.class
					.getClassLoader());

			// A null array on the wire leaves activityList null, and the loop guard repeats the
			// null test so the loop then runs zero times. Elements are copied one by one because
			// the read array is typed Parcelable[].
			list.activityList = p == null ? null : new ActivityData[p.length];
			for (int i = 0; p != null && i < p.length; i++) {
				list.activityList[i] = (ActivityData) p[i];
			}
			return list;
		}

		@Override
		public ActivityList[] newArray(int size) {
			return new ActivityList[size];
		}
	};

	public int getSize() {
		return this.num;
	}

	public ActivityData[] getActivityList() {
		return this.activityList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setActivityList(ActivityData[] ActivityList) {
		this.activityList = ActivityList;
	}
}
