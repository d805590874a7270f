/*
 * Per-type goal limits (minimum, maximum, step interval and default) for steps, calories and
 * distance, held in a fixed read-only map and looked up with getGoalConstants. items() turns one
 * entry into the sequence of values a goal may take.
 */
package com.lge.lifetracker.repository.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public abstract class GoalConstants {

    public interface StringMaker extends Func1<MovementData.Type, String> {
    }

    /**
     * A HashMap subclass is filled by an instance initializer and then wrapped read-only, so the
     * three entries cannot change after the class loads. Every Type value has an entry, so a
     * lookup with a non-null Type finds a result.
     */
    static final Map<MovementData.Type, GoalConstants> GOAL_CONSTANTS_MAP =
            Collections.unmodifiableMap(new HashMap<MovementData.Type, GoalConstants>() {
                {
                    put(MovementData.Type.STEP, GoalConstants.builder()
                            .min(500d)
                            .max(60000d)
                            .interval(500d)
                            .defaultValue(7000d)
                            .build());
                    put(MovementData.Type.CALORIE, GoalConstants.builder()
                            .min(10d)
                            .max(1000d)
                            .interval(10d)
                            .defaultValue(200d)
                            .build());
                    put(MovementData.Type.DISTANCE, GoalConstants.builder()
                            .min(0.5d)
                            .max(10d)
                            .interval(0.5d)
                            .defaultValue(5d)
                            .build());
                }
            });

    // Emits min, min + interval, ... below max, then max itself
    public Observable<Double> items() {
        // Each value is computed as min + interval * i rather than by repeated addition, so
        // rounding errors do not accumulate. For STEP this gives 500, 1000, ..., 59500 and then
        // 60000, 120 values in all; DISTANCE gives 0.5 through 9.5 and then 10. If min is not
        // below max, only max is emitted.
        return Observable.range(0, Integer.MAX_VALUE)
                .map(integer -> interval() * integer + min())
                .takeWhile(d -> d < max())
                .concatWith(Observable.just(max()));
    }

    public abstract double min();

    public abstract double max();

    public abstract double interval();

    public abstract double defaultValue();

    /**
     * A null type finds no entry and returns null.
     */
    public static GoalConstants getGoalConstants(MovementData.Type type) {
        return GOAL_CONSTANTS_MAP.get(type);
    }

    public static Builder builder() {
        return new AutoParcel_GoalConstants.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_GoalConstants.Builder(this);
    }

    public abstract static class Builder {
        public abstract Builder min(double min);
        public abstract Builder max(double max);
        public abstract Builder interval(double interval);
        public abstract Builder defaultValue(double defaultValue);
        public abstract GoalConstants build();
    }
}
