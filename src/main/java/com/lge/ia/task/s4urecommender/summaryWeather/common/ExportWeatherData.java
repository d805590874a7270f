/*
 * Delivers a cursor or a DSWeatherInfo to a caller-supplied callback and reports whether delivery
 * happened. Both methods log and return false when either argument is null, and
 * exportDSWeatherInfo returns the same flag boxed as an Object.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.common;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

public class ExportWeatherData {
    private static final String TAG = ExportWeatherData.class.getSimpleName();
    /**
     * pointer is passed through unchanged, and this method itself neither moves nor closes the
     * cursor.
     */
    public static boolean exportCursorObject (Cursor cursor, int pointer, CallbackInterface.Callback4WeatherData Interface) {
        if (cursor != null && Interface != null) {
            Interface.getCursorData(cursor, pointer);
            return true;
        } else {
            Log.d(TAG, "Cursor or Callback Function is null");
            return false;
        }
    }

    public static Object exportDSWeatherInfo (DSWeatherInfo info, CallbackInterface.Callback4WeatherData Interface) {
        if (info != null && Interface != null) {
            Interface.getDSWeatherInfo(info);
            return true;
        } else {
            Log.d(TAG, "Weather Data Structure or Callback Function is null");
            return false;
        }
    }
}
