/*
 * Describes one sync request by timestamp, interval, data mask and sensor ID. It parcels them as
 * one long followed by three ints, in that order. createFromParcel restores them through the
 * setters in the same order. getGregorianCalendar hands the stored timestamp to CalendarUtils to
 * produce a calendar form of it.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class SyncOption implements Parcelable {
    /**
     * All four values default to 0, so a SyncOption built without setters parcels as a zero
     * timestamp, interval, mask and sensor ID.
     */
    private long timestamp = 0;
    private int interval = 0;
    private int dataMask = 0;
    private int sensorID = 0;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDataMask() {
        return dataMask;
    }

    public void setDataMask(int dataMask) {
        this.dataMask = dataMask;
    }

    public int getSensorID() {
        return sensorID;
    }

    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    /**
     * The calendar is derived from timestamp on each call, so it reflects the most recent
     * setTimestamp.
     */
    public GregorianCalendar getGregorianCalendar() {
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long timestamp leads, and the three ints follow in the order createFromParcel reads
        // them.
        dest.writeLong(timestamp);
        dest.writeInt(interval);
        dest.writeInt(dataMask);
        dest.writeInt(sensorID);
    }

    public static final Creator<SyncOption> CREATOR = new Creator<SyncOption>() {
        public SyncOption createFromParcel(Parcel in) {
        	SyncOption data = new SyncOption();
            data.setTimestamp(in.readLong());
            data.setInterval(in.readInt());
            data.setDataMask(in.readInt());
            data.setSensorID(in.readInt());

            return data;
        }

        public SyncOption[] newArray(int size) {
            return new SyncOption[size];
        }
    };
}
