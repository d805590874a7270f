/*
 * Static helpers for an Android service that read package, storage, locale and telephony
 * information and send broadcasts. None of them keeps state of its own. setActivityDebugMode and
 * setBikePatternThreshold write public static fields of Config, so the change is seen by every
 * reader of those fields. getCurrentCountryCode reads system properties through the private
 * reflective systemPropertyGet helper. Results come back directly, and only checkMemoryFull and
 * sendFirebaseLog also send a broadcast.
 */
package com.lge.bioitplatform.sdservice.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class SysUtil {

    private static final String TAG = SysUtil.class.getSimpleName() + "::";

    /**
     * Registers a receiver for broadcasts that only this app sends: not exported from Android 13,
     * and below it heard only from senders holding the app's signature permission TRACK_CONTROL.
     */
    public static void registerReceiverForThisApp(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, "com.lge.lifetracker.permission.TRACK_CONTROL", null);
        }
    }

    /**
     * The uri argument is treated as a package name; true means the package manager found it, and
     * a lookup miss gives false instead of throwing.
     */
    public static boolean checkAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();

        try {
            pm.getApplicationInfo(uri, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e){

        }

        return false;
    }

    /**
     * Returns the package's versionCode, or -1 when no package of that name is installed.
     */
    public static int getPackageVersion(Context context, String uri) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(uri, PackageManager.GET_SIGNATURES);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e){

        }

        return -1;
    }

    /**
     * Joins entries as key:value, for example a=1 and b=2 give [a:1, b:2]; key order follows the
     * bundle's key set.
     */
    public static String bundleToString(Bundle bundle) {
        // The early return also keeps the trim below from running on a builder that holds only
        // "[".
        if (bundle == null || bundle.isEmpty()) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");

        Set<String> keys = bundle.keySet();
        Iterator<String> iter = keys.iterator();

        while (iter.hasNext()) {
            String key = iter.next();
            sb.append(key + ":" + bundle.get(key));
            sb.append(", ");
        }

        // Replaces the last trailing ", " with the closing bracket.
        int offset = sb.length() - 2;
        return sb.replace(offset, sb.length(), "]").toString();
    }

    /**
     * Check available memory, if reaches the threshold, a broadcast intent will be sent.
     * @param context
     * @param threshold Available memory limit in Megabytes
     * @return whether storage is full
     */
    public static boolean checkMemoryFull(Context context, long threshold) {
        // Measures the internal data partition, not external storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division rounds down, so 100.9 MB free reads as 100 and a threshold of 100 then
        // counts as full, because the test uses <=.
        long availableMegaBytes = statFs.getAvailableBytes() / (1024L * 1024L);
        if(availableMegaBytes <= threshold) {
            DataLogger.debug(TAG + "[checkMemoryFull] Available Memory: " + availableMegaBytes + ", Megabytes(" + statFs.getAvailableBytes() + " Bytes)");
            DataLogger.error(TAG + "[checkMemoryFull] Memory Full : " + availableMegaBytes + " Thread :" + threshold);
            Calendar cal = Calendar.getInstance();
            long currentTime = cal.getTimeInMillis();
            // The broadcast carries the current wall-clock time in milliseconds under
            // extra_memory_full_time.
            Intent intentMemoryFull = new Intent("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL");
            intentMemoryFull.putExtra("extra_memory_full_time", currentTime);
            context.sendBroadcast(intentMemoryFull);
            return true;
        }
        return false;
    }

    /**
     * Reads this app's own version code and returns 0 if its package info cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,0);
            versionCode = packageInfo.versionCode;
            String versionName =  packageInfo.versionName;
            DataLogger.debug( TAG + "[getVersionCode] versionCode (" + versionCode + ") versionName (" + versionName + ")");

        } catch (PackageManager.NameNotFoundException e) {
            DataLogger.error(TAG + "[getVersionCode] package : exception" );
        }
        return versionCode;
    }

    public static void setActivityDebugMode(boolean bActivDebugMode) {
        // Writes a shared static field, so every part of the process that reads
        // Config.ACTIVITY_TEST_MODE sees the change.
        Config.ACTIVITY_TEST_MODE = bActivDebugMode;
    }

    public static void setBikePatternThreshold(int nConfidenceThreshold) {
        Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = nConfidenceThreshold;
    }

    /**
     * Returns an empty string unless the manufacturer, in upper case, is LGE; on LGE devices an
     * unset property gives "not_support".
     */
    public static String getCurrentCountryCode(Context context) {
        DataLogger.debug( TAG + "[getCurrentCountryCode] manufaturer (" + Build.MANUFACTURER.toUpperCase() + ") ");

        String countryCode = "";
        if(Build.MANUFACTURER.toUpperCase().equals("LGE")) {
            String strFieldTargetCountry;
            // lamplite platforms and Android P or later use the vendor property
            String valueFieldTargetCountry = systemPropertyGet(context,"ro.vendor.lge.platform.type","");
            if(Objects.equals("lamplite", valueFieldTargetCountry) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                strFieldTargetCountry = "ro.vendor.lge.build.target_country";
            else
                strFieldTargetCountry = "ro.build.target_country";
            countryCode = (systemPropertyGet(context,strFieldTargetCountry, "not_support"));
        }
        return countryCode;
    }

    public static String getSimCountryCode(Context context) {
        // The SIM country is preferred and the network country is used only when the SIM value is
        // empty.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = telephonyManager.getSimCountryIso();
        String countryCode = "";

        if(!TextUtils.isEmpty(simCountryIso)) {
            countryCode = simCountryIso;
        } else {
            String networkCountryIso  = telephonyManager.getNetworkCountryIso();
            countryCode = networkCountryIso;
        }

        // The null check covers getNetworkCountryIso returning null; a result such as "kr" comes
        // back as "KR".
        if (countryCode != null && !countryCode.isEmpty()) {
            DataLogger.debug( TAG + "[getSimCountryCode] Iso : " + countryCode.toUpperCase());
            return countryCode.toUpperCase();
        }
        return "";
    }

    /**
     * Reports whether a broadcast PendingIntent for clazz with request code 0 already exists;
     * FLAG_NO_CREATE makes the call return null instead of creating one.
     */
    public static boolean isReceiverRegistered(Context context, Class<?> clazz) {
        Intent i = new Intent(context, clazz);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        boolean ret = false;
        if (pi == null) {
            DataLogger.debug( TAG + "[isReceiverRegistered] intent is not registered");
        } else {
            DataLogger.debug( TAG + "[isReceiverRegistered] intent is registered)");
            ret = true;
        }
        return ret;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection and returns defaultValue
     * if the class or method cannot be reached or the call fails.
     */
    private static String systemPropertyGet(Context context, String key, String defaultValue)throws IllegalArgumentException {
        String ret= defaultValue;
        try {
            Class<?> SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
            // The method is static, so the class object passed as the receiver is ignored by
            // invoke.
            ret = (String) get.invoke(SystemProperties, new Object[] { key, defaultValue });
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            ret = defaultValue;
        }

        DataLogger.debug( TAG + "[systemPropertyGet] ret (" + ret + ") ");

        return ret;
    }

    /**
     * Builds a BCP 47 style tag for the current locale, using Locale.toLanguageTag from Lollipop
     * on and a hand-built tag on older releases.
     */
    public static String getSystemLanguage(Context context) {
        String ret = "";
        Locale mLocale = context.getResources().getConfiguration().locale;
        String lang = mLocale.getLanguage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret = mLocale.toLanguageTag();
            DataLogger.debug( TAG + "[getSystemLanguage] : " + ret);
        } else {
            String new_lang = "";
            String new_country = "";
            String new_extension = "";

            String country = mLocale.getCountry();
            String variant = mLocale.getVariant();
            // The Norwegian Nynorsk locale no_NO_NY becomes nn-NO, and its variant is dropped.
            if(lang.equals("no") && country.equals("NO") && variant.equals("NY")) {
                lang = "nn";
                country = "NO";
                variant = "";
            }

           // Maps the old ISO codes iw, in and ji to he, id and yi, so Locale("iw", "IL") gives
           // "he-IL"; an empty or non-alphabetic language becomes "und".
           if (!lang.isEmpty() && lang.matches("\\p{Alpha}{2,8}")) {
                if (lang.equals("iw")) {
                    new_lang = "he";
                } else if (lang.equals("in")) {
                    new_lang = "id";
                } else if (lang.equals("ji")) {
                    new_lang = "yi";
                } else {
                    new_lang = lang;
                }
            } else {
                new_lang = "und";
            }

            // Only a two-letter region or a three-digit area code is kept.
            if (country.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
                new_country = country;
            } else {
                new_country = "";
            }

            // A variant is kept only if it is 5 to 8 letters or digits, or a digit followed by 3
            // letters or digits.
            if (variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
                new_extension = variant;
            } else {
                new_extension = "";
            }

            StringBuilder builder = new StringBuilder(new_lang);
            if (!new_country.isEmpty()) {
                builder.append('-').append(new_country);
            }

            if (!new_extension.isEmpty()) {
                builder.append('-').append(new_extension);
            }
            ret = builder.toString();
            DataLogger.debug( TAG + "[getSystemLanguage] : " + ret);
        }
        return ret;
    }

    /**
     * Sends an explicit broadcast to the com.lge.lifetracker package with the tag and value in a
     * bundle, and event_type is always 2.
     */
    public static void sendFirebaseLog(Context context, String tag, int nValue) {
        Intent intent = new Intent("com.lge.lifetracker.action.EVENT_LOG");
        intent.setPackage("com.lge.lifetracker");
        Bundle logData = new Bundle();
        logData.putString("event_name", tag);
        logData.putInt("event_data", nValue);
        logData.putInt("event_type", 2);
        intent.putExtra("event_bundle",logData);
        context.sendBroadcast(intent);
    }

    /**
     * Returns the constant 4; nothing is read from the device, the build or the manifest.
     */
    public static int getTargetSDKVersion() {
        return 4;
    }
}
