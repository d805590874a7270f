/*
 * Decides whether an incoming weather alert differs from the last one recorded, keeping the last
 * alert's id set, announce date, start time and area in one private preferences file. isNewAlert
 * compares each new value with the stored one in turn and, at the first mismatch, rewrites all
 * four through putAlertToSP and returns whether that write succeeded. A matching alert causes no
 * write.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AlertSPHandler {

    static final String TAG = AlertSPHandler.class.getSimpleName();

    private static final String SharedPref = "AlertWeather_SP";

    public static boolean isNewAlert(Context cxt, String alertIDSet, String announceDate, String startTime, String area) {

        Log.d(TAG, "isNewAlert entered!");

        // When the id set, start time or area is null, the values are still stored, nulls
        // included, but the alert is never reported as new.
        if(alertIDSet == null || startTime == null || area == null){
            putAlertToSP(cxt, alertIDSet, announceDate, startTime, area);
            return false;
        }

        SharedPreferences sp = cxt.getSharedPreferences(SharedPref, Context.MODE_PRIVATE);

        // On first use nothing is stored, so getString yields null and equals fails; the first
        // complete alert is therefore stored and reported new.
        if (!alertIDSet.equals(sp.getString("alertIDSet", null))) {
            return putAlertToSP(cxt, alertIDSet, announceDate, startTime, area);
        }

        // A null announce date is not compared, so an alert differing only by lacking a date
        // counts as unchanged.
        if (announceDate != null &&  !announceDate.equals(sp.getString("announceDate", null))) {
            return putAlertToSP(cxt, alertIDSet, announceDate, startTime, area);
        }

        if (!startTime.equals(sp.getString("startTime", null))) {
            return putAlertToSP(cxt, alertIDSet, announceDate, startTime, area);
        }

        if (!area.equals(sp.getString("area", null))) {
            return putAlertToSP(cxt, alertIDSet, announceDate, startTime, area);
        }

        Log.d(TAG, "isNewAlert false return!");

        return false;
    }

    /**
     * Writes all four fields in one edit so they always change together; commit writes
     * synchronously and returns true only when the write succeeded.
     */
    private static boolean putAlertToSP(Context cxt, String alertIDSet, String announceDate, String startTime, String area) {

        Log.d(TAG, "putAlertToSP entered!");

        SharedPreferences sp = cxt.getSharedPreferences(SharedPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("alertIDSet", alertIDSet);
        editor.putString("announceDate", announceDate);
        editor.putString("startTime", startTime);
        editor.putString("area", area);

        Log.d(TAG, "putAlertToSP commit!");

        return editor.commit();
    }


}
