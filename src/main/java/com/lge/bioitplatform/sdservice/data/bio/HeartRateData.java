package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable heart-rate sample with its database row id. The layout is id, timestamp, heart rate,
 * PPG interval, sensor id, measurement type, timezone, exercise type, then sync flag.
 */
public class HeartRateData implements Parcelable {
	/**
	 * Database row id. It stays zero until setID is called and is carried through the parcel.
	 */
	private long _id = 0;
	private long timestamp = 0;
	private String timezone = TimeZone.getDefault().getID();
	private int heartRate = 0;
	private int ppgInterval = 0;
	private int sensorID = 0;
	private byte msrType = 0;
	/**
	 * Starts at -1, not 0, and travels through the parcel unchanged. A receiver sees -1 whenever
	 * no exercise type was set.
	 */
	private int exerciseType = -1;
	/**
	 * Parcelled after exerciseType as the last field. It has no other use in this class.
	 */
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
	 *            the db's id.
	 */
	public void setID(long id) {
		this._id = id;
	}

	/**
	 * get the timestamp of the measured Heart rate.
	 * 
	 * @return the timestamp of the measured Heart rate.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * get timestamp of the measured Heart rate as GregorianCalendar.
	 * 
	 * @return timestamp of the measured Heart rate as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get the Heart rate value.
	 * 
	 * @return the Heart rate value.
	 */
	public int getHeartRate() {
		return heartRate;
	}

	/**
	 * get the Heart rate's PPG interval.
	 * 
	 * @return the Heart rate's PPG interval.
	 */
	public int getPPGInterval() {
		return ppgInterval;
	}

	/**
	 * get the Heart rate's sensor id.
	 * 
	 * @return the Heart rate's sensor id.
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * get thetype of measurement.
	 * 
	 * @return the type of measurement.
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * set timestamp of the measured Heart rate.
	 * 
	 * @param timestamp
	 *            the timestamp of the measured Heart rate.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set the Heart rate value.
	 * 
	 * @param heartRate
	 *            the Heart rate value.
	 */
	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	/**
	 * set the Heart rate's PPG interval.
	 * 
	 * @param ppgInterval
	 *            the Heart rate's PPG interval.
	 */
	public void setPPGInterval(int ppgInterval) {
		this.ppgInterval = ppgInterval;
	}

	/**
	 * set the Heart rate's sensor id.
	 * 
	 * @param sensorID
	 *            the Heart rate's sensor id.
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * set thetype of measurement.
	 * 
	 * @param msrType
	 *            the type of measurement.
	 */
	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}

	/**
	 * set ExerciseType.
	 * 
	 * @param exerciseType
	 *            exercise type.
	 */
	public void setExerciseType(int exerciseType) {
		this.exerciseType = exerciseType;
	}

	/**
	 * get Exercise Type.
	 * 
	 * @return the Exercise Type.
	 */
	public int getExerciseType() {
		return exerciseType;
	}

	public static final Parcelable.Creator<HeartRateData> CREATOR = new Parcelable.Creator<HeartRateData>() {
		// 역직렬화(객체 복원)
		public HeartRateData createFromParcel(Parcel in) {
			// Must read in the same order writeToParcel writes. Four ints sit in a row, so a swap
			// misassigns values without any error.
			HeartRateData s = new HeartRateData();
			s._id = in.readLong();
			s.timestamp = in.readLong();
			s.heartRate = in.readInt();
			s.ppgInterval = in.readInt();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			s.timezone = in.readString();
			s.exerciseType = in.readInt();
			s.syncFlag = in.readInt();
			return s;
		}

		public HeartRateData[] newArray(int size) {
			return new HeartRateData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeInt(heartRate);
		dest.writeInt(ppgInterval);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
		dest.writeInt(exerciseType);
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
