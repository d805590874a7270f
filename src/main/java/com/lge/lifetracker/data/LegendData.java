/*
 * Parcelable entry that pairs an activity type with a Joda duration and a percentage, made with
 * the builder from AutoParcel_LegendData. cloneBuilder() copies an existing entry so that one
 * field can be changed and the entry rebuilt.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

import com.lge.lifetracker.repository.data.ActivityData;

import org.joda.time.Duration;

public abstract class LegendData implements Parcelable {
    public abstract ActivityData.ActivityType pattern();
    public abstract Duration duration();
    public abstract double percent();

    /**
     * Neutral default: WALKING, with zero duration and 0 percent.
     */
    public static final LegendData EMPTY = builder()
            .pattern(ActivityData.ActivityType.WALKING)
            .duration(Duration.ZERO)
            .percent(0)
            .build();

    public static Builder builder() {
        return new AutoParcel_LegendData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_LegendData.Builder(this);
    }

    public static abstract class Builder {
        public abstract Builder pattern(ActivityData.ActivityType pattern);
        public abstract Builder duration(Duration duration);
        public abstract Builder percent(double percent);
        public abstract LegendData build();
    }
}
