/*
 * Converts and rounds epoch-millisecond times with java.util.Calendar: it truncates to the minute,
 * day or week, snaps a time to the end of its fixed-minute slot, compares days in a named zone,
 * and converts to and from ISO 8601 and yyyyMMdd strings. Most methods build a fresh Calendar in
 * the device's default zone. They rely on its default lenient mode to roll overflowing fields,
 * such as day 32 or hour 24, into the next month or day. Methods that take a Calendar clone it
 * first, so the caller's object keeps its value. Every caller of the string conversions shares the
 * two static formatters.
 */
package com.lge.bioitplatform.util;

import com.lge.bioitplatform.debug.DataLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * Prefix for debug messages, giving "CalendarUtils::".
     */
    private static final String TAG = CalendarUtils.class.getSimpleName() + "::";
    /**
     * Gates each debug log call in this class; while true, every guarded DataLogger.debug call
     * runs.
     */
    private static final boolean D = true;
    /**
     * These values equal Calendar.SUNDAY (1) and Calendar.SATURDAY (7), so weeks here run from
     * Sunday to Saturday.
     */
    public static final int START_OF_WEEK = 1;
    public static final int END_OF_WEEK = 7;

    /**
     * Formats and parses in the default zone, with a zone offset after the milliseconds.
     * convertTimestampToString uses it for output, and convertStringToTimestamp uses it for its
     * first parse attempt.
     */
    private static DateFormat ISO_8601_DATE_TIME_LOCAL = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH);
    /**
     * Expects a literal trailing Z. convertStringFromServerToTimestamp sets this formatter's zone
     * to GMT before each parse, so that Z is read as UTC.
     */
    private static SimpleDateFormat ISO_8601_DATE_TIME_SERVER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);


    /**
     * Drops seconds and milliseconds in the default zone, so 10:37:42.500 becomes 10:37:00.000.
     * getEndTimeOfInterval starts from this value.
     */
    public static long cutSeconds(long millitime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millitime);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The clone keeps the source's zone, so midnight is taken in that zone, which isSameDay relies
     * on; the passed Calendar is not modified.
     */
    public static Calendar getStartTimeOfDay(Calendar date) {
        Calendar startOfDay = (Calendar) date.clone();

        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);

        return startOfDay;
    }

    /**
     * Same truncation as getStartTimeOfDay, but on raw millis in the default zone.
     */
    public static long getStartTimeOfDayInMillis(long millitime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millitime);

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Returns the next midnight, an exclusive end. The day is bumped before the time fields are
     * zeroed, and lenient normalisation turns day 31 + 1 of a 31-day month into the 1st of the
     * next month.
     */
    public static long getEndTimeOfDayInMillis(long millitime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millitime);

        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Next 15-minute boundary: 10:00 gives 10:15, 10:37 gives 10:45, and 10:45 gives 11:00.
     */
    public static long getNextAlarmTriggerTime(long nowMillitime) {
        return getEndTimeOfInterval(nowMillitime, 15);
    }

    public static long getStartTimeOfInterval(long nowMillitime, int interval) {
        // Steps back one interval from the slot end. For example, 10:37 with 15 gives 10:45 minus
        // 900000 ms, which is 10:30. The product interval * 60 * 1000 is computed in int.
        return getEndTimeOfInterval(nowMillitime, interval) - interval * 60 * 1000;
    }

    /**
     * Finds the slot [startMin, endMin) holding the current minute by stepping both bounds by
     * interval, then returns the slot's end with seconds cleared. With interval 15 at 10:37, the
     * loop stops at [30,45) and the result is 10:45. When endMin reaches 60 it wraps to 0 and hour
     * is bumped, so at 10:50 no slot matches, endMin is forced to 0 and the result is 11:00. These
     * traces assume an interval that divides 60.
     */
    public static long getEndTimeOfInterval(long nowMillitime, int interval) {
        Calendar cal = Calendar.getInstance();
        int hour, min, year, month, day, startMin;
        int endMin = interval;

        // Seconds are cut before the fields are read, so only the minute decides the slot.
        cal.setTimeInMillis(CalendarUtils.cutSeconds(nowMillitime));

        min = cal.get(Calendar.MINUTE);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);

        for (startMin = 0; startMin < 60; startMin += interval, endMin += interval) {
            // The slot ending at the top of the hour ends at minute 0 of the next hour.
            if (endMin >= 60) {
                endMin -= 60;
                hour += 1;
            }

            if (min >= startMin) {
                if (min < endMin) {
                    // Hour is carried into day, month and year by hand only on the matching path.
                    // On the no-match path, an hour of 24 (from 23:50) goes to cal.set as is, and
                    // lenient mode rolls it to 00:00 of the next day.
                    if (hour >= 24) {
                        hour -= 24;
                        day += 1;
                    }

                    if (hour >= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                        month += 1;
                        day = 1;
                    }

                    if (month >= 12) {
                        year += 1;
                        month = 0;
                    }

                    break;
                }
            }
        }

        // no interval matched: the loop ran through the whole hour
        if (startMin >= 60)
            endMin = 0;

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, endMin);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Compares the two instants' midnights in zone tzId. For example, 23:30 and 00:30 an hour
     * later give different midnights and return false.
     */
    public static boolean isSameDay(long millitime, long millitime2, String tzId) {
        boolean isSameDay = false;

        Calendar cal = convertTargetTimezone(millitime, tzId);
        Calendar cal2 = convertTargetTimezone(millitime2, tzId);

        long start1, start2;
        start1 = getStartTimeOfDay(cal).getTimeInMillis();
        start2 = getStartTimeOfDay(cal2).getTimeInMillis();

        // check same day
        if (start1 == start2)
            isSameDay = true;

        return isSameDay;
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a mistyped tzId
     * yields GMT results without an error.
     */
    public static Calendar convertTargetTimezone(long millitime, String tzId) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(tzId));

        cal.setTimeInMillis(millitime);

        return cal;
    }

    public static String convertTimestampToString(long millitime) {
        Date date = new Date(millitime);
        return ISO_8601_DATE_TIME_LOCAL.format(date);
    }

    /**
     * Keeps the first seven characters of the local ISO string: the four-digit year, a dash and
     * the two-digit month.
     */
    public static String convertTimestampToDateString(long millitime) {
        Date date = new Date(millitime);
        return ISO_8601_DATE_TIME_LOCAL.format(date).substring(0, 7);
    }

    /**
     * Tries the offset-bearing local pattern first. Only when that throws ParseException does it
     * try the server pattern with a trailing Z, which returns 0 if it also fails.
     */
    public static long convertStringToTimestamp(String dateTimeStr) {
        Date date = null;

        try {
            date = ISO_8601_DATE_TIME_LOCAL.parse(dateTimeStr);
        } catch (ParseException e) {
            return convertStringFromServerToTimestamp(dateTimeStr);
        }

        return (null == date) ? 0 : date.getTime();
    }

    /**
     * Parses as UTC. On ParseException it prints the stack trace and returns 0, so callers see 0
     * for an unparseable string.
     */
    public static long convertStringFromServerToTimestamp(String dateTimeStr) {
        Date date = null;

        try {
            ISO_8601_DATE_TIME_SERVER.setTimeZone(TimeZone.getTimeZone("GMT"));
            date = ISO_8601_DATE_TIME_SERVER.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (null == date) ? 0 : date.getTime();
    }

    /**
     * A Calendar holds one epoch instant whatever its zone, so setting and reading millis through
     * a UTC calendar returns the same value as millitime.
     */
    public static long convertLocalTimeToUTC(long millitime) {
        Calendar localTime = Calendar.getInstance();
        localTime.setTimeInMillis(millitime);

        Calendar utcTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcTime.setTimeInMillis(millitime);
        utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (D)
            DataLogger.debug(TAG + "[convertLocalTimeToUTC] UTC time: " + utcTime.getTime());

        return utcTime.getTimeInMillis();
    }

    /**
     * The UTC and local calendars share the same epoch millis, so the returned value equals
     * millitime; only the debug lines differ.
     */
    public static long convertUTCToLocalTime(long millitime) {
        Calendar utcTz = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcTz.setTimeInMillis(millitime);
        if (D)
            DataLogger.debug(TAG + "[convertUTCToLocalTime] UTC time: " + utcTz.getTime());

        Calendar localTz = Calendar.getInstance();
        localTz.setTimeInMillis(utcTz.getTimeInMillis());
        if (D)
            DataLogger.debug(TAG + "[convertUTCToLocalTime] Local time: " + localTz.getTime());

        return localTz.getTimeInMillis();
    }

    /**
     * With start true, it moves the date back 100 years and sets 00:00:00.000. With start false,
     * it keeps the date and sets 23:59:59.999, the last millisecond of that day.
     */
    public static Calendar fixDate(Calendar date, boolean start) {
        Calendar cal = (Calendar) date.clone();
        if (start) {
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 100);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
        }
        return cal;
    }

    /**
     * Setting year, month and date to their own values changes nothing, so the result equals
     * getStartTimeOfDay(date).
     */
    public static Calendar getDate(Calendar date) {
        Calendar cal = (Calendar) date.clone();
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal.set(Calendar.DATE, cal.get(Calendar.DATE));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static GregorianCalendar convertTimestampToGregorian(long millitime) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millitime);
        return cal;
    }

    /**
     * Takes a 1-based month, so 3 becomes Calendar index 2. The calendar uses the default zone.
     */
    public static GregorianCalendar getGregorianCalendar(int year, int month, int date, int hour, int minute, int sec, int msec) {
        GregorianCalendar cal = new GregorianCalendar(year, month - 1, date, hour, minute, sec);
        cal.set(Calendar.MILLISECOND, msec);
        return cal;
    }

    public static long covertGregorianToTimestamp(GregorianCalendar cal) {
        return cal.getTimeInMillis();
    }

    /**
     * Steps back to Sunday of the same week at 00:00. For example, a Wednesday (4) is moved by 1 -
     * 4 = -3 days.
     */
    public static Calendar getWeekStartCalendar(Calendar date) {
        Calendar cal = (Calendar) date.clone();
        cal.add(Calendar.DAY_OF_WEEK, START_OF_WEEK - date.get(Calendar.DAY_OF_WEEK));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal;
    }

    /**
     * Calendar.DAY_OF_WEEK is 7. For a Wednesday (4), diff is 3, and (3 + 7) % 7 = 3 days lands on
     * Saturday, while a Saturday moves 0 days. fixDate then sets 23:59:59.999.
     */
    public static Calendar getWeekEndCalendar(Calendar date) {
        Calendar cal = (Calendar) date.clone();
        int diff = Calendar.DAY_OF_WEEK - date.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DAY_OF_WEEK, (diff + 7) % 7);

        return fixDate(cal, false);
    }


    /**
     * Builds a yyyyMMdd string in the default zone. MONTH is 0-based, so index 2 becomes "03", and
     * day 5 becomes "05".
     */
    public static String retrieveYearMonthDate(long milliTime) {
        String imsiStr = "";
        String yearStr, monStr, dateStr;
        long millitime = milliTime;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millitime);

        yearStr = Integer.toString(cal.get(Calendar.YEAR));
        monStr = ((cal.get(Calendar.MONTH) < 9) ? "0" : "") + Integer.toString(cal.get(Calendar.MONTH) + 1);
        dateStr = ((cal.get(Calendar.DAY_OF_MONTH) < 10) ? "0" : "") + Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        imsiStr = yearStr + monStr + dateStr;

        return imsiStr;
    }

    /**
     * Reverse of retrieveYearMonthDate: it reads year, month and day from fixed positions of a
     * yyyyMMdd string and returns local midnight of that day. The length check only logs, and a
     * non-digit part makes Integer.parseInt throw NumberFormatException.
     */
    public static long retrieveTimestamp(String startdate) {
        Calendar cal = Calendar.getInstance();
        int year, month, date;

        if (startdate.length() != 8) {
            if (D)
                DataLogger.debug(TAG + "[retrieveTimestamp] wrong format");
        }

        year = Integer.parseInt(startdate.substring(0, 4));
        month = Integer.parseInt(startdate.substring(4, 6));
        date = Integer.parseInt(startdate.substring(6, 8));
        if (D)
            DataLogger.debug(TAG + "[retrieveTimestamp] year: " + year + " month: " + month + " date: " + date);

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);//cal set must -1.
        cal.set(Calendar.DAY_OF_MONTH, date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (D)
            DataLogger.debug(TAG + "[retrieveTimestamp] " + cal.getTime().toString());

        return cal.getTimeInMillis();
    }

    /**
     * Uses the 12-hour "hh" pattern, so 14:05 becomes "02:05"; getAmPm supplies the half of the
     * day.
     */
    public static String getHourMinute(long milliTime) {
        SimpleDateFormat mFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliTime);
        return mFormat.format(calendar.getTime());
    }

    public static String getAmPm(long milliTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliTime);
        int amPmVal = calendar.get(Calendar.AM_PM);

        if (amPmVal == Calendar.AM) {
            return "AM";
        } else {
            return "PM";
        }
    }

    /**
     * Subtracts age from the current calendar year only, whether or not the birthday has passed
     * this year.
     */
    public static int getBirthYear(int age) {
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }
}
