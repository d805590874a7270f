package com.lge.lifetracker.extensionapi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.lifetracker.extensionapi.LGHealthExtensionService;

/**
 * The extension API's preferences: the same file in which LGHealthExtensionService keeps the
 * remote service components.
 */
public class PrefUtil {
    public static SharedPreferences getSharedPreferences(Context context) {
        return LGHealthExtensionService.getSharedPreferences(context);
    }

    public static String get(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }
}
