package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable motion count record. The layout is id, timestamp, motion type, count, duration,
 * sensor id, measurement type, timezone, then sync flag.
 */
public class MotionCounterData implements Parcelable {
	private long _id = 0;
	private long timestamp = 0;
	/**
	 * Defaults to the device's zone id when built. Unparcelling replaces it with the sender's
	 * value.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private int motionType = 0;
	private int count = 0;
	/**
	 * This is a long, unlike the neighbouring int fields. It must be written and read as a long,
	 * or every following field is misaligned.
	 */
	private long duration = 0;
	private int sensorID = 0;
	private byte msrType = 0;
	private int syncFlag = 0;

	/**
	 * get db's id.
	 * 
	 * @return db's id.
	 */
	public long getID() {
		return _id;
	}

	/**
	 * set db's id.
	 * 
	 * @param id
	 *            db's id.
	 */
	public void setID(long id) {
		this._id = id;
	}

	/**
	 * get the timestamp of the measured motion.
	 * 
	 * @return the timestamp of measured motion.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * set timestamp of the measured motion.
	 * 
	 * @param timestamp
	 *            the timestamp of measured motion.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * get the MotionType of the measured motion data.
	 * 
	 * @return the MotionType of the measured motion data.
	 */
	public int getMotionType() {
		return motionType;
	}

	/**
	 * set MotionType of the measured motion data.
	 * 
	 * @param motionType
	 *            the MotionType of the measured motion data.
	 */
	public void setMotionType(int motionType) {
		this.motionType = motionType;
	}

	/**
	 * get the count value of the measured motion data.
	 * 
	 * @return the count value of the measured motion data.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * set count value of the measured motion data.
	 * 
	 * @param count
	 *            the count value of the measured motion data.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * get the duration value of the measured motion data.
	 * 
	 * @return the duration value of the measured motion data.
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * set duration value of the measured motion data.
	 * 
	 * @param duration
	 *            the duration value of the measured motion data.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * get the SensorID.
	 * 
	 * @return the SensorID.
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * set SensorID.
	 * 
	 * @param sensorID
	 *            the SensorID.
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * get the Type of measurement.
	 * 
	 * @return the Type of measurement.
	 */
	public byte getMsrType() {
		return msrType;
	}

	/**
	 * set Type of measurement.
	 * 
	 * @param msrType
	 *            the Type of measurement.
	 */
	public void setMsrType(byte msrType) {
		this.msrType = msrType;
	}

	/**
	 * get timestamp of the measured motion as GregorianCalendar.
	 * 
	 * @return timestamp of the measured motion as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	public static final Parcelable.Creator<MotionCounterData> CREATOR = new Parcelable.Creator<MotionCounterData>() {
		// 역직렬화(객체 복원)
		public MotionCounterData createFromParcel(Parcel in) {
			// Read order must match writeToParcel exactly. Each readLong here pairs with a
			// writeLong at the same position.
			MotionCounterData s = new MotionCounterData();
			s._id = in.readLong();
			s.timestamp = in.readLong();
			s.motionType = in.readInt();
			s.count = in.readInt();
			s.duration = in.readLong();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			s.timezone = in.readString();
			s.syncFlag = in.readInt();
			return s;
		}

		public MotionCounterData[] newArray(int size) {
			return new MotionCounterData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(motionType);
		dest.writeInt(count);
		dest.writeLong(duration);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
		dest.writeInt(syncFlag);
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public int getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
}
