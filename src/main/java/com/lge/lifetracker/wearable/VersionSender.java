/*
 * Publishes this app's protocol and package version codes to connected wearables and sends
 * version-negotiation replies, using its own Google API client for the Wearable API. The
 * constructor starts connecting, and each send then runs on an AsyncTask that waits up to 1500 ms
 * for a connection before using it. sendMessage sends a Bundle, converted to a DataMap, as a
 * message to every connected node, while putData writes it as a data item shared across nodes.
 * Both return at once while Feature.sWearableAvailable is false, and disconnect closes the client
 * in the background.
 */
package com.lge.lifetracker.wearable;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.LifegramUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

class VersionSender implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final long CONNECTION_TIME_OUT_MS = 1500;
    private static final String TAG = VersionSender.class.getSimpleName();

    /**
     * Holds the context as given, not its application context; HandheldReceiver passes the service
     * itself.
     */
    private Context mContext = null;
    private final GoogleApiClient mGoogleApiClient;

    public VersionSender(Context context) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(Wearable.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        mGoogleApiClient = builder.build();
        // Connecting starts here so that a later send may find the client ready instead of waiting
        // in blockingConnect.
        connect();
        mContext = context;
    }

    private void connect() {
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.disconnect();
                }
                return null;
            }
        };
        at.execute();
    }

    // Connection callbacks **************************
    @Override
    public void onConnected(Bundle bundle) {
        Log.e(TAG, "onConnected ");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.e(TAG, "onConnectionSuspended " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.e(TAG, "Failed to connect to Google Api Client with error code "
                + result.getErrorCode());
    }

    // Send message ***********************************
    public void sendMessage(final String path, final Bundle bundle) {
        if (!Feature.sWearableAvailable) {
            return;
        }

        AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                // The result is ignored and isConnected below decides, so after a timeout the
                // message is silently not sent.
                mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);

                if (mGoogleApiClient.isConnected()) {
                    NodeApi.GetConnectedNodesResult nodesResult =
                            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                    List<Node> nodes = nodesResult.getNodes();
                    for (Node node : nodes) {
                        // The bundle is converted again for each node, and a null bundle sends a
                        // message with no payload. The path is used as given, with no
                        // /from_handheld suffix added, unlike AbstractHandheldSender.
                        byte[] bytes = bundle != null ? DataMap.fromBundle(bundle).toByteArray() : null;
                        MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(
                                mGoogleApiClient, node.getId(), path, bytes).await();

                        if (!result.getStatus().isSuccess()) {
                            Log.e(TAG, "ERROR: failed to send Message: " + result.getStatus());
                        }
                    }
                }
                return null;
            }
        };
        at.execute();
    }

    /**
     * In the shown code, only inputVersionCodes calls this.
     */
    private void putData(final String path, final Bundle bundle) {
        Log.i(TAG, "[putData] path:" + path + "\t bundle:" + bundle);

        if (!Feature.sWearableAvailable) {
            return;
        }

        AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                // Waits only when the client is not yet connected, then checks again. If the
                // client is still down after the timeout, the write is dropped and a line is
                // logged.
                if (!mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                }

                if (!mGoogleApiClient.isConnected()) {
                    Log.i(TAG, "mGoogleApiClient is not connected ");
                    return null;
                }

                Log.i(TAG, "mGoogleApiClient is connected. path: " + path);
                PutDataMapRequest dataMapRequest = PutDataMapRequest.create(path);
                if (bundle != null) {
                    dataMapRequest.getDataMap().putAll(DataMap.fromBundle(bundle));
                }
                // The timestamp changes the item's contents on every call, so a put with otherwise
                // identical versions still counts as a data change for listeners.
                dataMapRequest.getDataMap().putLong("changed_time", System.currentTimeMillis());
                PutDataRequest putDataRequest = dataMapRequest.asPutDataRequest();

                PendingResult<DataApi.DataItemResult> pendingResult =
                        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataRequest);

                // The callback only logs the status; the task returns without waiting for the
                // write to finish.
                pendingResult.setResultCallback(
                        dataItemResult -> Log.d(TAG, "putDataItem status: "
                                + dataItemResult.getStatus().toString()));
                return null;
            }
        };
        // The serial executor runs these puts one at a time, in the order they were queued.
        at.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Writes protocol version 100 and the installed package's version code under
     * /lifetracker/version_code, using the same keys that HandheldReceiver.onDataChanged reads for
     * that path.
     */
    public void inputVersionCodes() {
        Log.d(TAG, "[inputVersionCodes]");
        Bundle bundle = new Bundle();
        bundle.putInt("wearable_protocol_version", 100);
        bundle.putInt("package_version_code", LifegramUtil.getPackageVersion(mContext));
        putData("/lifetracker/version_code", bundle);
    }
}
