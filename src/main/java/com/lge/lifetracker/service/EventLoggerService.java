/*
 * Runs as a queued background job that passes analytics events to one of two logging paths, chosen
 * by a type code inside the intent's bundle. Type 0 goes to a device log service that is reached
 * by an explicit intent, while types 1 and 2 go to FirebaseWrapper. Each path has its own gate:
 * the Firebase path needs a stored consent preference, and the device log path needs the
 * manufacturer name to match. Intents that lack the bundle are dropped silently.
 */
package com.lge.lifetracker.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.HealthJobIntentServiceImpl;

import com.lge.lifetracker.firebase.FirebaseWrapper;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

public class EventLoggerService extends HealthJobIntentServiceImpl {

    /**
     * These type codes go in the bundle under EXTRA_EVENT_TYPE; codes 1 and 2 are handled the same
     * way here.
     */
    public static final int EVENT_TYPE_LDB = 0;
    public static final int EVENT_TYPE_FIRE_BASE = 1;
    public static final int EVENT_TYPE_FIRE_BASE_NUMBER = 2;

    //Common extras
    public static final String EXTRA_EVENT_BUNDLE = "event_bundle";
    public static final String EXTRA_EVENT_TYPE = "event_type";
    public static final String EXTRA_EVENT_NAME = "event_name";

    //LDB extras
    public static final String EXTRA_EVENT_DATA = "event_data";

    private static final int UNIQUE_JOB_ID = ConstantsLifegram.EVENT_LOGGING_UNIQUE_JOB_ID;
    public static final String TAG = EventLoggerService.class.getSimpleName();
    private Context mContext;

    public static void enqueueWork(final Context context, Intent intent) {
        enqueueWork(context, EventLoggerService.class, UNIQUE_JOB_ID, intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The event data must be nested in a Bundle under EXTRA_EVENT_BUNDLE; a plain top-level
        // extra is not read.
        if (!intent.hasExtra(EXTRA_EVENT_BUNDLE)) {
            return;
        }

        Bundle bundle = intent.getBundleExtra(EXTRA_EVENT_BUNDLE);
        if (bundle == null) {
            return;
        }

        // A bundle without a type falls back to the LDB path, and a type code other than 0, 1 or 2
        // is ignored.
        int eventType = bundle.getInt(EXTRA_EVENT_TYPE, EVENT_TYPE_LDB);
        if(eventType == EVENT_TYPE_LDB) {
            loggingForLDB(mContext, bundle);
        } else if(eventType == EVENT_TYPE_FIRE_BASE || eventType == EVENT_TYPE_FIRE_BASE_NUMBER) {
            loggingForFirebase(mContext, bundle);
        }
    }

    private void loggingForFirebase(final Context context, Bundle extras) {

        // Nothing goes to Firebase unless the preference_firebase_agree setting is true, and a
        // missing setting counts as false.
        if(!LifeTrackerSettingPref.getBoolean(context, "preference_firebase_agree", false)) {
            return;
        }

        String featureName = extras.getString(EXTRA_EVENT_NAME, "");
        Log.i(TAG, "[loggingForFirebase]" + " featureName : " + featureName);

        // The whole bundle is forwarded, type and name included, and the name read above is used
        // only for the log line.
        FirebaseWrapper.send(context, extras);

    }

    private void loggingForLDB(final Context context, Bundle extras) {

        // The comparison ignores case, so the device log path runs only on devices whose
        // manufacturer name equals "LGE" in any letter case.
        if(!"LGE".equalsIgnoreCase(Feature.getManufacturerName())) {
            return;
        }

        String featureName = extras.getString(EXTRA_EVENT_NAME, "");
        String extendData = extras.getString(EXTRA_EVENT_DATA, "");

        Log.i(TAG, "[LoggingMLT]" + " featureName : " + featureName + " / " + " extendData : " + extendData);
        // An explicit package is set on the intent so that only that package can receive it, and a
        // missing extra is sent as an empty string.
        Intent intent = new Intent("com.lge.mlt.service.intent.action.APPEND_USER_LOG");
        intent.setPackage("com.lge.mlt");
        intent.putExtra("pkg_name", "com.lge.lifetracker");
        intent.putExtra("app_name", "Lifetracker");
        intent.putExtra("feature_name", featureName);
        intent.putExtra("extend_text", extendData);

        // At API level M and below the intent is sent as a broadcast, while on later levels it
        // starts the target service directly.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            context.sendBroadcast(intent);
        } else {
            context.startService(intent);
        }
    }
}
