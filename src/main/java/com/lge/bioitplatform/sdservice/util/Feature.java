/*
 * Holds process-wide feature flags, build and region data in static fields that init fills from a
 * Context. init reads the app version and gets country and operator from system properties by
 * reflection. It then turns ranking on only when an account is signed in, clears dependent device
 * flags, derives the device count and logs the result. checkAccessoryFeature's cascade must run
 * before setDeviceNumber counts devices. The getters and checkHealthSupportCountry read these
 * fields, so they see only defaults until init runs.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;

import java.lang.reflect.Method;
import java.util.Objects;

public class Feature {


    private static String sBuildVersion;
    private static String sOperator;
    /**
     * Stays null until init sets it; checkHealthSupportCountry needs it set.
     */
    public static String sCountry;
    /**
     * sRanking is overwritten by init from the account status; sComfort, sExtraPedo and
     * sBloodGlucose default to false.
     */
    public static boolean sAccessory = true;
    public static boolean sHealth = true;
    public static boolean sRanking = true;
    public static boolean sComfort;
    public static boolean sExtraPedo;
    public static boolean sBloodGlucose;
    public static boolean sTest = true;
    public static int sDeviceNumber;

    private final static int TOTAL_DEVICE_TYPE = 5;
    private static final String TAG = "Feature";

    public static void init(Context context) {
        checkVersion(context);
        checkAndSetCountryAndOperator(context);
        checkAndSetFeature(context);
        checkAccessoryFeature();
        setDeviceNumber();
        dumpInfomation();
    }

    /**
     * Starts from all five device types, drops to zero without accessory support, and removes one
     * for each disabled optional device. With the declared defaults (accessory on, extra pedometer
     * and blood glucose off) the result is 5 - 1 - 1 = 3.
     */
    private static void setDeviceNumber() {
        sDeviceNumber = TOTAL_DEVICE_TYPE;

        if (!sAccessory) {
            sDeviceNumber = 0;
            return;
        }

        if (!sExtraPedo) {
            sDeviceNumber--;
        }

        if (!sBloodGlucose) {
            sDeviceNumber--;
        }
    }

    /**
     * Cascades dependencies: no accessory disables health and extra pedometer, and no health
     * disables blood glucose. Must run before setDeviceNumber.
     */
    private static void checkAccessoryFeature() {
        if (!sAccessory) {
            sHealth = false;
            sExtraPedo = false;
        }

        if (!sHealth) {
            sBloodGlucose = false;
        }
    }

    private static void checkVersion(Context context) {
        sBuildVersion = getBuildVersion(context, "unknown").toString();
    }

    public static CharSequence getBuildVersion(Context context, String defaultValue) {
        String version = defaultValue;

        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Produces versionName(versionCode); if the package is not found, the given default is
            // returned unchanged.
            version = pinfo.versionName + "(" + pinfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    private static void checkAndSetCountryAndOperator(Context context) {
        String type = systemPropertyGet(context, "ro.vendor.lge.platform.type", "");
        // Objects.equals tolerates a null type. The vendor-prefixed property names are read on the
        // lamplite platform type or on Android P and newer, and the older names otherwise; a
        // missing property becomes not_support.
        if (Objects.equals("lamplite", type) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            sCountry = systemPropertyGet(context, "ro.vendor.lge.build.target_country", "not_support");
            sOperator = systemPropertyGet(context, "ro.vendor.lge.build.target_operator", "not_support");
        } else {
            sCountry = systemPropertyGet(context, "ro.build.target_country", "not_support");
            sOperator = systemPropertyGet(context, "ro.build.target_operator", "not_support");
        }
    }

    private static void checkAndSetFeature(Context context) {
        sRanking = supportAccount(context);
    }

    private static void dumpInfomation() {
        DataLogger.info(TAG + "[Lifetracker] ver: " + sBuildVersion);
        DataLogger.info(TAG + "[Lifetracker] Country: " + sCountry);
        DataLogger.info(TAG + "[Lifetracker] Operator: " + sOperator);

        DataLogger.info(TAG + "[Lifetracker] Ranking support: " + sRanking);
        DataLogger.info(TAG + "[Lifetracker] Comfort support: " + sComfort);
        DataLogger.info(TAG + "[Lifetracker] Accessory: " + sAccessory);
        DataLogger.info(TAG + "[Lifetracker] Health device: " + sHealth);
        DataLogger.info(TAG + "[Lifetracker] Extra Pedometer: " + sExtraPedo);
        DataLogger.info(TAG + "[Lifetracker] Blood glucose device: " + sBloodGlucose);
        DataLogger.info(TAG + "[Lifetracker] Device Number: " + sDeviceNumber);
    }

    public static boolean supportRanking() {
        return sRanking;
    }

    public static void setTestVersion(boolean pass) {
        sTest = pass;
    }

    public static String getAppVersion() {
        return sBuildVersion;
    }

    public static String getCountry() {
        return sCountry;
    }

    /**
     * android.os.SystemProperties is not in the public SDK, so its static get(String, String) is
     * looked up and invoked by reflection. The Class object passed as receiver is ignored because
     * the method is static.
     */
    private static String systemPropertyGet(Context context, String property, String defaultValue) throws IllegalArgumentException {
        String value = defaultValue;
        try{
            ClassLoader classLoader = context.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //Parameters
            Object[] params = new Object[2];
            params[0] = property;
            params[1] = defaultValue;
            value = (String)get.invoke(SystemProperties, params);
        } catch(IllegalArgumentException iAE){
            throw iAE;
        }catch(Exception e){
            value = defaultValue;
        }
        return value;
    }

    /**
     * Checking applications globally log-in or not.
     */
    public static boolean supportAccount(Context context) {
        return (LGAccountIF.getStatus(context) == LGAccountIF.Status.SIGNED_IN) ||
                (WLGAccountIF.getStatus(context) == WLGAccountIF.Status.SIGNED_IN);
    }

    /**
     * Return false if the given featuring code contains the current country.
     */
    public static boolean checkHealthSupportCountry(String featureCode) {
        // Returns false when the code contains the current country string. init must set sCountry
        // first, since String.contains throws on null.
        if (featureCode!= null
                && featureCode.contains(sCountry)) {
            DataLogger.debug(TAG + "[checkHealthSupportCountry] country : " + sCountry + "contain featuring code :" + featureCode);
            return false;
        } else {
            return true;
        }
    }


}
