/*
 * Immutable value for one day, made from a year, a zero-based month and a day of month, with no
 * time of day. Instances come from the static from methods or today(). Each conversion back to a
 * Calendar, Date or milliseconds builds a fresh calendar at that day's midnight in the default
 * zone. Equality and hashing compare only the three fields.
 */
package com.lge.cic.challenge.view.log;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar: year, month (0 = January, as in Calendar) and day of month.
 */
public final class CalendarDay {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    private CalendarDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /** The day of calendar, or null when calendar is null. */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    /** A calendar at this day's midnight. */
    public Calendar getCalendar() {
        Calendar calendar = CalendarUtils.getInstance();
        // clear() drops the current time that getInstance() filled in, so set() leaves the time at
        // midnight rather than at now.
        calendar.clear();
        calendar.set(mYear, mMonth, mDay);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    /** This day's midnight in milliseconds. */
    public long getTimestamp() {
        return getCalendar().getTimeInMillis();
    }

    public boolean isSameDay(CalendarDay other) {
        return other != null && mYear == other.mYear && mMonth == other.mMonth && mDay == other.mDay;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && isSameDay((CalendarDay) o);
    }

    @Override
    public int hashCode() {
        // With months 0–11 and days 1–31, no two days share a value: day 31 stays below the next
        // month's day 1, which lands 32 above the same base. For example, year 1, month 0, day 1
        // gives 12 * 31 + 1 = 373.
        return (mYear * 12 + mMonth) * 31 + mDay;
    }

    @Override
    public String toString() {
        // The month is printed one-based, so month 0 shows as 1.
        return "CalendarDay{" + mYear + "-" + (mMonth + 1) + "-" + mDay + "}";
    }
}
