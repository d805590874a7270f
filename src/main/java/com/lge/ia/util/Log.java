package com.lge.ia.util;

import android.content.Context;

/**
 * Static entry points that forward every call to LogCore. This class keeps no state of its own.
 */
public class Log {

    public Log() {
    }

    /**
     * @param messagePrefix message prefix you want
     */
    public static void setMessagePrefix(String messagePrefix) {

        LogCore.setMessagePrefix(messagePrefix);

    }

    /**
     * @param tagPrefix tag prefix you want
     */
    public static void setTagPrefix(String tagPrefix) {

        LogCore.setTagPrefix(tagPrefix);

    }

    /**
     * Send a DEBUG log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        LogCore.d(tag, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        LogCore.i(tag, msg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        LogCore.e(tag, msg);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        LogCore.v(tag, msg);
    }

    /**
     * Send a WARNING log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        LogCore.w(tag, msg);
    }

    /**
     * Send a DEBUG log message and print exception stack trace.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e   The exception to be logged
     */
    public static void d(String tag, String msg, Exception e) {
        // The message is logged first, then the exception goes to LogCore.printStackTrace under
        // the same tag. These are two separate calls, so other output may fall between them. Only
        // Exception is accepted, not Throwable.
        d(tag, msg);
        LogCore.printStackTrace(tag, e);
    }

    /**
     * Send a INFO log message and print exception stack trace.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e   The exception to be logged
     */
    public static void i(String tag, String msg, Exception e) {
        // Same order as the DEBUG overload: message first, then the stack trace.
        i(tag, msg);
        LogCore.printStackTrace(tag, e);
    }

    /**
     * Send a ERROR log message and print exception stack trace.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e   The exception to be logged
     */
    public static void e(String tag, String msg, Exception e) {
        // Same order as the DEBUG overload: message first, then the stack trace.
        e(tag, msg);
        LogCore.printStackTrace(tag, e);
    }

    /**
     * Send a VERBOSE log message and print exception stack trace.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e   The exception to be logged
     */
    public static void v(String tag, String msg, Exception e) {
        // Same order as the DEBUG overload: message first, then the stack trace.
        v(tag, msg);
        LogCore.printStackTrace(tag, e);
    }

    /**
     * Send a WARNING log message and print exception stack trace.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param e   The exception to be logged
     */
    public static void w(String tag, String msg, Exception e) {
        // Same order as the DEBUG overload: message first, then the stack trace.
        w(tag, msg);
        LogCore.printStackTrace(tag, e);
    }

    /**
     * Send a DEBUG log message. Unless the app is debuggable, a placeholder
     * is logged instead of the message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void dHidden(String tag, String msg) {
        // Reads the context LogCore holds on each call. When it is null, the placeholder is logged
        // even from a debuggable app.
        Context context = LogCore.context;
        if (context != null && PlatformUtil.isDebuggable(context)) {
            LogCore.d(tag, msg);
        } else {
            // Tag and level are kept, so the entry still shows where and at what level a hidden
            // message was logged.
            LogCore.d(tag, "This message is not visible. (debuggable = false)");
        }
    }

    /**
     * Send a INFO log message. Unless the app is debuggable, a placeholder
     * is logged instead of the message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void iHidden(String tag, String msg) {
        // Same gate as dHidden. A null context or a non-debuggable app logs the placeholder at
        // INFO.
        Context context = LogCore.context;
        if (context != null && PlatformUtil.isDebuggable(context)) {
            LogCore.i(tag, msg);
        } else {
            LogCore.i(tag, "This message is not visible. (debuggable = false)");
        }
    }

    /**
     * Send a ERROR log message. Unless the app is debuggable, a placeholder
     * is logged instead of the message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void eHidden(String tag, String msg) {
        // Same gate as dHidden. A null context or a non-debuggable app logs the placeholder at
        // ERROR.
        Context context = LogCore.context;
        if (context != null && PlatformUtil.isDebuggable(context)) {
            LogCore.e(tag, msg);
        } else {
            LogCore.e(tag, "This message is not visible. (debuggable = false)");
        }
    }

    /**
     * Send a VERBOSE log message. Unless the app is debuggable, a placeholder
     * is logged instead of the message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void vHidden(String tag, String msg) {
        // Same gate as dHidden. A null context or a non-debuggable app logs the placeholder at
        // VERBOSE.
        Context context = LogCore.context;
        if (context != null && PlatformUtil.isDebuggable(context)) {
            LogCore.v(tag, msg);
        } else {
            LogCore.v(tag, "This message is not visible. (debuggable = false)");
        }
    }

    /**
     * Send a WARNING log message. Unless the app is debuggable, a placeholder
     * is logged instead of the message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void wHidden(String tag, String msg) {
        // Same gate as dHidden. A null context or a non-debuggable app logs the placeholder at
        // WARNING.
        Context context = LogCore.context;
        if (context != null && PlatformUtil.isDebuggable(context)) {
            LogCore.w(tag, msg);
        } else {
            LogCore.w(tag, "This message is not visible. (debuggable = false)");
        }
    }

}
