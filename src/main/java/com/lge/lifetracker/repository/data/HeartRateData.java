/*
 * A single heart-rate reading (time, bpm, id and sensor), with helpers that clamp a bpm into 0 to
 * 220 and sort it into one of four contiguous bands.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

public abstract class HeartRateData implements Serializable {

    public static final HeartRateData EMPTY = HeartRateData.builder()
            .timestamp(0)
            .bpm(0)
            .id(0)
            .sensorId(0)
            .build();

    /**
     * Each band's endValue equals the next band's startValue, so together the bands cover 0 to 220
     * with no gaps.
     */
    public enum Range {
        LOW(0, 60),
        NORMAL(60, 100),
        FAST(100, 130),
        EXTREME(130, 220);

        public static final int VALUE_MAX = 220;
        public static final int VALUE_MIN = 0;
        public int startValue;
        public int endValue;

        Range(int start, int end) {
            this.startValue = start;
            this.endValue = end;
        }
    }

    public abstract long timestamp();
    public abstract int bpm();
    public abstract long id();
    public abstract int sensorId();

    public static Builder builder() {
        return new AutoParcel_HeartRateData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_HeartRateData.Builder(this);
    }

    public abstract static class Builder {
        public abstract Builder timestamp(long timestamp);
        public abstract Builder bpm(int bpm);
        public abstract Builder id(long id);
        public abstract Builder sensorId(int sensorId);
        public abstract HeartRateData build();
    }

    /**
     * Clamps to the range VALUE_MIN to VALUE_MAX: 250 becomes 220, -5 becomes 0, and 75 is
     * unchanged.
     */
    public static int getValidHeartRate(int value) {
        return Math.max(Math.min(value, Range.VALUE_MAX), Range.VALUE_MIN);
    }

    // Start is inclusive, end exclusive except that VALUE_MAX belongs to the top range; unmatched values fall back to NORMAL
    public static Range getRange(int bpm) {
        // Bands are tried in declaration order. So 60 gives NORMAL, not LOW, and both 130 and 220
        // give EXTREME. Because the bands are contiguous, only values below 0 or above 220 reach
        // the fallback.
        for (Range range : Range.values()) {
            if (range.startValue <= bpm && (range.endValue > bpm || (range.endValue == Range.VALUE_MAX && bpm == Range.VALUE_MAX)))
                return range;
        }
        return Range.NORMAL;
    }
}
