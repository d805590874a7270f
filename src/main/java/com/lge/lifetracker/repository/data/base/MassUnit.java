/*
 * Mass units, each defined by its size in kilograms; conversions pass through kilograms.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum MassUnit {

    KG(1),
    LB(0.4535923);

    public static interface StringMaker extends Func1<MassUnit, String> {

    }

    public static interface TalkBackMaker extends Func1<MassUnit, String> {

    }

    private final double ratioToKilogram;

    MassUnit(double ratioToKilogram) {
        this.ratioToKilogram = ratioToKilogram;
    }

    public double toKilogram(double value) {
        return value * ratioToKilogram;
    }

    public double fromKilogram(double value) {
        return value / ratioToKilogram;
    }

    /**
     * For example, KG.convert(150, LB) = 150 * 0.4535923 = 68.038845. A same-unit call returns
     * value untouched.
     */
    public double convert(double value, MassUnit fromUnit) {
        return fromUnit != this
                ? fromKilogram(fromUnit.toKilogram(value))
                : value;
    }

}
