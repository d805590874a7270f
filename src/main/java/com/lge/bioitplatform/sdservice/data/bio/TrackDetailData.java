package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

/**
 * Parcelable for one sample point of a track; trackID holds the owning TrackData row ID. Fields
 * are parcelled in declaration order.
 */
public class TrackDetailData implements Parcelable {
	
	private long _id = 0; // Row ID
	private long trackID = 0; // Track ID - link from TrackData
	private long timestamp = 0; // Timestamp value
	private long startTimestamp = 0; // Start timestamp value
	/**
	 * The defaults lie outside the valid ranges, longitude ±180 and latitude ±90. A sample whose
	 * position was never set therefore does not look like a real location.
	 */
	private double longitude = 200; // Longitude
	private double latitude = 100; // Latitude
	private int recordingStatus = 20; // Recording status
	private long duration = 0; // Display duration
	private double distance = 0; // Display distance
	private double speed = 0; // Current speed
	private double altitude = 0; // Altitude
	private double accuracy = 0; // Accuracy
	private double bearing = 0; // Bearing
	private double heartRate = 0; // Heart rate


	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format read by CREATOR: four longs, two doubles, an int, a
		// long, then six doubles.
		dest.writeLong(_id);
		dest.writeLong(trackID);
		dest.writeLong(timestamp);
		dest.writeLong(startTimestamp);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeInt(recordingStatus);
		dest.writeLong(duration);
		dest.writeDouble(distance);
		dest.writeDouble(speed);
		dest.writeDouble(altitude);
		dest.writeDouble(accuracy);
		dest.writeDouble(bearing);
		dest.writeDouble(heartRate);
	}
	
	public static final Parcelable.Creator<TrackDetailData> CREATOR
	= new Parcelable.Creator<TrackDetailData>() {
		
		/**
		 * This will be called on the remote object for a Binder
         * transaction as if implemented locally by the object.
		 */
		public TrackDetailData createFromParcel(Parcel dataParcel) {
			// Reads mirror writeToParcel one for one. Adding a field means adding it to both
			// methods in the same place.
			TrackDetailData data = new TrackDetailData();

			data._id = dataParcel.readLong();
			data.trackID = dataParcel.readLong();
			data.timestamp = dataParcel.readLong();
			data.startTimestamp = dataParcel.readLong();
			data.longitude = dataParcel.readDouble();
			data.latitude = dataParcel.readDouble();
			data.recordingStatus = dataParcel.readInt();
			data.duration = dataParcel.readLong();
			data.distance = dataParcel.readDouble();
			data.speed = dataParcel.readDouble();
			data.altitude = dataParcel.readDouble();
			data.accuracy = dataParcel.readDouble();
			data.bearing = dataParcel.readDouble();
			data.heartRate = dataParcel.readDouble();


			return data;
		}
		
		/**
		 * Create a new array of the Parcelable class.
		 */
		public TrackDetailData[] newArray(int size) {
			return new TrackDetailData[size];
		}
	};
	
	/**
	 * Returns the Gregorian Calendar
	 * 
	 * @return the Gregorian Calendar covering the timestamp
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Built from the sample's own timestamp, not startTimestamp.
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}
	
	/**
	 * Returns the timestamp value
	 * 
	 * @return the activity timestamp value
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Sets the timestamp value
	 * 
	 * @param timestamp the activity timestamp value
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Returns the start timestamp value
	 * 
	 * @return the start activity timestamp value
	 */
	public long getStartTimestamp() {
		return startTimestamp;
	}
	
	/**
	 * Sets the start timestamp value
	 * 
	 * @param timestamp the activity timestamp value
	 */
	public void setStartTimestamp(long timestamp) {
		this.startTimestamp = timestamp;
	}

	/**
	 * Returns the longitude value
	 * 
	 * @return longitude the longitude value
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * Sets the longitude value
	 * 
	 * @param longitude the longitude value
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns the latitude value
	 * 
	 * @return the latitude value
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * Sets the latitude value
	 * 
	 * @param latitude the latitude value
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Returns the recording status value
	 * 
	 * @return the recording status value
	 */
	public int getRecordingStatus() {
		return recordingStatus;
	}

	/**
	 * Sets the recording status value
	 * 
	 * @param recordingStatus the recording status value
	 */
	public void setRecordingStatus(int recordingStatus) {
		this.recordingStatus = recordingStatus;
	}

	public long getID() {
		return _id;
	}
	
	public void setID(long id) {
		_id = id;
	}
	
	public long getTrackID() {
		return trackID;
	}
	
	public void setTrackID(long trackID) {
		this.trackID = trackID;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public double getDistance() {
		return distance;
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public double getAltitude() {
		return altitude;
	}
	
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public double getBearing() {
		return bearing;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public double getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(double heartRate) {
		this.heartRate = heartRate;
	}

}
