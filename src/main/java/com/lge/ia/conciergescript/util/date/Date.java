package com.lge.ia.conciergescript.util.date;

/** A month (1-based) and day of the solar calendar, without a year. */
public class Date {
    int month = -1;
    int day = -1;

    public Date() {
    }

    public Date(int month, int day) {
        this.month = month;
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
