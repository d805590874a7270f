/*
 * Turns a list of UTC instants into one typical time of day, placed on today's date. Each instant
 * becomes a signed count of seconds from local midnight. Times from 10:00 on are counted backward
 * from the next midnight, so late-evening and early-morning values sit side by side. The mean and
 * population standard deviation of these offsets are taken. Values beyond one deviation are
 * dropped and the rest averaged again. That offset is split into hour, minute and second and set
 * on today's date.
 */
package com.lge.ia.api.sleepwakeup;

import android.util.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

// Use to get average time by mean and standard deviation.
public class SleepWakeupTimeUtil {

    public static final String TAG = SleepWakeupTimeUtil.class.getSimpleName();
    /**
     * 24*60*60*1000 is evaluated in int; 86,400,000 fits, so no overflow occurs.
     */
    public static final long DAY = 24 * 60 * 60 * 1000;
    public static final int MIDNIGHT = 0;
    public static final int LATEST_SLEEPHOUR = 6;

    /**
     * Null or empty input gives -1; otherwise returns millis for today at the averaged local time.
     * Example: offsets 3600, 3600, 3600 and 7200 s have mean 4500 and deviation about 1559. The
     * range 2941 to 6059 drops 7200, and the remaining average of 3600 gives today at 01:00:00.
     */
    public static long getAverageTime(List<Long> realUTCTimes) {
        if (realUTCTimes == null || realUTCTimes.size() == 0) {
            return -1;
        }

        List<Integer> wakeUpTimeFromMidnightMillis = extractWakeupTimeFromUtc(realUTCTimes);
        List<Integer> filteredMillis = null;
        long averageUTC = 0;
        final double averageTime = getAverage(wakeUpTimeFromMidnightMillis);
        filteredMillis
            = removeOutOfRange(wakeUpTimeFromMidnightMillis, getStdev(wakeUpTimeFromMidnightMillis, averageTime), averageTime);

        List<Integer> time = changeSecToFormattedTime(getAverage(filteredMillis));

        averageUTC = changeFormattedTimetoUtc(time.get(0), time.get(1), time.get(2));
        Log.d(TAG, "returnTime : " + averageUTC);
        return averageUTC;
    }

    /**
     * Calendar is lenient by default, so negative fields roll back: hour 0 and minute -30 give
     * 23:30 on the previous day. MILLISECOND is not reset, so the current millisecond part stays
     * in the result.
     */
    private static long changeFormattedTimetoUtc(int hour, int min, int sec) {
        Calendar c = GregorianCalendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, sec);
        long time = c.getTimeInMillis();
        c.clear();
        return time;
    }

    private static List<Integer> extractWakeupTimeFromUtc(List<Long> realUTCTimes) {
        Log.d(TAG, "extractWakeupTimeFromUtc");
        final int SECTOMILLI = 1000;
        Calendar cal = GregorianCalendar.getInstance();
        List<Integer> formattedWakeUpTimesMillis = new ArrayList<Integer>();
        for (int i = 0; i < realUTCTimes.size(); i++) {
            long time = realUTCTimes.get(i).longValue();
            cal.setTimeInMillis(time);

            // 23:00 becomes 82800 - 86400 = -3600 s, while 07:30 stays 27000 s. Offsets therefore
            // lie between -50400 and +36000 s, which fits the int cast below.
            if (cal.get(Calendar.HOUR_OF_DAY) >= 10) {
                time -= getMidnightLongTime(time);
                time = time - DAY; // from ten o'clock on: offset to the following midnight (negative).
            } else {
                time = time - getMidnightLongTime(time); // before ten
            }

            Log.d(TAG, "wakeupTime to sec = " + time);
            formattedWakeUpTimesMillis.add((int) (time / SECTOMILLI));
        }
        return formattedWakeUpTimesMillis;
    }

    /** Returns the local midnight of the given time's day in millis. */
    private static long getMidnightLongTime(long timeInMillis) {
        Log.d(TAG, "getMidnightLongTime");
        Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        long midNightTimeInMills = 0;
        Log.d(TAG, "getDate = " + c.getTime());
        // MILLISECOND is left untouched, so the input minus this value is a whole number of
        // seconds and the division below loses nothing.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        midNightTimeInMills = c.getTimeInMillis();
        Log.d(TAG, "midNightTime Date = " + c.getTime());
        return midNightTimeInMills;
    }

    /**
     * Plain arithmetic mean as a double; an empty list gives 0.0/0, which is NaN.
     */
    private static double getAverage(List<Integer> values) {
        Log.d(TAG, "getAverage");
        double sum = 0;
        for (int i = 0; i < values.size(); i++) {
            sum += values.get(i).intValue();
        }
        double averageTime = sum / values.size();
        Log.d(TAG, "averageTime : " + averageTime);
        return averageTime;
    }

    /**
     * Population deviation, dividing by the count rather than count minus one. When all values are
     * equal the sum is 0 and so is the result.
     */
    private static double getStdev(List<Integer> values, double average) {
        Log.d(TAG, "getStdev");
        double sum = 0;
        double stdev = 0;
        for (int i = 0; i < values.size(); i++) {
            sum += (values.get(i).intValue() - average) * (values.get(i).intValue() - average);
        }
        if (sum != 0) {
            stdev = Math.sqrt(sum / values.size());
        }
        Log.d(TAG, "stdev : " + stdev);
        return stdev;
    }


    /**
     * Keeps values inside the inclusive band average ± stdev. With zero deviation only values
     * equal to the mean survive. Otherwise at least one value lies within one population
     * deviation, so the result is not empty.
     */
    private static List<Integer> removeOutOfRange(List<Integer> values, double stdev, double average) {
        Log.d(TAG, "removeOutOfRange");
        double outOfRangeMin = average - stdev;
        double outOfRangeMax = average + stdev;
        List<Integer> result = new ArrayList<Integer>();

        for (int i = 0; i < values.size(); i++) {
            int time = values.get(i).intValue();
            if (time < outOfRangeMin || time > outOfRangeMax) {
                Log.d(TAG, "out of Range time is " + time);
            } else {
                Log.d(TAG, "in Range time is " + time);
                result.add(time);
            }
        } // end for loop
        return result;
    }

    /**
     * The (int) cast binds to sec before dividing, truncating toward zero. So -1800.7 gives hh 0,
     * mm -30 and ss 0, which the lenient calendar later turns into 23:30 of the previous day. The
     * zero-padded string is built only for the log.
     */
    private static List<Integer> changeSecToFormattedTime(double sec) {
        Log.d(TAG, "changeSecToFormattedTime");
        List<Integer> times = new ArrayList<Integer>();
        int hh = (int) sec / 3600;
        int mmTemp = (int) sec % 3600;
        int mm = mmTemp / 60;
        int ss = mmTemp % 60;
        times.add(Integer.valueOf(hh));
        times.add(Integer.valueOf(mm));
        times.add(Integer.valueOf(ss));
        NumberFormat numFormat = NumberFormat.getIntegerInstance();
        numFormat.setMinimumIntegerDigits(2);
        String change = new StringBuilder().append(numFormat.format(hh))
                                    .append(numFormat.format(mm))
                                    .append(numFormat.format(ss)).toString();
        Log.d(TAG, "changeSecToTime is " + change);
        return times;
    }
}
