/*
 * Reads and writes the app's settings in one private SharedPreferences file: account name, country
 * code, server mode, log flag, a stored app uid and a user type. When a key is absent, each getter
 * supplies a default: an empty string for text values, "OP" for server mode, false for the log
 * flag and 10000 for the uid. Setters use apply(), so the disk write happens asynchronously, while
 * later reads in the same process see the new value at once.
 */
package com.lge.emp4health.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "emp4health";
    private static final String PREF_KEY_COUNTRY_CODE = "country_code";
    private static final String PREF_KEY_ACCOUNT_NAME = "account_name";
    private static final String PREF_KEY_USER_TYPE = "user_type";
    private static final String PREF_KEY_SERVER_MODE = "server_mode";
    private static final String PREF_KEY_LOG_FLAG = "log_flag";
    private static final String PREF_KEY_VALID_APP_UID = "valid_uid";

    // Uid returned when no valid uid has been stored yet.
    private static final int DEFAULT_APP_UID = 10000;

    /**
     * Every accessor reopens the same named file in MODE_PRIVATE, so all the keys below live in
     * one store.
     */
    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, so afterwards each getter returns its default; for example, getServerMode
     * gives "OP".
     */
    public static void clearAll(Context context) {
        getSharedPreference(context).edit().clear().apply();
    }

    public static String getAccountName(Context context) {
        return getSharedPreference(context).getString(PREF_KEY_ACCOUNT_NAME, "");
    }

    public static void setAccountName(Context context, String account) {
        getSharedPreference(context).edit().putString(PREF_KEY_ACCOUNT_NAME, account).apply();
    }

    public static String getCountryCode(Context context) {
        return getSharedPreference(context).getString(PREF_KEY_COUNTRY_CODE, "");
    }

    public static void setCountryCode(Context context, String code) {
        getSharedPreference(context).edit().putString(PREF_KEY_COUNTRY_CODE, code).apply();
    }

    public static String getServerMode(Context context) {
        return getSharedPreference(context).getString(PREF_KEY_SERVER_MODE, "OP");
    }

    public static void setServerMode(Context context, String serverMode) {
        getSharedPreference(context).edit().putString(PREF_KEY_SERVER_MODE, serverMode).apply();
    }

    public static boolean getLogMode(Context context) {
        return getSharedPreference(context).getBoolean(PREF_KEY_LOG_FLAG, false);
    }

    public static void setLogMode(Context context,boolean enable) {
        getSharedPreference(context).edit().putBoolean(PREF_KEY_LOG_FLAG, enable).apply();
    }

    /**
     * Package-private; Utils.isUidChanged compares this stored value with the live application
     * uid, and the default of 10000 is used when none has been saved.
     */
    static int getUid(Context context) {
        return getSharedPreference(context).getInt(PREF_KEY_VALID_APP_UID, DEFAULT_APP_UID);
    }

    /**
     * After the current application uid is stored here, Utils.isUidChanged returns false until the
     * app's uid differs from it.
     */
    public static void setUid(Context context, int uid) {
        getSharedPreference(context).edit().putInt(PREF_KEY_VALID_APP_UID, uid).apply();
    }

    public static String getThirdPartyUserType(Context context) {
        return getSharedPreference(context).getString(PREF_KEY_USER_TYPE, "");
    }

    public static void setThirdPartyUserType(Context context, String type) {
        getSharedPreference(context).edit().putString(PREF_KEY_USER_TYPE, type).apply();
    }
}
