/*
 * Immutable heart-rate sample holding a version, a required device string, a measured time, an
 * integer rate and an ActivityPattern, passed between processes as a Parcelable. Instances come
 * from builder(), which presets the version to VERSION and the pattern to IDLE, or from
 * cloneBuilder(), which copies every field of an existing sample so one value can be changed and a
 * new sample built. writeToParcel and the Parcel constructor must keep the same field order,
 * because values are read back by position.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRate implements Parcelable {

    private static final int VERSION = 1;
    private static final ActivityPattern HR_PATTERN_DEFAULT = ActivityPattern.IDLE;

    public static final Parcelable.Creator<HeartRate> CREATOR = new Parcelable.Creator<HeartRate>() {
        @Override
        public HeartRate createFromParcel(Parcel source) {
            return new HeartRate(source);
        }

        @Override
        public HeartRate[] newArray(int size) {
            return new HeartRate[size];
        }
    };

    private final int version;

    private final String device;

    private final long measuredTime;

    private final int heartrate;

    private final ActivityPattern pattern;

    /**
     * Package-private, so outside code must go through Builder.build(), which already rejects a
     * missing device. This check covers direct calls from inside the package, and pattern may
     * still be null here.
     */
    HeartRate(int version, String device, long measuredTime, int heartrate, ActivityPattern pattern) {
        this.version = version;
        if (device == null) {
            throw new NullPointerException("Null device");
        }
        this.device = device;
        this.measuredTime = measuredTime;
        this.heartrate = heartrate;
        this.pattern = pattern;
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

    public int heartrate() {
        return heartrate;
    }

    public ActivityPattern pattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return "HeartRate{version=" + version + ", device=" + device + ", measuredTime=" + measuredTime
                + ", heartrate=" + heartrate + ", pattern=" + pattern + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof rather than getClass, so a subclass instance with equal fields compares
        // equal.
        if (!(o instanceof HeartRate)) return false;
        HeartRate rate = (HeartRate) o;
        return version == rate.version()
                && device.equals(rate.device())
                && measuredTime == rate.measuredTime()
                && heartrate == rate.heartrate()
                && pattern == rate.pattern();
    }

    @Override
    public int hashCode() {
        int h = ((version ^ 1000003) * 1000003 ^ device.hashCode()) * 1000003;
        // Folds the 64-bit time to 32 bits by xoring its high half into its low half, then mixes
        // it in with the same multiply-by-1000003 step as the other fields.
        h = (int) (h ^ (measuredTime ^ (measuredTime >>> 32))) * 1000003;
        h = (h ^ (heartrate ^ heartrate >>> 32)) * 1000003;
        return pattern == null ? h : h ^ (pattern.ordinal() >>> 32 ^ pattern.ordinal());
    }

    public static Builder builder() {
        return new Builder()
                .version(VERSION)
                .pattern(HR_PATTERN_DEFAULT);
    }

    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(device);
        dest.writeLong(measuredTime);
        dest.writeInt(heartrate);
        // A null pattern is written as -1, which is not a valid ordinal. The Parcel constructor
        // reads -1 back as IDLE, not null.
        dest.writeInt(pattern == null ? -1 : pattern.ordinal());
    }

    protected HeartRate(Parcel in) {
        version = in.readInt();
        device = in.readString();
        measuredTime = in.readLong();
        heartrate = in.readInt();
        int tmpPattern = in.readInt();
        // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
        pattern = tmpPattern == -1 ? HR_PATTERN_DEFAULT : ActivityPattern.values()[tmpPattern];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Builder {
        private int version;

        private String device;

        private long measuredTime;

        private int heartrate;

        private ActivityPattern pattern;

        Builder() {
        }

        /**
         * Copies the sample's own version, so a sample read from a parcel keeps its stored version
         * when rebuilt, while builder() always starts from VERSION.
         */
        Builder(HeartRate rate) {
            version = rate.version();
            device = rate.device();
            measuredTime = rate.measuredTime();
            heartrate = rate.heartrate();
            pattern = rate.pattern();
        }

        /**
         * Private, so only builder() sets the version and callers cannot override it.
         */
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

        public Builder heartrate(int heartrate) {
            this.heartrate = heartrate;
            return this;
        }

        public Builder pattern(ActivityPattern pattern) {
            this.pattern = pattern;
            return this;
        }

        /**
         * device is the only required field. measuredTime and heartrate stay 0 if never set, and
         * pattern keeps whatever builder() or the copied sample supplied.
         */
        public HeartRate build() {
            if (device == null) {
                throw new IllegalStateException("Missing required properties: device");
            }
            return new HeartRate(version, device, measuredTime, heartrate, pattern);
        }
    }

}
