package com.lge.cic.challenge.view.log;

import java.util.Calendar;
import java.util.Locale;

/**
 * Names a day of the week (Calendar.SUNDAY ... Calendar.SATURDAY) in its short form.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar mCalendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        mCalendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        mCalendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return mCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
