/*
 * Pairs a sensor id with a status code, both zero by default, and copies them through an Android
 * Parcel, id first and then status.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorStatus implements Parcelable {
	public int sensorId;
	public int status;
	
	public SensorStatus() {
		this.sensorId = 0;
		this.status = 0;
	}
	
	public int getSensorId() {
		return this.sensorId;
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setSensorId(int sensorId) {
		this.sensorId = sensorId;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sensorId);
		dest.writeInt(status);
	}
	
	public static final Parcelable.Creator<SensorStatus> CREATOR = new Parcelable.Creator<SensorStatus>() {
		public SensorStatus createFromParcel(Parcel in) {
			SensorStatus ss = new SensorStatus();
			ss.sensorId = in.readInt();
			ss.status = in.readInt();
			return ss;
		}

		public SensorStatus[] newArray(int size) {
			return new SensorStatus[size];
		}
	};
}
