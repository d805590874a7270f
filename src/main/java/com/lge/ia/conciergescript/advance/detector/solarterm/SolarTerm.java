/*
 * Holds one solar term's month, day and name, and matches a date by month and day alone.
 */
package com.lge.ia.conciergescript.advance.detector.solarterm;

public class SolarTerm implements EventProperty {

    private int month;
    private int day;
    private String name;

    public SolarTerm(int month, int day, String name) {
        this.month = month;
        this.day = day;
        this.name = name;
    }

    @Override
    public boolean isSame(int month, int day) {
        return this.month == month && this.day == day;
    }

    @Override
    public boolean isSame(int year, int month, int day) {
        // Terms carry no year, so the year-aware form always answers false.
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getDay() {
        return day;
    }
}
