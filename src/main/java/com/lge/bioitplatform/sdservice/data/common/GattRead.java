/*
 * GattRead carries a response code, a notification int, a UUID string and a raw byte value through
 * a Parcel. The byte value is sent as an explicit length followed by the array, so the reader can
 * allocate the buffer before filling it. Fields are written and read in that fixed order.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GattRead implements Parcelable {
	private int res = 0;
	private int notification = 0;
	private String uuid = "";
	/**
	 * This stays null until setValue is called. After a parcel round trip it is never null,
	 * because the writer substitutes an empty array and the reader always allocates one.
	 */
	private byte[] value = null;

	public GattRead() {

	}

	public int getResponse( ) {
		return this.res;
	}

	public int getNotification( ) {
		return this.notification;
	}

	public String getUUID( ) {
		return this.uuid;
	}

	/**
	 * This returns the stored array itself, so a caller's changes to its elements alter this
	 * object.
	 */
	public byte[] getValue( ) {
		return this.value;
	}

	public void setResponse(int res) {
		this.res = res;
	}

	public void setNotification(int intent) {
		this.notification = intent;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.res);
		parcel.writeInt(this.notification);
		parcel.writeString(this.uuid);
		// A null value is written as an empty array. The extra length lets the reader size the
		// array first, and readByteArray throws if the array's length differs from the written one.
		byte[] bytes = this.value != null ? this.value : new byte[0];
		parcel.writeInt(bytes.length);
		parcel.writeByteArray(bytes);
	}

	public static final Parcelable.Creator<GattRead> CREATOR = new Parcelable.Creator<GattRead>() {
		public GattRead createFromParcel(Parcel parcel) {
			GattRead gattRead = new GattRead();
			gattRead.setResponse(parcel.readInt());
			gattRead.setNotification(parcel.readInt());
			gattRead.setUUID(parcel.readString());

			// The length is read first so the buffer matches the written array exactly. A negative
			// length would make the allocation throw NegativeArraySizeException.
			int length =parcel.readInt();
			byte[] value = new byte[length];
			parcel.readByteArray(value);
			gattRead.setValue(value);

			return gattRead;
		}

		public GattRead[] newArray(int size) {
			return new GattRead[size];
		}
	};
}
