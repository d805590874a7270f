/*
 * Receives messages sent over the Wear data layer and passes them on inside the app as broadcasts
 * that LTService handles. Each changed item on the /STRING_DATA_PATH_FROM_PHONE path holds a
 * nested map under "key". The "type" string in that map picks the broadcast action, and the map
 * itself travels as the DT_BUNDLE extra. A peer connection starts LTService, and a peer disconnect
 * clears Def.SYNC_STARTED so a new sync can begin.
 */
package com.lge.lifetracker_sync_lib.data_sync;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.lifetracker_sync_lib.LTService;
import com.lge.lifetracker_sync_lib.config.Def;

public class WearReceiver extends WearableListenerService {

    private static final String T = "LTService_" + WearReceiver.class.getSimpleName();

    /**
     * The system creates this service through this public no-argument constructor.
     */
    public WearReceiver() {
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        for (DataEvent event : dataEvents) {

            // Deleted items are skipped; only TYPE_CHANGED events are read for messages.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                if (event.getDataItem().getUri().getPath().equals("/STRING_DATA_PATH_FROM_PHONE")) {
                    // The message fields sit one level down, inside the map stored under "key",
                    // not in the item's top-level map.
                    final DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap().getDataMap("key");
                    String msgType = dataMap.getString("type");

                    Intent callActivityIntent;

                    switch (msgType) {
                        // Besides starting the service, this service intent also goes through the
                        // broadcast after the switch.
                        case "StartLGHealth":
                            callActivityIntent = new Intent(this, LTService.class);
                            startService(callActivityIntent);
                            break;
                        // Each ack type maps to the LTService action with the same meaning and
                        // sends the whole nested map as a Bundle for protocolHandler to read.
                        case "Connect_ACK":
                            callActivityIntent = new Intent("LT_ACTION_CONNECT_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "SyncStart_ACK":
                            callActivityIntent = new Intent("LT_ACTION_START_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "HeartRate_ACK":
                            callActivityIntent = new Intent("LT_ACTION_HEARTRATE_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "Activity_ACK":
                            callActivityIntent = new Intent("LT_ACTION_ACTIVITY_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "Stress_ACK":
                            callActivityIntent = new Intent("LT_ACTION_STRESS_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "Track_ACK":
                            callActivityIntent = new Intent("LT_ACTION_TRACK_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "TrackDetail_ACK":
                            callActivityIntent = new Intent("LT_ACTION_TRACKDETAIL_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "UserInfo_ACK":
                            callActivityIntent = new Intent("LT_ACTION_USER_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        case "SyncEnd_ACK":
                            callActivityIntent = new Intent("LT_ACTION_SYNC_END_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                        // An unknown type is treated as a sync-end ack, so LTService clears its
                        // in-progress flag; e.g. an unrecognised "Foo" ends the current sync.
                        default:
                            callActivityIntent = new Intent("LT_ACTION_SYNC_END_ACK");
                            callActivityIntent.putExtra("DT_BUNDLE", dataMap.toBundle());
                            break;
                    }

                    // setPackage limits delivery to receivers in this app, matching the receiver
                    // LTService registers for this app only.
                    callActivityIntent.setPackage(getPackageName());
                    sendBroadcast(callActivityIntent);
                    Log.i(T, "onDataChanged::sendBroadcast - " + msgType);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(T, "on Create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i(T, "onStartCommand");
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(T, "OnDestroy");
    }

    @Override
    public void onPeerConnected(Node peer) {
        Log.i(T, "Peer Connected");
        // If LTService is already running, startService only triggers another onStartCommand; its
        // onCreate, and with it the receiver and observer registration, is not repeated.
        Intent callActivityIntent = new Intent(this, LTService.class);
        startService(callActivityIntent);
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        Log.i(T, "Peer Disconnected");
        // Clearing the flag lets LTObserver and LTService start a fresh sync once the peer is
        // back.
        Def.SYNC_STARTED = false;
    }
}
