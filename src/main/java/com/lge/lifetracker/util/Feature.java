/*
 * Works out device-level feature flags once at startup and keeps them in static fields that the
 * rest of the app reads through static getters. `init` resolves the app version, then the target
 * country and operator from system properties, then the debuggable flag, then the ranking flag and
 * a debug preference, and last logs the results. The ranking decision reads the stored country and
 * operator, so those must be set first. System properties are read by reflection in
 * `systemPropertyGet`, which returns the caller's default when the lookup fails.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.lifetracker.R;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class Feature {
    private static final String TAG = "Feature";

    /**
     * Set by `setDebuggable`. It is true when the `ro.debuggable` property reads "1", and also
     * when the property cannot be read, because "1" is the default passed in.
     */
    public static boolean sDebuggable;
    public static final boolean sMLTLog = true;
    public static boolean sCounter;
    /**
     * Starts true and keeps that value until `init` runs `checkAndSetFeature`, which overwrites it
     * with the result of `isSupportFIM(context)`.
     */
    public static boolean sRanking = true;
    public static boolean sTest = true;
    public static boolean sWearableAvailable = true;

    private static boolean sBackLightOnMode = false;
    private static String sCountry;
    private static String sOperator;
    private static String sBuildVersion;

    /**
     * Holds lowercase codes only. `countrySupported` lowercases its input before the lookup, so
     * "US" still matches "us".
     */
    public static final List<String> FIM_SUPPORT_COUNTRY = Arrays.asList("us", "kr", "ca", "jp");


    /**
     * The order matters: `checkAndSetFeature` reads `sCountry` and `sOperator`, and
     * `dumpInformation` logs every value set by the earlier steps.
     */
    public static void init(Context context) {
        checkVersion(context);
        checkAndSetCountryAndOperator(context);
        setDebuggable(context);
        checkAndSetFeature(context);
        dumpInformation(context);
    }

    public static boolean isAvailableMemory(){
        StatFs statFs = new StatFs("/data");
        statFs.restat("/data");
        // Free space is the available block count times the block size, computed in long. For
        // example, 25,600 blocks × 4,096 bytes = 104,857,600 bytes, which equals the 100 MiB limit
        // below, so the check returns true.
        long byteAvailable = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();

        Log.i(TAG, "byteAvailable : " + byteAvailable);
        return byteAvailable >= 100*1024*1024;
    }

    private static void checkVersion(Context context) {
        // `getBuildVersion` returns either the built string or the fallback, so `toString` here
        // always has a non-null value.
        sBuildVersion = getBuildVersion(context, "unknown").toString();
    }

    /**
     * Builds "versionName(versionCode)" from this app's own package info. If
     * `NameNotFoundException` is thrown, the fallback is returned unchanged.
     */
    private static CharSequence getBuildVersion(Context context, String fallback) {
        String result = fallback;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            result = pi.versionName + "(" + pi.versionCode + ")";
        }
        catch(PackageManager.NameNotFoundException e) { /* no op */ }
        return result;
    }

    private static void checkAndSetCountryAndOperator(Context context){
        setDefaultCountry(context);
        setDefaultOperator(context);
    }

    /**
     * Picks which property key holds the country. The vendor-prefixed key is used when the
     * platform-type property equals "lamplite" or the OS is API 28 (P) or later; otherwise the
     * older key is used. If the property is absent or unreadable, the value is "not_support".
     */
    public static void setDefaultCountry(Context context)  {
        final String CHIP_PROPERTY_NAME = "ro.vendor.lge.platform.type";
        final String CHIP_LAMPLITE_KEYWORD = "lamplite";

        String chip = systemPropertyGet(context, CHIP_PROPERTY_NAME, "");

        boolean isLampliteModel = CHIP_LAMPLITE_KEYWORD.equals(chip);
        if (isLampliteModel || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sCountry = systemPropertyGet(context, "ro.vendor.lge.build.target_country", "not_support");
        } else {
            sCountry = systemPropertyGet(context, "ro.build.target_country", "not_support");
        }
    }


    /**
     * Uses the same key-selection rule as `setDefaultCountry`, applied to the operator property. A
     * missing value becomes "not_support".
     */
    public static void setDefaultOperator(Context context) {
        final String CHIP_PROPERTY_NAME = "ro.vendor.lge.platform.type";
        final String CHIP_LAMPLITE_KEYWORD = "lamplite";

        String chip = systemPropertyGet(context, CHIP_PROPERTY_NAME, "");

        boolean isLampliteModel = CHIP_LAMPLITE_KEYWORD.equals(chip);
        if (isLampliteModel || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sOperator = systemPropertyGet(context, "ro.vendor.lge.build.target_operator", "not_support");
        } else {
            sOperator = systemPropertyGet(context, "ro.build.target_operator", "not_support");
        }
    }

    public static void setDebuggable(Context context) {
        sDebuggable = systemPropertyGet(context, "ro.debuggable", "1").equals("1");
    }

    private static void checkAndSetFeature(Context context) {
        // Must run after `checkAndSetCountryAndOperator`, because the operator gate and the
        // country check inside `isSupportFIM` read the stored values.
        sRanking = isSupportFIM(context);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Read from the default shared preferences; false when the key has never been written.
        sBackLightOnMode = pref.getBoolean("gardis_screen_on_off_for_activity_debug", false);
        Log.i(TAG, "sBackLightOnMode : "  + sBackLightOnMode);
    }

    private static void dumpInformation(Context context) {
        final String mTag = "[Lifetracker]";
        Log.i(TAG, mTag + "ver: "  + sBuildVersion);
        Log.i(TAG, mTag + "Country: "  + sCountry);
        Log.i(TAG, mTag + "Operator: " + sOperator);
        Log.i(TAG, mTag + "Ranking support: " + sRanking);
        Log.i(TAG, mTag + "Debuggable: " + sDebuggable);
        if (context.getResources().getBoolean(R.bool.support_filter_out_climb)) {
            int minMS = context.getResources().getInteger(R.integer.filter_out_climb_duration_limit);
            Log.i(TAG, mTag + "Climb " + minMS + "ms filter support");
        }

        // Entries are separated by "##" and name/value pairs by "||". The two replacements below
        // turn "a||b##" into "a : b" followed by a newline, so each entry logs on its own line.
        String libraryList = "achart||aChartEngine_lib-release-160803##challenge||challengeLib_v6.0.1.2_release##5f56cb29cfa1c59f2cbd85fb598e9b24||jetified-challengeLib_v6.0.1.1_release##dee7282a01bbcc8131e1a74a790cef27||jetified-challengeLib_v6.0.1.2_release##af9dc3b4e626394a9476ea1172018b70||jetified-challengeLib_v6.0.1.0_release##emp4health||emp4health_3.2_COM_COM_release##2d6459601f629e3c097b6f576dee8765||jetified-emp4health_3.2_COM_COM_release##3f2dcf185945db7b7d15622e8d5d47fd||jetified-emp4health_3.1_COM_COM_release##686a3709c66329c900ac57b34b097f62||jetified-emp4health_2.9_COM_COM_release##tip||healthtip_lib_04232019_v1##f34297609b1980e2b05609f6fe735581||jetified-healthtip_lib_04232019_v1##common||BioITPlatform_SDService_Common_2.3.9.7_release##service||BioITPlatform_SDService_2.3.9.7_release##a53e0cce91a7a9fcf327c6ba43bd9b2a||jetified-BioITPlatform_SDService_2.3.9.4_release##6b9b6f26706e6bdfa9d3ad2d2a0e7de5||jetified-BioITPlatform_SDService_2.3.9.6_release##1fb49c0c1b7a2363e56273ccbb5575cb||jetified-BioITPlatform_SDService_2.3.9.7_release##wear_sync||BioITPlatform_Wear_Sync_1.0.6##";
        libraryList = libraryList.replaceAll("\\|\\|", " : ");
        libraryList = libraryList.replaceAll("##","\n");
        Log.i(TAG, mTag + libraryList);
    }

    /**
     * Returns the cached result from `init`. The overload that takes a Context recomputes it each
     * time instead.
     */
    public static boolean isSupportFIM() {
        return sRanking;
    }
    public static void setTestVersion(boolean test) {
        sTest = test;
    }

    public static String getCountry() {
        return sCountry;
    }

    public static void setCountry(String country) {
        sCountry = country;
    }

    public static boolean isSKT(){
        return "SKT".equals(sOperator);
    }
    public static String getTargetDeviceName() {
        return Build.DEVICE;
    }
    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    /**
     * Equivalent to returning `sDebuggable` directly.
     */
    public static boolean availableDebugMode() {
        if (!sDebuggable) {
            return false;
        }
        return true;
    }

    /**
     * Loads `android.os.SystemProperties` through the context's class loader and calls its static
     * `get(String, String)` by reflection, so the property value or `defaultVal` is returned.
     */
    private static String systemPropertyGet(Context context, String key, String defaultVal)
            throws IllegalArgumentException {
        String value = defaultVal;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = SystemProperties.getMethod("get", new Class[] {
                    String.class, String.class
            });
            // For a static method the receiver argument of `invoke` is ignored, so passing the
            // Class object works.
            value = (String)(get.invoke(SystemProperties, new Object[] {
                    key, defaultVal
            }));
        } catch (IllegalArgumentException err) {
            throw err;
        } catch (Exception err) {
            value = defaultVal;
        }
        return value;
    }

    public static boolean isSupportFirebase(Context context) {
        return isCountryCodeForKorean(context);
    }

    public static boolean isSupportNoticeUI(Context context) {
        return isCountryCodeForKorean(context);
    }

    /**
     * The checks run in priority order. The operator gate wins over everything: if it applies, the
     * result is false even when ranking was used before. Next, past use or the test preference
     * turns ranking on before the country is examined. Only after that does the supported-country
     * list decide.
     */
    public static boolean isSupportFIM(Context context) {
        if (defeatureRankingForVZW(context)) return false;
        if (rankingHasBeenUsed(context)) return true;
        if (rankingTestMode(context)) return true;
        return countrySupported(context);
    }

    private static boolean defeatureRankingForVZW(Context context) {
        // API 25 (`N_MR1`) or later. The gate applies only when all three conditions hold, so an
        // older OS, a different operator, or the account package being installed each disables it.
        boolean vzwModel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
        boolean vzwOperator = "VZW".equals(sOperator);
        boolean noLgAccountApp = !isInstalledLGAccountApp(context);
        return vzwModel && noLgAccountApp && vzwOperator;
    }

    private static boolean isInstalledLGAccountApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Presence check only. `getPackageInfo` throws `NameNotFoundException` when the
            // package is not installed, which maps to false.
            packageManager.getPackageInfo("com.lge.lgaccount", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean rankingHasBeenUsed(Context context) {
        return LifeTrackerSettingPref.getInstance(context).getRankingHasBeenUsed();
    }

    private static boolean rankingTestMode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When this default-preferences key is true, ranking is turned on regardless of country.
        return preferences.getBoolean("preferences_gardis_ignore_sim_status", false);
    }

    /**
     * Falls back to the SIM or network country when the stored country is empty, null or
     * "not_support". For example, stored "not_support" with SIM ISO "KR" becomes "kr", which is in
     * the list, so the result is true.
     */
    private static boolean countrySupported(Context context) {
        String country = getCountry();
        if (isEmpty(country) || "not_support".equals(country)) {
            country = getCountryFromSIM(context);
        }
        int found = FIM_SUPPORT_COUNTRY.indexOf(country.toLowerCase());
        return found >= 0;
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Prefers the SIM country ISO and uses the network country ISO when the SIM value is empty.
     * Returns "" when no `TelephonyManager` is available or both values are null, and lowercases
     * otherwise.
     */
    private static String getCountryFromSIM(Context context) {
        String countryFromSIM = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Log.d(TAG, "getCountryFromSIM: can't get TelephonyManager");
            return countryFromSIM;
        }
        Log.d(TAG, "getCountryFromSIM: " + telephonyManager.getSimCountryIso() + " / "
                + telephonyManager.getNetworkCountryIso());

        countryFromSIM = telephonyManager.getSimCountryIso();

        if (isEmpty(countryFromSIM)) {
            countryFromSIM = telephonyManager.getNetworkCountryIso();
        }

        return countryFromSIM != null ? countryFromSIM.toLowerCase() : "";
    }

    public static void setOperator(final String operator){
        sOperator = operator;
    }

    public static boolean isBackLightOnModeEnable() {
        return sBackLightOnMode;
    }

    public static void setBackLightOnModeEnable(boolean backLightOnModeEnable) {
        sBackLightOnMode = backLightOnModeEnable;
    }

    /**
     * When the stored country is "not_support", the SIM or network ISO decides, and a match on
     * either one is enough. Otherwise only the stored country is compared with "kr".
     */
    public static boolean isCountryCodeForKorean(Context context) {
        if ("not_support".equals(getCountry().toLowerCase())) {
            Log.d(TAG, "shouldNoticeShow: not LG Phone. check ");

            // check SIM country
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d(TAG, "shouldNoticeShow: tm.getSimCountryIso()" + tm.getSimCountryIso());
            Log.d(TAG, "shouldNoticeShow: tm.getNetworkCountryIso()" + tm.getNetworkCountryIso());
            return "kr".equals(tm.getSimCountryIso().toLowerCase()) || "kr".equals(tm.getNetworkCountryIso().toLowerCase());
        } else {
            return "kr".equals(getCountry().toLowerCase());
        }
    }

}
