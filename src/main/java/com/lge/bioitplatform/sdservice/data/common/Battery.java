package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device's battery report, passed from the service to callbackBattery. The receivers only pass
 * it on.
 */
public class Battery implements Parcelable {

	public Battery() {

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
	}

	public static final Parcelable.Creator<Battery> CREATOR = new Parcelable.Creator<Battery>() {
		public Battery createFromParcel(Parcel parcel) {
			return new Battery();
		}

		public Battery[] newArray(int size) {
			return new Battery[size];
		}
	};
}
