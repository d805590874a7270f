/*
 * Listens for Wearable data-layer messages, data changes and peer events on the handheld side.
 * Messages are parsed into a DataMap and dispatched by path prefix. Recording paths go to a
 * RecordingReceivedDataController. Of the two version-negotiation paths, one is answered with this
 * side's protocol version 100 and the other compares the wear side's version against it. Peer
 * connect and disconnect update a stored peer_connected flag and broadcast an action, and on
 * connect the VersionSender publishes this app's version codes. The VersionSender is created in
 * onCreate and disconnected in onDestroy, so dispatch relies on onCreate having run.
 */
package com.lge.lifetracker.wearable;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.lifetracker.R;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.wearable.controller.RecordingReceivedDataController;

public class HandheldReceiver extends WearableListenerService {
    private static final String TAG = HandheldReceiver.class.getSimpleName();

    /**
     * Broadcast actions sent by onPeerConnected and onPeerDisconnected so that other components
     * can react to the link state.
     */
    public static final String PEER_CONNECTED = "com.lge.lifetracker.action_peer_connected";
    public static final String ACTION_PEER_DISCONNECTED = "com.lge.lifetracker.action_peer_disconnected";

    private VersionSender mVersionSender;

    /**
     * Whether a record-stop message has been seen. It is set only through getRecordStopStatus and,
     * within this class, never goes back to false once true.
     */
    private boolean mIsStopped = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "[onCreate]");
        mVersionSender = new VersionSender(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[onDestroy]");
        mVersionSender.disconnect();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        // The raw payload is turned into a DataMap here so that executeByPath can branch on path
        // and content together.
        DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
        Log.d(TAG, "[onMessageReceived] path : " + path);
        Log.d(TAG, "[onMessageReceived] dataMap: " + dataMap);

        executeByPath(path, dataMap);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            DataItem item = event.getDataItem();
            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
            String hostPath = item.getUri().getPath();

            Log.i(TAG, "[onDataChanged] host path : " + hostPath);
            // Items written by the handheld itself end in /from_handheld and are skipped. Wear
            // items carry /from_wear, which is stripped before comparing; for example,
            // /lifetracker/version_code/from_wear becomes /lifetracker/version_code.
            if (hostPath.endsWith("/from_handheld")) {
                continue;
            } // do not received handheld's message
            String pathWithoutPostfix = hostPath.replace("/from_wear", "");
            if ("/lifetracker/version_code".equals(pathWithoutPostfix)) {
                // These values are only logged here; they use the same keys that
                // VersionSender.inputVersionCodes writes.
                int protoVersion = dataMap.getInt("wearable_protocol_version");
                int packageVersion = dataMap.getInt("package_version_code");
                Log.i(TAG, "[onDataChanged] pathWithoutPostfix: " + pathWithoutPostfix + ",hostPath : " + hostPath);
                Log.i(TAG, "[onDataChanged] wear protocol version code : " + protoVersion);
                Log.i(TAG, "[onDataChanged] wear version code : " + packageVersion);
            }
        }
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        Log.d(TAG, "[onPeerDisconnected]");
        HealthSettingPreference.putBoolean(this, "peer_connected", false);
        sendBroadcast(new Intent(ACTION_PEER_DISCONNECTED));
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Log.d(TAG, "[onPeerConnected]");
        HealthSettingPreference.putBoolean(this, "peer_connected", true);
        sendBroadcast(new Intent(PEER_CONNECTED));

        // A fresh link triggers publishing this side's version codes to the data layer.
        mVersionSender.inputVersionCodes();
    }

    private void executeByPath(String path, DataMap dataMap) {
        Log.d(TAG, "[executeByPath] path : " + path);
        if (path.endsWith("/from_handheld")) {
            return;
        } // not use onMessageReceived of HandheldReceiver for message for wear

        RecordingReceivedDataController controller = null;
        if (path.startsWith("/lifetracker/recording")) {
            // Updated before the controller is built so that an empty payload below can report the
            // stop state. For example, a record_stop message with no data passes true to
            // doExecute.
            mIsStopped = getRecordStopStatus(path);
            controller = new RecordingReceivedDataController(this, path);
        }
        else if (path.startsWith("/lifetracker/request_negotiate_version")) {
            // No data from the request is used; the reply always states version 100.
            responseProtocolVersionCode();
        }
        else if (path.startsWith("/lifetracker/response_negotiate_version")) {
            checkProtocolVersionCode(dataMap);
        }

        // Only recording paths create a controller, since other paths were fully handled above. A
        // non-empty map goes to the map overload of doExecute; otherwise the boolean stop flag is
        // passed.
        if (controller != null) {
            if (dataMap != null && !dataMap.isEmpty()) {
                Log.d(TAG, "[executeByPath] map is not null and not empty");
                controller.doExecute(dataMap);
            } else {
                Log.d(TAG, "[executeByPath] map is null or empty : " + mIsStopped);
                controller.doExecute(mIsStopped);
            }
        }
    }

    /**
     * Returns true if the flag is already set, or if the path with /from_wear removed equals the
     * record_stop path. For example, /lifetracker/recording/record_stop/from_wear gives true, and
     * any later recording path keeps it true.
     */
    private boolean getRecordStopStatus(String path) {
        String pathWithoutPostfix = path.replace("/from_wear", "");
        Log.d(TAG, "[pathWithoutPostfix] " + pathWithoutPostfix);
        Log.d(TAG, "[RecordingPathConstants.RECORD_STOP] /lifetracker/recording/record_stop");
        //first stopped
        if (!mIsStopped && pathWithoutPostfix.equals("/lifetracker/recording/record_stop")) {
            return true;
        }
        return mIsStopped;
    }

    /**
     * Compares the wear side's version with this side's 100. A value of 101 or more shows a toast
     * and disables sending through Feature.sWearableAvailable, exactly 100 enables sending, and
     * anything below 100 leaves the flag unchanged.
     */
    private void checkProtocolVersionCode(DataMap dataMap) {
        int wearPrtocolVersion = dataMap.getInt("wearable_protocol_version");
        Log.i(TAG, "[Protocol version] Wearable : " + wearPrtocolVersion + " / HandHeld : 100");
        //in case the wearable protocol is not older than the handheld's
        if (100 <= wearPrtocolVersion) {
            if (100 < wearPrtocolVersion) {
                Log.e(TAG, "Wearable version is higher than Handheld!! (wearable : " + wearPrtocolVersion + " / handheld : 100)");
                Toast.makeText(this, "Microapp for android wear is not compatible. Please upgrade " + getString(R.string.lt_app_name), Toast.LENGTH_LONG).show();
                Feature.sWearableAvailable = false;
            } else {
                Log.i(TAG, "Wearable and Handheld version is same!!");
                Feature.sWearableAvailable = true;
            }

        }
    }

    /**
     * Replies with version 100 through VersionSender. Because sendMessage returns early while
     * Feature.sWearableAvailable is false, no reply goes out while sending is disabled.
     */
    private void responseProtocolVersionCode() {
        Log.d(TAG, "[responseProtocolVersionCode] version : 100");
        Bundle bundle = new Bundle();
        bundle.putInt("wearable_protocol_version", 100);
        mVersionSender.sendMessage("/lifetracker/response_negotiate_version", bundle);
    }
}
