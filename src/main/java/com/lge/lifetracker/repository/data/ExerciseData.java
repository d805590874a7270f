/*
 * Abstract value type for one exercise record, pairing a timestamp with step, calorie and distance
 * totals. Records are created through builder() or cloneBuilder(), which return the
 * AutoParcel_ExerciseData builder. The natural ordering sorts records by time.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;

import java.io.Serializable;

import org.joda.time.DateTime;

public abstract class ExerciseData implements Serializable, Comparable<ExerciseData> {

    /**
     * Built once when the class initializes, so its timestamp is the load time rather than the
     * time of each use. All of its movement values are zero.
     */
    public static final ExerciseData EMPTY =
            ExerciseData.builder()
                    .timestamp(DateTime.now())
                    .movement(MovementData.movement(Data.count(0), Data.energy(0d, EnergyUnit.KCAL),
                            Data.length(0d, LengthUnit.KM)))
                    .build();

    /**
     * Package-private, so subclasses can only live in this package.
     */
    ExerciseData() {
    }

    public abstract DateTime timestamp();

    public abstract MovementData movement();

    public double toDouble(MovementData.Type type) {
        return movement().toDouble(type);
    }

    public static Builder builder() {
        return new AutoParcel_ExerciseData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_ExerciseData.Builder(this);
    }

    public abstract static class Builder {
        public abstract Builder timestamp(DateTime timestamp);

        public abstract Builder movement(MovementData value);

        public abstract ExerciseData build();
    }

    // Newest first: orders by descending timestamp
    @Override
    public int compareTo(ExerciseData another) {
        // Two records with the same millisecond compare as 0. Long.compareTo is used instead of
        // subtracting the values, so no overflow can occur.
        return Long.valueOf(another.timestamp().getMillis())
                .compareTo(timestamp().getMillis());
    }
}
