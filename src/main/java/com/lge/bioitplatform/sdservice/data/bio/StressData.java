package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class StressData implements Parcelable {

  /**
   * Unlike SleepData, _id is parceled, so a received copy keeps the sender's ID.
   */
  private long _id = 0;
	private long timestamp = 0;
	private String timezone = TimeZone.getDefault().getID();
	private int stressIndex = 0;
	/**
	 * minHR, maxHR and avgHR have no initializer and start at 0.
	 */
	private int minHR;
	private int maxHR;
	private int avgHR;
	private int sensorID = 0;
	private byte msrType = 0;
	/**
	 * syncFlag is the last field on the wire, after timezone.
	 */
	private int syncFlag = 0;

	/////////////////////////////////////////////////////////////
	//													Get method														//
	/////////////////////////////////////////////////////////////
	/**
	 * 스트레스지수 ID 반환
	 * @return ID 값
	 */
	public long getID() {
	  return this._id;
  }

	/**
	 * 스트레스지수 ID 설정
	 * @param id ID 값
	 */
	public void setID(long id) {
	  this._id = id;
  }

	/**
	 * 스트레스지수 타임스탬프 반환
	 * @return 스트레스지수 타임스탬프
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * 스트레스지수 타임스탬프 반환
	 * @return 스트레스지수 타임스탬프
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(this.timestamp);
	}

	/**
	 * 스트레스지수 반환
	 * @return 스트레스지수
	 */
	public int getStressIndex() {
		return this.stressIndex;
	}

	/**
	 * 스트레스지수 센서 ID 반환
	 * @return 센서ID 값
	 */
	public int getSensorID() {
		return this.sensorID;
	}

	/**
	 * 스트레스지수 측정타입 반환
	 * @return 측정타입 값
	 */
	public byte getMeasureType() {
		return this.msrType;
	}

	/////////////////////////////////////////////////////////////
	//													Set method														//
	/////////////////////////////////////////////////////////////
	/**
	 * 스트레스지수 타임스탬프 설정
	 * @param value 타임스탬프
	 */
	public void setTimestamp(long value) {
		this.timestamp = value;
	}

	/**
	 * 스트레스지수 설정
	 * @param value 스트레스지수
	 */
	public void setStressIndex(int value) {
		this.stressIndex = value;
	}

	/**
	 * 스트레스지수 센서 ID 설정
	 * @param value 센서ID 값
	 */
	public void setSensorID(int value) {
		this.sensorID = value;
	}

	/**
	 * 스트레스지수 측정타입 설정
	 * @param value 측정타입 값
	 */
	public void setMeasureType(byte value) {
		this.msrType = value;
	}

	public int getMinHR() {
	  return (this.minHR);
  }

	public void setMinHR(int value) {
		this.minHR = value;
	}

  public int getMaxHR() {
    return (this.maxHR);
  }

  public void setMaxHR(int value) {
    this.maxHR = value;
  }

  public int getAvgHR() {
    return (this.avgHR);
  }

  public void setAvgHR(int value) {
    this.avgHR = value;
  }

	/////////////////////////////////////////////////////////////
	//															Parcelable															//
	/////////////////////////////////////////////////////////////
	@Override
	public void writeToParcel(Parcel dest, int flags) {
    // Wire layout is long _id, long timestamp, int stressIndex, int minHR, int maxHR, int avgHR,
    // int sensorID, byte msrType, String timezone, int syncFlag. createFromParcel reads in this
    // order, and a field added to one side only shifts every later read.
    dest.writeLong(this._id);
	  dest.writeLong(timestamp);
		dest.writeInt(stressIndex);
		dest.writeInt(this.minHR);
    dest.writeInt(this.maxHR);
    dest.writeInt(this.avgHR);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(this.timezone);
    dest.writeInt(this.syncFlag);
	}

  /**
   * 시간대 반환
   * @return Timezone
   */
  public String getTimezone() {
    return (this.timezone);
  }

  /**
   * 시간대 설정
   * @param value Timezone
   */
  public void setTimezone(String value) {
    this.timezone = value;
  }

  /**
   * 스트레스 DB 동기화 플래그 반환
   * @return 동기화 flag
   */
  public int getSyncFlag() {
    return (this.syncFlag);
  }

  /**
   * 스트레스 DB 동기화 플래그 설정
   * @param value value 동기화 flag
   */
  public void setSyncFlag(int value) {
    this.syncFlag = value;
  }

  public static final Parcelable.Creator<StressData> CREATOR 
  = new Parcelable.Creator<StressData>() {
		public StressData[] newArray(int size) {
			return new StressData[size];
		}
		public StressData createFromParcel(Parcel in) {
			StressData myClass = new StressData();
      // Reads mirror writeToParcel exactly, starting with _id.
      myClass._id = in.readLong();
			myClass.timestamp = in.readLong();
			myClass.stressIndex = in.readInt();
			myClass.minHR = in.readInt();
      myClass.maxHR = in.readInt();
      myClass.avgHR = in.readInt();
			myClass.sensorID = in.readInt();
			myClass.msrType = in.readByte();
			myClass.timezone = in.readString();
      myClass.syncFlag = in.readInt();
			return myClass;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
