/*
 * Listens on the wearable data layer for the watch. It keeps a WearSender connected for as long as
 * the service lives. Peer connect and disconnect events become broadcasts. Changed data items
 * published at the watch data path are forwarded to the app as a broadcast carrying the item's
 * DataMap as a Bundle. onCreate builds the sender's client before connecting it, and onDestroy
 * hands disconnection to the sender's background task.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import android.content.Intent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class WearReceiver extends WearableListenerService {

    private static final String TAG = WearReceiver.class.getSimpleName() + "::";
    /**
     * Only data items whose URI path equals this exact string are forwarded; items at any other
     * path are skipped.
     */
    private static final String WATCH_DATA_PATH = "/STRING_DATA_PATH_FROM_WEAR";
    private WearSender mWearSender;

    @Override
    public void onCreate() {
        super.onCreate();

        // The client must be built before connect(), because connect() reads the client field that
        // buildGoogleApiClient creates.
        mWearSender = new WearSender();
        mWearSender.buildGoogleApiClient(this);

        if(mWearSender != null)
            mWearSender.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mWearSender.disconnect();
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);

        DataLogger.debug(TAG + "[onPeerConnected]");

        // These peer broadcasts name no package, unlike the data broadcast in onDataChanged.
        sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.WATCH_CONNECT"));
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);

        DataLogger.debug(TAG + "[onPeerDisconnected]");

        sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.WATCH_DISCONNECT"));
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent dataEvent : dataEvents) {
            if (!dataEvent.getDataItem().getUri().getPath().equals(WATCH_DATA_PATH))  {
                continue;
            }

            DataLogger.debug(TAG + "[onDataChanged] received data from watch (type: " + dataEvent.getType() + ")");

            // Deletion events at the watch path are logged by the line above but not forwarded.
            if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                continue;
            }

            DataMap dataMap = DataMapItem.fromDataItem(dataEvent.getDataItem()).getDataMap();

            Intent intent = new Intent("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE");
            // Restricting the broadcast to this app's own package keeps the watch payload from
            // reaching receivers in other apps.
            intent.setPackage(getPackageName());
            // The whole map is forwarded, under an extra key equal to the action string, so
            // receivers read the watch's own keys out of this Bundle.
            intent.putExtra("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE", dataMap.toBundle());
            sendBroadcast(intent);
        }
    }
}
