/*
 * Records a source mode taken from an intent's "srcMode" extra in the "ModeSP" preferences file
 * and reads it back. setSrcModeToSP accepts only values carrying the "KYJ_" marker plus an
 * "_Alert" or "_Weather" marker, strips both, and stores the remainder under AlertMode or
 * WeatherMode. The two getters return that stored text, or "NONE" when nothing is stored.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ModeSPHandler {

    static final String TAG = ModeSPHandler.class.getSimpleName();

    public static void setSrcModeToSP(Context ctx, Intent intent) {

        final String srcModePrefix = "KYJ_";
        final String alertModePostfix = "_Alert";
        final String weatherModePostfix = "_Weather";

        String fullMode = intent.getStringExtra("srcMode");

        if (fullMode != null) {
            if (!fullMode.contains(srcModePrefix)) {
                Log.i(TAG, "Not Admitted Src Mode");
                return;
            }
            // replace removes every occurrence, not just a leading one, so "KYJ_" anywhere in the
            // value is accepted and removed.
            fullMode = fullMode.replace(srcModePrefix, "");
        } else {
            Log.i(TAG, "Src Mode is null");
            return;
        }

        String modeKey;
        String mode;

        // The alert marker is checked first: "KYJ_Demo_Alert" stores "Demo" under AlertMode, and a
        // value holding both markers, such as "KYJ_X_Weather_Alert", stores "X_Weather" under
        // AlertMode.
        if (fullMode.contains(alertModePostfix)) {
            fullMode = fullMode.replace(alertModePostfix, "");
            modeKey = "AlertMode";
        } else if (fullMode.contains(weatherModePostfix)) {
            fullMode = fullMode.replace(weatherModePostfix, "");
            modeKey = "WeatherMode";
        } else {
            Log.i(TAG, "Not Defined Src Mode");
            return;
        }

        mode = fullMode;

        SharedPreferences sp = ctx.getSharedPreferences("ModeSP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Log.i(TAG, "src mode = " + mode);
        editor.putString(modeKey, mode);
        // commit writes synchronously; its success result is not checked here.
        editor.commit();
    }

    public static String getAlertModeFromSP(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("ModeSP", Context.MODE_PRIVATE);

        if (sp != null) {
            // "NONE" is returned when this key has never been written.
            return sp.getString("AlertMode", "NONE");
        } else {
            return "NONE";
        }
    }

    public static String getWeatherModeFromSP(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("ModeSP", Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getString("WeatherMode", "NONE");
        } else {
            return "NONE";
        }
    }

}
