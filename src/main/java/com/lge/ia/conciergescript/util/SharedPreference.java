package com.lge.ia.conciergescript.util;

import android.content.Context;
import android.os.Build;

import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.util.archivemanager.SharedPreferenceManager;
import com.lge.ia.util.gcmmanager.LGCloudGcmManager;

public class SharedPreference {
    private static final String TAG = SharedPreference.class.getSimpleName();

    public static final String PROPERTY_LGCLOUD_ID = "lgcloud_id";

    public static final String PREFS_NAME_CS = "ConciergeScript_SharedPreference";

    public static final String TOKEN_INFO_KEYNAME = "tokenInfo";

    public static final String LAN_INFO_KEYNAME = "languageInfo";

    public static final String LAN_INFO_DATE_KEYNAME = "languageUpdateDate";

    /**
     * Created on the first call with that call's context. Later calls reuse it and ignore the
     * context they pass in.
     */
    private static SharedPreferenceManager preferenceManager = null;

    private SharedPreference() {
        throw new AssertionError();
    }

    public static int getLGCloudIDSharedPreference(Context context) {
        // The preference file name is LGCloudGcmManager's class name followed by the device
        // serial. The method returns -1 when no ID has been stored.
        String prefsName = LGCloudGcmManager.class.getName() + Build.SERIAL;
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(
                PROPERTY_LGCLOUD_ID, -1);
    }

    /**
     * Save the language information to the SharedPreference.
     *
     * @param context
     *            Application context
     * @param languageInformation
     *            Language information to be stored
     * @param settingDate
     *            Date and time when the language data received (not stored)
     */
    public static void setSPLanguage(Context context, String languageInformation, String settingDate) {

        com.lge.ia.util.Log.d(TAG, "SharedPreference.setSPLanguage() : " + languageInformation);

        if (null == preferenceManager) {
            preferenceManager = new SharedPreferenceManager(PREFS_NAME_CS, context);
        }

        preferenceManager.updateValue(LAN_INFO_KEYNAME, languageInformation);
    }

    /**
     * Get the language information received
     *
     * @param context
     *            Application context
     *
     * @return Stored language information
     */
    public static String getSPLanguage(Context context) {

        com.lge.ia.util.Log.d(TAG, "SharedPreference.getSPLanguage()");

        if (null == preferenceManager) {
            preferenceManager = new SharedPreferenceManager(PREFS_NAME_CS, context);
        }

        return preferenceManager.getCurrentValue(LAN_INFO_KEYNAME);
    }

    /**
     * Get the latest setting time information.
     *
     * @param context
     *            Application context
     *
     * @return Stored language setting date
     */
    public static String getSPLanguageSettingDate(Context context) {

        com.lge.ia.util.Log.d(TAG, "SharedPreference.getSPLanguageSettingDate()");

        if (null == preferenceManager) {
            preferenceManager = new SharedPreferenceManager(PREFS_NAME_CS, context);
        }

        return preferenceManager.getCurrentValue(LAN_INFO_DATE_KEYNAME);
    }

    /**
     * Store the value received.
     *
     * @param context
     *            Application context
     * @param keyName
     *            Key
     * @param inputValue
     *            Value to be stored
     */
    public static void setSharedPreference(Context context, String keyName, String inputValue) {

        com.lge.ia.util.Log.d(TAG, "setSharedPreference() keyName : " + keyName + " inputValue : " + inputValue);

        if (null == preferenceManager) {
            preferenceManager = new SharedPreferenceManager(PREFS_NAME_CS, context);
        }

        preferenceManager.updateValue(keyName, inputValue);
    }

    /**
     * Knowing values depending on the key.
     *
     * @param context
     *            Application context
     * @param keyName
     *            Key
     *
     * @return Information values
     */
    public static String getSharedPreference(Context context, String keyName) {

        com.lge.ia.util.Log.d(TAG, "getSharedPreference() keyName : " + keyName);

        if (null == preferenceManager) {
            preferenceManager = new SharedPreferenceManager(PREFS_NAME_CS, context);
        }

        String value = preferenceManager.getCurrentValue(keyName);

        com.lge.ia.util.Log.d(TAG, keyName + "- getSharedPreference():" + value);

        return value;
    }

    public static int getDBVersionOfCurrentLanguage(Context context) {
        try {
            // The preference key is the current DB language. A missing or non-numeric value falls
            // back to 0.
            String key = Language.getDBLanguage();
            return Integer.parseInt(SharedPreference.getSharedPreference(context, key));

        } catch (Exception e) {
            com.lge.ia.util.Log.d(TAG, "", e);
        }

        return 0;
    }
}
