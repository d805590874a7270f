/*
 * Length units, each defined by its size in centimetres; every conversion multiplies into
 * centimetres and divides back out.
 */
package com.lge.lifetracker.repository.data.base;

import rx.functions.Func1;

public enum LengthUnit {

    CM(1),
    M(100),
    KM(100_000),
    INCH(2.54),
    FT(30.48),
    MI(160934.4),
    /**
     * M_MAX and FT_MAX share the ratios of M and FT, so converting within each pair keeps the
     * number up to floating-point rounding.
     */
    M_MAX(100),
    FT_MAX(30.48),
    /**
     * FT_INCH uses the inch ratio, so a value in this unit is a count of inches, as
     * Data.length(feet, inch) builds it.
     */
    FT_INCH(2.54),;

    public static interface StringMaker extends Func1<LengthUnit, String> {

    }

    public static interface TalkBackMaker extends Func1<LengthUnit, String> {

    }

    private final double ratioToCentimeter;

    LengthUnit(double ratioToCentimeter) {
        this.ratioToCentimeter = ratioToCentimeter;
    }

    public double toCentimeter(double value) {
        return value * ratioToCentimeter;
    }

    public double fromCentimeter(double value) {
        return value / ratioToCentimeter;
    }

    /**
     * For example, M.convert(1.5, KM) = 1.5 * 100000 / 100 = 1500, while a same-unit call returns
     * value untouched.
     */
    public double convert(double value, LengthUnit fromUnit) {
        return fromUnit != this
                ? fromCentimeter(fromUnit.toCentimeter(value))
                : value;
    }

}
