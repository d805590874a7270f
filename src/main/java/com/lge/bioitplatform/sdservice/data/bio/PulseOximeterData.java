package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * One oxygen-saturation reading with pulse, sensor ID and measure type, carried across Binder IPC.
 */
public class PulseOximeterData implements Parcelable{
	private long timestamp = 0;
	/**
	 * Defaults to the device's zone ID at construction. A received object takes the sender's value
	 * instead.
	 */
	private String timezone = TimeZone.getDefault().getID();
	private int sp = 0;
	private int pulse = 0;
	private int sensorID = 0;
	/**
	 * The measure type travels as a single byte on the wire.
	 */
	private byte msrType = 0;

	/**
	 * 산소포화도 타임스탬프를 반환
	 * @return 타임스탬프
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 산소포화도 타임스탬프를 GregorianCalendar로 반환
	 * @return 타임스탬프의 GregorianCalendar
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * 산소포화도 값 반환
	 * @return 산소포화도 값
	 */
	public int getSP() {
		return sp;
	}
	
	/**
	 * 맥박
	 * @return 맥박
	 */
	public int getPulse() {
		return pulse;
	}

	/**
	 * 산소포화도 센서 ID 반환
	 * @return 센서ID 값
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * 산소포화도 측정타입 반환
	 * @return 측정타입 값
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * 산소포화도 타임스탬프를 설정
	 * @param val 타임스탬프
	 */
	public void setTimestamp(long val) {
		this.timestamp = val;
	}

	/**
	 * 산소포화도 설정
	 * @param val 산소포화도
	 */
	public void setSP(int val) {
		this.sp = val;
	}

	/**
	 * 맥박 설정
	 * @param val 맥박
	 */
	public void setPulse(int val) {
		this.pulse = val;
	}

	/**
	 * 산소포화도 센서 ID 설정
	 * @param val 센서ID 값
	 */
	public void setSensorID(int val) {
		this.sensorID = val;
	}

	/**
	 *  산소포화도 측정타입 설정
	 * @param val 측정타입 값
	 */
	public void setMeasureType(byte val) {
		this.msrType = val;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wire layout is long timestamp, int sp, int pulse, int sensorID, byte msrType, String
		// timezone. A new field must be written and read at the same position in both methods.
		dest.writeLong(timestamp);
		dest.writeInt(sp);
		dest.writeInt(pulse);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
	}

  public String getTimezone() {
    return (this.timezone);
  }

  public void setTimezone(String value) {
    this.timezone = value;
  }

  public static final Parcelable.Creator<PulseOximeterData> CREATOR 
  = new Parcelable.Creator<PulseOximeterData>() {
		public PulseOximeterData[] newArray(int size) {
			return new PulseOximeterData[size];
		}
		public PulseOximeterData createFromParcel(Parcel in) {
			PulseOximeterData myClass = new PulseOximeterData();
			// These reads mirror writeToParcel one for one; a mismatch corrupts every field after
			// it.
			myClass.timestamp = in.readLong();
			myClass.sp = in.readInt();
			myClass.pulse = in.readInt();
			myClass.sensorID = in.readInt();
			myClass.msrType = in.readByte();
			myClass.timezone = in.readString();
			return myClass;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
