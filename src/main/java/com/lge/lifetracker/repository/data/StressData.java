/*
 * Immutable record of one stress reading: a timestamp, an id, a StressIndex level, a stress value,
 * and the average, minimum and maximum heart rate. Instances come from builder() or
 * cloneBuilder(), and EMPTY is an all-zero reading at the LOW level.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class StressData implements Serializable {

    public static final StressData EMPTY = builder()
            .timestamp(0)
            .id(0)
            .stressIndex(StressIndex.DEFAULT)
            .stress(0)
            .avgHeartRate(0)
            .minHeartRate(0)
            .maxHeartRate(0)
            .build();

    public enum StressIndex {
        LOW, MEDIUM, HIGH, VERY_HIGH;
        /**
         * The first constant, LOW, is the default and is the level EMPTY uses.
         */
        public static final StressIndex DEFAULT = values()[0];
    }

    /**
     * Package-private, so code outside this package gets instances through builder() rather than
     * by subclassing.
     */
    StressData() {
    }

    public abstract long timestamp();

    public abstract long id();

    public abstract StressIndex stressIndex();

    public abstract int stress();

    public abstract int avgHeartRate();

    public abstract int minHeartRate();

    public abstract int maxHeartRate();

    public static Builder builder() { return new AutoParcel_StressData.Builder(); }

    /**
     * Starts a builder that holds this record's values, so a copy can differ in a few fields.
     */
    public Builder cloneBuilder() { return new AutoParcel_StressData.Builder(this); }

    @AutoParcel.Builder public static abstract class Builder {

        public abstract Builder timestamp(long timestamp);

        public abstract Builder id(long id);

        public abstract Builder stressIndex(StressIndex stressIndex);

        public abstract Builder stress(int stress);

        public abstract Builder avgHeartRate(int avgHeartRate);

        public abstract Builder minHeartRate(int minHeartRate);

        public abstract Builder maxHeartRate(int maxHeartRate);

        public abstract StressData build();
    }
}
