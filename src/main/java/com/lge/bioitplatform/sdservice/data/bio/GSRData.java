package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable GSR sample. The parcel layout is timestamp, GSR value, sensor id, measurement type,
 * then the timezone id last.
 */
public class GSRData implements Parcelable {
	private long timestamp = 0;
	/**
	 * Starts as the device's default zone id when the object is built. An unparcelled object takes
	 * the sender's value instead.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private double gsr = 0.0;
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * get the timestamp of the measured GSR.
	 * 
	 * @return the timestamp of the measured GSR.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * get timestamp of the measured GSR as GregorianCalendar.
	 * 
	 * @return timestamp of the measured GSR as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get the GSR value.
	 * 
	 * @return the GSR value.
	 */
	public double getGSR() {
		return gsr;
	}

	/**
	 * get the GSR's sensor id.
	 * 
	 * @return the GSR's sensor id.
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
	 * set timestamp of the measured GSR.
	 * 
	 * @param timestamp
	 *            the timestamp of the measured GSR.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set the GSR value.
	 * 
	 * @param gsr
	 *            the GSR value.
	 */
	public void setGSR(double gsr) {
		this.gsr = gsr;
	}

	/**
	 * set the GSR's sensor id.
	 * 
	 * @param sensorID
	 *            the GSR's sensor id.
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
	public void setmeasureType(byte msrType) {
		this.msrType = msrType;
	}

	public static final Parcelable.Creator<GSRData> CREATOR = new Parcelable.Creator<GSRData>() {
		// 역직렬화(객체 복원)
		public GSRData createFromParcel(Parcel in) {
			// The read order must mirror writeToParcel exactly, including the trailing timezone
			// string. A mismatch misreads every later field.
			GSRData s = new GSRData();
			s.timestamp = in.readLong();
			s.gsr = in.readDouble();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			s.timezone = in.readString();
			return s;
		}

		public GSRData[] newArray(int size) {
			return new GSRData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeDouble(gsr);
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
