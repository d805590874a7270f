/*
 * Enable bundles a transport type, a protocol int and a service name for passing through a Parcel.
 * writeToParcel writes them in that order and CREATOR restores them through the setters in the
 * same order. Defaults are 0, 0 and the empty string until set; a null service name round-trips as
 * null.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Enable implements Parcelable {
	private int trp = 0;
	private int prot = 0;
	private String svc_name = "";

	public Enable() {
		
	}

	public int getTransportType( ) {
		return this.trp;
	}

	public int getProtocol() {
		return this.prot;
	}

	public String getServiceName() {
		return this.svc_name;
	}

	public void setTransportType(int type) {
		this.trp = type;
	}

	public void setProtocol(int prot) {
		this.prot = prot;
	}

	public void setServiceName(String name) {
		this.svc_name = name;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The layout is int, int, string, and the reader depends on exactly that sequence.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.trp);
		parcel.writeInt(this.prot);
		parcel.writeString(this.svc_name);
	}

	public static final Parcelable.Creator<Enable> CREATOR = new Parcelable.Creator<Enable>() {
		public Enable createFromParcel(Parcel parcel) {
			Enable connect = new Enable();
			connect.setTransportType(parcel.readInt());
			connect.setProtocol(parcel.readInt());
			connect.setServiceName(parcel.readString());

			return connect;
		}

		public Enable[] newArray(int size) {
			return new Enable[size];
		}
	};
}
