/*
 * Holds one location sample of a tracked session: the session start timestamp, a per-sample int
 * timestamp, longitude, latitude, altitude, heart rate and three int status values named sync, gpx
 * and recordingStatus. The fields are private and reached through getters and setters. The object
 * crosses Parcel boundaries by writing and reading the nine fields in one fixed order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingLocData implements Parcelable {
	public TrackingLocData() {
		this.starttimestamp = 0;
		this.timestamp = 0;
		this.longitude = 0.0;
		this.latitude = 0.0;
		this.altitude = 0.0;
		this.heartrate = 0;
		this.sync = 0;
		this.gpx = 0;
		this.recordingStatus = 0;
	}

	/**
	 * starttimestamp is a long while timestamp below is an int, so they need different Parcel read
	 * and write calls.
	 */
	private long starttimestamp;
	private int timestamp;
	private double longitude;
	private double latitude;
	private double altitude;
	private int heartrate;
	private int sync;
	private int gpx;
	private int recordingStatus;

	public long getStartTimestamp() {
		return starttimestamp;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public int getHeartrate() {
		return heartrate;
	}

	public int getSync() {
		return sync;
	}

	public int getGPX() {
		return gpx;
	}

	public int getRecordingStatus() {
		return recordingStatus;
	}

	public void setStarttimestamp(long starttimestamp) {
		this.starttimestamp = starttimestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setHeartrate(int heartrate) {
		this.heartrate = heartrate;
	}

	public void setSync(int sync) {
		this.sync = sync;
	}

	public void setGpx(int gpx) {
		this.gpx = gpx;
	}

	public void setRecordingStatus(int RecordingStatus) {
		this.recordingStatus = RecordingStatus;
	}

	public static final Parcelable.Creator<TrackingLocData> CREATOR = new Creator<TrackingLocData>() {

		@Override
		public TrackingLocData[] newArray(int size) {
			return new TrackingLocData[size];
		}

		@Override
		public TrackingLocData createFromParcel(Parcel source) {
			// CREATOR is nested in this class, so it can assign the private fields directly after
			// the default constructor zeroes them. Its reads follow writeToParcel exactly: long,
			// int, three doubles, four ints.
			TrackingLocData data = new TrackingLocData();
			data.starttimestamp = source.readLong();
			data.timestamp = source.readInt();
			data.longitude = source.readDouble();
			data.latitude = source.readDouble();
			data.altitude = source.readDouble();
			data.heartrate = source.readInt();
			data.sync = source.readInt();
			data.gpx = source.readInt();
			data.recordingStatus = source.readInt();
			return data;
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order or to a field type must be mirrored in createFromParcel,
		// otherwise later values land in the wrong fields.
		dest.writeLong(starttimestamp);
		dest.writeInt(timestamp);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeDouble(altitude);
		dest.writeInt(heartrate);
		dest.writeInt(sync);
		dest.writeInt(gpx);
		dest.writeInt(recordingStatus);
	}
}
