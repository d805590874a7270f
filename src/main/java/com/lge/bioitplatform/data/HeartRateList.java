/*
 * Wraps an array of HeartRateData with a separate count and sends both through an Android Parcel,
 * the count first and the array after it.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateList implements Parcelable {

	/**
	 * Set only through setSize or from the Parcel. Nothing keeps it equal to the array's length,
	 * so callers cannot assume num matches heartRateList.length.
	 */
	private int num;
	private HeartRateData[] heartRateList;

	public HeartRateList() {
		num = 0;
		heartRateList = null;
	}

	public int getSize() {
		return num;
	}

	public HeartRateData[] getHeartRateList() {
		return heartRateList;
	}

	public void setSize(int num) {
		this.num = num;
	}

	public void setHeartRateList(HeartRateData[] heartRateList) {
		this.heartRateList = heartRateList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written with its class name, so reading it back needs HeartRateData's
		// class loader.
		dest.writeParcelableArray(heartRateList, 0);
	}

	public static final Parcelable.Creator<HeartRateList> CREATOR = new Parcelable.Creator<HeartRateList>() {
		public HeartRateList createFromParcel(Parcel in) {
			HeartRateList hl = new HeartRateList();
			hl.num = in.readInt();
			Parcelable[] p = in.readParcelableArray(HeartRateData.class
					.getClassLoader());
			// a null list is written as null and read back as null
			if (p != null) {
				// Copies into a typed array because readParcelableArray returns Parcelable[],
				// which cannot be cast to HeartRateData[] directly.
				hl.heartRateList = new HeartRateData[p.length];
				for (int i = 0; i < p.length; i++) {
					hl.heartRateList[i] = (HeartRateData) p[i];
				}
			}
			return hl;
		}

		public HeartRateList[] newArray(int size) {
			return new HeartRateList[size];
		}
	};

}
