package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable HRV result. The parcel layout is timestamp, frequency ratio, total power, SDNN,
 * sensor id, measurement type, then the timezone id.
 */
public class HRVData implements Parcelable {
	private long timestamp = 0;
	/**
	 * Defaults to the device's zone id at construction. It is overwritten by the sender's value
	 * when unparcelled.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private float freqRatio = 0;
	private float tp = 0;
	private float sdnn = 0;
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * get the timestamp of the measured HRV.
	 * 
	 * @return the timestamp of the measured HRV.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * get timestamp of the measured HRV as GregorianCalendar.
	 * 
	 * @return timestamp of the measured HRV as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get the frequency ratio of HRV.
	 * 
	 * @return the frequency ratio of HRV.
	 */
	public float getFreqRatio() {
		return freqRatio;
	}

	/**
	 * get the total power of HRV.
	 * 
	 * @return the total power of HRV.
	 */
	public float getTP() {
		return tp;
	}

	/**
	 * get the standard deviation of normal to normal R-R interval variation of
	 * HRV.
	 * 
	 * @return the standard deviation of normal to normal R-R interval variation
	 *         of HRV.
	 */
	public float getSDNN() {
		return sdnn;
	}

	/**
	 * get the HRV's sensor id.
	 * 
	 * @return the HRV's sensor id.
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
	 * set timestamp of the measured HRV.
	 * 
	 * @param timestamp
	 *            the timestamp of the measured HRV.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set the frequency ratio of HRV.
	 * 
	 * @param freqRatio
	 *            the frequency ratio of HRV.
	 */
	public void setFreqRatio(float freqRatio) {
		this.freqRatio = freqRatio;
	}

	/**
	 * set the total power of HRV.
	 * 
	 * @param tp
	 *            the total power of HRV.
	 */
	public void setTP(float tp) {
		this.tp = tp;
	}

	/**
	 * set the standard deviation of normal to normal R-R interval variation of
	 * HRV.
	 * 
	 * @param sdnn
	 *            the standard deviation of normal to normal R-R interval
	 *            variation of HRV.
	 */
	public void setSDNN(float sdnn) {
		this.sdnn = sdnn;
	}

	/**
	 * set the HRV's sensor id.
	 * 
	 * @param sensorID
	 *            the HRV's sensor id.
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

	public static final Parcelable.Creator<HRVData> CREATOR = new Parcelable.Creator<HRVData>() {
		// 역직렬화(객체 복원)
		public HRVData createFromParcel(Parcel in) {
			// Read order must match writeToParcel field for field.
			HRVData s = new HRVData();
			s.timestamp = in.readLong();
			// The three floats share a type, so swapping two of them on one side would not fail.
			// It would silently exchange their values, for example freqRatio arriving as tp.
			s.freqRatio = in.readFloat();
			s.tp = in.readFloat();
			s.sdnn = in.readFloat();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			s.timezone = in.readString();
			return s;
		}

		public HRVData[] newArray(int size) {
			return new HRVData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeFloat(freqRatio);
		dest.writeFloat(tp);
		dest.writeFloat(sdnn);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
