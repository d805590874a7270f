package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to get list for BloodPressureData
 * 
 * @see BloodPressureData
 */
public class BloodPressureList implements Parcelable {
	/**
	 * Parceled as its own int. It is never derived from or compared with the array length, so it
	 * can disagree with the array.
	 */
	private int num = 0;

	private BloodPressureData[] bpList = null;

	/**
	 * Get size fo list
	 * 
	 * @return Size of list
	 */
	public int getSize() {
		return num;
	}

	/**
	 * Get list for BloodPressureData
	 * 
	 * @return Array for BloodPressureData
	 */
	public BloodPressureData[] getBloodPressureList() {
		return bpList;
	}

	/**
	 * Set size for list
	 * 
	 * @param num
	 *            size for list
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * Set list for BloodPressureData
	 * 
	 * @param bpList
	 *            list for BloodPressureData
	 */
	public void setBloodPressureList(BloodPressureData[] bpList) {
		this.bpList = bpList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written together with its class name. The reader therefore needs a class
		// loader that can resolve BloodPressureData.
		dest.writeParcelableArray(bpList, 0);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<BloodPressureList> CREATOR = new Creator<BloodPressureList>() {

		@Override
		public BloodPressureList createFromParcel(Parcel source) {
			BloodPressureList instance = new BloodPressureList();
			instance.num = source.readInt();

			Parcelable[] rawBpArray = source.readParcelableArray(BloodPressureData.class.getClassLoader());
			// readParcelableArray returns Parcelable[], and that cannot be cast to
			// BloodPressureData[] as a whole, so the elements are copied one at a time.
			if (rawBpArray != null) {
				instance.bpList = new BloodPressureData[rawBpArray.length];
				for (int i = 0; i < rawBpArray.length; i++)
					instance.bpList[i] = (BloodPressureData) rawBpArray[i];
			}

			return instance;
		}

		@Override
		public BloodPressureList[] newArray(int size) {
			return new BloodPressureList[size];
		}
	};
}
