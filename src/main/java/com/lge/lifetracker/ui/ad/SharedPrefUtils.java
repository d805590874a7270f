/*
 * Persists a few flags, timestamps and integer markers in the app's default SharedPreferences,
 * each behind a public getter/setter pair that fixes its key. Every public accessor goes through
 * one of three private typed helpers. Each helper opens the default preferences for the given
 * Context and writes with editor.commit(), so a stored value is on disk when the setter returns.
 * Readers fall back to false, to 0, or to -1 for the two local-init integers when a key has never
 * been written. The two is...key methods let callers test a key name against two of the private
 * keys without those strings being public.
 */
package com.lge.lifetracker.ui.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPrefUtils {
    /**
     * These strings are the names the values are stored under, so changing one leaves values saved
     * under the old name unread and makes the getter return its default.
     */
    private static final String KEY_FIRST_HEALTH = "first_health_enter";
    private static final String KEY_AD_HEALTH_ONOFF = "ad_health_onoff";
    private static final String KEY_INAPP_AGREE = "inapp_agree";
    private static final String KEY_INAPP_AGREE_DATE = "inapp_agree_date";
    private static final String KEY_FIREBASE_AGREE = "firebase_agree";
    private static final String KEY_FIREBASE_AGREE_DATE = "firebase_agree_date";
    private static final String KEY_AD_LOCAL_INIT_CONTENT_SERVICE = "ad_local_init_content_service";
    private static final String KEY_AD_LOCAL_INIT_FIREBASE = "ad_local_init_firbase";

    /**
     * Fallbacks for getBoolean and getLong when a key is absent: a flag that was never set reads
     * false, and a date that was never set reads 0.
     */
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private static final long DEFAULT_VALUE_Long = 0;
    private static final String TAG = "Health_AD:SharedPrefUtils";

    /**
     * commit() writes synchronously on the calling thread, so the value is persisted before this
     * returns; its boolean result is not checked here.
     */
    private static void setBoolean(Context context, String key, boolean value) {
        Log.d(TAG, "setBoolean key: " + key + " value : " + value);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = prefs.getBoolean(key, DEFAULT_VALUE_BOOLEAN);
        Log.d(TAG, "getBoolean key: " + key + " value : " + value);
        return value;
    }

    private static void setInt(Context context, String key, int value) {
        Log.d(TAG, "setInt key: " + key + " value : " + value);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Unlike the boolean and long readers, the caller picks the fallback. Both callers pass
     * DEFAULT_AD_LOCAL_INIT_VALUE_INT, so a key that was never set (-1) can be told apart from a
     * stored AD_LOCAL_INIT_VALUE (1).
     */
    private static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int value = prefs.getInt(key, defValue);
        Log.d(TAG, "getInt key: " + key + " value : " + value);
        return value;
    }

    private static void setLong(Context context, String key, long value) {
        Log.d(TAG, "setLongData key: " + key + " value : " + value);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * A date that was never stored reads 0, the same as a stored 0.
     */
    private static long getLong(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long value = prefs.getLong(key, DEFAULT_VALUE_Long);
        Log.d(TAG, "getLongData key: " + key + " value : " + value);
        return value;
    }

    /**
     * Reads false until something stores true, so a fresh install reports false.
     */
    public static void setFirstLaunched(Context context, boolean value) {
        Log.d(TAG, "setFirstLaunched value : " + value);
        setBoolean(context, KEY_FIRST_HEALTH, value);
    }

    public static boolean getFirstLaunched(Context context) {
        boolean value = getBoolean(context, KEY_FIRST_HEALTH);
        Log.d(TAG, "getFirstLaunched value : " + value);
        return value;
    }

    public static void setADEnabled(Context context, boolean value) {
        Log.d(TAG, "setADHealthOnOff value : " + value);
        setBoolean(context, KEY_AD_HEALTH_ONOFF, value);
    }

    public static boolean getADEnabled(Context context) {
        boolean value = getBoolean(context, KEY_AD_HEALTH_ONOFF);
        Log.d(TAG, "getADHealthOnOff value : " + value);
        return value;
    }

    public static void setInAppAgree(Context context, boolean value) {
        Log.d(TAG, "setInAppAgree value : " + value);
        setBoolean(context, KEY_INAPP_AGREE, value);
    }

    public static boolean getInAppAgree(Context context) {
        boolean value = getBoolean(context, KEY_INAPP_AGREE);
        Log.d(TAG, "getInAppAgree value : " + value);
        return value;
    }

    public static void setFirebaseAgree(Context context, boolean value) {
        Log.d(TAG, "setFirebaseAgree value : " + value);
        setBoolean(context, KEY_FIREBASE_AGREE, value);
    }

    public static boolean getFirebaseAgree(Context context) {
        boolean value = getBoolean(context, KEY_FIREBASE_AGREE);
        Log.d(TAG, "getFirebaseAgree value : " + value);
        return value;
    }

    /**
     * The long is stored exactly as given; nothing here converts or checks its unit.
     */
    public static void setFirebaseAgreeDate(Context context, long value) {
        Log.d(TAG, "setFirebaseAgreeDate value : " + value);
        setLong(context, KEY_FIREBASE_AGREE_DATE, value);
    }

    public static long getFirebaseAgreeDate(Context context) {
        long value = getLong(context, KEY_FIREBASE_AGREE_DATE);
        Log.d(TAG, "getFirebaseAgreeDate value : " + value);
        return value;
    }

    public static void setInAppAgreeDate(Context context, long value) {
        Log.d(TAG, "setInAppAgreeDate value : " + value);
        setLong(context, KEY_INAPP_AGREE_DATE, value);
    }

    public static long getInAppAgreeDate(Context context) {
        long value = getLong(context, KEY_INAPP_AGREE_DATE);
        Log.d(TAG, "getInAppAgreeDate value : " + value);
        return value;
    }

    /**
     * equals is called on the constant, so a null key returns false instead of throwing.
     */
    public static boolean isADEnabledkey(String key) {
        return KEY_AD_HEALTH_ONOFF.equals(key);
    }

    public static boolean isFirebaseEnabledkey(String key) {
        return KEY_FIREBASE_AGREE.equals(key);
    }

    /**
     * Public so callers can compare getLocalInit* results with them. The getters report -1 until
     * the matching setter has run.
     */
    public static final int AD_LOCAL_INIT_VALUE = 1;
    public static final int DEFAULT_AD_LOCAL_INIT_VALUE_INT = -1;
    public static void setLocalInitContentService(Context context, int value) {
        Log.d(TAG, "setLocalInitContentService value : " + value);
        setInt(context, KEY_AD_LOCAL_INIT_CONTENT_SERVICE, value);
    }

    public static int getLocalInitContentService(Context context) {
        int value = getInt(context, KEY_AD_LOCAL_INIT_CONTENT_SERVICE, DEFAULT_AD_LOCAL_INIT_VALUE_INT);
        Log.d(TAG, "getLocalInitContentService value : " + value);
        return value;
    }

    public static void setLocalInitFirebase(Context context, int value) {
        Log.d(TAG, "setLocalInitFirebase value : " + value);
        setInt(context, KEY_AD_LOCAL_INIT_FIREBASE, value);
    }

    public static int getLocalInitFirebase(Context context) {
        int value = getInt(context, KEY_AD_LOCAL_INIT_FIREBASE, DEFAULT_AD_LOCAL_INIT_VALUE_INT);
        Log.d(TAG, "getLocalInitFirebase value : " + value);
        return value;
    }
}
