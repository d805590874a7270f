package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to get list for ECGData
 * 
 * @see ECGData
 * 
 */
public class ECGList implements Parcelable {
	/**
	 * Parceled as its own int. It is never derived from or compared with the array length.
	 */
	private int num = 0;

	private ECGData[] ecgList = null;

	/**
	 * Get size fo list
	 * 
	 * @return Size of list
	 */
	public int getSize() {
		return num;
	}

	/**
	 * Get list for ECGData
	 * 
	 * @return Array ECGData
	 */
	public ECGData[] getECGList() {
		return ecgList;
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
	 * Set list for ECGData
	 * 
	 * @param ecgList
	 *            Array ECGData
	 */
	public void setECGList(ECGData[] ecgList) {
		this.ecgList = ecgList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written together with its class name. The reader needs a class loader
		// that can resolve ECGData.
		dest.writeParcelableArray(ecgList, 0);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<ECGList> CREATOR = new Creator<ECGList>() {

		@Override
		public ECGList createFromParcel(Parcel source) {
			ECGList instance = new ECGList();
			instance.num = source.readInt();

			Parcelable[] rawECGArray = source.readParcelableArray(ECGData.class.getClassLoader());
			// The read yields Parcelable[], which cannot be cast to ECGData[] directly, so the
			// elements are cast and copied one by one.
			if (rawECGArray != null) {
				instance.ecgList = new ECGData[rawECGArray.length];
				for (int i = 0; i < rawECGArray.length; i++)
					instance.ecgList[i] = (ECGData) rawECGArray[i];
			}

			return instance;
		}

		@Override
		public ECGList[] newArray(int size) {
			return new ECGList[size];
		}
	};
}
