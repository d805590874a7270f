/*
 * Holds one sleep-stage sample linked to a sleep record by sleepID, with the sample timestamp, the
 * stage's start timestamp and a stage value. It is copied across Binder as three longs and one
 * int, sleepID first. getGregorianCalendar turns the sample timestamp into a calendar through
 * CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class SleepDetailData implements Parcelable {

  /**
   * Links this stage to its sleep record; it is set only through setSleepID or when read from a
   * Parcel.
   */
  private long sleepID = 0;
  private long timestamp = 0;
  private long startTimestamp = 0;
  private int sleepStage = 0;

    /////////////////////////////////////////////////////////////
    //                         get method                          //
    /////////////////////////////////////////////////////////////

    public GregorianCalendar getGregorianCalendar() {
        // Uses timestamp rather than startTimestamp, so the calendar reflects the sample time.
        return CalendarUtils.convertTimestampToGregorian(this.timestamp);
    }

    /**
     * 수면단계 타임스탬프 반환
     * @return 수면단계 타임스탬프
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 수면단계의 시작시간을 반환
     * @return 시작 타임스탬프
     */
    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    /**
     * 수면단계를 반환
     * @return 수면단계
     */
    public int getSleepStage() {
        return this.sleepStage;
    }

    /////////////////////////////////////////////////////////////
    //                     set method                          //
    /////////////////////////////////////////////////////////////

    /**
     * 수면단계의 타임스탬프를 설정
     * @param value 타임스탬프
     */
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * 수면단계 시작 타임스탬프 설정
     * @param value 타임스탬프
     */
    public void setStartTimestamp(long value) {
        this.startTimestamp = value;
    }

    /**
     * 수면단계 설정
     * @param value 수면단계
     */
    public void setSleepStage(int value) {
        this.sleepStage = value;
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
        // Order is sleepID, timestamp, startTimestamp, sleepStage; createFromParcel reads the same
        // sequence, so a new field must be added at the matching position in both methods.
        dest.writeLong(this.sleepID);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.startTimestamp);
        dest.writeInt(this.sleepStage);
    }

    public static final Parcelable.Creator<SleepDetailData> CREATOR
            = new Parcelable.Creator<SleepDetailData>() {
        public SleepDetailData[] newArray(int size) {
            return new SleepDetailData[size];
        }
        public SleepDetailData createFromParcel(Parcel in) {
            SleepDetailData myClass = new SleepDetailData();
            // Each read assigns straight to a private field, which the nested creator can reach,
            // so the setters are not called here.
            myClass.sleepID = in.readLong();
            myClass.timestamp = in.readLong();
            myClass.startTimestamp = in.readLong();
            myClass.sleepStage = in.readInt();
            return myClass;
        }
    };


  public long getSleepID() {
    return this.sleepID;
  }

  public void setSleepID(long value) {
    this.sleepID = value;
  }
}
