package com.lge.cic.challenge.view.log;

import java.util.Calendar;

/**
 * Calendar helpers of the log calendar.
 */
final class CalendarUtils {

    private CalendarUtils() {
    }

    /** A new calendar set to now, in the default time zone and locale. */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
