/*
 * Guards that throw when called on the wrong thread or with a non-Activity context, plus a boolean
 * test that an Intent exists and carries an action.
 */
package com.lge.lifetracker.extensionapi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

public class Preconditions {
    public Preconditions() {
    }

    public static void checkUiThread() {
        if(isBgThread()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    /**
     * A thread with no Looper gets null from myLooper, which never equals the main Looper, so it
     * counts as background.
     */
    private static boolean isBgThread() {
        return Looper.getMainLooper() != Looper.myLooper();
    }

    public static void checkBgThread() {
        if(!isBgThread()) {
            throw new IllegalStateException("Must be called from the background thread. Was: " + Thread.currentThread());
        }
    }

    public static boolean valid(Intent intent) {
        return intent != null && intent.getAction() != null;
    }

    public static void checkActivityContext(Context context) {
        // A null context also fails instanceof and throws.
        if(!(context instanceof Activity)) {
            throw new IllegalArgumentException("context should be activity context");
        }
    }
}
