/*
 * DiscoverStop carries one int transport type through a Parcel as a single int. A new instance
 * holds 0 until setTransportType is called.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverStop implements Parcelable {
	private int trp = 0;

	public DiscoverStop() {
		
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
	 * Rebuilding uses the no-argument constructor and then the setter, so the default 0 is always
	 * overwritten by the value read.
	 */
	public static final Parcelable.Creator<DiscoverStop> CREATOR = new Parcelable.Creator<DiscoverStop>() {
		public DiscoverStop createFromParcel(Parcel parcel) {
			DiscoverStop discovery = new DiscoverStop();
			discovery.setTransportType(parcel.readInt());

			return discovery;
		}

		public DiscoverStop[] newArray(int size) {
			return new DiscoverStop[size];
		}
	};

}
