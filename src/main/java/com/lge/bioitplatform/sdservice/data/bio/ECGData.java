package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Class for getting ECG
 *
 */
public class ECGData implements Parcelable{
	/**
	 * This class has no _id or syncFlag. Its parcel therefore starts directly with timestamp and
	 * is shorter than those of the other measurement classes.
	 */
	private long timestamp = 0; // timestamp. in UTC.

	/**
	 * Taken from the device default at construction. A parcel read replaces it with the sender's
	 * value, including null.
	 */
	private String timezone = TimeZone.getDefault().getID();

	private float ecg = 0; // ECG value
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * Return timestamp for starting ECG measurement
	 *
	 * @return Timestamp in long type in UTC
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Return GregorianCalendar for starting ECG measurement
	 *
	 * @return GregorianCalendar in local timezone
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Built from timestamp alone. The stored timezone field is not used here.
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * Return ECG value for current measurement
	 *
	 * @return ECG value in float
	 */
	public float getECG() {
		return ecg;
	}

	/**
	 * Set timestamp for starting ECG measurement
	 *
	 * @param timestamp
	 *            Timestamp to be set in long type
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Set ECG value for current measurement
	 *
	 * @param ecg
	 *            ecg value in float
	 */
	public void setECG(float ecg) {
		this.ecg = ecg;
	}

	/**
	 * Return measure type.
	 *
	 * @return Measure type
	 * @hide
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * Return sensor ID from ECG device
	 *
	 * @return Sensor ID which is registered in Service Discovery
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Set sensor ID from ECG device
	 *
	 * @param sensorID
	 *            Sensor ID which is registered in Service Discovery
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * Set measure type
	 *
	 * @param msrType
	 *            Measure type
	 * @hide
	 */
	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The parcel layout is timestamp, ECG value, sensor ID, measure type, timezone.
		// createFromParcel must read the same types in this exact order, or every later field is
		// misread.
		dest.writeLong(timestamp);
		dest.writeFloat(ecg);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<ECGData> CREATOR = new Parcelable.Creator<ECGData>() {

		@Override
		public ECGData createFromParcel(Parcel source) {
			ECGData instance = new ECGData();
			instance.timestamp = source.readLong();
			instance.ecg = source.readFloat();
			instance.sensorID = source.readInt();
			instance.msrType = source.readByte();
			instance.timezone = source.readString();
			return instance;
		}

		@Override
		public ECGData[] newArray(int size) {
			return new ECGData[size];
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

}
