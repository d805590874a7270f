/*
 * GattConnect holds a response int, a channel, a name and an address, and moves them through a
 * Parcel. Both ints are written first, then both strings. CREATOR rebuilds a default instance and
 * applies the values through the setters in the same order. A null name or address comes back as
 * null, not as the empty-string default.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GattConnect implements Parcelable {

	private int res = 0;
	private int chl = 0;
	private String name = "";
	private String addr = "";

	public GattConnect() {

	}

	public int getResponse() {
		return this.res;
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

	public void setResponse(int res) {
		this.res = res;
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
	 * The response is written before the channel, matching the reader. Swapping either pair, the
	 * ints or the strings, would silently exchange their values on the receiving side.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.res);
		parcel.writeInt(this.chl);
		parcel.writeString(this.name);
		parcel.writeString(this.addr);
	}

	public static final Parcelable.Creator<GattConnect> CREATOR = new Parcelable.Creator<GattConnect>() {
		public GattConnect createFromParcel(Parcel parcel) {
			GattConnect gattConnect = new GattConnect();
			gattConnect.setResponse(parcel.readInt());
			gattConnect.setChannel(parcel.readInt());
			gattConnect.setName(parcel.readString());
			gattConnect.setAddress(parcel.readString());

			return gattConnect;
		}

		public GattConnect[] newArray(int size) {
			return new GattConnect[size];
		}
	};
}
