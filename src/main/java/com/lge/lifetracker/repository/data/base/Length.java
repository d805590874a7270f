/*
 * Abstract length value with rounding, unit conversion through LengthUnit, and a compareTo that
 * tests closeness rather than order.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Length implements Serializable, Comparable<Length> {

    public static interface StringMaker extends Func1<Length, String> {

    }

    public abstract double value();

    public abstract LengthUnit unit();

    /**
     * Rounds to the nearest whole number in the same unit, so 172.6 CM becomes 173.0 CM.
     * Math.round's long result widens back to double.
     */
    public Length rounded() {
        return Data.length(Math.round(value()), unit());
    }

    public Length convert(LengthUnit toUnit) {
        return Data.length(toUnit.convert(value(), unit()), toUnit);
    }

    /**
     * Converts another into this unit and prints the gap. It returns 0 if the gap is under 0.05
     * when this is in CM, or under 0.5 in any other unit, and 1 otherwise. For example, 170.0 CM
     * against 1.7002 M gives 170.02 cm, a gap of 0.02, so 0.
     */
    @Override
    public int compareTo(Length another) {
        System.out.println("[HEIGHT] " + value() + " - " + another.convert(unit()).value() + " = " + Math.abs(value() - another.convert(unit()).value()));
        if (unit().equals(LengthUnit.CM))
            return Math.abs(value() - another.convert(unit()).value()) < 0.05 ? 0 : 1;
        return Math.abs(value() - another.convert(unit()).value()) < 0.5 ? 0 : 1;
    }

}
