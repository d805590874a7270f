/*
 * Immutable Parcelable describing one legend entry: an ActivityData.ActivityType pattern, a
 * Joda-Time Duration and a double percent, with value equality and hashing. The nested Builder and
 * the Parcel CREATOR both create instances through the private three-argument constructor, which
 * rejects a null pattern or duration. writeToParcel and the Parcel constructor handle the three
 * values in the same positional order. build() throws until all three setters have been called.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lifetracker.repository.data.ActivityData;

import java.util.BitSet;

import org.joda.time.Duration;

final class AutoParcel_LegendData extends LegendData {
    /**
     * Android finds this field by the name CREATOR; createFromParcel forwards to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AutoParcel_LegendData> CREATOR =
            new Parcelable.Creator<AutoParcel_LegendData>() {
        @Override
        public AutoParcel_LegendData createFromParcel(Parcel in) {
            return new AutoParcel_LegendData(in);
        }

        @Override
        public AutoParcel_LegendData[] newArray(int size) {
            return new AutoParcel_LegendData[size];
        }
    };

    /**
     * Passed to readValue so that the pattern and Duration values can be resolved while reading.
     */
    private static final ClassLoader CL = AutoParcel_LegendData.class.getClassLoader();

    private final ActivityData.ActivityType pattern;
    private final Duration duration;
    private final double percent;

    /**
     * pattern and duration are rejected when null; percent is a primitive and is stored as given,
     * including zero or negative values.
     */
    private AutoParcel_LegendData(
            ActivityData.ActivityType pattern,
            Duration duration,
            double percent) {
        if (pattern == null) {
            throw new NullPointerException("Null pattern");
        }
        this.pattern = pattern;
        if (duration == null) {
            throw new NullPointerException("Null duration");
        }
        this.duration = duration;
        this.percent = percent;
    }

    @Override
    public ActivityData.ActivityType pattern() {
        return pattern;
    }

    @Override
    public Duration duration() {
        return duration;
    }

    @Override
    public double percent() {
        return percent;
    }

    @Override
    public String toString() {
        return "LegendData{"
                + "pattern=" + pattern
                + ", duration=" + duration
                + ", percent=" + percent
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LegendData) {
            LegendData that = (LegendData) o;
            // doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which matches
            // the hash below.
            return pattern.equals(that.pattern())
                    && duration.equals(that.duration())
                    && Double.doubleToLongBits(percent) == Double.doubleToLongBits(that.percent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= pattern.hashCode();
        h *= 1000003;
        h ^= duration.hashCode();
        h *= 1000003;
        // Folds the 64-bit bit pattern of percent into an int by XOR-ing its halves; for example,
        // a bit pattern of 0x0000000300000001 gives 3 ^ 1 = 2.
        h ^= (int) ((Double.doubleToLongBits(percent) >>> 32) ^ Double.doubleToLongBits(percent));
        return h;
    }

    /**
     * Reads pattern, duration and percent in the order writeToParcel wrote them; the Double is
     * unboxed for the constructor.
     */
    private AutoParcel_LegendData(Parcel in) {
        this(
            (ActivityData.ActivityType) in.readValue(CL),
            (Duration) in.readValue(CL),
            (Double) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pattern());
        dest.writeValue(duration());
        dest.writeValue(percent());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends LegendData.Builder {
        private ActivityData.ActivityType pattern;
        private Duration duration;
        private double percent;
        /**
         * Bits 0, 1 and 2 track pattern, duration and percent, in the same order as the names
         * listed in build().
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies all three properties, so the copy is ready to build.
         */
        Builder(LegendData source) {
            pattern(source.pattern());
            duration(source.duration());
            percent(source.percent());
        }

        @Override
        public LegendData.Builder pattern(ActivityData.ActivityType pattern) {
            this.pattern = pattern;
            set$.set(0);
            return this;
        }

        @Override
        public LegendData.Builder duration(Duration duration) {
            // A null duration still sets bit 1, so build() passes its check and the constructor
            // then throws NullPointerException.
            this.duration = duration;
            set$.set(1);
            return this;
        }

        @Override
        public LegendData.Builder percent(double percent) {
            this.percent = percent;
            set$.set(2);
            return this;
        }

        @Override
        public LegendData build() {
            // For example, a builder that set only pattern fails with "Missing required
            // properties: duration percent".
            if (set$.cardinality() < 3) {
                String[] propertyNames = {
                    "pattern", "duration", "percent"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_LegendData(
                this.pattern,
                this.duration,
                this.percent);
        }
    }

}
