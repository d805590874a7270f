/*
 * Serializable holder of seven int settings for the activity alarm, built through its Builder,
 * which builder() backs with AutoParcel_ActivityAlarmData.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

public abstract class ActivityAlarmData implements Serializable {

    /**
     * Package-private, so subclasses such as the AutoParcel_ActivityAlarmData class stay in this
     * package.
     */
    ActivityAlarmData() {
    }

    public abstract int idleTime();

    public abstract int stepCount();

    public abstract int activityGoalType();

    public abstract int activityGoalValue();

    public abstract int moderateActivityTimesCheck();

    public abstract int vigorousActivityTimesCheck();

    public abstract int accumulatedIdleDurationCheck();

    /**
     * Each call returns a new builder, so settings given for one alarm do not carry over into the
     * next.
     */
    public static Builder builder() {
        return new AutoParcel_ActivityAlarmData.Builder();
    }

    public abstract static class Builder {

        public abstract Builder idleTime(int idleTime);

        public abstract Builder stepCount(int stepCount);

        public abstract Builder activityGoalType(int activityGoalType);

        public abstract Builder activityGoalValue(int activityGoalValue);

        public abstract Builder moderateActivityTimesCheck(int moderateActivityTimesCheck);

        public abstract Builder vigorousActivityTimesCheck(int vigorousActivityTimesCheck);

        public abstract Builder accumulatedIdleDurationCheck(int accumulatedIdleDurationCheck);

        public abstract ActivityAlarmData build();
    }
}
