/*
 * Wraps an array of ActivityData with a separate count and moves both across an Android Parcel.
 * The count is written first and the array after it, and createFromParcel reads them back in that
 * order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityList implements Parcelable {
	/**
	 * num is stored and sent on its own; neither setter checks it against the array's length.
	 */
	private int           num    		= 0;	 
	private ActivityData[] activityList = null; 
	
	public int getSize() {
		return num;
	}

	public ActivityData[] getActivityList() {
		return activityList;
	}
	
	public void setSize(int size) {
		this.num = size;
	}

	public void setActivityList(ActivityData[] activityInfo) {
		this.activityList = activityInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeInt(num);
		// A null array is written so that readParcelableArray returns null on the other side.
		data.writeParcelableArray(activityList, 0);
	}
	
	public static final Parcelable.Creator<ActivityList> CREATOR = new Creator<ActivityList>() {

		@Override
		public ActivityList createFromParcel(Parcel source) {
			ActivityList activityList = new ActivityList();
			
			activityList.num = source.readInt();
			
			// The class loader lets the parcel find ActivityData's CREATOR when it rebuilds each
			// element.
			Parcelable[] p = source.readParcelableArray(ActivityData.class.getClassLoader());
			// When the array was null, activityList stays null instead of becoming an empty array.
			if (p != null) {
				activityList.activityList = new ActivityData[p.length];
				for (int i = 0; i < p.length; i++) {
					activityList.activityList[i] = (ActivityData)p[i]; 
				}
			}
			
			return activityList;
		}

		@Override
		public ActivityList[] newArray(int size) {
			return new ActivityList[size];
		}
	};
}
