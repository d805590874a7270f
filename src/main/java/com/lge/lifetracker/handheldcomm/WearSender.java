/*
 * Wraps a GoogleApiClient for the Wearable API and sends messages and data items to the handheld,
 * asking the handheld for recording data each time a connection succeeds. sendMessage runs on an
 * AsyncTask, makes a blocking connect with an 800 ms timeout, and sends the same payload to each
 * reachable node that advertises the "capabilities" capability. sendData puts a data item from a
 * new thread. Both append "/from_wear" to the path and return at once while
 * Feature.sHandheldAvailable is false. buildGoogleApiClient must be called before any other
 * method, since each of them reads the client it sets.
 */
package com.lge.lifetracker.handheldcomm;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.common.Feature;
import com.lge.lifetracker.handheldcomm.constants.PathConstants;
import com.lge.lifetracker.trackrecord.model.TrackData;
import com.lge.lifetracker.util.DataMapGenerator;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WearSender implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = WearSender.class.getSimpleName();
    /**
     * Upper bound, in milliseconds, for each blocking connect attempt.
     */
    private static final long CONNECTION_TIME_OUT_MS = 800;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Context kept from buildGoogleApiClient for use by sendTrackData.
     */
    private Context mContext = null;

    public void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mContext = context;
    }

    /**
     * Does not block; the outcome arrives later in onConnected or onConnectionFailed.
     */
    public void connect() {
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        // Disconnects on a background AsyncTask, and only when the client is connected or still
        // connecting.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.disconnect();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Blocks: it may wait up to 800 ms to connect and then awaits the node lookup, so it must be
     * called off the main thread. Returns null when the client is still not connected after the
     * wait.
     */
    public String getLocalNodeId() {

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
        }

        if (mGoogleApiClient.isConnected()) {
            Node node = Wearable.NodeApi.getLocalNode(mGoogleApiClient).await().getNode();
            return node.getId();
        }

        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Each successful connection asks the handheld for recording data.
        Log.e(TAG, "onConnected ");
        requestDataToHandHeld();
    }

    @Override
    public void onConnectionSuspended(int error) {
        Log.e(TAG, "onConnectionSuspended " + error);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Failed to connect to Google Api Client with error code " + connectionResult.getErrorCode());
    }

    /**
     * Sent with no payload; it goes out as
     * "/lifetracker/recording/request_data_from_wear/from_wear".
     */
    private void requestDataToHandHeld() {
        sendMessage(PathConstants.RECORD_REQUEST_DATA_FROM_WEAR);
    }

    public void sendMessage(final String path) {
        sendMessage(path, null);
    }

    public void sendMessage(final String path, final DataMap map) {
        Log.d(TAG, "[sendMessage] path: " + path + ", map: " + map);

        // WearReceiver.checkProtocolVersionCode clears this flag when the handheld has a higher
        // protocol version. While the flag is false nothing is sent, including version replies.
        if (!Feature.sHandheldAvailable) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... params) {
                // Tries a blocking connect on every call. Blocking calls on GoogleApiClient need a
                // worker thread, which is why this runs in an AsyncTask.
                mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                if (mGoogleApiClient.isConnected()) {
                    // Looks up reachable nodes that advertise the "capabilities" capability. When
                    // there are none, the loop sends nothing and no error is logged.
                    CapabilityApi.GetCapabilityResult result =
                            Wearable.CapabilityApi.getCapability(
                                    mGoogleApiClient, "capabilities", CapabilityApi.FILTER_REACHABLE).await();

                    Set<Node> nodes = result.getCapability().getNodes();
                    for (Node node : nodes) {
                        // A null map is sent as a null payload.
                        byte[] data = null;
                        if (map != null) {
                            data = map.toByteArray();
                        }
                        // WearReceiver drops incoming paths that end in this postfix, which keeps
                        // this side's own messages apart from the handheld's.
                        String pathWithPostfix = path + PathConstants.FROM_WEAR_POSTFIX;
                        Log.d(TAG, "[sendMessage] pathWithPostfix: " + pathWithPostfix);
                        MessageApi.SendMessageResult sendMessageResult =
                                Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), pathWithPostfix, data).await();
                        // A failure is only logged: there is no retry, and the remaining nodes are
                        // still tried.
                        if (!sendMessageResult.getStatus().isSuccess()) {
                            Log.e(TAG, "ERROR: failed to send Message: " + sendMessageResult.getStatus());
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Puts a data item from a new thread. The result of the put arrives later on the result
     * callback and is only logged.
     */
    public void sendData(final String path, final DataMap map) {
        Log.i(TAG, "[sendData] path:" + path + "\t map:" + map);

        if (!Feature.sHandheldAvailable) {
            return;
        }

        Runnable networkRunnable = new Runnable() {
            @Override
            public void run() {
                if (!mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                }

                if (mGoogleApiClient.isConnected()) {
                    String pathWithPostfix = path + PathConstants.FROM_WEAR_POSTFIX;
                    Log.i(TAG, "mGoogleApiClient is connected. pathWithPostfix: " + pathWithPostfix);
                    PutDataMapRequest putRequest = PutDataMapRequest.create(pathWithPostfix);

                    if (map != null) {
                        putRequest.getDataMap().putAll(map);
                    }

                    // The timestamp makes each put differ from the previous one, so repeating a
                    // put with otherwise identical values still counts as a data change.
                    putRequest.getDataMap().putLong("changed_time", System.currentTimeMillis());
                    PutDataRequest request = putRequest.asPutDataRequest();

                    Wearable.DataApi.putDataItem(mGoogleApiClient, request)
                            .setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                                @Override
                                public void onResult(DataApi.DataItemResult dataItemResult) {
                                    Log.d(TAG, "putDataItem status: " + dataItemResult.getStatus().toString());
                                }
                            });
                } else {
                    // When the client is not connected within the timeout, the data is dropped
                    // without a retry.
                    Log.i(TAG, "mGoogleApiClient is not connected ");
                }
            }
        };
        new Thread(networkRunnable).start();
    }

    /**
     * Converts the track data to a DataMap using the stored context and sends it as a message, so
     * the same sHandheldAvailable gate applies.
     */
    public void sendTrackData(String path, TrackData trackData) {
        DataMap dataMap = DataMapGenerator.trackDataGenerator(mContext, trackData);
        sendMessage(path, dataMap);
    }
}
