package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Count;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Energy;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;

import java.io.Serializable;
import java.util.EnumMap;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public abstract class MovementData implements Serializable, Comparable<MovementData> {

    public enum Type {
        STEP, CALORIE, DISTANCE;

        /**
         * Emits the three types in declaration order.
         */
        public static final Observable<Type> ITEMS = Observable.from(values());

        // Each type first, followed by the remaining types in display order
        public static final EnumMap<Type, Type[]> SORTED_VALUES = new EnumMap<Type, Type[]>(Type.class) {
            {
                put(STEP, new Type[]{STEP, CALORIE, DISTANCE});
                put(CALORIE, new Type[]{CALORIE, STEP, DISTANCE});
                put(DISTANCE, new Type[]{DISTANCE, STEP, CALORIE});
            }
        };

        /**
         * Returns the shared array stored in the map, so writing into it would change every later
         * result.
         */
        public static Type[] sortedValues(Type type) {
            return SORTED_VALUES.get(type);
        }

        public interface StringMaker extends Func1<Type, String> {
        }
    }

    /**
     * All zeros, in kcal and km.
     */
    public static final MovementData EMPTY = MovementData.builder()
            .step(Data.count(0))
            .calorie(Data.energy(0d, EnergyUnit.KCAL))
            .distance(Data.length(0d, LengthUnit.KM))
            .build();

    public abstract Count step();

    public abstract Energy calorie();

    public abstract Length distance();

    /**
     * Adds field by field, summing the stored numbers without converting them. The result takes
     * another's calorie and distance units, so 2 km plus 3 km gives 5 km.
     */
    public MovementData plus(MovementData another) {
        return cloneBuilder()
                .step(Data.count(this.step().value() + another.step().value()))
                .calorie(Data.energy(this.calorie().value() + another.calorie().value(), another.calorie().unit()))
                .distance(Data.length(this.distance().value() + another.distance().value(), another.distance().unit()))
                .build();
    }

    public double toDouble(Type type) {
        switch (type) {
            case STEP:
                return step().value();
            case CALORIE:
                return calorie().convert(EnergyUnit.CAL).value();
            default:
                return distance().convert(LengthUnit.M).value();
        }
    }

    /**
     * True when any single measure is above zero; when all three are zero or negative it is false.
     */
    public boolean isExist() {
        return step().value() > 0 || calorie().value() > 0d || distance().value() > 0d;
    }

    public abstract static class Builder {
        public abstract MovementData.Builder step(Count step);
        public abstract MovementData.Builder calorie(Energy calorie);
        public abstract MovementData.Builder distance(Length distance);
        public abstract MovementData build();
    }

    public static MovementData movement(Count s, Energy c, Length d) {
        return MovementData.builder().step(s).calorie(c).distance(d).build();
    }

    /**
     * One number fills all three measures: 12.7 gives 12 steps (truncated), 12.7 kcal and 12.7 km.
     */
    public static MovementData movement(double s) {
        return MovementData.builder()
                .step(Data.count((int) s))
                .calorie(Data.energy(s, EnergyUnit.KCAL))
                .distance(Data.length(s, LengthUnit.KM))
                .build();
    }

    public MovementData convert(LengthUnit unit) {
        return cloneBuilder().distance(distance().convert(unit)).build();
    }

    /**
     * Works in the goal's stored units, not base units: 3500 steps against a 7000-step goal gives
     * 0.5. This is double division, so a zero goal value yields Infinity or NaN rather than an
     * exception.
     */
    public double divideBy(GoalData goal) {
        return value(goal.type()) / goal.value();
    }

    public double value(Type type) {
        switch (type) {
            case STEP:
                return step().value();
            case CALORIE:
                return calorie().value();
            default:
                return distance().value();
        }
    }

    @Override
    public int compareTo(MovementData another) {
        // The arguments are reversed so that larger step counts sort first; calorie and distance
        // are ignored.
        return Integer.compare(another.step().value(), this.step().value());
    }

    public int compare(MovementData another, Type type) {
        System.out.println("[GOAL] " + this.value(type) + " - " + another.value(type) + " = " + Math.abs(value(type) - another.value(type)));
        // Returns 0 when the two measures differ by less than 1 in stored units, otherwise 1. It
        // is never negative, so it reports near-equality only, not order.
        return Math.abs(this.value(type) - another.value(type)) < 1 ? 0 : 1;
    }

    public int compare(MovementData another) {
        // Applies the same rule to calories alone.
        return Math.abs(this.calorie().value() - another.calorie().value()) < 1 ? 0 : 1;
    }

    public static Builder builder() {
        return new AutoParcel_MovementData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_MovementData.Builder(this);
    }

    public interface Presenter extends Func2<MovementData, MovementData.Type, String> {
    }
}
