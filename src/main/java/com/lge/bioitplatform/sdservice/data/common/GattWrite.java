/*
 * GattWrite wraps a single int response code for passing through a Parcel as one int. A new
 * instance holds 0 until setResponse is called.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GattWrite implements Parcelable {
	private int res = 0;

	public GattWrite() {

	}

	public int getResponse( ) {
		return this.res;
	}

	public void setResponse(int res) {
		this.res = res;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Only the response is written, and CREATOR reads back exactly one int into a default
	 * instance.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.res);
	}

	public static final Parcelable.Creator<GattWrite> CREATOR = new Parcelable.Creator<GattWrite>() {
		public GattWrite createFromParcel(Parcel parcel) {
			GattWrite gattWrite = new GattWrite();
			gattWrite.setResponse(parcel.readInt());

			return gattWrite;
		}

		public GattWrite[] newArray(int size) {
			return new GattWrite[size];
		}
	};
}
