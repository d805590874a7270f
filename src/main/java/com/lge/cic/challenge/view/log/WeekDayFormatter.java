/*
 * Turns a day-of-week number into display text; DEFAULT uses CalendarWeekDayFormatter.
 */
package com.lge.cic.challenge.view.log;

public interface WeekDayFormatter {

    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    CharSequence format(int dayOfWeek);

}
