/*
 * Carries one sleep session: start and end timestamps, sleep efficiency, sleep and wake-up times,
 * sensor ID, measure type, time zone ID and a database ID. Callers fill it through the setters.
 * writeToParcel and CREATOR.createFromParcel move the session fields across Binder as eight values
 * in a fixed order. getGregorianCalendar gives the session start as a calendar through
 * CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SleepData implements Parcelable {

  private long _id = 0;
  private long startTimestamp = 0;
  private long endTimestamp = 0;
  /**
   * Defaults to the device's zone ID when the object is constructed, including the blank object
   * createFromParcel starts from.
   */
  private String timezone = TimeZone.getDefault().getID();
  private float sleepEfficiency = 0;
  /**
   * These two have no initializer, so they hold Java's default 0 until a setter or the Parcel
   * assigns them.
   */
  private long sleepTime;
  private long wakeUpTime;
  private int sensorID = 0;
  private byte msrType = 0;

  /////////////////////////////////////////////////////////////
  //                         get method                           //
  /////////////////////////////////////////////////////////////

  public GregorianCalendar getGregorianCalendar() {
    // Converts the start, not the end, so the calendar marks when the session began.
    return CalendarUtils.convertTimestampToGregorian(this.startTimestamp);
  }

  /**
   * 시작 타임스탬프 반환
   * @return 시작타임스탬프
   */
  public long getStartTimestamp() {
    return this.startTimestamp;
  }

  /**
   * 종료 타임스탬프 반환
   * @return 종료 타임스탬프
   */
  public long getEndTimestamp() {
    return this.endTimestamp;
  }

  public float getSleepEfficiency() {
    return this.sleepEfficiency;
  }

  public long getSleepTime(){
    return this.sleepTime;
  }

  public long getWakeUpTime(){
    return this.wakeUpTime;
  }

  public int getSensorID() {
    return this.sensorID;
  }

  public byte getMeasureType() {
    return this.msrType;
  }

  /////////////////////////////////////////////////////////////
  //                     set method                           //
  /////////////////////////////////////////////////////////////

  /**
   * 시작 타임스탬프 설정
   * @param value 타임스탬프
   */
  public void setStartTimestamp(long value) {
    this.startTimestamp = value;
  }

  /**
   * 수면효율 설정
   * @param value 수면효율
   */
  public void setSleepEfficiency(float value) {
    this.sleepEfficiency = value;
  }

  /**
   * 종료 타임스탬프 설정
   * @param value 타임스탬프
   */
  public void setEndTimestamp(long value) {
    this.endTimestamp = value;
  }

  /**
   * 기상시간 설정
   * @param value 타임스탬프
   */
  public void setWakeUpTime(long value) {
    this.wakeUpTime = value;
  }

  /**
   * 수면 시간 설정
   * @param value 타임스탬프
   */
  public void setSleepTime(long value) {
    this.sleepTime = value;
  }

  /**
   * 센서 ID 설정
   * @param value 센서ID 값
   */
  public void setSensorID(int value) {
    this.sensorID = value;
  }

  /**
   * 측정타입 설정
   * @param value 측정타입 값
   */
  public void setMeasureType(byte value) {
    this.msrType = value;
  }

  /////////////////////////////////////////////////////////////
  //                         Parcelable                      //
  /////////////////////////////////////////////////////////////

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Eight values go out as long, long, float, long, long, int, byte, String; createFromParcel
    // must read the same types in the same order, or each later field is read from the wrong
    // position.
    dest.writeLong(this.startTimestamp);
    dest.writeLong(this.endTimestamp);
    dest.writeFloat(this.sleepEfficiency);
    dest.writeLong(this.sleepTime);
    dest.writeLong(this.wakeUpTime);
    dest.writeInt(this.sensorID);
    dest.writeByte(this.msrType);
    dest.writeString(this.timezone);
  }

  public static final Parcelable.Creator<SleepData> CREATOR
  = new Parcelable.Creator<SleepData>() {
    public SleepData[] newArray(int size) {
      return new SleepData[size];
    }
    public SleepData createFromParcel(Parcel in) {
      SleepData myClass = new SleepData();
      // Reads mirror writeToParcel one for one; the time zone comes last and replaces the default
      // zone ID set when the new object was built.
      myClass.startTimestamp = in.readLong();
      myClass.endTimestamp = in.readLong();
      myClass.sleepEfficiency = in.readFloat();
      myClass.sleepTime = in.readLong();
      myClass.wakeUpTime = in.readLong();
      myClass.sensorID = in.readInt();
      myClass.msrType = in.readByte();
      myClass.timezone = in.readString();
      return myClass;
    }
  };

    public String getTimezone() {
        return (this.timezone);
    }

    public void setTimezone(String value) {
        this.timezone = value;
    }

  /**
   * 수면 DB ID 반환
   * @return 수면 DB ID
   */
  public long get_id() {
    // Returns whatever set_id stored, or 0 if it was never called.
    return (this._id);
  }

  /**
   * 수면 DB ID 설정
   * @param id 수면 DB ID value
   */
  public void set_id(long id) {
    this._id = id;
  }
}
