/*
 * Forwards app events to Firebase Analytics and toggles Firebase crash and analytics collection.
 * send takes the event name from event_name and rebuilds the payload with makeBundle before
 * logging.
 */
package com.lge.lifetracker.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;

public class FirebaseWrapper {
    public FirebaseWrapper() {
    }

    public static void send(Context context, Bundle bundle) {
        sendFirebaseAnalytics(context, bundle.getString("event_name", ""), makeBundle(bundle));
    }

    private static void sendFirebaseAnalytics(Context context, String event, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /**
     * event_data becomes content_type as a String when event_type is 1 or missing, or as an int
     * when it is 2. For example, type 2 with data 7 yields content_type 7, and any other type
     * yields an empty bundle.
     */
    private static Bundle makeBundle(Bundle bundle) {
        Bundle targetBundle = new Bundle();
        int type = bundle.getInt("event_type", 1);
        if(type == 1) {
            targetBundle.putString("content_type", bundle.getString("event_data", ""));
        } else if(type == 2) {
            targetBundle.putInt("content_type", bundle.getInt("event_data", 0));
        }

        return targetBundle;
    }

    public static void enableFirebaseCrashReport(boolean enable) {
        FirebaseCrash.setCrashCollectionEnabled(enable);
    }

    public static void enableFirebaseAnalytics(Context context, boolean enable) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enable);
    }
}
