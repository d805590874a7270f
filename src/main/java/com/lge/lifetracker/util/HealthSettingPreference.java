/*
 * A thin static wrapper around one private `SharedPreferences` file, so every caller uses the same
 * file name and mode for these health keys. Each getter opens the file and returns the stored
 * value, or the caller's default when the key is absent. Each setter writes one key and saves it
 * with `apply`. The two `Observable` methods wrap the synchronous getters with RxJava's
 * `Async.start`, so the read happens asynchronously and the value arrives as a single emission.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.util.async.Async;

public class HealthSettingPreference {
    // health related preferences.
    public static final String PREFERENCE_NAME = "com.lge.lifetracker_health_preferences";

    /**
     * With `MODE_PRIVATE`, the file can only be opened by this app or apps sharing its user ID.
     */
    private static final int PREFERENCE_OPERATION_MODE = Context.MODE_PRIVATE;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE).edit();
        editor.putBoolean(key, value);
        // `apply` updates the in-memory preferences at once and writes to disk in the background.
        // It reports no success or failure to the caller.
        editor.apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE);
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE);
        return preferences.getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE);
        return preferences.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME,
                PREFERENCE_OPERATION_MODE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static Observable<Boolean> getBooleanObservable(Context context, String key, boolean defaultValue) {
        // Captures the context, key and default in the lambda. The `Observable` emits the one
        // value read by `getBoolean` and then completes.
        return Async.start(() -> getBoolean(context, key, defaultValue));
    }

    public static Observable<Integer> getIntegerObservable(Context context, String key, int defaultValue) {
        return Async.start(() -> getInt(context, key, defaultValue));
    }
}
