/*
 * Started service for the time the phone records: onCreate connects a WearSender and listens for
 * the record-stop broadcast, each start intent may replace the stored TrackData, and each
 * broadcast sends the stored data under a path built from its action. onDestroy removes the
 * listener and disconnects.
 */
package com.lge.lifetracker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.lge.lifetracker.handheldcomm.WearSender;
import com.lge.lifetracker.handheldcomm.constants.PathConstants;
import com.lge.lifetracker.handheldcomm.util.PathAndIntentActionConverter;
import com.lge.lifetracker.notification.NotificationIntentAction;
import com.lge.lifetracker.notification.RecordingNotificationManager;
import com.lge.lifetracker.trackrecord.model.TrackData;

/**
 * Runs while the phone records. It keeps the latest track data the phone sent and turns the
 * notification's and the workout screen's stop broadcast into a stop message to the phone.
 */
public class RecordingControlService extends Service {
    private static final String TAG = RecordingControlService.class.getSimpleName();

    private WearSender mWearSender;
    /**
     * Stays null until a start intent carries the track-data extra; the receiver sends whatever it
     * holds at that moment.
     */
    private TrackData mTrackData;

    private final BroadcastReceiver mNotificationActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // lifetracker.intent.from_notification.record_stop becomes /lifetracker/recording/record_stop
            String path = PathAndIntentActionConverter.notificationActionToPath(
                    PathConstants.RECORDING_PATH_PREFIX, intent.getAction());
            Log.d(TAG, "[onReceive] path: " + path);
            mWearSender.sendTrackData(path, mTrackData);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mWearSender = new WearSender();
        mWearSender.buildGoogleApiClient(this);
        // The receiver is registered only after the sender is created and connect() has been
        // called, so onReceive never finds mWearSender unset.
        mWearSender.connect();

        registerReceiver(mNotificationActionReceiver,
                new IntentFilter(NotificationIntentAction.WEAR_NOTIFICATION_RECORD_STOP));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, leaves the stored track data as it was.
        if (intent != null && intent.hasExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_TRACK_DATA)) {
            mTrackData = intent.getParcelableExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_TRACK_DATA);
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no stop broadcast is handled once the sender has been
        // disconnected.
        unregisterReceiver(mNotificationActionReceiver);
        mWearSender.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
