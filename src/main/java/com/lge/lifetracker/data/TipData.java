/*
 * Parcelable tip record with an id, text, timestamp, duration, category and numeric goal. It is
 * built through the AutoParcel_TipData builder, which requires every field to be set before
 * build(). The Type enum covers guides, confirmations of goals and challenges, weekly to yearly
 * statistics, a map entry and several NO_TIP states.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class TipData implements Parcelable {
    public static enum Type {
        GUIDE,
        GUIDE_PROFILE_MODE_CHANGED,
        CONFIRMATION_GOAL_STEP,
        CONFIRMATION_GOAL_CALORIES,
        CONFIRMATION_GOAL_DISTANCE,
        CONFIRMATION_PROFILE,
        CONFIRMATION_CHALLENGE_POWERWALKING,
        CONFIRMATION_CHALLENGE_STAIR,
        CONFIRMATION_CHALLENGE_RUNNING,
        CONFIRMATION_CHALLENGE_BIKING,
        CONFIRMATION_ADVANCED,
        STATISTIC_WEEKLY,
        STATISTIC_MONTHLY,
        STATISTIC_YEARLY,
        MAP,
        NO_TIP_GENERATED,
        NO_TIP_MAX_NUMBER_OF_TIPS,
        NO_TIP_DURATION_EXISTING,
        NO_TIP_SLEEPING_STATUS,
    }

    /**
     * Placeholder with all numbers at zero; content and type must still be non-null, so "" and
     * GUIDE fill them.
     */
    public static final TipData EMPTY = builder()
            .id(0)
            .content("")
            .timestamp(0)
            .duration(0)
            .type(Type.GUIDE)
            .goal(0)
            .build();

    public abstract int id();
    public abstract String content();
    public abstract long timestamp();
    public abstract int duration();
    public abstract Type type();
    public abstract double goal();

    /**
     * Each call returns a fresh builder with no fields set.
     */
    public static Builder builder() {
        return new AutoParcel_TipData.Builder();
    }

    public static abstract class Builder {
        public abstract Builder id(int id);
        public abstract Builder content(String content);
        public abstract Builder timestamp(long timestamp);
        public abstract Builder duration(int duration);
        public abstract Builder type(Type type);
        public abstract Builder goal(double goal);
        public abstract TipData build();
    }
}
