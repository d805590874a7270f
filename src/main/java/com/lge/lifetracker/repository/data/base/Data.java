/*
 * Static factory for this package's value types. Each method builds the matching immutable
 * implementation, and rate and count fill in their fixed units (BPM and COUNT).
 */
package com.lge.lifetracker.repository.data.base;

public class Data {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Data() {

    }

    public static Length length(double value, LengthUnit unit) {
        return new AutoParcel_Length(value, unit);
    }

    /**
     * Stores the combined length in inches under FT_INCH, whose ratio matches INCH. For example, 5
     * ft 10 in becomes 5 * 12 + 10 = 70, which converts to 70 * 2.54 = 177.8 cm.
     */
    public static Length length(double feet, double inch) {
        return new AutoParcel_Length(feet * 12 + inch, LengthUnit.FT_INCH);
    }

    public static Mass mass(double value, MassUnit unit) {
        return new AutoParcel_Mass(value, unit);
    }

    public static Speed speed(double value, SpeedUnit unit) {
        return new AutoParcel_Speed(value, unit);
    }

    public static Pace pace(Speed value) {
        return new AutoParcel_Pace(value);
    }

    public static Rate rate(int value) {
        return new AutoParcel_Rate(value, RateUnit.BPM);
    }

    public static Count count(int value) {
        return new AutoParcel_Count(value, CountUnit.COUNT);
    }

    public static Energy energy(double value, EnergyUnit unit) {
        return new AutoParcel_Energy(value, unit);
    }

}
