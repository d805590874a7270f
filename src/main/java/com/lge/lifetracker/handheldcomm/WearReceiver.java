/*
 * Receives Wear messages and data items from the paired handheld and dispatches them by path.
 * Messages go through executeByPath: recording paths are handed to a new
 * RecordingReceivedDataController, and the two negotiate-version paths either answer with this
 * side's protocol version or compare the handheld's reply and set Feature.sHandheldAvailable.
 * onDataChanged looks for the handheld's version-code data item, which can enable the recording
 * main activity. A WearSender, built and connected in onCreate and disconnected in onDestroy,
 * carries every reply, and a newly connected peer triggers publishing this side's version codes.
 */
package com.lge.lifetracker.handheldcomm;

import static com.lge.lifetracker.handheldcomm.constants.DataMapKeyConstants.PACKAGE_VERSION_CODE;
import static com.lge.lifetracker.handheldcomm.constants.DataMapKeyConstants.PROTOCOL_VERSION;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.common.Feature;
import com.lge.lifetracker.R;
import com.lge.lifetracker.handheldcomm.constants.PathConstants;
import com.lge.lifetracker.handheldcomm.constants.WearableConstants;
import com.lge.lifetracker.handheldcomm.controller.AbstractReceivedDataController;
import com.lge.lifetracker.handheldcomm.controller.RecordingReceivedDataController;
import com.lge.lifetracker.util.LifegramUtil;

public class WearReceiver extends WearableListenerService {

    /**
     * Broadcast action sent from onPeerDisconnected so other components can react to losing the
     * peer.
     */
    public static final String PEER_DISCONNECTED = "com.lge.lifetracker.peer_disconnected";
    private static final String TAG = WearReceiver.class.getSimpleName();
    /**
     * onDataChanged enables the recording main activity when the handheld reports a
     * PACKAGE_VERSION_CODE at or above this value.
     */
    private static final int MINIMUM_PHONE_VERSION_TO_ENABLE_RECORDING_ACTIVITY = 40210930;
    /**
     * Outgoing channel for every reply path; it is set in onCreate, so the callbacks below depend
     * on onCreate having run first.
     */
    private WearSender mWearSender;

    @Override
    public void onCreate() {
        super.onCreate();

        // buildGoogleApiClient must come before connect, because connect reads the client that it
        // creates.
        mWearSender = new WearSender();
        mWearSender.buildGoogleApiClient(this);

        if (mWearSender != null) {
            mWearSender.connect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WearSender disconnects on a background task, so the client may still be open briefly
        // after this returns.
        mWearSender.disconnect();
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        String path = event.getPath();
        // The payload is decoded before dispatch, and every path is handled by the same code
        // whether or not it has a payload.
        DataMap dataMap = DataMap.fromByteArray(event.getData());
        Log.d(TAG, "[onMessageReceived] path: " + path);
        Log.d(TAG, "[onMessageReceived] dataMap: " + dataMap);

        executeByPath(path, dataMap);
    }

    /**
     * Routes a message by path prefix. For example, "/lifetracker/recording/record_start" goes to
     * a recording controller and "/lifetracker/request_negotiate_version" triggers a reply. Any
     * path ending in "/from_wear" is dropped first.
     */
    private void executeByPath(String path, DataMap map) {
        // WearSender adds the "/from_wear" postfix to messages this side sends, so those are
        // skipped instead of being handled again.
        if (path.endsWith(PathConstants.FROM_WEAR_POSTFIX)) {
            return;
        }
        // Only the recording branch sets a controller. The version branches act directly and leave
        // it null, so nothing more runs for them.
        AbstractReceivedDataController controller = null;
        if (path.startsWith(PathConstants.RECORDING_PATH_PREFIX)) {
            controller = new RecordingReceivedDataController(this, path);
        } else if (path.startsWith(PathConstants.REQUEST_NEGOTIATE_VERSION)) {
            // The handheld asked for this side's protocol version, and the answer goes back on the
            // response path.
            responseProtocolVersionCode();
        } else if (path.startsWith(PathConstants.RESPONSE_NEGOTIATE_VERSION)) {
            checkProtocolVersionCode(map);
        }

        // The controller receives the map whether or not it is empty; the two branches differ only
        // in their log line.
        if (controller != null) {
            if (map != null && !map.isEmpty()) {
                Log.d(TAG, "[executeByPath] map is not null and not empty");
                controller.doExecute(map);
            } else {
                Log.d(TAG, "[executeByPath] map is null or empty");
                controller.doExecute(map);
            }

        }
    }

    /**
     * Cancels two notifications by id and then broadcasts PEER_DISCONNECTED.
     */
    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.d(TAG, "[onPeerDisconnected]");
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.cancel(105);
        manager.cancel(100);
        Intent intent = new Intent(PEER_DISCONNECTED);
        sendBroadcast(intent);
    }

    /**
     * A newly connected peer triggers inputVersionCodes, which publishes this side's protocol and
     * package versions.
     */
    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
        Log.d(TAG, "[onPeerConnected]");
        inputVersionCodes();
    }

    /**
     * Scans every changed data item. Only the handheld's version-code item is acted on; items on
     * any other path are read and then ignored.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent event : dataEventBuffer) {
            DataItem item = event.getDataItem();
            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
            String hostPath = item.getUri().getPath();
            Log.i(TAG, "[onDataChanged] host path : " + hostPath);
            // Items that this side put through WearSender.sendData end in "/from_wear" and are
            // skipped.
            if (hostPath.endsWith(PathConstants.FROM_WEAR_POSTFIX)) {
                continue;
            }
            // For example, "/lifetracker/version_code/from_handheld" becomes
            // "/lifetracker/version_code", which matches VERSION_CODE_PREFIX.
            String pathWithoutPostfix = hostPath.replace(PathConstants.FROM_HANDHELD_POSTFIX, "");
            if (PathConstants.VERSION_CODE_PREFIX.equals(pathWithoutPostfix)) {
                // DataMap.getInt gives 0 for a missing key, so an item without a package version
                // never reaches the threshold below.
                int handHeldProtocolVersionCode = dataMap.getInt(PROTOCOL_VERSION);
                int handheldVersionCode = dataMap.getInt(PACKAGE_VERSION_CODE);
                Log.i(TAG, "[onDataChanged] pathWithoutPostfix: " + pathWithoutPostfix + ",hostPath : " + hostPath);
                Log.i(TAG, "[onDataChanged] handheld protocol version code : " + handHeldProtocolVersionCode);
                Log.i(TAG, "[onDataChanged] handheld version code : " + handheldVersionCode);
                // This branch only enables the activity; nothing here disables it when a lower
                // version arrives.
                if (handheldVersionCode >= MINIMUM_PHONE_VERSION_TO_ENABLE_RECORDING_ACTIVITY) {
                    Log.i(TAG, "[onDataChanged] handheldVersionCode >= " + MINIMUM_PHONE_VERSION_TO_ENABLE_RECORDING_ACTIVITY);
                    Feature.enableRecordingMainActivity(this);
                }
            }
        }
    }

    /**
     * Compares the handheld's protocol version with PROTOCOL_VERSION_IN_WEARABLE (100). A value of
     * 101 shows a toast and sets sHandheldAvailable to false, and 100 sets it to true. A value of
     * 99, or a missing key (read as 0), leaves the flag unchanged.
     */
    private void checkProtocolVersionCode(DataMap map) {
        int handheldProtocolVersion = map.getInt(PROTOCOL_VERSION);
        Log.i(TAG, "[Protocol version] Wearable : " + WearableConstants.PROTOCOL_VERSION_IN_WEARABLE + " / HandHeld : " + handheldProtocolVersion);
        if (handheldProtocolVersion >= WearableConstants.PROTOCOL_VERSION_IN_WEARABLE) {
            if (handheldProtocolVersion > WearableConstants.PROTOCOL_VERSION_IN_WEARABLE) {
                Log.e(TAG, "Handheld version is higher than Wearable!! (wearable : " + WearableConstants.PROTOCOL_VERSION_IN_WEARABLE + " / handheld : " + handheldProtocolVersion + ")");
                Toast.makeText(this, "Microapp for android wear is not compatible. Please upgrade " + getString(R.string.lt_app_name), Toast.LENGTH_LONG).show();
                // While the flag is false, WearSender.sendMessage and sendData return without
                // sending anything.
                Feature.sHandheldAvailable = false;
            } else {
                Log.i(TAG, "Wearable and Handheld version is same!!");
                Feature.sHandheldAvailable = true;
            }
        }
    }

    /**
     * Replies to a negotiate request with this side's protocol version under the PROTOCOL_VERSION
     * key. It goes through WearSender, so it is dropped while sHandheldAvailable is false.
     */
    private void responseProtocolVersionCode() {
        int version = WearableConstants.PROTOCOL_VERSION_IN_WEARABLE;
        Log.d(TAG, "[responseProtocolVersionCode] version : " + version);
        DataMap dataMap = new DataMap();
        dataMap.putInt(PROTOCOL_VERSION, version);
        mWearSender.sendMessage(PathConstants.RESPONSE_NEGOTIATE_VERSION, dataMap);
    }

    /**
     * Sends a negotiate request on the request path with no payload.
     */
    private void requestProtocolVersion() {
        Log.d(TAG, "[requestProtocolVersion]");
        mWearSender.sendMessage(PathConstants.REQUEST_NEGOTIATE_VERSION, null);
    }

    /**
     * Publishes this side's protocol and package versions as a data item on the version-code path.
     * WearSender appends "/from_wear", so onDataChanged here skips the item if it appears.
     */
    private void inputVersionCodes() {
        Log.d(TAG, "[inputVersionCodes]");
        DataMap dataMap = new DataMap();
        dataMap.putInt(PROTOCOL_VERSION, WearableConstants.PROTOCOL_VERSION_IN_WEARABLE);
        dataMap.putInt(PACKAGE_VERSION_CODE, LifegramUtil.getPackageVersion(this));

        mWearSender.sendData(PathConstants.VERSION_CODE_PREFIX, dataMap);
    }
}
