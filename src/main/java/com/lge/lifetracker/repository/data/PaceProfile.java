/*
 * Immutable heart-rate settings: a maximum heart rate and an upper and a lower zone limit.
 * Instances are built through Builder, which AutoParcel implements as the class named in
 * builder(). cloneBuilder() copies an existing profile, so single fields can be changed without
 * touching the original.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class PaceProfile implements Serializable {

    PaceProfile() {}

    /**
     * Placeholder profile with no maximum set (0) and zone limits spanning 20 to 220.
     */
    public static final PaceProfile EMPTY =
            builder().heartRateMax(0).zoneHeartRateUpperLimit(220)
                    .zoneHeartRateLowerLimit(20).build();

    public abstract int heartRateMax();
    public abstract int zoneHeartRateUpperLimit();
    public abstract int zoneHeartRateLowerLimit();

    public static Builder builder() { return new AutoParcel_PaceProfile.Builder(); }
    public Builder cloneBuilder() { return new AutoParcel_PaceProfile.Builder(this); }

    @AutoParcel.Builder
    public static abstract class Builder {
        public abstract Builder heartRateMax(int value);
        public abstract Builder zoneHeartRateUpperLimit(int value);
        public abstract Builder zoneHeartRateLowerLimit(int value);

        public abstract PaceProfile build();
    }
}
