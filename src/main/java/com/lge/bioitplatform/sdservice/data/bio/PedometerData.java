/*
 * Holds one step-count reading (timestamp, time zone ID, step count and sensor ID) and copies it
 * across Binder by writing the four fields to a Parcel and reading them back in one fixed order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

/**
 * 만보계 데이터 클래스
 */

public class PedometerData implements Parcelable {

  private long timestamp = 0;
  /**
   * Starts as the device's default zone ID at construction; createFromParcel then overwrites it
   * with the sender's value.
   */
  private String timezone = TimeZone.getDefault().getID();
  private int steps = 0;
  private int sensorID = 0;
  

  /**
   * 타임스탬프 설정
   */
  public void setTimestamp(long value) {
    this.timestamp = value;
  }
  
  public long getTimestamp() {
    return (this.timestamp);
  }
  
  /**
   * 시간대 설정
   */
  public void setTimezone(String value) {
    this.timezone = value;
  }
  
  public String getTimezone() {
    return (this.timezone);
  }
  
  public void setSteps(int value) {
    this.steps = value;
  }
  
  public int getSteps() {
    return (this.steps);
  }

  public void setSensorID(int value) {
    this.sensorID = value;
  }
  
  public int getSensorID() {
    return (this.sensorID);
  }

  /**
   *     * Parcelable *
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is long, int, int, String, and createFromParcel reads in exactly this order, so
    // a change here must be made there too.
    dest.writeLong(this.timestamp);
    dest.writeInt(this.steps);
    dest.writeInt(this.sensorID);
    dest.writeString(this.timezone);
  }

  /**
   * Android looks up this static field by name when it rebuilds a PedometerData from a Parcel.
   */
  public static final Parcelable.Creator<PedometerData> CREATOR = new Parcelable.Creator<PedometerData>() {
    @Override
    public PedometerData[] newArray(int size) {
      return new PedometerData[size];
    }

    @Override
    public PedometerData createFromParcel(Parcel in) {
      PedometerData myClass = new PedometerData();
      myClass.timestamp = in.readLong();
      myClass.steps = in.readInt();
      myClass.sensorID = in.readInt();
      myClass.timezone = in.readString();
      return myClass;
    }
  };
}
