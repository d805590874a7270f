package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;
import com.lge.bioitplatform.sdservice.consts.Constant;

/**
 * <b>Description</b>
 * <p>
 * This is the data structure to hold the Exercise data. It implements the
 * parcelable interface to make it easier to transfer it over InterProcess
 * Communication (IPC).
 */
public class ExerciseData implements Parcelable {
	/**
	 * Carried through the parcel like the other fields. Within this class only setID and
	 * createFromParcel assign it.
	 */
	private long _id = 0;
	private long timestamp = 0;
	private int sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
	private double calories = 0;
	private int step = 0;
	private double distance = 0;
	/**
	 * -1 marks a record with no associated track, as setTrackID describes.
	 */
	private long trackID = -1;
	/**
	 * Taken from the device default time zone at construction. It is replaced by the sender's
	 * value, possibly null, when read from a parcel.
	 */
	private String timezone = TimeZone.getDefault().getID();
	/**
	 * Written last in the parcel. Any field added later must be written after it and read after it
	 * on both sides.
	 */
	private byte msrType = 2;
	
	/**
	 * Default constructor
	 */
	public ExerciseData() {
		// default constructor
	}
	
	/**
	 * Getter method returning ID
	 * 
	 * @return id
	 */
	public long getID() {
		return _id;
	}
	
	/**
	 * Setter method for ID
	 * 
	 * @param id
	 *            long
	 */
	public void setID(long id) {
		this._id = id;
	}
	
	/**
	 * Getter method returning timestamp
	 * 
	 * @return timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Setter method for timestamp
	 * 
	 * @param ts
	 *            long
	 */
	public void setTimestamp(long ts) {
		this.timestamp = ts;
	}
	
	/**
	 * Getter method returning sensor id
	 * 
	 * @return sensor id
	 */
	public int getSensorID() {
		return sensorID;
	}
	
	/**
	 * Setter method for sensor id
	 * 
	 * @param id
	 *            int
	 */
	public void setSensorID(int id) {
		sensorID = id;
	}
	
	/**
	 * Getter method returning burned calories
	 * 
	 * @return burned calories
	 */
	public double getCalories() {
		return calories;
	}
	
	/**
	 * Setter method for burned calories
	 * 
	 * @param c
	 *            double
	 */
	public void setCalories(double c) {
		calories = c;
	}
	
	/**
	 * Getter method returning step count
	 * 
	 * @return step
	 */
	public int getStep() {
		return step;
	}
	
	/**
	 * Setter method for step count
	 * 
	 * @param s
	 *            int
	 */
	public void setStep(int s) {
		step = s;
	}
	
	/**
	 * Getter method returning distance
	 * 
	 * @return distance
	 */
	public double getDistance() {
		return distance;
	}
	
	/**
	 * Setter method for distance
	 * 
	 * @param d
	 *            double
	 */
	public void setDistance(double d) {
		distance = d;
	}
	
	/**
	 * Getter method returning associated track id
	 * 
	 * @return track id
	 */
	public long getTrackID() {
		return trackID;
	}
	
	/**
	 * Setter method for associated track id
	 * 
	 * If associated trackID exists, set trackID. Otherwise, set as -1.
	 * 
	 * @param id
	 *            long
	 */
	public void setTrackID(long id) {
		trackID = id;
	}
	
	/**
	 * Getter method returning time zone
	 * 
	 * @return timezone
	 */
	public String getTimezone() {
		return timezone;
	}
	
	/**
	 * Setter method for time zone
	 * 
	 * @param timezone
	 *            String
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	/**
	 * Getter method returning measurement type
	 * 
	 * @return measurement type
	 * 
	 */
	public byte getMsrType() {
		return msrType;
	}
	
	/**
	 * Setter method for measurement type
	 * 
	 * 
	 * @param type
	 *            byte
	 */
	public void setMsrType(byte type) {
		this.msrType = type;
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Wire order is _id, timestamp, sensorID, calories, step, distance, trackID, timezone,
	 * msrType. createFromParcel reads the same sequence. Reordering a field or changing its type
	 * on only one side shifts every value that follows.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(sensorID);
		dest.writeDouble(calories);
		dest.writeInt(step);
		dest.writeDouble(distance);
		dest.writeLong(trackID);
		dest.writeString(timezone);
		dest.writeByte(msrType);
	}
	
	public static final Parcelable.Creator<ExerciseData> CREATOR =
			new Parcelable.Creator<ExerciseData>() {
				
				public ExerciseData createFromParcel(Parcel in) {
					ExerciseData r = new ExerciseData();
					r._id = in.readLong();
					r.timestamp = in.readLong();
					r.sensorID = in.readInt();
					r.calories = in.readDouble();
					r.step = in.readInt();
					r.distance = in.readDouble();
					r.trackID = in.readLong();
					r.timezone = in.readString();
					r.msrType = in.readByte();
					return r;
				}
				
				public ExerciseData[] newArray(int size) {
					return new ExerciseData[size];
				}
			};
}
