/*
 * A record of one weight reading, holding sensor id, timestamp, weight, BMI and a unit code, which
 * can be parceled or serialized. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them. Builder fills a single WeightData instance in place, and build()
 * returns that same instance.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@Deprecated
public class WeightData implements Parcelable, Serializable {
    /**
     * Codes for the unit field; nothing in this class checks that unit holds one of them.
     */
    public static final int UNIT_KG = 0;
    public static final int UNIT_LB = 1;

    public static final Parcelable.Creator<WeightData> CREATOR
            = new Parcelable.Creator<WeightData>() {
        public WeightData createFromParcel(Parcel in) {
            return new WeightData(in);
        }

        public WeightData[] newArray(int size) {
            return new WeightData[size];
        }
    };

    public int getSensorId() {
        return sensorId;
    }

    public long getDateTime() {
        return dateTime;
    }

    public float getWeight() {
        return weight;
    }

    public float getBmi() {
        return bmi;
    }

    public int getUnit() {
        return unit;
    }

    private int sensorId;
    private long dateTime;
    private float weight;
    private float bmi;
    private int unit;

    /**
     * Leaves every field at zero, so unit defaults to 0, which is UNIT_KG.
     */
    public WeightData() {
    }

    /**
     * Reads int, long, float, float, int, mirroring writeToParcel, so a change on either side must
     * be made on both.
     */
    public WeightData(Parcel source) {
        sensorId = source.readInt();
        dateTime = source.readLong();
        weight = source.readFloat();
        bmi = source.readFloat();
        unit = source.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sensorId);
        dest.writeLong(dateTime);
        dest.writeFloat(weight);
        dest.writeFloat(bmi);
        dest.writeInt(unit);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Builder-pattern class to build WeightData
     */
    public static class Builder {

        /**
         * One instance is shared for the builder's whole life. A setter called after build()
         * changes the object already returned, and repeated build() calls return that same object.
         */
        private WeightData weightData;

        public Builder() {
            weightData = new WeightData();
        }

        public Builder sensorId(int sensorId) {
            weightData.sensorId = sensorId;
            return this;
        }

        public Builder dateTime(long dateTime) {
            weightData.dateTime = dateTime;
            return this;
        }

        public Builder weight(float weight) {
            weightData.weight = weight;
            return this;
        }

        public Builder bmi(float bmi) {
            weightData.bmi = bmi;
            return this;
        }

        public Builder unit(int unit) {
            weightData.unit = unit;
            return this;
        }

        public WeightData build() {
            return weightData;
        }
    }
}
