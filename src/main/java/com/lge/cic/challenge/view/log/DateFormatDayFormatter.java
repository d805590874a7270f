/*
 * Formats a CalendarDay as its day of month without a leading zero, through a SimpleDateFormat
 * with pattern "d" in the default locale, made once per formatter.
 */
package com.lge.cic.challenge.view.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a day as its day of month, e.g. "7".
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat mDateFormat;

    public DateFormatDayFormatter() {
        mDateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    @Override
    public String format(CalendarDay day) {
        return mDateFormat.format(day.getDate());
    }
}
