/*
 * Forwards every log call to com.lge.ia.util.Log with the tag prefixed by "CS_", so a tag of
 * "Replacement" is logged as "CS_Replacement". Each level d, i, e, v and w has a message-only form
 * and a form that also passes an exception, and the Hidden variants forward to the same-named
 * methods of the underlying logger.
 */
package com.lge.ia.conciergescript.util;

public class Log {
    // \uC2DC\uCCAD\uCC98\uC5D0\uC11C CS \uB85C\uADF8\uB97C \uC27D\uAC8C \uAD6C\uBD84\uD558\uAE30 \uC704\uD574 Tag \uC55E\uC5D0 CS_ \uCD94\uAC00
    private static final String MY_TAG = "CS_";

    /**
     * Static-only holder: the constructor throws AssertionError, so even reflective instantiation
     * fails.
     */
    private Log() {
        throw new AssertionError();
    }

    /**
     * The prefix is added on each call, so callers pass their bare class tag.
     */
    public static void d(String tag, String message) {
        com.lge.ia.util.Log.d(MY_TAG + tag, message);
    }

    public static void i(String tag, String message) {
        com.lge.ia.util.Log.i(MY_TAG + tag, message);
    }

    public static void e(String tag, String message) {
        com.lge.ia.util.Log.e(MY_TAG + tag, message);
    }

    public static void v(String tag, String message) {
        com.lge.ia.util.Log.v(MY_TAG + tag, message);
    }

    public static void w(String tag, String message) {
        com.lge.ia.util.Log.w(MY_TAG + tag, message);
    }

    /**
     * Passes the exception through together with the prefixed tag and the message.
     */
    public static void d(String tag, String message, Exception exception) {
        com.lge.ia.util.Log.d(MY_TAG + tag, message, exception);
    }

    public static void i(String tag, String message, Exception exception) {
        com.lge.ia.util.Log.i(MY_TAG + tag, message, exception);
    }

    public static void e(String tag, String message, Exception exception) {
        com.lge.ia.util.Log.e(MY_TAG + tag, message, exception);
    }

    public static void v(String tag, String message, Exception exception) {
        com.lge.ia.util.Log.v(MY_TAG + tag, message, exception);
    }

    public static void w(String tag, String message, Exception exception) {
        com.lge.ia.util.Log.w(MY_TAG + tag, message, exception);
    }

    /**
     * The Hidden variants take no exception argument.
     */
    public static void dHidden(String tag, String message) {
        com.lge.ia.util.Log.dHidden(MY_TAG + tag, message);
    }

    public static void iHidden(String tag, String message) {
        com.lge.ia.util.Log.iHidden(MY_TAG + tag, message);
    }

    public static void eHidden(String tag, String message) {
        com.lge.ia.util.Log.eHidden(MY_TAG + tag, message);
    }

    public static void vHidden(String tag, String message) {
        com.lge.ia.util.Log.vHidden(MY_TAG + tag, message);
    }

    public static void wHidden(String tag, String message) {
        com.lge.ia.util.Log.wHidden(MY_TAG + tag, message);
    }
}
