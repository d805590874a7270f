/*
 * Started-only service that hands each start command to an IntentManager. It stops itself with the
 * start ID the manager reports once no asynchronous task work is pending. On destroy it shuts the
 * manager down and broadcasts a stop notice carrying its package name.
 */
package com.lge.ia.intenttask;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lge.ia.util.Log;

/**
 * LIAIntentService handles the intent via Intelligent Agent.<br>
 * Sends intent events to the tasks.<br>
 *
 */
public class LIAIntentService extends Service {

    public static final String ACTION_TEST_NOTIFY_STOP_LIA_INTENT_SERVICE =
            "action.test.notify.stop.LIAIntentService";

    public static final String KEY_PACKAGE_NAME = "keyPackageName";

    private static final String TAG = LIAIntentService.class.getSimpleName();

    private IntentManager manager;

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate()");
        super.onCreate();

        manager = new IntentManager();
        manager.open(this, new IntentManager.IntentManagerListener() {

            @Override
            public void onComplete(int startID) {
                // stopSelfResult stops the service only if this is the most recent start ID, which
                // is why the manager reports the highest one it has seen.
                stopSelfResult(startID);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which is simply
        // ignored.
        if (intent == null) {
            Log.i(TAG, "onStartCommand() : intent is null, startId-" + startId);
            return START_STICKY;
        }

        Log.i(TAG, "onStartCommand() : intent is not null, startId-" + startId);
        manager.handleIntent(intent, startId);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onDestroy() {
        manager.close();

        // For testing whether service is successfully stopped or not
        testNotifyServiceStop();

        super.onDestroy();
        Log.i(TAG, "onDestroy()");
    }

    private void testNotifyServiceStop() {
        Intent intent = new Intent(ACTION_TEST_NOTIFY_STOP_LIA_INTENT_SERVICE);
        intent.putExtra(KEY_PACKAGE_NAME, getPackageName());

        sendBroadcast(intent);
    }
}
