package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Parcelable PPG sample. The parcel layout is timestamp, PPG value, sensor id, measurement type,
 * then the timezone id last.
 */
public class PPGData implements Parcelable {
	private long timestamp = 0;
	/**
	 * Starts as the device's default zone id at construction. An unparcelled object carries the
	 * sender's value instead.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private int ppg = 0;
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * get the timestamp of the measured PPG.
	 * 
	 * @return the timestamp of the measured PPG.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * get timestamp of the measured PPG as GregorianCalendar.
	 * 
	 * @return timestamp of the measured PPG as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get the PPG value.
	 * 
	 * @return the PPG value.
	 */
	public int getPPG() {
		return ppg;
	}

	/**
	 * get the PPG's sensor id.
	 * 
	 * @return the PPG's sensor id.
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * get the type of measurement.
	 * 
	 * @return the type of measurement.
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * set timestamp of the measured PPG.
	 * 
	 * @param timestamp
	 *            the timestamp of the measured PPG.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set the PPG value.
	 * 
	 * @param ppg
	 *            the PPG value.
	 */
	public void setPPG(int ppg) {
		this.ppg = ppg;
	}

	/**
	 * set the PPG's sensor id.
	 * 
	 * @param sensorID
	 *            the PPG's sensor id.
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * set the type of measurement.
	 * 
	 * @param msrType
	 *            the type of measurement.
	 */
	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}

	public static final Parcelable.Creator<PPGData> CREATOR = new Parcelable.Creator<PPGData>() {
		// 역직렬화(객체 복원)
		public PPGData createFromParcel(Parcel in) {
			// Fields must be read in the order writeToParcel writes them. The timezone string
			// comes last on both sides.
			PPGData s = new PPGData();
			s.timestamp = in.readLong();
			s.ppg = in.readInt();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			s.timezone = in.readString();
			return s;
		}

		public PPGData[] newArray(int size) {
			return new PPGData[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeInt(ppg);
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
