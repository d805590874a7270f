/*
 * Carries one device record between processes as a Parcelable. writeToParcel writes each field in
 * a fixed order, and CREATOR builds a new instance by reading that same order back.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device that sent data: its sensor, name and the package of its app.
 */
public class DeviceData implements Parcelable {

	/**
	 * Defaults of 0 and empty strings mean a fresh instance has no null text, though the setters
	 * accept null.
	 */
	private long _id = 0;
	private long timestamp = 0;
	private int sensorID = 0;
	private String deviceName = "";
	private String url = "";

	public long getID() {
		return _id;
	}

	public void setID(long _id) {
		this._id = _id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getSensorID() {
		return sensorID;
	}

	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match createFromParcel exactly. A Parcel stores no field names, so a
		// reordered or added field shifts every later value.
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(sensorID);
		dest.writeString(deviceName);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<DeviceData> CREATOR = new Parcelable.Creator<DeviceData>() {
		public DeviceData createFromParcel(Parcel in) {
			DeviceData data = new DeviceData();
			data.setID(in.readLong());
			data.setTimestamp(in.readLong());
			data.setSensorID(in.readInt());
			data.setDeviceName(in.readString());
			data.setUrl(in.readString());
			return data;
		}

		public DeviceData[] newArray(int size) {
			return new DeviceData[size];
		}
	};
}
