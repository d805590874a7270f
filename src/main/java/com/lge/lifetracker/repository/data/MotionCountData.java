/*
 * Record of one counted exercise motion: id, motion kind, repetition count, duration and time in
 * raw long form. It provides a zeroed EMPTY instance and builders for new or copied records.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

import org.joda.time.Duration;

public abstract class MotionCountData implements Serializable {
    
    /**
     * EMPTY uses 0 for id, count and timestamp, a zero Duration, and the DEFAULT motion.
     */
    public static final MotionCountData EMPTY = MotionCountData.builder()
            .id(0)
            .count(0)
            .duration(Duration.millis(0))
            .motionType(MotionType.DEFAULT)
            .timestamp(0)
            .build();

    MotionCountData() {
    }
    
    public enum MotionType {
        DUMBBELL, JUMP_ROPE, SIT_UP, SQUAT;
        
        /**
         * Takes the first declared constant, DUMBBELL, so reordering the constants changes the
         * default.
         */
        public static final MotionType DEFAULT = MotionType.values()[0];
    }

    public abstract long id();

    public abstract MotionType motionType();

    public abstract int count();

    public abstract Duration duration();

    public abstract long timestamp();

    public static Builder builder() {
        return new AutoParcel_MotionCountData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_MotionCountData.Builder(this);
    }

    public abstract static class Builder {

        public abstract Builder id(long id);

        public abstract Builder motionType(MotionType motionType);

        public abstract Builder count(int count);

        public abstract Builder duration(Duration duration);

        public abstract Builder timestamp(long timestamp);

        public abstract MotionCountData build();
    }
}
