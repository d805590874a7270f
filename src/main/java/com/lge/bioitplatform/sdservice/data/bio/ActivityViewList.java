/*
 * Packs a count and an ActivityViewData array into one Parcelable for batch transfer. getSize
 * returns the stored count, which setSize sets independently of the array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityViewList implements Parcelable {

	private int num = 0;
	private ActivityViewData[] activityViewList = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(activityViewList, 0);
	}

	public static final Creator<ActivityViewList> CREATOR = new Creator<ActivityViewList>() {

		@Override
		public ActivityViewList createFromParcel(Parcel source) {
			ActivityViewList list = new ActivityViewList();
			list.num = source.readInt();
			// Uses ActivityViewData's class loader to rebuild the items, then copies them into a
			// typed array because the read array is Parcelable[]. If null was written,
			// activityViewList stays null.
			Parcelable[] p = source
					.readParcelableArray(ActivityViewData.class
							.getClassLoader());

			if (p != null) {
				list.activityViewList = new ActivityViewData[p.length];
				for (int i = 0; i < p.length; i++) {
					list.activityViewList[i] = (ActivityViewData) p[i];
				}
			}
			return list;
		}

		@Override
		public ActivityViewList[] newArray(int size) {
			return new ActivityViewList[size];
		}
	};

	public int getSize() {
		return this.num;
	}

	public ActivityViewData[] getActivityViewList() {
		return this.activityViewList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setActivityViewList(ActivityViewData[] activityViewList) {
		this.activityViewList = activityViewList;
	}
}
