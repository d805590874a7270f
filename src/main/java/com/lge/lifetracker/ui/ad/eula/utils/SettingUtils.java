/*
 * Exposes global-setting accessors whose setters ignore their arguments and whose getter returns
 * false for every property name.
 */
package com.lge.lifetracker.ui.ad.eula.utils;

import android.content.Context;

public class SettingUtils {

    private static final String TAG = "Health_AD:SettingUtils";

    public static void setGlobalSetting(Context context, String propName, long value) {
    }

    public static void setGlobalSetting(Context context, String propName, boolean value) {
    }

    public static boolean getGlobalSetting(Context context, String propName) {
        return false;
    }
}
