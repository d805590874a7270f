/*
 * Wraps android.util.Log as a static logger that adds a tag prefix to every tag and a module
 * prefix to every message, and can also broadcast each written line to the app's own package.
 * open() stores the context and builds the tag prefix once, and close() resets both prefixes and
 * turns sharing off. requestCommand() takes an Intent or Bundle and routes it to
 * setEnableLogShare() or setVisible(), which change the static flags that d/i/e/v/w check on every
 * call. All state is static, so every caller in the process sees the same prefixes, flags and
 * context.
 */
package com.lge.ia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LogCore {

    /**
     * requestCommand compares the KEY_COMMAND_TYPE extra against these constant names as plain
     * strings, for example "HIDE_LOG_TYPE".
     */
    public enum COMMAND_TYPE {
        ENABLE_SHARE_MODE,
        DISABLE_SHARE_MODE,
        SHOW_LOG_TYPE,
        HIDE_LOG_TYPE,
        SET_OUTPUT_TYPE
    }

    /**
     * setVisible matches these letters with contains(), so one param such as "dv" switches debug
     * and verbose together; shareLog also sends them as the KEY_TYPE extra.
     */
    public final static String TYPE_D = "d";
    public final static String TYPE_E = "e";
    public final static String TYPE_I = "i";
    public final static String TYPE_V = "v";
    public final static String TYPE_W = "w";

    /**
     * requestCommand reads KEY_PARAM and KEY_COMMAND_TYPE, while shareLog writes KEY_TAG,
     * KEY_MESSAGE and KEY_TYPE.
     */
    public final static String KEY_PARAM = "keyParam";
    public final static String KEY_COMMAND_TYPE = "keyLogCommandType";
    public final static String KEY_TAG = "keyTag";
    public final static String KEY_MESSAGE = "keyMessage";
    public final static String KEY_TYPE = "keyType";

    /**
     * shareLog calls setPackage with the context's own package name, so this broadcast is limited
     * to that package.
     */
    public static final String ACTION_SHARE_LOG = "com.lge.ia.util.ACTION.share.log";

    private final static String PREFIX_LIA = "LIA_";
    private final static String TAG = "LogCore";

    /**
     * Makes open() take effect only once; it is cleared only by close().
     */
    private static boolean isOpened = false;
    /**
     * Starts false and changes only through setEnableLogShare, which refuses to change it while
     * context is null.
     */
    private static boolean isEnabledLogShareMode;
    /**
     * Every level starts visible, and close() does not reset these flags, so hidden levels stay
     * hidden after reopening.
     */
    private static boolean isVisibleTypeD = true;
    private static boolean isVisibleTypeE = true;
    private static boolean isVisibleTypeI = true;
    private static boolean isVisibleTypeV = true;
    private static boolean isVisibleTypeW = true;

    /**
     * getNewMessage and getNewTag prepend these as they are, with no separator added.
     */
    private static String prefixMessage = "";
    private static String prefixTag = PREFIX_LIA;

    /**
     * Stays null until open() is called; while it is null, shareLog sends nothing and share mode
     * cannot be enabled.
     */
    public static Context context;

    /**
     * Opens the logger once; later calls are ignored until close().
     *
     * @param appContext
     *            The context used for sharing logs. This context should be
     *            valid while LIA is running.
     * @param projectName
     *            This is an abbreviation of the project you are working on.
     *            It is added to the tag prefix.
     * @param prefix
     *            Not used.
     */
    public static void open(Context appContext, String projectName, String prefix) {

        if (isOpened != true) {
            context = appContext;

            // The tag prefix is rebuilt only while it is still the default, so an earlier
            // setTagPrefix("X") keeps "LIA_X_". Otherwise open(ctx, "ABC", null) gives "LIA_ABC_",
            // and tag "Main" is logged as "LIA_ABC_Main".
            if (prefixTag.equals(PREFIX_LIA) == true) {
                if (projectName != null) {
                    prefixTag = makeTagPrefix(projectName);
                } else {
                    prefixTag = PREFIX_LIA;
                }
            }

            isOpened = true;

            // Goes through i(), so it is skipped while info is hidden and is broadcast while
            // sharing is on.
            i(TAG, "LIA Log Open() - prefix : " + prefixTag);
        }
    }

    /**
     * Resets the prefixes and disables log sharing.
     */
    public static void close() {
        // Logged before the reset so that the output still shows the prefix that is being dropped.
        i(TAG, "LIA Log Close() - prefix : " + prefixTag);

        // The context is kept, so sharing can be enabled again after close() without calling
        // open() first.
        prefixTag = PREFIX_LIA;
        prefixMessage = "";
        isOpened = false;
        isEnabledLogShareMode = false;
    }

    /**
     * This displays currently transferred Module name in front of the message.
     */
    public static void setMessagePrefix(String moduleName) {
        // A null name keeps the current prefix. The prefix is prepended with no separator, so
        // callers must include their own spacing.
        if (moduleName != null) {
            prefixMessage = moduleName;
        }
        i(TAG, "LIA Log setMessagePrefix - prefix : "
                + prefixMessage);
    }

    /**
     * @param developmentLabel
     *            The project name you are working on.
     */
    public static void setTagPrefix(String developmentLabel) {
        if (developmentLabel != null) {
            // Gives "LIA_" + label + "_" and replaces whatever prefix was set before, including
            // one set by open().
            String newTagName = makeTagPrefix(developmentLabel);
            if (newTagName != null) {
                prefixTag = newTagName;
            }
        }
        i(TAG, "LIA Log setTagPrefix - prefix : "
                + prefixTag);
    }

/**
 * LIA Logger. Each type can be hidden or shown by requestCommand, and
 * the output is also broadcast while log share mode is enabled.
 */
    public static void d(String tag, String msg) {
        // Each level method works the same way: return if that level is hidden, write to
        // android.util.Log, then broadcast the same prefixed tag and message if sharing is on.
        if (isVisibleTypeD != true) {
            return;
        }

        android.util.Log.d(getNewTag(tag), getNewMessage(msg));

        if (isEnabledLogShareMode == true) {
            shareLog(getNewTag(tag), getNewMessage(msg), TYPE_D);
        }
    }

    public static void i(String tag, String msg) {
        if (isVisibleTypeI != true) {
            return;
        }

        android.util.Log.i(getNewTag(tag), getNewMessage(msg));

        if (isEnabledLogShareMode == true) {
            shareLog(getNewTag(tag), getNewMessage(msg), TYPE_I);
        }
    }

    public static void e(String tag, String msg) {
        if (isVisibleTypeE != true) {
            return;
        }

        android.util.Log.e(getNewTag(tag), getNewMessage(msg));

        if (isEnabledLogShareMode == true) {
            shareLog(getNewTag(tag), getNewMessage(msg), TYPE_E);
        }
    }

    public static void v(String tag, String msg) {
        if (isVisibleTypeV != true) {
            return;
        }

        android.util.Log.v(getNewTag(tag), getNewMessage(msg));

        if (isEnabledLogShareMode == true) {
            shareLog(getNewTag(tag), getNewMessage(msg), TYPE_V);
        }
    }

    public static void w(String tag, String msg) {
        if (isVisibleTypeW != true) {
            return;
        }

        android.util.Log.w(getNewTag(tag), getNewMessage(msg));

        if (isEnabledLogShareMode == true) {
            shareLog(getNewTag(tag), getNewMessage(msg), TYPE_W);
        }
    }

    public static void printStackTrace(String tag, Exception ex) {

        if (ex != null) {
            // Writes the exception text as a warning, then one level of cause frames, then the
            // exception's own frames. Frames go out through w() and headers through i(), so hiding
            // w keeps the headers but drops every frame.
            w(tag, ex.toString());

            Throwable cause = ex.getCause();
            if (cause !=null) {
                i(tag, "[Cause Stack Trace]");
                for (StackTraceElement elem : cause.getStackTrace()) {
                    // Each frame is written as " at pkg.Class.method(File.java:42)".
                    w(tag, new StringBuffer().append(" at ")
                            .append(elem.getClassName())
                            .append(".")
                            .append(elem.getMethodName())
                            .append("(")
                            .append(elem.getFileName())
                            .append(":")
                            .append(elem.getLineNumber())
                            .append(")").toString());
                }
            }

            i(tag, "[Exception Stack Trace]");
            for (StackTraceElement elem : ex.getStackTrace()) {
                w(tag, new StringBuffer().append(" at ")
                    .append(elem.getClassName())
                    .append(".")
                    .append(elem.getMethodName())
                    .append("(")
                    .append(elem.getFileName())
                    .append(":")
                    .append(elem.getLineNumber())
                    .append(")").toString());
            }
        } else {
            w(tag, "printStackTrace - exception is null");
        }
    }

    /**
     * Any type other than Intent or Bundle leaves commandType null, so the call ends with no
     * effect.
     */
    public static void requestCommand(Object param) {
        if (param == null) {
            return;
        }

        String commandType = null;
        String logType = null;
        if (param instanceof Intent) {
            Intent intent = (Intent) param;
            commandType = intent.getStringExtra(KEY_COMMAND_TYPE);
            logType = intent.getStringExtra(KEY_PARAM);
        } else if (param instanceof Bundle) {
            Bundle bundle = (Bundle) param;
            commandType = bundle.getString(KEY_COMMAND_TYPE);
            logType = bundle.getString(KEY_PARAM);
        }

        if (commandType == null) {
            return;
        }

        // For example, command "HIDE_LOG_TYPE" with param "dv" hides debug and verbose. Unknown
        // command names fall through every branch and change nothing.
        if (commandType.equals(COMMAND_TYPE.ENABLE_SHARE_MODE.name())) {
            setEnableLogShare(true);
        } else if (commandType.equals(COMMAND_TYPE.DISABLE_SHARE_MODE.name())) {
            setEnableLogShare(false);
        } else if (commandType.equals(COMMAND_TYPE.SHOW_LOG_TYPE.name())) {
            if (logType != null) {
                setVisible(true, logType);
            }
        } else if (commandType.equals(COMMAND_TYPE.HIDE_LOG_TYPE.name())) {
            if (logType != null) {
                setVisible(false, logType);
            }
        } else if (commandType.equals(COMMAND_TYPE.SET_OUTPUT_TYPE.name())) {
            // Output type is not handled
        }
    }

    /**
     * The default prefix already ends in "_", so "LIA_" plus tag "Net" gives "LIA_Net".
     */
    private static String getNewTag(String _tagName) {
        StringBuilder tag = new StringBuilder(prefixTag).append(_tagName);
        return tag.toString();
    }

    private static String getNewMessage(String _msg) {
        StringBuilder msg = new StringBuilder(prefixMessage).append(_msg);
        return msg.toString();
    }

    private static void shareLog(String tag, String message, String type) {
        if (context != null) {
            Intent intent = new Intent(ACTION_SHARE_LOG);
            intent.setPackage(context.getPackageName());
            intent.putExtra(KEY_TAG, tag);

            String sendMessage = message;
            // Messages over 200 characters are cut to their first 200 and given "...", so a
            // 250-character message is sent as 203 characters. The log output itself keeps the
            // full text.
            if (sendMessage.length() > 200) {
                sendMessage = sendMessage.subSequence(0, 200) + "...";
            }

            intent.putExtra(KEY_MESSAGE, sendMessage);
            intent.putExtra(KEY_TYPE, type);
            context.sendBroadcast(intent);
        }
    }

    /**
     * For example, "ABC" becomes "LIA_ABC_"; the result is never null.
     */
    private static String makeTagPrefix(String tagName) {
        StringBuffer tagPrefix = new StringBuffer(PREFIX_LIA)
        .append(tagName).append("_");

        return tagPrefix.toString();
    }

    private static String getVersionName(Context context, String packName) {
        // Returns "000000" when the context is null or PlatformUtil returns null, and uses the
        // context's own package when packName is null.
        String versionName = "000000";
        if (context != null) {
            versionName = PlatformUtil.getVersionName(context,
                    packName == null ? context.getPackageName() : packName);

            if (versionName == null) {
                versionName = "000000";
            }
        }
        return versionName;
    }

/**
 * Below functions are called from requestCommand.
 *
 */
    private static boolean setEnableLogShare(boolean isEnabled) {
        // Returns false and leaves share mode unchanged when there is no context; requestCommand
        // ignores the return value.
        boolean returnValue = true;
        if (context == null) {
            e(TAG, "enableLogShare - Fail");
            returnValue = false;

        } else {
            i(TAG, "enableLogShare - Success : " + isEnabled);
            isEnabledLogShareMode = isEnabled;
        }
        return returnValue;
    }

    private static void setVisible(boolean isVisible, String logTypes) {
        // Each letter is tested on its own as a substring, so the order of letters does not matter
        // and unknown characters are ignored.
        if (logTypes.contains(TYPE_D) == true) {
            isVisibleTypeD = isVisible;
        }
        if (logTypes.contains(TYPE_E) == true) {
            isVisibleTypeE = isVisible;
        }
        if (logTypes.contains(TYPE_I) == true) {
            isVisibleTypeI = isVisible;
        }
        if (logTypes.contains(TYPE_V) == true) {
            isVisibleTypeV = isVisible;
        }
        if (logTypes.contains(TYPE_W) == true) {
            isVisibleTypeW = isVisible;
        }
    }
}
