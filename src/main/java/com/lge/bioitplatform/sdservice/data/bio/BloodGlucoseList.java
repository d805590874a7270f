/*
 * Carries a count and a BloodGlucoseData array as one Parcelable; the count is parcelled as its
 * own int and never compared with the array length.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodGlucoseList implements Parcelable {

	private int num = 0;
	private BloodGlucoseData[] bgList = null;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(bgList, 0);
	}

	public static final Creator<BloodGlucoseList> CREATOR = new Creator<BloodGlucoseList>() {

		@Override
		public BloodGlucoseList createFromParcel(Parcel source) {
			BloodGlucoseList list = new BloodGlucoseList();
			list.num = source.readInt();
			Parcelable[] p = source.readParcelableArray(BloodGlucoseData.class
					.getClassLoader());

			// If a null array was written, the list is returned early with bgList still null.
			// Otherwise the items are copied one by one, since the read array is typed
			// Parcelable[].
			if (p == null) {
				return list;
			}
			list.bgList = new BloodGlucoseData[p.length];
			for (int i = 0; i < p.length; i++) {
				list.bgList[i] = (BloodGlucoseData) p[i];
			}
			return list;
		}

		@Override
		public BloodGlucoseList[] newArray(int size) {
			return new BloodGlucoseList[size];
		}
	};

	public int getSize() {
		return this.num;
	}

	public BloodGlucoseData[] getBloodGlucoseList() {
		return this.bgList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setBloodGlucoseList(BloodGlucoseData[] bgList) {
		this.bgList = bgList;
	}
}
