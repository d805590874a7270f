package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;
import com.lge.bioitplatform.sdservice.consts.Constant;

/**
 * <b>Description</b>
 * <p>
 * This is the data structure to hold the activity pattern data. It implements
 * the parcelable interface to make it easier to transfer it over InterProcess
 * Communication (IPC).
 */
public class ActivityPatternData implements Parcelable {
	/**
	 * These defaults stay in effect for any field the caller never sets. Objects read from a
	 * parcel get every field from the sender instead.
	 */
	private long timestamp = 0;
	private int patternType = 0;
	private int confidence = 0;
	private int sensorID = Constant.SENSOR_ID_GOOGLE_STEP_COUNTER;
	/**
	 * -1 marks a record with no associated track, as setTrackID describes.
	 */
	private long trackID = -1;
	/**
	 * Taken from the device default time zone at construction. An object read from a parcel
	 * replaces it with the sender's value, which may be null.
	 */
	private String timezone = TimeZone.getDefault().getID();
	
	/**
	 * Default constructor
	 */
	public ActivityPatternData() {
		// default constructor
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
	 * Getter method returning pattern type
	 * 
	 * @return pattern type
	 */
	public int getPatternType() {
		return patternType;
	}
	
	/**
	 * Setter method for pattern type
	 * 
	 * @param type
	 *            int
	 */
	public void setPatternType(int type) {
		patternType = type;
	}
	
	/**
	 * Getter method returning confidence
	 * 
	 * @return confidence
	 */
	public int getConfidence() {
		return confidence;
	}
	
	/**
	 * Setter method for confidence
	 * 
	 * @param confidence
	 *            int
	 */
	public void setConfidence(int confidence) {
		this.confidence = confidence;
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
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order is the wire format. createFromParcel must read the same types in the same
	 * order, or every later field is misread. trackID comes before sensorID here, unlike in the
	 * field declarations.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeInt(patternType);
		dest.writeInt(confidence);
		dest.writeLong(trackID);
		dest.writeInt(sensorID);
		dest.writeString(timezone);
	}
	
	public static final Parcelable.Creator<ActivityPatternData> CREATOR =
			new Parcelable.Creator<ActivityPatternData>() {
				
				public ActivityPatternData createFromParcel(Parcel in) {
					// The constructor's defaults, including the local time zone, are all
					// overwritten by the reads below.
					ActivityPatternData r = new ActivityPatternData();
					r.timestamp = in.readLong();
					r.patternType = in.readInt();
					r.confidence = in.readInt();
					r.trackID = in.readLong();
					r.sensorID = in.readInt();
					r.timezone = in.readString();
					return r;
				}
				
				public ActivityPatternData[] newArray(int size) {
					return new ActivityPatternData[size];
				}
			};
}
