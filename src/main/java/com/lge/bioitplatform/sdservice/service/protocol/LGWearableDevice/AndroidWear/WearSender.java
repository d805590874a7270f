/*
 * Owns a GoogleApiClient bound to the Wearable API and publishes Bundles to the wearable data
 * layer. A caller first calls buildGoogleApiClient with a Context, since connect, disconnect and
 * sendMessage all use the client it creates. connect can be called repeatedly, and sendMessage
 * calls it before every post. Posting and disconnecting run in AsyncTasks off the calling thread;
 * the connection callbacks and the shared put-result callback only log.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.Calendar;

public class WearSender implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "WearSender";
    private Context mContext = null;

    private GoogleApiClient mGoogleApiClient;

    public void buildGoogleApiClient(Context context) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
        builder.addApi(Wearable.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);

        mGoogleApiClient = builder.build();

        this.mContext = context;
    }

    public void connect() {
        // Skipping connect while already connected lets callers, sendMessage included, call this
        // on every use.
        if(!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... voids) {

                // Disconnect is issued only when a connection exists or is in progress; an idle
                // client is left as it is.
                if(mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())
                    mGoogleApiClient.disconnect();

                return null;
            }
        }.execute();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        DataLogger.debug(TAG + "[onConnected]");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        DataLogger.debug(TAG + "[onConnectionSuspended]" + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        DataLogger.debug(TAG + "[onConnectionFailed]");
    }

    public void sendMessage(final String path, final Bundle bundle) {
        connect();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected synchronized Void doInBackground(Void... voids) {

                // The path given here becomes the data item's URI path, which the receiving side
                // compares against its own path.
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);

                // The data layer only reports an item as changed when its contents differ, so a
                // fresh millisecond timestamp makes each send count as a change, even when the
                // same Bundle is sent twice.
                putDataMapRequest.getDataMap().putLong("timestamp", Calendar.getInstance().getTimeInMillis());

                // The caller's Bundle is nested as one DataMap under "key" rather than merged, so
                // its entries sit beside the timestamp without clashing with it.
                putDataMapRequest.getDataMap().putDataMap("key", DataMap.fromBundle(bundle));

                DataLogger.debug(TAG + "[sendMessage] type: " + bundle.getString("type"));
                DataLogger.debug(TAG + "[sendMessage] type: " + bundle.toString());
                DataLogger.debug(TAG + "[sendMessage] dataMap: " + putDataMapRequest.getDataMap());

                PutDataRequest request = putDataMapRequest.asPutDataRequest();

                PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                // The outcome arrives later on the shared callback; this task returns without
                // waiting for it.
                pendingResult.setResultCallback(resultCallback);

                return null;
            }
        }.execute();
    }

    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {

            // Only failed puts are logged; a successful result is dropped without output.
            String ret = "Sending Result : " + result.getStatus().isSuccess();

            if(result.getStatus().isSuccess() == false) {
                DataLogger.debug(ret);
            }
        }
    };


}
