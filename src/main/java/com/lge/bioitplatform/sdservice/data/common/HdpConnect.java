/*
 * HdpConnect holds a response int, a channel, a name and an address, and passes them through a
 * Parcel. writeToParcel writes the two ints and then the two strings. CREATOR reads them in the
 * same order into a default instance through the setters. A null string set through a setter
 * round-trips as null rather than the empty-string default.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class HdpConnect implements Parcelable {

	private int res = 0;
	private int chl = 0;
	private String name = "";
	private String addr = "";

	public HdpConnect() {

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
	 * The sequence of response, channel, name and address is the wire format shared with
	 * createFromParcel. Changing one side alone misaligns every later read.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.res);
		parcel.writeInt(this.chl);
		parcel.writeString(this.name);
		parcel.writeString(this.addr);
	}

	public static final Parcelable.Creator<HdpConnect> CREATOR = new Parcelable.Creator<HdpConnect>() {
		public HdpConnect createFromParcel(Parcel parcel) {
			HdpConnect hdpConnect = new HdpConnect();
			hdpConnect.setResponse(parcel.readInt());
			hdpConnect.setChannel(parcel.readInt());
			hdpConnect.setName(parcel.readString());
			hdpConnect.setAddress(parcel.readString());

			return hdpConnect;
		}

		public HdpConnect[] newArray(int size) {
			return new HdpConnect[size];
		}
	};
}
