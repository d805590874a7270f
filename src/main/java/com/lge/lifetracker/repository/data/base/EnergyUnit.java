/*
 * Energy units, each defined by its size in calories; every conversion passes through calories.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum EnergyUnit {

    CAL(1),
    KCAL(1_000);

    public static interface StringMaker extends Func1<EnergyUnit, String> {

    }

    public static interface TalkBackMaker extends Func1<EnergyUnit, String> {

    }

    private final double ratioToCalorie;

    EnergyUnit(double ratioToCalorie) {
        this.ratioToCalorie = ratioToCalorie;
    }

    public double toCalorie(double value) {
        return value * ratioToCalorie;
    }

    public double fromCalorie(double value) {
        return value / ratioToCalorie;
    }

    /**
     * Converts value from fromUnit to this unit via calories, and skips the arithmetic when the
     * units match. For example, KCAL.convert(2500, CAL) = 2500 * 1 / 1000 = 2.5.
     */
    public double convert(double value, EnergyUnit fromUnit) {
        return fromUnit != this
                ? fromCalorie(fromUnit.toCalorie(value))
                : value;
    }

}
