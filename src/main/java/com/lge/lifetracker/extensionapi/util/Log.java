/*
 * Wraps android.util.Log in two sets of static helpers: verbose, debug and error first ask
 * isLoggable and log only when it agrees, while v, d and e always pass straight through to the
 * platform. Each overload without a tag uses the fixed tag HealthExt.
 */
package com.lge.lifetracker.extensionapi.util;

public class Log {
    private static final String TAG = "HealthExt";

    public Log() {
    }

    public static void verbose(String tag, String message) {
        if(isLoggable(tag, android.util.Log.VERBOSE)) {
            android.util.Log.v(tag, message);
        }

    }

    /**
     * The level is checked here and again inside verbose(tag, message) with the same tag, so the
     * second check always gives the same answer.
     */
    public static void verbose(String message) {
        if(isLoggable("HealthExt", android.util.Log.VERBOSE)) {
            verbose("HealthExt", message);
        }

    }

    public static void debug(String tag, String msg) {
        if(isLoggable(tag, android.util.Log.DEBUG)) {
            android.util.Log.d(tag, msg);
        }

    }

    public static void debug(String msg) {
        if(isLoggable("HealthExt", android.util.Log.DEBUG)) {
            debug("HealthExt", msg);
        }

    }

    public static void error(String tag, String msg) {
        if(isLoggable(tag, android.util.Log.ERROR)) {
            android.util.Log.e(tag, msg);
        }

    }

    public static void error(String msg) {
        if(isLoggable("HealthExt", android.util.Log.ERROR)) {
            error("HealthExt", msg);
        }

    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, message);
    }

    public static void v(String message) {
        v("HealthExt", message);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String msg) {
        d("HealthExt", msg);
    }

    public static void e(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }

    public static void e(String message, Throwable t) {
        e("HealthExt", message, t);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String msg) {
        e("HealthExt", msg);
    }

    /**
     * Tags longer than 23 characters short-circuit to true and always log. Shorter ones follow the
     * platform's per-tag level, so a 10-character tag at VERBOSE stays silent unless that level
     * has been enabled for it.
     */
    private static boolean isLoggable(String tag, int level) {
        return tag.length() > 23?true:android.util.Log.isLoggable(tag, level);
    }
}
