/*
 * Predicts sleep and wake times from stored history read through a ContentResolver, using the test
 * or the regular table depending on isTest. Each list is averaged and turned into a next expected
 * time. The averages are also compared with the current time of day to give SLEEP, AWAKE or
 * UNKNOWN. A value of -1 marks a missing average and is passed through as -1 or UNKNOWN.
 */
package com.lge.ia.api;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.lge.ia.api.sleepwakeup.SleepWakeupContract;
import com.lge.ia.api.sleepwakeup.SleepWakeupInfo;
import com.lge.ia.api.sleepwakeup.SleepWakeupTimeUtil;

import java.util.List;

public class LiaSmartMoment {
    private static final String TAG = LiaSmartMoment.class.getSimpleName();

    /**
     * Get SleepWakeupInfo using API.
     *
     * @param context package context
     * @param isTest  Read from the test tables.
     * @return sleepWakeupInfo
     */
    public static SleepWakeupInfo getSleepWakeupInfo(Context context, boolean isTest) {
        ContentResolver contentResolver = context.getContentResolver();
        Log.d(TAG, "release date : 2015.08.12 version : 1.0");
        List<Long> sleepList = null;
        List<Long> wakeupList = null;
        Log.d(TAG, "getSleepWakeupInfo virtual : " + isTest);
        if (isTest) {
            sleepList = SleepWakeupContract.SleepWakeupDBTestInfo.getSleepOrWakeupListForAPI(contentResolver, true);
            wakeupList = SleepWakeupContract.SleepWakeupDBTestInfo.getSleepOrWakeupListForAPI(contentResolver, false);
        } else {
            sleepList = SleepWakeupContract.SleepWakeupDBInfo.getSleepOrWakeupListForAPI(contentResolver, true);
            wakeupList = SleepWakeupContract.SleepWakeupDBInfo.getSleepOrWakeupListForAPI(contentResolver, false);
        }

        long averageSleepTime = SleepWakeupTimeUtil.getAverageTime(sleepList);
        long averageWakeupTime = SleepWakeupTimeUtil.getAverageTime(wakeupList);

        SleepWakeupInfo sleepWakeupInfo = new SleepWakeupInfo();
        long nextExpectedSleepTime = getNextExpectedSleepOrWakeupTime(averageSleepTime);
        sleepWakeupInfo.setNextExpectedSleepTime(nextExpectedSleepTime);
        long nextExpectedWakeupTime = getNextExpectedSleepOrWakeupTime(averageWakeupTime);
        sleepWakeupInfo.setNextExpectedWakeupTime(nextExpectedWakeupTime);

        SleepWakeupInfo.Status status = getStatus(averageSleepTime, averageWakeupTime);
        sleepWakeupInfo.setStatus(status);

        return sleepWakeupInfo;
    }

    private static SleepWakeupInfo.Status getStatus(long averageSleepTime, long averageWakeupTime) {
        // If either average is missing, the status is UNKNOWN and no comparison is made.
        if (averageSleepTime == -1 || averageWakeupTime == -1) {
            Log.d(TAG, "averageSleepTime : " + averageSleepTime + " averageWakeupTime : " + averageWakeupTime + " Satatus.UNKNOWN");
            return SleepWakeupInfo.Status.UNKNOWN;
        }

        // Mapping both averages and the current time into the same shifted range lets a night that
        // crosses midnight be tested as one interval. For example, sleep at UTC 23:00 gives
        // -3600000 and wake at 07:00 gives 25200000; a current time of 02:00 gives 7200000, which
        // is inside the range, so SLEEP; 12:00 gives -43200000, which is outside, so AWAKE.
        averageSleepTime = getAbsoluteTimeValue(averageSleepTime);
        averageWakeupTime = getAbsoluteTimeValue(averageWakeupTime);
        long currentAbsoluteTimeValue = getAbsoluteTimeValue(System.currentTimeMillis());

        Log.d(TAG, "averageSleepTime : " + averageSleepTime + " averageWakeupTime : " + averageWakeupTime + " currentAbsoluteTimeValue :" + currentAbsoluteTimeValue);

        // Both bounds are inclusive.
        if (currentAbsoluteTimeValue >= averageSleepTime && currentAbsoluteTimeValue <= averageWakeupTime) {
            Log.d(TAG, "Status.SLEEP");
            return SleepWakeupInfo.Status.SLEEP;
        } else {
            Log.d(TAG, "Status.AWAKE");
            return SleepWakeupInfo.Status.AWAKE;
        }
    }

    // Time of day in ms; values past 10 hours are shifted back by one day.
    private static long getAbsoluteTimeValue(long utcTime) {
        // Works on UTC time of day, because the epoch value is taken modulo one day with no
        // time-zone offset; 36000000 ms is 10:00 and 86400000 ms is one day.
        long absoluteTimeValue = utcTime % 86400000L;
        if (absoluteTimeValue > 36000000L) {
            absoluteTimeValue = absoluteTimeValue - 86400000L;
            Log.d(TAG, "utcTime : " + utcTime + " return " + absoluteTimeValue);
        } else {
            Log.d(TAG, "utcTime : " + utcTime + " return " + absoluteTimeValue);
        }
        return absoluteTimeValue;
    }

    private static long getNextExpectedSleepOrWakeupTime(long absoluteTimeValue) {
        if (absoluteTimeValue == -1) {
            return -1;
        }

        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "currentTime : " + currentTime + "averageTime : " + absoluteTimeValue);

        // Check today or the next day.
        if (currentTime > absoluteTimeValue) {
            return absoluteTimeValue + 86400000L;
        } else {
            return absoluteTimeValue;
        }
    }
}
