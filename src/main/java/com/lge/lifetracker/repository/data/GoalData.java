package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;

import java.io.Serializable;

import org.joda.time.DateTime;

public abstract class GoalData implements Serializable {

    /**
     * EMPTY targets 10000 steps; its calorie and distance fields are filled with 298 kcal and 7
     * km. Its dateTime is fixed at class initialization.
     */
    public static final GoalData EMPTY = GoalData.builder()
            .dateTime(new DateTime())
            .goal(MovementData.movement(Data.count(10000), Data.energy(298d, EnergyUnit.KCAL),
                    Data.length(7d, LengthUnit.KM)))
            .type(MovementData.Type.STEP)
            .build();

    GoalData() {
    }

    public abstract DateTime dateTime();

    public abstract MovementData.Type type();

    public abstract MovementData goal();

    public double toDouble() {
        return goal().toDouble(type());
    }

    public double value() {
        return goal().value(type());
    }

    /**
     * Only the measure matching type() is replaced, and the unit already stored is kept, so a 5 km
     * goal given 3 becomes 3 km. Any other type writes steps, truncated to an int, so 7500.9
     * becomes 7500. The copy keeps this goal's dateTime and type.
     */
    public GoalData cloneWithValue(double value) {
        MovementData.Builder builder = goal().cloneBuilder();
        switch (type()) {
            case CALORIE:
                builder.calorie(Data.energy(value, goal().calorie().unit()));
                break;
            case DISTANCE:
                builder.distance(Data.length(value, goal().distance().unit()));
                break;
            default:
                builder.step(Data.count((int) value));
        }
        return cloneBuilder().goal(builder.build()).build();
    }

    public static Builder builder() {
        return new AutoParcel_GoalData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_GoalData.Builder(this);
    }

    public abstract static class Builder {
        public abstract Builder dateTime(DateTime dateTime);
        public abstract Builder type(MovementData.Type type);
        public abstract Builder goal(MovementData goal);
        public abstract GoalData build();
    }
}
