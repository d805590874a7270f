/*
 * Abstract energy value that converts units through EnergyUnit and compares by closeness.
 */
package com.lge.lifetracker.repository.data.base;

import java.io.Serializable;

import rx.functions.Func1;

public abstract class Energy implements Serializable, Comparable<Energy> {

    public static interface StringMaker extends Func1<Energy, String> {

    }

    public abstract double value();

    public abstract EnergyUnit unit();

    /**
     * Delegates the arithmetic to EnergyUnit.convert and wraps the result in the target unit.
     * Converting to the current unit yields a new object with the same value.
     */
    public Energy convert(EnergyUnit toUnit) {
        return Data.energy(toUnit.convert(value(), unit()), toUnit);
    }

    /**
     * Converts another into this unit and prints the difference to standard output. It returns 0
     * when the values are within 0.5 of each other, otherwise 1. For example, 1.2 KCAL against
     * 1200.3 CAL leaves a gap of 0.0003, giving 0.
     */
    @Override
    public int compareTo(Energy another) {
        System.out.println("[Energy] " + value() + " - " + another.convert(unit()).value() + " = " + Math.abs(value() - another.convert(unit()).value()));
        if(Math.abs(value() - another.convert(unit()).value()) < 0.5)
            return 0;
        return 1;
    }
}
