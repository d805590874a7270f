/*
 * Converts between epoch milliseconds, Calendar objects and date strings, mostly in the device's
 * default time zone. Day, yesterday, 30-day and week boundaries come from setting calendar fields
 * and letting the lenient Calendar normalize out-of-range values. getEndTimeOfInterval finds the
 * next fixed-minute boundary, and getStartTimeOfInterval, getNextAlarmTriggerTime and
 * getStartTimeListOfInterval are built on it. ISO-8601 text goes through two per-thread
 * SimpleDateFormat instances. One uses a numeric zone offset in the default zone, the other a
 * literal Z in UTC, and parsing tries the first before the second.
 */
package com.lge.bioitplatform.sdservice.util;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Compile-time switch for the debug logging in the conversion and parsing helpers; when false,
     * the guarded DataLogger calls are skipped.
     */
    private static final boolean D = true;
    private static final String TAG = CalendarUtils.class.getSimpleName() + "::";

    /**
     * Week bounds used by getWeekStartCalendar and getWeekEndCalendar. Calendar numbers days
     * SUNDAY = 1 through SATURDAY = 7, so a week here runs from Sunday 00:00 to Saturday
     * 23:59:59.999.
     */
    public static final int START_OF_WEEK = Calendar.SUNDAY;
    public static final int END_OF_WEEK = Calendar.SATURDAY;

    /**
     * Truncates to the whole minute in the default time zone; getEndTimeOfInterval relies on this
     * so its search only has to compare minutes.
     */
    public static long cutSeconds(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * Reset Calendar to current day start.
     */
    public static Calendar getStartTimeOfDay(Calendar now) {
        // Cloning leaves the caller's Calendar untouched and keeps its time zone, so midnight is
        // computed in that zone, which isSameDay depends on.
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }


    /**
     * return timestamp as current day start time.
     */
    public static long getStartTimeOfDayInMillis(long now) {
        // Uses the default time zone, so the same instant can map to different midnights on
        // devices set to different zones.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * return timestamp as tomorrow start time.
     */
    public static long getEndTimeOfDayInMillis(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // DAY_OF_MONTH + 1 may exceed the month's length; the lenient default Calendar carries it
        // over, so the 31st of a 31-day month becomes the 1st of the next month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * return timestamp as yesterday start.
     */
    public static long getStartTimeOfYesterdayInMillis(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Day 0 is normalized by the lenient Calendar into the previous month, so calling this on
        // the 1st yields the last day of the prior month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * return timestamp as start of the day 30 days before.
     */
    public static long getStartTimeOfLastMonthInMillis(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Relies on lenient normalization: on the 10th the field becomes -20, which resolves to
        // the date 30 days earlier in an earlier month. The result is 30 calendar days back, not
        // one calendar month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 30);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * return timestamp as start of the day 30 days after.
     */
    public static long getEndTimeOfLastMonthInMillis(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // Same lenient carry as above, forward: on the 10th the field becomes 40, which rolls into
        // a following month.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 30);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Next 15-minute boundary after the current minute, e.g. 10:37 gives 10:45 and 10:45 itself
     * gives 11:00.
     */
    public static long getNextAlarmTriggerTime(long now) {
        return getEndTimeOfInterval(now, 15);
    }

    /**
     * return start timestamp of each interval from start time to end time.
     */
    public static ArrayList<Long> getStartTimeListOfInterval(
            long startTime, long endTime, int interval) {

        // Both ends are snapped down to their interval starts, e.g. with interval 15 a start of
        // 10:07 and an end of 10:52 become 10:00 and 10:45.
        long intervalStartTime = getStartTimeOfInterval(startTime, interval);
        long intervalEndTime = getStartTimeOfInterval(endTime, interval);
        ArrayList<Long> intervalStartTimes = new ArrayList<>();

        if (intervalStartTime == intervalEndTime) {
            intervalStartTimes.add(intervalStartTime);
        } else {

            // Whole intervals between the snapped ends: continuing the example, 45 min / 15 min =
            // 3, so the loop adds 10:00, 10:15 and 10:30, and 10:45 is appended after it. If the
            // end snaps before the start, the count is not positive, the loop adds nothing and
            // only the end's start is returned.
            int totalIntervals = (int) ((intervalEndTime - intervalStartTime) / (interval * 60000L));

            for (int i = 0; i < totalIntervals; i ++) {
                intervalStartTimes.add(i * interval * 60000L + intervalStartTime);
            }

            intervalStartTimes.add(intervalEndTime);
        }

        return intervalStartTimes;
    }

    /**
     * return start timestamp of current interval.
     */
    public static long getStartTimeOfInterval(long now, int interval) {

        // Start is the next boundary minus one interval, e.g. 10:37 with interval 15 gives 10:45 -
        // 15 = 10:30. A time exactly on a boundary such as 10:45 is its own start, since its end
        // is 11:00.
        return getEndTimeOfInterval(now, interval) - interval * 60000L;
    }

    /**
     * return end timestamp of current interval.
     */
    public static long getEndTimeOfInterval(long now, int interval) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(cutSeconds(now));

        // Walks the hour in steps of interval, testing each window [compareMinute,
        // endCompareMinute) against the current minute; the matching window's upper bound becomes
        // the result minute. For interval 15 and minute 37, the third window [30, 45) matches,
        // giving :45.
        int minute = cal.get(Calendar.MINUTE);
        int compareMinute = 0;
        int endCompareMinute = interval;
        int tmpYear = cal.get(Calendar.YEAR);
        int tmpMonth = cal.get(Calendar.MONTH);
        int tmpDate = cal.get(Calendar.DATE);
        int tmpHour = cal.get(Calendar.HOUR_OF_DAY);
        boolean bFound = false;

        while (compareMinute < 60) {
            // A window end of 60 or more is rewritten as a minute of the next hour. That window's
            // end is then below its start and cannot match, so minute 50 with interval 15 leaves
            // the loop unfound with tmpHour already advanced.
            if (endCompareMinute >= 60) {

                endCompareMinute -= 60;
                ++tmpHour;
            }

            if (minute >= compareMinute && minute < endCompareMinute) {

                if (tmpHour >= 24) {

                    tmpHour -= 24;
                    ++tmpDate;
                }

                if (tmpHour >= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {

                    tmpDate = 1;
                    ++tmpMonth;
                }

                if (tmpMonth >= 12) {

                    tmpMonth = 0;
                    ++tmpYear;
                }

                bFound = true;
                break;
            }

            compareMinute += interval;
            endCompareMinute += interval;
        }

        // Unfound case: the result is minute 0 of the hour already incremented in the loop, e.g.
        // 10:50 becomes 11:00. An hour of 24 is carried into the next day by the lenient Calendar
        // when it is set below.
        if (!bFound) {
            endCompareMinute = 0;
        }

        // Fields are written back one at a time; out-of-range values are only normalized when
        // getTimeInMillis recomputes the instant.
        cal.set(Calendar.YEAR, tmpYear);
        cal.set(Calendar.MONTH, tmpMonth);
        cal.set(Calendar.DATE, tmpDate);
        cal.set(Calendar.HOUR_OF_DAY, tmpHour);
        cal.set(Calendar.MINUTE, endCompareMinute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * compare timestamp if in same day.
     */
    public static boolean isSameDay(long timeInMillis1, long timeInMillis2, String tzStr) {
        // Both instants are viewed in the named zone, so the comparison uses that zone's midnights
        // rather than the device's. TimeZone.getTimeZone falls back to GMT for an unrecognized ID.
        Calendar cal1 = convertTargetTimezone(timeInMillis1, tzStr);
        Calendar cal2 = convertTargetTimezone(timeInMillis2, tzStr);

        return getStartTimeOfDay(cal1).getTimeInMillis() ==
                getStartTimeOfDay(cal2).getTimeInMillis();
    }

    /**
     * convert timestamp with target timezone value.
     */
    public static Calendar convertTargetTimezone(long timeInMillis1, String tzStr) {
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone(tzStr));
        cal1.setTimeInMillis(timeInMillis1);
        return cal1;
    }

    /**
     * convert timestamp to ISO8601 format string.
     */
    public static String convertTimestampToString(long timeInMillis) {
        Date startDate = new Date(timeInMillis);
        // Formats with this thread's local-pattern instance in the default time zone, including
        // the zone offset.
        return (ISO_8601_DATE_TIME_LOCAL.get().format(startDate));
    }

    /**
     * return year & month field from current timestamp.
     */
    public static String convertTimestampToDateString(long timeInMillis) {
        Date startDate = new Date(timeInMillis);
        // Keeps the first seven characters of the yyyy-MM-dd... output, i.e. the year and month as
        // yyyy-MM.
        return (ISO_8601_DATE_TIME_LOCAL.get().format(startDate)).substring(0, 7);
    }

    /**
     * convert ISO8601 format string to timestamp.
     */
    public static long convertStringToTimestamp(String time) {
        Date date = null;
        try {
            // Tries the local pattern with a zone offset first; a ParseException falls back to the
            // server pattern with a literal Z, read as UTC.
            date = convertStringToDateLocal(time);
        } catch (ParseException e) {
            return convertStringFromServerToTimestamp(time);
        }
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * convert ISO8601 from string retrieve from server.
     */
    public static long convertStringFromServerToTimestamp(String time) {
        Date date = null;
        try {
            date = CalendarUtils.convertStringToDate(time);
        } catch (ParseException e) {
            // A string that matches neither pattern is printed as a stack trace and yields 0
            // instead of throwing.
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * parse ISO8601 server format string (literal 'Z' suffix) to date.
     * @throws ParseException
     */
    public static Date convertStringToDate(String time) throws ParseException {
        return ISO_8601_DATE_TIME_SERVER.get().parse(time);
    }

    /**
     * parse ISO8601 local format string with timezone field to date.
     * @throws ParseException
     */
    public static Date convertStringToDateLocal(String time) throws ParseException {
        return ISO_8601_DATE_TIME_LOCAL.get().parse(time);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. This formatter
     * uses UTC, as the 'Z' suffix denotes.
     */
    private static ThreadLocal<DateFormat> ISO_8601_DATE_TIME_SERVER =
            new ThreadLocal<DateFormat>() {

                @Override
                protected DateFormat initialValue() {
                    SimpleDateFormat format =
                            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return format;
                }
            };

    /**
     * No time zone is set here, so formatting uses the default zone current when each thread first
     * creates its instance; when parsing, the offset in the text decides the instant.
     */
    private static ThreadLocal<DateFormat> ISO_8601_DATE_TIME_LOCAL =
            new ThreadLocal<DateFormat>() {

                @Override
                protected DateFormat initialValue() {
                    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH);
                }
            };

    /**
     * convert timestamp in local timezone to utc timestamp.
     */
    public static long convertLocalTimeToUTC(long timestamp) {
        Calendar localTime = Calendar.getInstance();
        localTime.setTimeInMillis(timestamp);
        Calendar utcTime =  Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcTime.setTimeInMillis(timestamp);
        utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (D) DataLogger.debug(TAG + "[convertLocalTimeToUTC] UTC time: " + utcTime.getTime());
        return utcTime.getTimeInMillis();
    }

    /**
     * convert utc timestamp to local time.
     */
    public static long convertUTCToLocalTime(long timestamp) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(timestamp);
        if (D) DataLogger.debug(TAG + "[convertUTCToLocalTime] UTC time: " + utc.getTime());

        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(timestamp);
        if (D) DataLogger.debug(TAG + "[convertUTCToLocalTime] Local time: " + local.getTime());

        return local.getTimeInMillis();
    }

    /**
     * Return a copy set to the start of the day 100 years earlier,
     * or to the end of the same day.
     */
    public static Calendar fixDate(Calendar origTarget, boolean isStartTime) {

        // Works on a clone so the caller's Calendar is unchanged; getWeekEndCalendar uses the
        // false branch to end the week at 23:59:59.999.
        Calendar target = (Calendar) origTarget.clone();

        if (isStartTime) {
            target.set(Calendar.YEAR, target.get(Calendar.YEAR) - 100);
            target.set(Calendar.HOUR_OF_DAY, 0);
            target.set(Calendar.MINUTE, 0);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
        } else {

            target.set(Calendar.HOUR_OF_DAY, 23);
            target.set(Calendar.MINUTE, 59);
            target.set(Calendar.SECOND, 59);
            target.set(Calendar.MILLISECOND, 999);
        }

        return target;
    }

    /**
     * Reset calendar to start time of current day.
     */
    public static Calendar getDate(Calendar origTarget) {

        // Works on a clone; year, month and date are written back unchanged and only the
        // time-of-day fields are zeroed.
        Calendar target = (Calendar) origTarget.clone();

        target.set(Calendar.YEAR, target.get(Calendar.YEAR));
        target.set(Calendar.MONTH, target.get(Calendar.MONTH));
        target.set(Calendar.DATE, target.get(Calendar.DATE));
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        return target;
    }

    public static GregorianCalendar convertTimestampToGregorian(long timestamp) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(timestamp);
        return gregorianCalendar;
    }

    /**
     * month is 1-based.
     */
    public static GregorianCalendar getGregorianCalendar(int year, int month, int day,
            int hour, int minute, int second, int millisecond) {
        // The constructor takes a 0-based month and has no millisecond argument, so month - 1
        // converts the caller's 1-based month and the milliseconds are set afterward.
        GregorianCalendar gregorianCalendar =
                new GregorianCalendar(year, month - 1, day, hour, minute, second);
        gregorianCalendar.set(Calendar.MILLISECOND, millisecond);
        return gregorianCalendar;
    }

    public static long covertGregorianToTimestamp(GregorianCalendar gregorianCalendar) {
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * return calendar which represent the start time of current week.
     */
    public static Calendar getWeekStartCalendar(Calendar target) {

        Calendar current = (Calendar) target.clone();
        // SUNDAY (1) minus the current day of week (1 to 7) is 0 to -6, e.g. Wednesday (4) gives
        // -3 and moves back to Sunday. add rolls across month and year boundaries.
        int diffday = START_OF_WEEK - target.get(Calendar.DAY_OF_WEEK);

        current.add(Calendar.DAY_OF_WEEK, diffday);
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        return current;
    }

    /**
     * return calendar which represent the end time of current week.
     */
    public static Calendar getWeekEndCalendar(Calendar target) {

        Calendar current = (Calendar) target.clone();
        // Days forward to Saturday: Wednesday (4) gives (7 - 4 + 7) % 7 = 3, and Saturday itself
        // gives 0. The + 7 keeps the operand non-negative before the modulo.
        int diffday = (END_OF_WEEK - target.get(Calendar.DAY_OF_WEEK) + 7) % 7;

        current.add(Calendar.DAY_OF_WEEK, diffday);
        current = fixDate(current, false);
        return current;
    }

    /**
     * convert timestamp to year-month-day representation.
     */
    public static String retrieveYearMonthDate(long timestamp) {
        Calendar yearMonthDate = Calendar.getInstance();
        yearMonthDate.setTimeInMillis(timestamp);
        String yearString = Integer.toString(yearMonthDate.get(Calendar.YEAR));
        // MONTH is 0-based, so indices below 9 (January to September) need a leading zero once 1
        // is added, e.g. index 2 becomes 03. Days below 10 are padded the same way, giving
        // yyyyMMdd.
        String monthString = yearMonthDate.get(Calendar.MONTH) < 9 ? "0" : "";
        monthString = monthString + Integer.toString(yearMonthDate.get(Calendar.MONTH) + 1);
        String dateString = yearMonthDate.get(Calendar.DATE) < 10 ? "0" : "";
        dateString = dateString + Integer.toString(yearMonthDate.get(Calendar.DATE));
        return  yearString + monthString + dateString;
    }

    /**
     * convert year-month-day representation to timestamp.
     */
    public static long retrieveTimestamp(String date) {
        Calendar timestamp = Calendar.getInstance();
        // A length other than 8 is only logged and parsing continues, so a shorter string makes
        // substring throw and non-digit text makes parseInt throw NumberFormatException.
        if (date.length() != 8) {
            if(D) DataLogger.debug(TAG + "[retrieveTimestamp] wrong format");
        }
        int year = Integer.parseInt(date.substring(0,4));
        int month = Integer.parseInt(date.substring(4,6));
        int day = Integer.parseInt(date.substring(6,8));
        if(D) DataLogger.debug(TAG + "[retrieveTimestamp] year: " + year + " month: " + month + " date: " + day);
        timestamp.set(Calendar.YEAR, year);
        // Months in the input are 1-based, matching retrieveYearMonthDate's output. The other
        // fields start from the current time and are reset, so the result is that day's local
        // midnight.
        timestamp.set(Calendar.MONTH, month - 1);
        timestamp.set(Calendar.DATE, day);
        timestamp.set(Calendar.HOUR_OF_DAY, 0);
        timestamp.set(Calendar.MINUTE, 0);
        timestamp.set(Calendar.SECOND, 0);
        timestamp.set(Calendar.MILLISECOND, 0);
        if(D) DataLogger.debug(TAG + "[retrieveTimestamp] " + timestamp.getTime().toString());
        return timestamp.getTimeInMillis();
    }

    /**
     * retrieve hour & minute part of current timestamp converted with default locale.
     */
    public static String getHourMinute(long timestamp) {
        // hh is the 12-hour clock (01 to 12), so the AM/PM marker comes separately from getAmPm. A
        // new formatter per call avoids sharing a SimpleDateFormat between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return dateFormat.format(cal.getTime());
    }

    /**
     * retrieve AM or PM from standard 12 hours.
     */
    public static String getAmPm(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // AM_PM is 0 for Calendar.AM and 1 for Calendar.PM, read in the default time zone.
        if (cal.get(Calendar.AM_PM) == 0) {
            return "AM";
        } else {
            return "PM";
        }
    }

    /**
     * return the current year minus the given value.
     */
    public static int getBirthYear(int yearOfBirth) {
        // Returns the current year minus the argument, e.g. 30 yields the year thirty years before
        // now.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return currentYear - yearOfBirth;
    }
}
