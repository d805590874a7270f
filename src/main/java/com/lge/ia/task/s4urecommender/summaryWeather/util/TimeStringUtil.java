/*
 * Converts between Calendar, epoch seconds, ISO 8601 text and ten-digit yyyyMMddHH score strings.
 * Methods that take a TimeZone build their own formatter; the rest share the two static
 * formatters, which use the JVM's default zone. Most conversions catch every exception and return
 * null, so callers must check for null; calendarToScoreWithOffset, isAfter and
 * getAdjustedEpochTime catch nothing.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeStringUtil {


    final static String TAG = TimeStringUtil.class.getSimpleName();

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so these shared instances must
     * not be used by several threads at once; they format in the default zone.
     */
    final static SimpleDateFormat formatterYMDH = new SimpleDateFormat("yyyyMMddHH", Locale.US); // ex) 2016021817 ( year * 1000000 + month * 10000 + day * 100 + hour)
    final static SimpleDateFormat formatterISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    public static Calendar createCalendarInstance(int year, int monthOfYear, int dayOfMonth, int sHour, int sMinute, TimeZone sourceTime, TimeZone targetTime) {

        SimpleDateFormat formatter_ymdh = new SimpleDateFormat("yyyyMMddHH", Locale.US);

        /*TimeZone source*/
        formatter_ymdh.setTimeZone(sourceTime);
        // monthOfYear is 1-based here, and the text is parsed in sourceTime, so minutes are
        // dropped on this path: (2016, 2, 18, 17, 30) gives 17:00 in sourceTime.
        String s = String.format(Locale.US, "%04d%02d%02d%02d", year, monthOfYear, dayOfMonth, sHour);
        Calendar calendar = Calendar.getInstance();
        try{
            calendar.setTime(formatter_ymdh.parse(s));

        }catch (Exception e){

            Log.w(TAG, "ymdh format is abnormal : " + s);

            // The fallback converts to Calendar's 0-based month and keeps sMinute, but sets the
            // fields in the default zone rather than sourceTime.
            calendar.set(year, monthOfYear - 1, dayOfMonth, sHour, sMinute, 0);
        }

        // Switching the zone keeps the instant and only changes how its fields read.
        calendar.setTimeZone(targetTime);

        return calendar;
    }

    public static String convertCalendarToIsoString(Calendar cal) {

        try {
            StringBuffer isoColonString = new StringBuffer(formatterISO8601.format(cal.getTime()));

            int struLen = isoColonString.length();

            // The Z pattern writes an offset such as +0900, so 2016-01-18T15:00:00+0900 has 24
            // characters; inserting a colon two places from the end gives +09:00, the 25-character
            // form the parsing code below recognises.
            if (struLen == 24) {
                isoColonString.insert(struLen - 2, ":");
            }

            return isoColonString.toString();

        } catch (Exception e) {

        }

        return null;
    }

    public static String convertCalendarToIsoString(Calendar cal, TimeZone tz) {

        try {
            SimpleDateFormat localFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            localFormatter.setTimeZone(tz);
            StringBuffer isoColonString = new StringBuffer(localFormatter.format(cal.getTime()));

            int struLen = isoColonString.length();

            if (struLen == 24) {
                isoColonString.insert(struLen - 2, ":");
            }

            return isoColonString.toString();

        } catch (Exception e) {
        	
        }

        return null;
    }

    public static String convertCalendarToScore(Calendar cal, TimeZone tz) {

        try {
            SimpleDateFormat localFormatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);
            localFormatter.setTimeZone(tz);
            StringBuffer ymdhString = new StringBuffer(localFormatter.format(cal.getTime()));

            return ymdhString.toString();

        } catch (Exception e) {
        	
        }

        return null;
    }

    public static Calendar convertIsoStringToCalendar(String iso) {
        try {
            boolean isKoreaFormParsingSuccess = false;

            Calendar cal = Calendar.getInstance();

            // Only a 25-character string with a sign at index 19 yields a zone; otherwise tz is
            // null and only the plain parse below runs.
            TimeZone tz = getTimeZoneFormIsoString(iso);

            if (tz != null) {
                try {
                    // offset written with a colon, ex) 2016-01-18T15:00:00+09:00; the colon is dropped before parsing
                    String newIso = iso.substring(0, 22) + iso.substring(23, 25);
                    SimpleDateFormat localFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                    localFormatter.setTimeZone(tz);
                    localFormatter.parse(newIso);
                    // The formatter's own calendar, filled in by the parse and set to zone tz, is
                    // returned.
                    cal = localFormatter.getCalendar();
                    isKoreaFormParsingSuccess = true;
                } catch (Exception e) {
                	
                }
            }

            if (!isKoreaFormParsingSuccess) {
                // Handles offsets written without a colon, parsing with the shared formatter into
                // a default-zone calendar; if this fails too, null is returned.
                cal.setTime(formatterISO8601.parse(iso));
            }

            return cal;
        } catch (Exception e) {
        	
        }

        return null;
    }

    private static TimeZone getTimeZoneFormIsoString(String iso) {

        if (iso == null || iso.length() != 25) {
            return null;
        }

        TimeZone tz = null;

        try {

            char tzSign = iso.charAt(19);

            if (tzSign != '+' && tzSign != '-') {
                return null;
            }

            int tzHour = Integer.parseInt(iso.substring(20, 22));
            int tzMinute = Integer.parseInt(iso.substring(23, 25));
            // For +05:30 this is 5 * 3600000 + 30 * 60000 = 19,800,000 ms, negated for a minus
            // sign.
            int offsetMillis = tzHour * 3600 * 1000 + tzMinute * 60 * 1000;

            if (tzSign == '-') {
                offsetMillis *= -1;
            }

            // IDs are matched on raw offset; the first ID is the starting choice, replaced by the
            // first zone with no daylight saving, so the result keeps a fixed offset when such a
            // zone exists.
            String timeZoneStrings[] = TimeZone.getAvailableIDs(offsetMillis);

            if (timeZoneStrings != null && timeZoneStrings.length > 0) {

                int i = 0;
                tz = TimeZone.getTimeZone(timeZoneStrings[i]);

                // prefer a zone without daylight saving time
                for (i = 0; i < timeZoneStrings.length; i++) {

                    TimeZone tzTemp = TimeZone.getTimeZone(timeZoneStrings[i]);

                    if (!tzTemp.useDaylightTime()) {
                        tz = tzTemp;
                        break;
                    }
                }

                return tz;

            }

        } catch (Exception e) {
        	
        }

        return null;
    }

    /**
     * The offset written in iso fixes the instant; the returned calendar is in the default zone,
     * not tz.
     */
    public static Calendar convertIsoStringToCalendar(String iso, TimeZone tz) {
        try {
            SimpleDateFormat localFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            localFormatter.setTimeZone(tz);
            Date d = localFormatter.parse(iso);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return cal;
        } catch (Exception e) {
        	
        }

        return null;
    }

    public static String createScore(int year, int monthOfYear, int dayOfMonth, int hourOfDay) {
        try {
            // The month is written as given, so callers pass 1-based months: (2016, 2, 18, 17)
            // gives 2016021817.
            return String.format(Locale.US, "%04d%02d%02d%02d", year, monthOfYear, dayOfMonth, hourOfDay);
        } catch (Exception e) {
        	
        }
        return null;
    }

    public static String createScore(Long epochSeconds) {
        try {
            // Seconds are scaled to milliseconds and formatted in the default zone; a null
            // argument fails on unboxing, which is caught, so null is returned.
            return formatterYMDH.format(new Date(epochSeconds * 1000));
        } catch (Exception e) {
        	
        }
        return null;
    }

    public static String createScore(Long epochSeconds, TimeZone tz) {

        try {

            SimpleDateFormat localFormatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);

            localFormatter.setTimeZone(tz);

            String score = localFormatter.format(new Date(epochSeconds * 1000));

            return score;

        } catch (Exception e) {
        	
        }
        return null;
    }

    public static String calendarToScoreWithOffset(Calendar cal, TimeZone tz, int offset) {

        SimpleDateFormat localFormatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        localFormatter.setTimeZone(tz);

        String scoreString = null;

        // Cloning keeps the caller's calendar unchanged; offset counts hours and may be negative,
        // so -3 applied to 17:00 on 2016-02-18 in tz gives 2016021814.
        Calendar tempCal = (Calendar) cal.clone();
        tempCal.add(Calendar.HOUR_OF_DAY, offset);
        Date d = tempCal.getTime();
        scoreString = localFormatter.format(d);

        return scoreString;

    }

    public static Boolean isEqualOrAfter(Long targetEpochTime, Long sourceEpochTime) {

        if (targetEpochTime == null || sourceEpochTime == null) {
            return null;
        }

        // True when target is at or before source: (4, 5) and (5, 5) give true, (6, 5) gives
        // false; a null argument gives null.
        if (targetEpochTime <= sourceEpochTime) {
            return true;
        } else {
            return false;
        }

    }

    public static Boolean isAfter(Long targetEpochTime, Long sourceEpochTime) {

        // Strict comparison, so equal values give false; a null argument throws
        // NullPointerException on unboxing, which is not caught.
        if (targetEpochTime < sourceEpochTime) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    public static Long getAdjustedEpochTime(Calendar c, TimeZone targetTZ) {

        TimeZone currentTz = TimeZone.getDefault();

        // Raw offsets ignore daylight saving. Example: a default zone of UTC+9 and a target of
        // UTC+0 give 32,400,000 ms, so the result is the calendar's epoch moved nine hours
        // earlier, in seconds.
        int offset = currentTz.getRawOffset() - targetTZ.getRawOffset();

        long adjustedEpochSeconds = (c.getTimeInMillis() - offset) / 1000;

        return adjustedEpochSeconds;

    }

}
