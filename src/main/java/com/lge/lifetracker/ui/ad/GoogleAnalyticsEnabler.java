/*
 * Copies the Firebase analytics consent stored in Settings.Global into the app's own preferences.
 */
package com.lge.lifetracker.ui.ad;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class GoogleAnalyticsEnabler {
    private static final String TAG = "Health_AD:GoogleAnalyticsEnabler";

    private static final int GOOGLE_ANALYTICS_ENABLED = 1;

    public static void enable(Context context) {
        if (!LGAdManager.supportAd()) {
            return;
        }

        Log.d(TAG, "App setAnalyticsCollectionEnabled = " + SharedPrefUtils.getFirebaseAgree(context));
    }

    /**
     * The key is read with 0 as the default, so a missing key counts as not agreed and only the
     * value 1 counts as agreed.
     */
    public static boolean isAgreeGoogleAnalyticsFirebase(Context context) {
        int googleAnalyticsEnabled =
                Settings.Global.getInt(context.getContentResolver(),
                        AdConstants.GLOBAL_SETTING_GOOGLE_ANALYTICS_FIREBASE, 0);

        return GOOGLE_ANALYTICS_ENABLED == googleAnalyticsEnabled;
    }

    public static void setFirebaseEnabledFromGlobalSetting(Context context) {
        boolean firstFirebase = isAgreeGoogleAnalyticsFirebase(context);
        Log.d(TAG, "App setFistFirebase = " + firstFirebase);
        // Only an agreement copies the global date, sets local init to 1 and sends the state; the
        // local flag is overwritten with the global value either way. The context must be an
        // Activity, since it is cast for the send.
        if (firstFirebase) {
            LGAdManager.setFirebaseAgreeDateFromGlobalSetting(context);
            SharedPrefUtils.setLocalInitFirebase(context, 1);
            LGAdManager.sendFirebaseStateToAdEula((Activity) context, true);
        }
        SharedPrefUtils.setFirebaseAgree(context, firstFirebase);
    }
}
