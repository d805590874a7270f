/*
 * Runs the sync handshake. It listens for LT_ACTION_* broadcasts, starts a sync by sending a
 * Connect message over the Wear data layer, and passes each ack bundle to
 * WearSender.protocolHandler. Def.SYNC_STARTED is shared with LTObserver and WearReceiver and
 * blocks new starts. The flag is cleared by the sync-end ack, by a peer disconnect, or by a
 * 15-second timer that each ack restarts. onCreate checks for an installed package to pick the
 * device id, and the device id decides which actions the receiver accepts.
 */
package com.lge.lifetracker_sync_lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import com.lge.lifetracker_sync_lib.config.Def;
import com.lge.lifetracker_sync_lib.data_sync.WearSender;

public class LTService extends Service {

    private static final String T = "LTService";

    private WearSender mWearSender;
    private IntentFilter mFilter;

    private LTObserver mObserver;

    /**
     * Each timer start increases this value. A sleeping timer clears the flag only if no newer
     * timer has started since, so only the latest timer can end the sync.
     */
    private volatile int mSyncTimerGeneration;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A new request is built for every broadcast, but only the sync-start case sends it.
            PutDataMapRequest putDataMapRequest = PutDataMapRequest
                    .create("/STRING_DATA_PATH_FROM_WEAR");

            switch (intent.getAction()) {
                case "LT_ACTION_SYNC_START":
                    // Once the flag is set, more start broadcasts, e.g. from several table
                    // changes, send no further Connect until the flag is cleared again.
                    if (!Def.SYNC_STARTED) {
                        putDataMapRequest.getDataMap().putString("type", "Connect");
                        mWearSender.sendData(putDataMapRequest);
                        Def.SYNC_STARTED = true;
                        resetSyncStatusTimer();
                    }
                    break;
                case "LT_ACTION_CONNECT_ACK":
                case "LT_ACTION_START_ACK":
                case "LT_ACTION_HEARTRATE_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_ACTIVITY_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_STRESS_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_TRACK_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_TRACKDETAIL_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_USER_ACK":
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
                case "LT_ACTION_SYNC_END_ACK":
                    Def.SYNC_OBSERVER_STATUS = true;
                    // The flag is cleared here, so the check below does not restart the timer
                    // after the end ack.
                    Def.SYNC_STARTED = false;
                    mWearSender.protocolHandler(intent.getBundleExtra("DT_BUNDLE"));
                    break;
            }
            // Any ack received while a sync runs pushes the 15-second timeout back. The start
            // action does not end in _ACK and has already reset the timer above.
            if (Def.SYNC_STARTED && intent.getAction().endsWith("_ACK"))
                resetSyncStatusTimer();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        mObserver = new LTObserver(this);
        mWearSender = new WearSender(this);
        mFilter = new IntentFilter();

        Def.SYNC_STARTED = false;

        // This has to run before the filter is built, because the branches below read
        // Def.DEVICE_ID.
        setDeviceID();

        // Device 11402 accepts only the connect, start, heart-rate, activity and end acks. Device
        // 11403 adds stress, track, track-detail, user and two alarm actions, and the switch above
        // has no case for the alarm actions.
        if (Def.DEVICE_ID == 11402) {
            mFilter.addAction("LT_ACTION_SYNC_START");
            mFilter.addAction("LT_ACTION_CONNECT_ACK");
            mFilter.addAction("LT_ACTION_START_ACK");
            mFilter.addAction("LT_ACTION_HEARTRATE_ACK");
            mFilter.addAction("LT_ACTION_ACTIVITY_ACK");
            mFilter.addAction("LT_ACTION_SYNC_END_ACK");
        } else if (Def.DEVICE_ID == 11403) {
            mFilter.addAction("LT_ACTION_SYNC_START");
            mFilter.addAction("LT_ACTION_CONNECT_ACK");
            mFilter.addAction("LT_ACTION_START_ACK");
            mFilter.addAction("LT_ACTION_HEARTRATE_ACK");
            mFilter.addAction("LT_ACTION_ACTIVITY_ACK");
            mFilter.addAction("LT_ACTION_STRESS_ACK");
            mFilter.addAction("LT_ACTION_TRACK_ACK");
            mFilter.addAction("LT_ACTION_USER_ACK");
            mFilter.addAction("LT_ACTION_TRACKDETAIL_ACK");
            mFilter.addAction("LT_ACTION_SYNC_END_ACK");
            mFilter.addAction("ACTION_ALARM");
            mFilter.addAction("ACTION_ALARM_STEP");
        }

        SysUtil.registerReceiverForThisApp(this, mBroadcastReceiver, mFilter);
        mObserver.registerObserver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent means the system restarted the sticky service after its process was
        // killed; returning START_STICKY keeps it restartable.
        if (intent == null)
            return START_STICKY;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        mObserver.unregisterObserver();
    }

    private void setDeviceID() {
        try {
            // If this package is installed, the id is 11403; if the lookup throws
            // NameNotFoundException, the id is 11402.
            getPackageManager().getPackageInfo("com.lge.lifetracker.whealth",
                    PackageManager.GET_META_DATA);
            Def.DEVICE_ID = 11403;
            Log.i(T, "Device is W3A.");
        } catch (PackageManager.NameNotFoundException e) {
            Def.DEVICE_ID = 11402;
            Log.i(T, "Device is W15.");
        }
    }

    public void resetSyncStatusTimer() {
        // Each call takes a new generation number before its thread starts.
        final int generation = ++mSyncTimerGeneration;
        new Thread() {
            // synchronized here locks only this thread's own object, so it does not order timers
            // against each other; the generation check does that.
            public synchronized void run() {
                try {
                    // Example: acks at 0 s and 5 s leave generation 2. The first thread wakes at
                    // 15 s, sees 2 != 1 and does nothing. The second clears the flag at 20 s
                    // unless another ack comes first.
                    if (Def.SYNC_STARTED) {
                        Thread.sleep(15000);
                        if (generation == mSyncTimerGeneration)
                            Def.SYNC_STARTED = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
