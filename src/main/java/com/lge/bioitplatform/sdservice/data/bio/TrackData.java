package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable summary of one recorded track. writeToParcel and CREATOR share a fixed order of 27
 * values that differs from the field declaration order.
 */
public class TrackData implements Parcelable {

	private long _id = 0; // Row ID
	private long startTimestamp = 0; // Start timestamp value
	private long endTimestamp = 0; // End timestamp value
	private int exerciseType = 2; // Exercise type
	private int goalIntensity = 0; // Goal intensity
	private double avgHR = 0; // Avg heart rate
	private double avgSpeed = 0; // Average speed
	private double maxSpeed = 0; // Max speed
	private double calories = 0; // Calories burned
	private long recordingTime = 0; // Recording time
	private int steps = 0; // Number of steps
	private double distance = 0; // Distance
	private int sensorID = 0; // Sensor ID
	private byte msrType = 0; // Measurement type
	private byte zoomLevel = 0; // Map zoom level
	private String startAddress = ""; // Start address
	private String endAddress = ""; // End address
	private String map = ""; // Map
	private String maxCaptureImage = "";
	/**
	 * Until they are set, the bounds hold these infinities. Getters and the parcel return them as
	 * they are, so Double.isInfinite tells an unset bound apart.
	 */
	private double maxLatitude = Double.POSITIVE_INFINITY;
	private double minLatitude = Double.NEGATIVE_INFINITY;
	private double maxLongitude = Double.POSITIVE_INFINITY;
	private double minLongitude = Double.NEGATIVE_INFINITY;
	private double maxAltitude = 0;
	private double minAltitude = 0;
	/**
	 * No initializer here; the constructor fills it with the default zone ID.
	 */
	private String timezone;
	private long realRecordingTime = 0; // Real recording time
	
	/**
	 * Constructor
	 */
	public TrackData() {
		// CREATOR also calls this constructor, then overwrites every field from the parcel. These
		// values are therefore only defaults for objects built in code.
		sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
		timezone = TimeZone.getDefault().getID();
		realRecordingTime = 0;
	}

	/**
	 * Returns the Gregorian Calendar covering the start timestamp
	 * 
	 * @return the Gregorian Calendar covering the start timestamp
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Built from startTimestamp only; endTimestamp does not affect the calendar.
		return CalendarUtils.convertTimestampToGregorian(startTimestamp);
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
	 * Returns the end timestamp value
	 * 
	 * @return the end activity timestamp value
	 */
	public long getEndTimestamp() {
		return endTimestamp;
	}

	/**
	 * Sets the start timestamp value
	 * 
	 * @param timestamp
	 *            the activity timestamp value
	 */
	public void setStartTimestamp(long timestamp) {
		this.startTimestamp = timestamp;
	}

	/**
	 * Sets the end timestamp value
	 * 
	 * @param timestamp
	 *            the activity timestamp value
	 */
	public void setEndTimestamp(long timestamp) {
		this.endTimestamp = timestamp;
	}

	/**
	 * Returns the exercise type
	 * 
	 * @return the exercise type
	 */
	public int getExerciseType() {
		return exerciseType;
	}

	/**
	 * Sets the exercise type
	 * 
	 * @param type
	 *            the exercise type
	 */
	public void setExerciseType(int type) {
		this.exerciseType = type;
	}

	/**
	 * Returns the goal intensity
	 * 
	 * @return the goal intensity
	 */
	public int getGoalIntensity() {
		return goalIntensity;
	}

	/**
	 * Sets the goal intensity
	 * 
	 * @param intensity
	 *            the goal intensity
	 */
	public void setGoalIntensity(int intensity) {
		this.goalIntensity = intensity;
	}

	/**
	 * Returns the avg heart rate
	 * 
	 * @return the avg heart rate
	 */
	public double getAvgHR() {
		return avgHR;
	}

	/**
	 * Sets the avg heart rate
	 * 
	 * @param hr
	 *            the avg heart rate
	 */
	public void setAvgHR(double hr) {
		this.avgHR = hr;
	}

	/**
	 * Returns the avg speed
	 * 
	 * @return the avg speed
	 */
	public double getAvgSpeed() {
		return avgSpeed;
	}

	/**
	 * Sets the avg speed
	 * 
	 * @param speed
	 *            the avg speed
	 */
	public void setAvgSpeed(double speed) {
		this.avgSpeed = speed;
	}

	/**
	 * Returns the max speed
	 * 
	 * @return the max speed
	 */
	public double getMaxSpeed() {
		return maxSpeed;
	}

	/**
	 * Sets the max speed
	 * 
	 * @param speed
	 *            the max speed
	 */
	public void setMaxSpeed(double speed) {
		this.maxSpeed = speed;
	}

	/**
	 * Returns the max altitude
	 * 
	 * @return the max altitude
	 */
	public double getMaxAltitude() {
		return maxAltitude;
	}

	/**
	 * Sets the max altitude
	 * 
	 * @param altitude
	 *            the max altitude
	 */
	public void setMaxAltitude(double altitude) {
		this.maxAltitude = altitude;
	}

	/**
	 * Returns the min altitude
	 * 
	 * @return the min altitude
	 */
	public double getMinAltitude() {
		return minAltitude;
	}

	/**
	 * Sets the min altitude
	 * 
	 * @param altitude
	 *            the min altitude
	 */
	public void setMinAltitude(double altitude) {
		this.minAltitude = altitude;
	}

	/**
	 * Sets the number of steps
	 * 
	 * @param steps
	 *            Number of steps
	 */
	public void setSteps(int steps) {
		this.steps = steps;
	}

	/**
	 * Returns the number of steps
	 * 
	 * @return steps Number of steps
	 */
	public int getSteps() {
		return steps;
	}

	/**
	 * Sets the number of calories
	 * 
	 * @param calories
	 *            Number of calories
	 */
	public void setCalories(double calories) {
		this.calories = calories;
	}

	/**
	 * Returns the number of calories
	 * 
	 * @return calories Number of calories
	 */
	public double getCalories() {
		return calories;
	}

	/**
	 * Returns the distance value
	 * 
	 * @return the distance value
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * Sets the distance value
	 * 
	 * @param distance
	 *            the distance value
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Returns the sensor ID
	 * 
	 * @return the sensor ID
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Sets the sensor ID
	 * 
	 * @param sensorID
	 *            the sensor ID
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * Returns the kind of measurement
	 * 
	 * @return the kind of measurement
	 */
	public byte getMsrType() {
		return msrType;
	}

	/**
	 * Sets the kind of measurement
	 * 
	 * @param msrType
	 *            the kind of measurement
	 */
	public void setMsrType(byte msrType) {
		this.msrType = msrType;
	}
	
	/**
	 * Returns the map zoom level 
	 * 
	 * @return the map zoom level 
	 */
	public byte getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Sets the map zoom level 
	 * 
	 * @param zoomLevel
	 *            the map zoom level 
	 */
	public void setZoomLevel(byte zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	/**
	 * Package the track data in a Parcel
	 * 
	 * @param dest
	 *            The Parcel in which the object should be written.
	 * @param flags
	 *            Additional flags about how the object should be written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the wire format read by CREATOR. For example, distance follows endTimestamp, and
		// the latitude and longitude bounds follow the addresses. Any change must be made on both
		// sides in the same position.
		dest.writeLong(_id);
		dest.writeLong(startTimestamp);
		dest.writeLong(endTimestamp);
		dest.writeDouble(distance);
		dest.writeInt(exerciseType);
		dest.writeInt(goalIntensity);
		dest.writeDouble(avgHR);
		dest.writeDouble(avgSpeed);
		dest.writeDouble(maxSpeed);
		dest.writeDouble(maxAltitude);
		dest.writeDouble(minAltitude);
		dest.writeDouble(calories);
		dest.writeLong(recordingTime);
		dest.writeInt(steps);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeByte(zoomLevel);
		// Parcel strings may be null. A null timezone, address, map or image name comes back as
		// null, not as the empty-string default.
		dest.writeString(timezone);
		dest.writeString(startAddress);
		dest.writeString(endAddress);
		dest.writeDouble(maxLatitude);
		dest.writeDouble(minLatitude);
		dest.writeDouble(maxLongitude);
		dest.writeDouble(minLongitude);
		dest.writeString(map);
		dest.writeString(maxCaptureImage);
		// Last value on the wire. Adding a new field at the end of both methods keeps the
		// positions of all earlier ones.
		dest.writeLong(realRecordingTime);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents() Describe the kinds of
	 * special objects contained in this Parcelable's marshaled representation.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator<TrackData>() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 * This will be called on the remote object for a Binder transaction as
		 * if implemented locally by the object.
		 */
		public TrackData createFromParcel(Parcel dataParcel) {
			// Constructor defaults are replaced by the reads below. A field dropped from both
			// methods would keep its constructor value.
			TrackData data = new TrackData();

			// Each read must match the type of its write. Reading an int where a double was
			// written misaligns every value after it.
			data._id = dataParcel.readLong();
			data.startTimestamp = dataParcel.readLong();
			data.endTimestamp = dataParcel.readLong();
			data.distance = dataParcel.readDouble();
			data.exerciseType = dataParcel.readInt();
			data.goalIntensity = dataParcel.readInt();
			data.avgHR = dataParcel.readDouble();
			data.avgSpeed = dataParcel.readDouble();
			data.maxSpeed = dataParcel.readDouble();
			data.maxAltitude = dataParcel.readDouble();
			data.minAltitude = dataParcel.readDouble();
			data.calories = dataParcel.readDouble();
			data.recordingTime = dataParcel.readLong();
			data.steps = dataParcel.readInt();
			data.sensorID = dataParcel.readInt();
			data.msrType = dataParcel.readByte();
			data.zoomLevel = dataParcel.readByte();
			data.timezone = dataParcel.readString();
			data.startAddress = dataParcel.readString();
			data.endAddress = dataParcel.readString();
			data.maxLatitude = dataParcel.readDouble();
			data.minLatitude = dataParcel.readDouble();
			data.maxLongitude = dataParcel.readDouble();
			data.minLongitude = dataParcel.readDouble();
			data.map = dataParcel.readString();
			data.maxCaptureImage = dataParcel.readString();
			data.realRecordingTime = dataParcel.readLong();

			return data;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Parcelable.Creator#newArray(int) Create a new array
		 * of the Parcelable class.
		 */
		public TrackData[] newArray(int size) {
			return new TrackData[size];
		}
	};

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String address) {
		this.startAddress = address;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String address) {
		this.endAddress = address;
	}

	public double getMaxLatitude() {
		return maxLatitude;
	}

	public void setMaxLatitude(double latitude) {
		this.maxLatitude = latitude;
	}
	
	public double getMinLatitude() {
		return minLatitude;
	}

	public void setMinLatitude(double latitude) {
		this.minLatitude = latitude;
	}
	
	public double getMaxLongitude() {
		return maxLongitude;
	}

	public void setMaxLongitude(double longitude) {
		this.maxLongitude = longitude;
	}
	
	public double getMinLongitude() {
		return minLongitude;
	}

	public void setMinLongitude(double longitude) {
		this.minLongitude = longitude;
	}

	public long getID() {
		return _id;
	}
	
	public void setID(long id) {
		_id = id;
	}
	
	public String getMap() {
		return map;
	}
	
	public void setMap(String map) {
		this.map = map;
	}
	
	public long getRecordingTime() {
		return recordingTime;
	}
	
	public void setRecordingTime(long time) {
		this.recordingTime = time;
	}
	
	public long getRealRecordingTime() {
		return realRecordingTime;
	}
	
	public void setRealRecordingTime(long time) {
		this.realRecordingTime = time;
	}
	
	public String getMaxCaptureImage(){
		return maxCaptureImage;
	}
	
	public void setMaxCaptureImage(String maxImage){
		this.maxCaptureImage = maxImage;
	}
	
}
