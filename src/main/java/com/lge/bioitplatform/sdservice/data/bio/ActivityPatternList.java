/*
 * Carries a batch of ActivityPatternData across IPC as one Parcelable, with the count kept apart
 * from the array. writeToParcel writes the count and then the array, and the CREATOR reads them
 * back in that same order. The count and the array are set independently, so callers keep them
 * consistent.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityPatternList implements Parcelable {
	private int num = 0;
	private ActivityPatternData[] activityPatternList = null;
	
	public ActivityPatternList() {
	}
	
	public int getSize() {
		return num;
	}
	
	public ActivityPatternData[] getActivityPatternList() {
		return activityPatternList;
	}
	
	public void setSize(int num) {
		this.num = num;
	}
	
	public void setActivityPatternList(ActivityPatternData[] list) {
		activityPatternList = list;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written with its class name, which is why reading needs the class
		// loader.
		dest.writeParcelableArray(activityPatternList, 0);
	}
	
	public static final Parcelable.Creator<ActivityPatternList> CREATOR =
			new Parcelable.Creator<ActivityPatternList>() {
				
				public ActivityPatternList createFromParcel(Parcel in) {
					ActivityPatternList r = new ActivityPatternList();
					r.num = in.readInt();
					Parcelable[] arr = in
							.readParcelableArray(ActivityPatternData.class
									.getClassLoader());
					// A null array written by the sender comes back as null, leaving the list
					// null.
					if (arr != null) {
						r.activityPatternList = new ActivityPatternData[arr.length];
						for ( int i = 0; i < arr.length; i++ ) {
							// Copied one by one because a Parcelable[] cannot be cast to
							// ActivityPatternData[] as a whole.
							r.activityPatternList[i] = (ActivityPatternData) arr[i];
						}
					}
					return r;
				}
				
				public ActivityPatternList[] newArray(int size) {
					return new ActivityPatternList[size];
				}
			};
}
