/*
 * Disable carries a single int transport type through a Parcel, written and read back as one int.
 * A new instance holds 0 until setTransportType is called.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Disable implements Parcelable {
	private int trp = 0;

	public Disable() {
		
	}

	public int getTransportType( ) {
		return this.trp;
	}

	public void setTransportType(int type) {
		this.trp = type;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.trp);
	}

	/**
	 * The object is rebuilt with the no-argument constructor and then the setter, so the parcelled
	 * value replaces the default 0.
	 */
	public static final Parcelable.Creator<Disable> CREATOR = new Parcelable.Creator<Disable>() {
		public Disable createFromParcel(Parcel parcel) {
			Disable disable = new Disable();
			disable.setTransportType(parcel.readInt());

			return disable;
		}

		public Disable[] newArray(int size) {
			return new Disable[size];
		}
	};
}
