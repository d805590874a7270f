// Stands in for the Galgo on-screen log library (com.inaka.galgo), which the registry does not serve.
package com.inaka.galgo;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Shows log lines over the app: here they go to the device log while enabled.
 */
public final class Galgo {
    private static final String TAG = "Galgo";
    private static int sEnabled;

    private Galgo() {
    }

    /** Throws IllegalStateException without the overlay permission, as the library does. */
    public static synchronized void enable(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            throw new IllegalStateException("SYSTEM_ALERT_WINDOW not granted");
        }
        sEnabled++;
    }

    public static synchronized void disable(Context context) {
        if (sEnabled > 0) {
            sEnabled--;
        }
    }

    public static synchronized void log(String text) {
        if (sEnabled > 0) {
            Log.d(TAG, text);
        }
    }
}
