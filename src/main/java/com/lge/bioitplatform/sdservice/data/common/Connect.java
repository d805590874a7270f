/*
 * Connect flattens a connection's handle, channel, name and address into an Android Parcel and
 * rebuilds it from one. writeToParcel writes the two ints and then the two strings. CREATOR reads
 * them back in the same order into a fresh default instance through the setters. A null name or
 * address set through the setters travels as null and comes back null, replacing the empty-string
 * default.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Connect implements Parcelable {

	private int handle = 0; 
	private int chl = 0;
	private String name = "";
	private String addr = "";
	
	public Connect() {
		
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
	 * The field order here is the wire format. createFromParcel reads handle, channel, name and
	 * address in exactly this sequence, so a new or reordered field must change both sides
	 * together.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.handle);
		parcel.writeInt(this.chl);
		parcel.writeString(this.name);
		parcel.writeString(this.addr);
	}

	public static final Parcelable.Creator<Connect> CREATOR = new Parcelable.Creator<Connect>() {
		public Connect createFromParcel(Parcel parcel) {
			Connect connect = new Connect();
			connect.setHandle(parcel.readInt());
			connect.setChannel(parcel.readInt());
			connect.setName(parcel.readString());
			connect.setAddress(parcel.readString());
			
			return connect;
		}

		public Connect[] newArray(int size) {
			return new Connect[size];
		}
	};

}
