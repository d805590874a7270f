/*
 * Base for sending one item of type T as a message to each connected wearable node through the
 * Wearable message API. A subclass supplies generate, which turns the item into a DataMap.
 * sendData runs on an AsyncTask: it connects with a bounded wait, fetches the connected nodes, and
 * sends the serialised map to each one under the given path plus a from-handheld suffix. The
 * constructor starts connecting right away, and disconnect tears the client down on a background
 * thread. Sending is skipped entirely while the shared Feature.sWearableAvailable flag is false.
 */
package com.lge.lifetracker.wearable;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.lge.lifetracker.util.Feature;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbstractHandheldSender<T> implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Upper bound, in milliseconds, that sendData waits in blockingConnect before checking whether
     * the client connected.
     */
    private static final long CONNECTION_TIME_OUT_MS = 1500;
    private static final String TAG = AbstractHandheldSender.class.getSimpleName();

    protected Context mContext = null;
    private final GoogleApiClient mGoogleApiClient;

    public AbstractHandheldSender(Context context) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(Wearable.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        mGoogleApiClient = builder.build();
        connect();
        // Keeps the application context rather than the caller's, so the sender does not hold on
        // to an Activity or Service passed in.
        mContext = context.getApplicationContext();
    }

    public void connect() {
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Runs on a background thread and disconnects only when the client is connected or still
     * connecting, so a client that is already down is left alone.
     */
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

    /**
     * Called once per connected node inside the background task, so it runs off the main thread.
     * Returning null sends a message with no payload.
     */
    public abstract DataMap generate(T item);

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
    public void sendData(final String path, final T
            data) {
        Log.i(TAG, "[sendData] path:" + path);

        if (!Feature.sWearableAvailable) {
            return;
        }

        AsyncTask<Void, Void, Void> at = new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                // Blocks this worker thread for at most 1500 ms. The result is only logged, and
                // the isConnected check below decides whether anything is sent.
                ConnectionResult connectionResult = mGoogleApiClient.blockingConnect(
                        CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                Log.i(TAG, "[sendData] mGoogleApiClient.blockingConnect result" + connectionResult);

                if (mGoogleApiClient.isConnected()) {
                    NodeApi.GetConnectedNodesResult nodesResult =
                            Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                    List<Node> nodes = nodesResult.getNodes();
                    for (Node node : nodes) {
                        DataMap dataMap = generate(data);
                        byte[] bytes = dataMap != null ? dataMap.toByteArray() : null;
                        // The suffix marks messages from this side. HandheldReceiver drops any
                        // path ending in it, so the handheld ignores its own traffic.
                        String pathWithPostfix = path + "/from_handheld";
                        Log.d(TAG, "[sendMessage] pathWithPostfix: " + pathWithPostfix);
                        // await blocks until each send finishes, so nodes are served one after
                        // another. A failed send is logged, and the loop moves on to the next
                        // node.
                        MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(
                                mGoogleApiClient, node.getId(), pathWithPostfix, bytes).await();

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


}
