/*
 * Abstract mass value with rounding, unit conversion via MassUnit, and a tolerance check in
 * compareTo.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Mass implements Serializable, Comparable<Mass> {

    public static interface StringMaker extends Func1<Mass, String> {

    }

    public abstract double value();

    public abstract MassUnit unit();

    public Mass rounded() {
        return Data.mass(Math.round(value()), unit());
    }

    public Mass convert(MassUnit toUnit) {
        return Data.mass(toUnit.convert(value(), unit()), toUnit);
    }

    /**
     * Converts another into this unit, prints the gap, and returns 0 when it is under 0.05,
     * otherwise 1. For example, 70.0 KG against 154.3 LB gives 69.9893 kg, a gap of about 0.0107,
     * so 0.
     */
    @Override
    public int compareTo(Mass another) {
        System.out.println("[WEIGHT] " + value() + " - " + another.convert(unit()).value() + " = " + Math.abs(value() - another.convert(unit()).value()));
        return Math.abs(value() - another.convert(unit()).value()) < 0.05 ? 0 : 1;
    }

}
