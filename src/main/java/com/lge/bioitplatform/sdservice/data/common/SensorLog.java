/*
 * Records one sensor event as an ID, a timestamp, a switch flag, a sensor ID and a detail value.
 * It moves through a Parcel as two longs followed by three ints. createFromParcel reads those five
 * values back in the same order through the setters, so the write and read sequences must change
 * together.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorLog implements Parcelable {
	
	/**
	 * The ID and sensor ID default to -1, while the other values default to 0. An instance
	 * parcelled with nothing set arrives with those same defaults.
	 */
	private long _id = -1;
	private long timestamp = 0;
	private int switchFlg = 0;
	private int sensorID = -1;
	private int detail = 0;

    public long getID() { return _id; };

    public void setID(long id) { _id = id; };

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSwitchFlag() {
        return switchFlg;
    }

    public void setSwitchFlg(int switchFlg) {
        this.switchFlg = switchFlg;
    }

    public int getSensorID() {
        return sensorID;
    }

    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    public int getDetail() {
        return detail;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two longs go first. Reading either one with readInt would split it into two values
        // and misalign the three ints after it.
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(switchFlg);
        dest.writeInt(sensorID);
        dest.writeInt(detail);
    }

    /**
     * Each read matches the type and position of its write: readLong twice, then readInt three
     * times.
     */
    public static final Creator<SensorLog> CREATOR = new Creator<SensorLog>() {
        public SensorLog createFromParcel(Parcel in) {
        	SensorLog data = new SensorLog();
            data.setID(in.readLong());
            data.setTimestamp(in.readLong());
            data.setSwitchFlg(in.readInt());
            data.setSensorID(in.readInt());
            data.setDetail(in.readInt());

            return data;
        }

        public SensorLog[] newArray(int size) {
            return new SensorLog[size];
        }
    };
}
