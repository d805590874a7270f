package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to get list for BodyCompositionData
 * 
 * @see BodyCompositionData
 * 
 */
public class BodyCompositionList implements Parcelable {
	/**
	 * Parceled as its own int. It is never derived from or compared with the array length.
	 */
	private int num = 0;

	private BodyCompositionData[] bodyCompositionList = null;

	/**
	 * Get size fo list
	 * 
	 * @return Size of list
	 */
	public int getSize() {
		return num;
	}

	/**
	 * Get list for BodyCompositionData
	 * 
	 * @return Array BodyCompositionData
	 */
	public BodyCompositionData[] getBodyCompositionList() {
		return bodyCompositionList;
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
	 * Set list for BodyCompositionData
	 * 
	 * @param bcList
	 *            Array BodyCompositionData
	 */
	public void setBodyCompositionList(BodyCompositionData[] bcList) {
		this.bodyCompositionList = bcList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written together with its class name. The reader needs a class loader
		// that can resolve BodyCompositionData.
		dest.writeParcelableArray(bodyCompositionList, 0);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<BodyCompositionList> CREATOR = new Creator<BodyCompositionList>() {

		@Override
		public BodyCompositionList createFromParcel(Parcel source) {
			BodyCompositionList instance = new BodyCompositionList();
			instance.num = source.readInt();

			Parcelable[] rawBcArray = source.readParcelableArray(BodyCompositionData.class.getClassLoader());
			// The read yields Parcelable[], which cannot be cast to BodyCompositionData[]
			// directly, so each element is cast and copied.
			if (rawBcArray != null) {
				instance.bodyCompositionList = new BodyCompositionData[rawBcArray.length];
				for (int i = 0; i < rawBcArray.length; i++)
					instance.bodyCompositionList[i] = (BodyCompositionData) rawBcArray[i];
			}

			return instance;
		}

		@Override
		public BodyCompositionList[] newArray(int size) {
			return new BodyCompositionList[size];
		}
	};
}
