/*
 * Immutable heart-rate-variability sample holding a version, a required device string, a measured
 * time and an sdnn double, passed between processes as a Parcelable. builder() presets the version
 * to VERSION, build() refuses a missing device, and cloneBuilder() copies all four fields for
 * editing. Parcel reads run through the checking constructor, so the same null-device rule also
 * holds for unparcelled data.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateVariance implements Parcelable {

    private static final int VERSION = 1;

    public static final Parcelable.Creator<HeartRateVariance> CREATOR = new Parcelable.Creator<HeartRateVariance>() {
        @Override
        public HeartRateVariance createFromParcel(Parcel source) {
            return new HeartRateVariance(source);
        }

        @Override
        public HeartRateVariance[] newArray(int size) {
            return new HeartRateVariance[size];
        }
    };

    private final int version;

    private final String device;

    private final long measuredTime;

    private final double sdnn;

    /**
     * Package-private. The null check also guards the Parcel path, because the Parcel constructor
     * delegates here.
     */
    HeartRateVariance(int version, String device, long measuredTime, double sdnn) {
        this.version = version;
        if (device == null) {
            throw new NullPointerException("Null device");
        }
        this.device = device;
        this.measuredTime = measuredTime;
        this.sdnn = sdnn;
    }

    public int version() {
        return version;
    }

    public String device() {
        return device;
    }

    public long measuredTime() {
        return measuredTime;
    }

    public double sdnn() {
        return sdnn;
    }

    @Override
    public String toString() {
        return "HeartRateVariance{version=" + version + ", device=" + device + ", measuredTime=" + measuredTime
                + ", sdnn=" + sdnn + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeartRateVariance)) return false;
        HeartRateVariance variance = (HeartRateVariance) o;
        // sdnn is compared by its raw bits, so NaN equals NaN but 0.0 and -0.0 differ. hashCode
        // uses the same bits, so the two methods stay consistent.
        return version == variance.version()
                && device.equals(variance.device())
                && measuredTime == variance.measuredTime()
                && Double.doubleToLongBits(sdnn) == Double.doubleToLongBits(variance.sdnn());
    }

    @Override
    public int hashCode() {
        int h = ((version ^ 1000003) * 1000003 ^ device.hashCode()) * 1000003;
        h = (int) (h ^ (measuredTime ^ (measuredTime >>> 32))) * 1000003;
        // Folds sdnn's 64 bits to 32 by xoring the high half into the low half, then xors the
        // result into h.
        return (int) (h ^ (Double.doubleToLongBits(sdnn) >>> 32 ^ Double.doubleToLongBits(sdnn)));
    }

    public static Builder builder() {
        return new Builder()
                .version(VERSION);
    }

    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version());
        dest.writeString(device());
        dest.writeLong(measuredTime());
        dest.writeDouble(sdnn());
    }

    private HeartRateVariance(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in the order writeToParcel
        // wrote them: version, device, measuredTime, sdnn. A null device string in the parcel
        // makes the delegated constructor throw NullPointerException.
        this(in.readInt(), in.readString(), in.readLong(), in.readDouble());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        private int version;

        private String device;

        private long measuredTime;

        private double sdnn;

        Builder() {
        }

        /**
         * Takes the existing sample's version rather than VERSION.
         */
        Builder(HeartRateVariance variance) {
            version = variance.version();
            device = variance.device();
            measuredTime = variance.measuredTime();
            sdnn = variance.sdnn();
        }

        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder device(String device) {
            this.device = device;
            return this;
        }

        public Builder measuredTime(long measuredTime) {
            this.measuredTime = measuredTime;
            return this;
        }

        public Builder sdnn(double sdnn) {
            this.sdnn = sdnn;
            return this;
        }

        /**
         * measuredTime and sdnn stay 0 when never set.
         */
        public HeartRateVariance build() {
            if (device == null) {
                throw new IllegalStateException("Missing required properties: device");
            }
            return new HeartRateVariance(version, device, measuredTime, sdnn);
        }
    }

}
