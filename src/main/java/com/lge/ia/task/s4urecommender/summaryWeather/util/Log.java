/*
 * Forwards log calls to com.lge.ia.util.Log, prefixing every tag with a shared static prefix and
 * gating the two-argument verbose call on a debug flag. Init sets both static values; calls made
 * before it use the "WS_" prefix with verbose logging off. Every other method passes its arguments
 * straight through.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.content.Context;
import android.os.Build;

public class Log {

    private static String TAG_PREFIX = "WS_";

    // 디버깅여부
    private static boolean isDebugable = false;

    public static void Init(Context cxt, String tagPrefix) {
        // The prefix is global: for example prefix "WS_" with tag "ModeSPHandler" logs under
        // "WS_ModeSPHandler", and Init replaces the prefix for all later calls from every class.
        TAG_PREFIX = tagPrefix;

        // Debug is on only when a context is given and the build type is not "user"; the context
        // is checked but not otherwise used.
        isDebugable = cxt != null && !Build.TYPE.equals("user");
    }

    public static boolean isDebugable() {
        return isDebugable;
    }

    // ----------------------------------------
    // Debugging
    // ----------------------------------------

    public static void d(String tag, String arg) {
        com.lge.ia.util.Log.d(TAG_PREFIX + tag, arg);
    }

    public static void i(String tag, String arg) {
        com.lge.ia.util.Log.i(TAG_PREFIX + tag, arg);
    }

    public static void e(String tag, String arg) {
        com.lge.ia.util.Log.e(TAG_PREFIX + tag, arg);
    }

    /**
     * Only this call checks the flag; the verbose variant taking an exception and the Hidden
     * variants forward regardless.
     */
    public static void v(String tag, String arg) {
        if(isDebugable()){
            com.lge.ia.util.Log.v(TAG_PREFIX + tag, arg);
        }
    }

    public static void w(String tag, String arg){
        com.lge.ia.util.Log.w(TAG_PREFIX + tag, arg);
    }

    public static void d(String tag, String arg, Exception e) {
        com.lge.ia.util.Log.d(TAG_PREFIX + tag, arg, e);
    }

    public static void i(String tag, String arg, Exception e) {
        com.lge.ia.util.Log.i(TAG_PREFIX + tag, arg, e);
    }

    public static void e(String tag, String arg, Exception e) {
        com.lge.ia.util.Log.e(TAG_PREFIX + tag, arg, e);
    }

    public static void v(String tag, String arg, Exception e) {
        com.lge.ia.util.Log.v(TAG_PREFIX + tag, arg, e);
    }

    public static void w(String tag, String arg, Exception e) {
        com.lge.ia.util.Log.w(TAG_PREFIX + tag, arg, e);
    }

    public static void dHidden(String tag, String arg) {
        com.lge.ia.util.Log.dHidden(TAG_PREFIX + tag, arg);
    }

    public static void iHidden(String tag, String arg) {
        com.lge.ia.util.Log.iHidden(TAG_PREFIX + tag, arg);
    }

    public static void eHidden(String tag, String arg) {
        com.lge.ia.util.Log.eHidden(TAG_PREFIX + tag, arg);
    }

    public static void vHidden(String tag, String arg) {
        com.lge.ia.util.Log.vHidden(TAG_PREFIX + tag, arg);
    }

    public static void wHidden(String tag, String arg) {
        com.lge.ia.util.Log.wHidden(TAG_PREFIX + tag, arg);
    }

}
