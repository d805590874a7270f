/*
 * Carries a paired-device count and a DeviceData array across a Parcel: writeToParcel writes the
 * count, then the array, and the creator reads them back in that same order. The count is kept
 * apart from the array and is never checked against its length.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for getting list for paired device information
 *
 * @see DeviceData
 */
public class DeviceList implements Parcelable {
	private int num = 0;

	private DeviceData[] deviceList = null;

	public int getSize() { return num; }
	
	public DeviceData[] getDeviceList() {
		return deviceList;
	}

	public void setSize(int num) { this.num = num; }
	
	public void setDeviceList(DeviceData[] deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(deviceList, 0);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<DeviceList> CREATOR = new Creator<DeviceList>() {

		@Override
		public DeviceList createFromParcel(Parcel source) {
			DeviceList instance = new DeviceList();
			// Must be read before the array, because writeToParcel writes num first.
			instance.num = source.readInt();

			Parcelable[] rawDeviceArray = source.readParcelableArray(DeviceData.class.getClassLoader());
			// A null array that was written comes back as null rather than an empty array.
			instance.deviceList = rawDeviceArray == null ? null : new DeviceData[rawDeviceArray.length];
			
			// readParcelableArray returns Parcelable[], so each element is cast into the typed
			// array; the null check skips the loop when no array was written.
			for (int i = 0; rawDeviceArray != null && i < rawDeviceArray.length; i++)
				instance.deviceList[i] = (DeviceData) rawDeviceArray[i];

			return instance;
		}

		@Override
		public DeviceList[] newArray(int size) {
			return new DeviceList[size];
		}
	};
}
