// Stand-in for the LG platform's com.lge.sui.widget.calendar.SUIDualCalendar (not served): the date and year range a date dialog shows.
package com.lge.sui.widget.calendar;

import android.content.Context;

import java.util.Calendar;

public class SUIDualCalendar {
    private Calendar mMainCalendar = Calendar.getInstance();
    private int mStartYear = 1900;
    private int mEndYear = 2100;

    public void setMainCalendar(Calendar calendar, SUIDefaultDateFormatter formatter) {
        mMainCalendar = (Calendar) calendar.clone();
    }

    public void setStartEndYear(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public Calendar getMainCalendar() {
        return mMainCalendar;
    }

    /** The first millisecond of the start year, for {@link android.widget.DatePicker#setMinDate}. */
    public long getStartMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mStartYear, Calendar.JANUARY, 1);
        return c.getTimeInMillis();
    }

    /** The last day of the end year, for {@link android.widget.DatePicker#setMaxDate}. */
    public long getEndMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mEndYear, Calendar.DECEMBER, 31);
        return c.getTimeInMillis();
    }

    public static class Factory {
        public enum CalendarType { DEFAULT }

        public static SUIDualCalendar getInstance(Context context, CalendarType type) {
            return new SUIDualCalendar();
        }
    }
}
