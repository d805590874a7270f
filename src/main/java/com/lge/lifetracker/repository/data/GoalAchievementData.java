/*
 * Record of a goal being reached: a row id, the goal id, a notified flag, the time, a sensor and a
 * time-zone id. It provides a shared EMPTY instance and builders for new or copied records.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;
import java.util.TimeZone;

import org.joda.time.DateTime;

public abstract class GoalAchievementData implements Serializable {

    /**
     * EMPTY uses -1 for both ids, for notified and for sensorId. Its timestamp and default
     * time-zone id are taken once at class initialization, so a later change of the default zone
     * is not reflected.
     */
    public static final GoalAchievementData EMPTY = GoalAchievementData.builder()
            ._id(-1)
            .goalId(-1)
            .timestamp(DateTime.now())
            .notified(-1)
            .sensorId(-1)
            .timezone(TimeZone.getDefault().getID())
            .build();

    GoalAchievementData() {
    }

    public abstract long _id();

    public abstract long goalId();

    public abstract int notified();

    public abstract DateTime timestamp();

    public abstract int sensorId();

    /**
     * Holds a zone ID string of the kind TimeZone.getID() returns. It is stored separately from
     * the zone carried by the timestamp.
     */
    public abstract String timezone();

    public static Builder builder() {
        return new AutoParcel_GoalAchievementData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_GoalAchievementData.Builder(this);
    }

    public abstract static class Builder {
        public abstract Builder _id(long value);
        public abstract Builder goalId(long value);
        public abstract Builder timestamp(DateTime value);
        public abstract Builder notified(int value);
        public abstract Builder sensorId(int value);
        public abstract Builder timezone(String value);
        public abstract GoalAchievementData build();
    }
}
