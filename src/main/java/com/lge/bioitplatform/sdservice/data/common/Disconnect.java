/*
 * Disconnect flattens a handle, channel, name and address into a Parcel and rebuilds them.
 * writeToParcel writes two ints and then two strings, and CREATOR reads them back in that order
 * into a default instance through the setters. A null string set through a setter is parcelled and
 * restored as null rather than the empty-string default.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Disconnect implements Parcelable {
	private int handle = 0;
	private int chl = 0;
	private String name = "";
	private String addr = "";

	public Disconnect() {
		
	}

	public int getHandle() {
		return this.handle;
	}

	public int getChannel() {
		return this.chl;
	}

	public String getName() {
		return this.name;
	}

	public String getAddress() {
		return this.addr;
	}

	public void setHandle(int hdl) {
		this.handle = hdl;
	}

	public void setChannel(int chl) {
		this.chl = chl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String addr) {
		this.addr = addr;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This sequence is the only contract with createFromParcel. Reordering or adding a field here
	 * without the same change in the reader shifts every later read onto the wrong value.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.handle);
		parcel.writeInt(this.chl);
		parcel.writeString(this.name);
		parcel.writeString(this.addr);
	}

	public static final Parcelable.Creator<Disconnect> CREATOR = new Parcelable.Creator<Disconnect>() {
		public Disconnect createFromParcel(Parcel parcel) {
			Disconnect disconnect = new Disconnect();
			disconnect.setHandle(parcel.readInt());
			disconnect.setChannel(parcel.readInt());
			disconnect.setName(parcel.readString());
			disconnect.setAddress(parcel.readString());

			return disconnect;
		}

		public Disconnect[] newArray(int size) {
			return new Disconnect[size];
		}
	};
}
