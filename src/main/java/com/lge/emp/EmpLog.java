/*
 * Wraps android.util.Log: i, d, v and w write only while sEnableLog is true, and e writes every
 * time. sEnableLog is a package-visible static that starts false, so that output stays off until
 * code in the package sets it.
 */
package com.lge.emp;

import android.util.Log;

class EmpLog {

    static boolean sEnableLog;

    static void i(String tag, String message) {
        if (sEnableLog) {
            Log.i(tag, message);
        }
    }

    static void e(String tag, String message) {
            Log.e(tag, message);
    }

    static void d(String tag, String message) {
        if (sEnableLog) {
            Log.d(tag, message);
        }
    }

    static void v(String tag, String message) {
        if (sEnableLog) {
            Log.v(tag, message);
        }
    }

    static void w(String tag, String message) {
        if (sEnableLog) {
            Log.w(tag, message);
        }
    }
}
