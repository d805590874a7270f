/*
 * Wraps android.util.Log behind one static switch: each method forwards the tag and message to the
 * matching Log level only while logging is on, and otherwise logs nothing and returns 0.
 */
package com.lge.emp4health.util;

import android.util.Log;

public class Emp4HLog {

    /**
     * Shared by all callers and false at start, so nothing is logged until setLogOn(true) is
     * called.
     */
    private static boolean sLogOn = false;

    public static void setLogOn(boolean logOn) {
        sLogOn = logOn;
    }

    public static int d(String tag, String msg) {
        return sLogOn ? Log.d(tag, msg) : 0;
    }

    public static int i(String tag, String msg) {
        return sLogOn ? Log.i(tag, msg) : 0;
    }

    public static int e(String tag, String msg) {
        return sLogOn ? Log.e(tag, msg) : 0;
    }

    public static int v(String tag, String msg) {
        return sLogOn ? Log.v(tag, msg) : 0;
    }

    public static int w(String tag, String msg) {
        return sLogOn ? Log.w(tag, msg) : 0;
    }
}
