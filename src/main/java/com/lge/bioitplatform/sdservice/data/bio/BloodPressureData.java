package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable holder for one blood pressure reading. No field is validated; every setter stores its
 * argument exactly as given.
 */
public class BloodPressureData implements Parcelable {
	/**
	 * -1 marks a record with no ID assigned yet. It is parceled like any other value, so the
	 * receiver also sees -1.
	 */
	private long _id = -1; // default -1
	private long timestamp = 0; // timestamp. in UTC.

	/**
	 * Taken from the device default when the object is constructed, so a record that is never set
	 * carries the zone of the process that created it. A parcel read replaces it with the sender's
	 * value, and a null sent by the writer stays null.
	 */
	private String timezone = TimeZone.getDefault().getID();

	private int syst = 0; // systolic value
	private int diast = 0; // diastolic value
	private int mean = 0; // mean value
	private int heart = 0; // heart beat value
	private int sensorID = 0;
	private byte msrType = 0;
	private int syncFlag = 0;

	/**
	 * Return timestamp for starting BP measurement
	 * 
	 * @return Timestamp in long type in UTC
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Return GregorianCalendar for starting BP measurement
	 * 
	 * @return GregorianCalendar in local timezone
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Built from timestamp alone. The stored timezone field is not passed, so it plays no part
		// in the calendar returned here.
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * Return systolic value for current BP measurement. Unit: mmHg
	 * 
	 * @return Systolic value in integer type
	 */
	public int getSystolic() {
		return syst;
	}

	/**
	 * Return diastolic value for current BP measurement. Unit: mmHg
	 * 
	 * @return Diastolic value in integer type
	 */
	public int getDiastolic() {
		return diast;
	}

	/**
	 * Return mean value for current BP measurement. Unit: mmHg
	 * 
	 * @return Mean value in integer type
	 */
	public int getMean() {
		return mean;
	}

	/**
	 * Return heart beat for current BP measurement. Unit: bpm
	 * 
	 * @return Heart beat value in integer type
	 */
	public int getHeartBeat() {
		return heart;
	}

	/**
	 * Return sensor ID from BP device
	 * 
	 * @return Sensor ID which is registered in Service Discovery
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Return measure type
	 * 
	 * @return Measure type
	 * @hide
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * Set timestamp for starting BP measurement
	 * 
	 * @param timestamp
	 *            Timestamp to be set in long type
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Set systolic value for current BP measurement. Unit: mmHg
	 * 
	 * @param syst
	 *            Systolic value in integer type which need to be set
	 */
	public void setSystolic(int syst) {
		this.syst = syst;
	}

	/**
	 * Set diastolic value for current BP measurement. Unit: mmHg
	 * 
	 * @param diast
	 *            Diastolic value in integer type which need to be set
	 */
	public void setDiastolic(int diast) {
		this.diast = diast;
	}

	/**
	 * Set mean value for current BP measurement. Unit: mmHg
	 * 
	 * @param mean
	 *            Mean value in integer type which need to be set
	 */
	public void setMean(int mean) {
		this.mean = mean;
	}

	/**
	 * Set heart beat for current BP measurement. Unit: bpm
	 * 
	 * @param heart
	 *            Heart beat value in integer type which need to be set
	 */
	public void setHeartBeat(int heart) {
		this.heart = heart;
	}

	/**
	 * Set sensor ID from BP device
	 * 
	 * @param id
	 *            Sensor ID which is registered in Service Discovery
	 */
	public void setSensorID(int id) {
		this.sensorID = id;
	}

	/**
	 * Set measure type
	 * 
	 * @param type
	 *            Measure type
	 * @hide
	 */
	public void setmeasureType(byte type) {
		this.msrType = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(syst);
		dest.writeInt(diast);
		dest.writeInt(mean);
		dest.writeInt(heart);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
		dest.writeInt(syncFlag);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<BloodPressureData> CREATOR = new Creator<BloodPressureData>() {

		@Override
		public BloodPressureData createFromParcel(Parcel source) {
			// The constructor first fills timezone with the local default. The read below
			// overwrites it with the sender's value.
			BloodPressureData instance = new BloodPressureData();
			instance._id = source.readLong();
			instance.timestamp = source.readLong();
			instance.syst = source.readInt();
			instance.diast = source.readInt();
			instance.mean = source.readInt();
			instance.heart = source.readInt();
			instance.sensorID = source.readInt();
			instance.msrType = source.readByte();
			instance.timezone = source.readString();
			instance.syncFlag = source.readInt();
			return instance;
		}

		@Override
		public BloodPressureData[] newArray(int size) {
			return new BloodPressureData[size];
		}
	};

	/**
	 * Return timezone when measure finished
	 * 
	 * @return timezone [Asia/Seoul]
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Set timezone when measure finished
	 * 
	 * @param timezone [Asia/Seoul]
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	/**
     * Get ID from bio application
     * @return _id
     * @hide
     */
	public long getID() {
		return _id;
	}

	/**
     * Set id for internal implementation
     * @param id
     * @hide
     */
	public void setID(long id) {
		_id = id;
	}
	
	/**
     * Get sync flag from bio application
     * @return 0: not synced, 1: synced
     * @hide
     */
	public int getSyncFlag() {
		return syncFlag;
	}
	
	/**
     * Set sync flag for internal implementation
     * @param syncFlag 0: not synced, 1: synced
     * @hide
     */
	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
}
