/*
 * Wraps a count and an array of ActivityAlarmData so a batch of alarm records can be parcelled as
 * one object. The count is stored and parcelled on its own and is never checked against the array
 * length.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAlarmList implements Parcelable {

	private int num = 0;
	private ActivityAlarmData[] activityAlarmList = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(activityAlarmList, 0);
	}

	public static final Creator<ActivityAlarmList> CREATOR = new Creator<ActivityAlarmList>() {

		@Override
		public ActivityAlarmList createFromParcel(Parcel source) {
			ActivityAlarmList list = new ActivityAlarmList();
			list.num = source.readInt();
			// The element class's loader is needed to rebuild each item, and a null array that was
			// written comes back as null. The result is typed Parcelable[], so it is copied item
			// by item into a typed array.
			Parcelable[] p = source.readParcelableArray(ActivityAlarmData.class
					.getClassLoader());

			if (p != null) {
				list.activityAlarmList = new ActivityAlarmData[p.length];
				for (int i = 0; i < p.length; i++) {
					list.activityAlarmList[i] = (ActivityAlarmData) p[i];
				}
			}
			return list;
		}

		@Override
		public ActivityAlarmList[] newArray(int size) {
			return new ActivityAlarmList[size];
		}
	};

	public int getSize() {
		return this.num;
	}

	public ActivityAlarmData[] getActivityAlarmList() {
		return this.activityAlarmList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setActivityAlarmList(ActivityAlarmData[] activityAlarmList) {
		this.activityAlarmList = activityAlarmList;
	}
}
