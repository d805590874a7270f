package com.lge.cic.challenge.view.log;

/**
 * DEFAULT is a single instance, created once and shared through the interface.
 */
public interface DayFormatter {
    /**
     * Default formatter for clean textual representation
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * @param day Day to format to text
     * @return Text to represent the day
     */
    String format(CalendarDay day);
}
