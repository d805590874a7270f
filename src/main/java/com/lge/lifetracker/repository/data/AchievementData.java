/*
 * Pairs an ExerciseData with a GoalData and a DateTime, and is built through an abstract Builder
 * implemented by AutoParcel_AchievementData. achievedRatio derives a whole percentage from the
 * exercise's movement against the goal, and compareTo orders instances by timestamp. The
 * package-private constructor keeps subclasses inside this package.
 */
package com.lge.lifetracker.repository.data;

import java.io.Serializable;

import org.joda.time.DateTime;

public abstract class AchievementData implements Serializable, Comparable<AchievementData> {

    private static final int PERCENTAGE_RATIO = 100;

    /**
     * Shared placeholder built from the EMPTY exercise and goal; its timestamp is taken once, when
     * the class is initialised, not on each access.
     */
    public static final AchievementData EMPTY = builder().exercise(ExerciseData.EMPTY).goal(GoalData.EMPTY)
        .timestamp(DateTime.now()).build();

    AchievementData() {
    }

    public abstract ExerciseData exercise();

    public abstract GoalData goal();

    public abstract DateTime timestamp();

    /**
     * Reads the movement as a double in the goal's type, divides by the goal value, scales by 100
     * and truncates toward zero, so 7500 against 10000 gives 75 and results above 100 are not
     * capped; a zero goal gives Integer.MAX_VALUE for positive movement, or 0 when the movement is
     * also zero.
     */
    public int achievedRatio() {
        return (int) (exercise().movement().toDouble(goal().type()) / goal().toDouble()
            * PERCENTAGE_RATIO);
    }

    /**
     * Presetting exercise and goal to null marks them as set, so build() reports only a missing
     * timestamp; the generated constructor still throws NullPointerException unless real values
     * replace these nulls.
     */
    public static Builder builder() {
        return new AutoParcel_AchievementData.Builder()
            .exercise(null)
            .goal(null);
    }

    /**
     * Returns a builder prefilled with this instance's three properties, so a copy can be made
     * with one part changed.
     */
    public Builder cloneBuilder() {
        return new AutoParcel_AchievementData.Builder(this);
    }

    // Newest first: compares by timestamp in descending order.
    @Override
    public int compareTo(AchievementData data) {
        // Comparing the other value's millis to this one's reverses the natural order. Equal
        // millis give 0 even when exercise or goal differ, so this ordering does not agree with
        // equals.
        return Long.valueOf(data.timestamp().getMillis())
            .compareTo(timestamp().getMillis());
    }

    public abstract static class Builder {

        public abstract Builder exercise(ExerciseData exercise);

        public abstract Builder goal(GoalData goal);

        public abstract Builder timestamp(DateTime timestamp);

        public abstract AchievementData build();
    }
}
