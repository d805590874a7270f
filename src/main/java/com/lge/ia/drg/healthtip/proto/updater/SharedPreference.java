/*
 * Static helpers over two kinds of preference storage. Values in the HealthTip file go through a
 * SharedPreferenceManager that is created lazily and held in a static field. The cloud-ID and
 * mode-intensity values are read directly from Android SharedPreferences files. The first
 * HealthTip accessor called creates the manager with its context, and every later call reuses it,
 * so later context arguments do not change which manager is used.
 */
package com.lge.ia.drg.healthtip.proto.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.lge.ia.util.archivemanager.SharedPreferenceManager;
import com.lge.ia.util.gcmmanager.LGCloudGcmManager;

public class SharedPreference {

    public static final String PREFS_NAME_HS = "HealthTip_SharedPreference";
    public static final String LAN_INFO_KEYNAME = "languageInfo";
    public static final String LAN_INFO_DATE_KEYNAME = "languageUpdateDate";
    public static final String TOKEN_INFO_KEYNAME = "tokenInfo";
    private static final String PREFS_NAME_ISSUEDTIP = "IssuedTip";
    private static final String TAG = "HealthTip_" + SharedPreference.class.getSimpleName();
    public static final String PROPERTY_LGCLOUD_ID = "lgcloud_id";
    private static SharedPreferenceManager sp = null;

    /**
     * Throwing here blocks instantiation, including through reflection, so the class is used only
     * through its static methods.
     */
    private SharedPreference() {
        throw new AssertionError();
    }

    public static int getLGCloudIDSharedPreference(Context context) {
        int lgCloudId = -1;
        // The file name joins the manager class name with Build.SERIAL. The method returns -1 when
        // no ID is stored under the key.
        final SharedPreferences pref = context.getSharedPreferences(LGCloudGcmManager.class.getName() + Build.SERIAL, Context.MODE_PRIVATE);
        lgCloudId = pref.getInt(PROPERTY_LGCLOUD_ID, -1);
        return lgCloudId;
    }

    public static void setSPLanguage(Context context, String language) {
        Log.d(TAG, "SharedPreference.setSPLanguage() : " + language);
        if (sp == null)
            sp = new SharedPreferenceManager(PREFS_NAME_HS, context);
        sp.updateValue(LAN_INFO_KEYNAME, language);
    }

    public static String getSPLanguage(Context context) {
        String retStr = null;
        Log.d(TAG, "SharedPreference.getSPLanguage()");
        if (sp == null)
            sp = new SharedPreferenceManager(PREFS_NAME_HS, context);
        retStr = sp.getCurrentValue(LAN_INFO_KEYNAME);
        return retStr;
    }

    public static String getSPLanguageSettingDate(Context context) {
        String retStr = null;
        Log.d(TAG, "SharedPreference.getSPLanguageSettingDate()");
        if (sp == null)
            sp = new SharedPreferenceManager(PREFS_NAME_HS, context);
        retStr = sp.getCurrentValue(LAN_INFO_DATE_KEYNAME);
        return retStr;
    }

    public static void setSharedPreference(Context context, String keyName, String inputValue) {

        Log.d(TAG, "setSharedPreference() keyName : " + keyName + " inputValue : " + inputValue);

        if (sp == null)
            sp = new SharedPreferenceManager(PREFS_NAME_HS, context);

        sp.updateValue(keyName, inputValue);
    }


    /**
     * Returns whatever the manager holds for the key. HealthTipArchiveManager treats a null result
     * as no stored version.
     */
    public static String getSharedPreference(Context context, String keyName) {

        Log.d(TAG, "getSharedPreference() keyName : " + keyName);

        if (sp == null)
            sp = new SharedPreferenceManager(PREFS_NAME_HS, context);

        String returnValue = sp.getCurrentValue(keyName);
        Log.d(TAG, keyName + "- getSharedPreference():" + returnValue);
        return returnValue;
    }

    public static int getModeIntensitySharedPreference(Context context) {

        // The method returns 1 both when the key is absent and when the read throws. The local sp
        // below shadows the static field, so the shared manager is not touched.
        int returnValue = 1;

        try {

            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME_ISSUEDTIP, Context.MODE_PRIVATE);
            returnValue = sp.getInt("modeIntensity", 1);
        } catch (Exception e) {
            Log.d(TAG, "", e);
        }
        return returnValue;
    }
}
