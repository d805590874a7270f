/*
 * Concrete immutable `AccessoryHistoryData` holding a single sensor id, with value equality,
 * hashing and Parcel support. Its `Builder` tracks whether the id was set, and `build` throws
 * IllegalStateException until it has been. The parcel constructor reads back the one boxed value
 * that `writeToParcel` writes.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_AccessoryHistoryData extends AccessoryHistoryData {

    @SuppressWarnings("unchecked")
    private static final ClassLoader CL = AutoParcel_AccessoryHistoryData.class.getClassLoader();

    private final int sensorId;

    private AutoParcel_AccessoryHistoryData(
            int sensorId) {
        this.sensorId = sensorId;
    }

    @Override
    public int sensorId() {
        return sensorId;
    }

    @Override
    public String toString() {
        return "AccessoryHistoryData{"
                + "sensorId=" + sensorId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AccessoryHistoryData) {
            AccessoryHistoryData that = (AccessoryHistoryData) o;
            // Matches any `AccessoryHistoryData` with the same id, whatever its concrete class.
            return (this.sensorId == that.sensorId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash depends only on the sensor id, matching `equals`.
        int h = 1;
        h *= 1000003;
        h ^= sensorId;
        return h;
    }

    public static final Parcelable.Creator<AutoParcel_AccessoryHistoryData> CREATOR
            = new Parcelable.Creator<AutoParcel_AccessoryHistoryData>() {
        @Override
        public AutoParcel_AccessoryHistoryData createFromParcel(Parcel in) {
            return new AutoParcel_AccessoryHistoryData(in);
        }

        @Override
        public AutoParcel_AccessoryHistoryData[] newArray(int size) {
            return new AutoParcel_AccessoryHistoryData[size];
        }
    };

    /**
     * A null value read from the parcel would throw when unboxed to int.
     */
    private AutoParcel_AccessoryHistoryData(Parcel in) {
        this(
                (Integer) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sensorId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends AccessoryHistoryData.Builder {
        private int sensorId;
        /**
         * Bit 0 marks that sensorId was set, even when it was set to 0.
         */
        private final BitSet set = new BitSet();

        Builder() {
        }

        Builder(AccessoryHistoryData source) {
            sensorId(source.sensorId());
        }

        @Override
        public AccessoryHistoryData.Builder sensorId(int sensorId) {
            this.sensorId = sensorId;
            set.set(0);
            return this;
        }

        @Override
        public AccessoryHistoryData build() {
            // Fails when the id was never set, for example with "Missing required properties:
            // sensorId".
            if (set.cardinality() < 1) {
                String[] propertyNames = {
                        "sensorId"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_AccessoryHistoryData(
                    this.sensorId);
        }
    }

}
