/*
 * Requests periodic activity-recognition updates from Google Play services, delivered as a
 * broadcast to ActivityRecognitionReceiver. requestUpdates only starts a connection on a lazily
 * built GoogleApiClient that uses this object as its callbacks. When the client connects,
 * onConnected reads the period from preferences, asks the ActivityRecognition client for updates
 * through a cached PendingIntent, and then disconnects. A failed connection discards the client so
 * the next request builds a new one. The update result is only logged.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class DetectionRequester implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = DetectionRequester.class.getSimpleName() + "::";


    /**
     * Null until createRequestPendingIntent builds one or a caller supplies one through
     * setRequestPendingIntent; once set, every later request reuses it.
     */
    private PendingIntent mActivityRecognitionPendingIntent;

    /**
     * Built on first use by getGoogleApiClient and reset to null by onConnectionFailed.
     */
    private GoogleApiClient mGoogleApiClient;

    // Stores the application Context
    private Context mContext;


    public DetectionRequester(Context context) {
        mContext = context;

        // Initialize the global variables to null
        mActivityRecognitionPendingIntent = null;
        mGoogleApiClient = null;
    }

    public PendingIntent getRequestPendingIntent() {
        return mActivityRecognitionPendingIntent;
    }

    public void setRequestPendingIntent(PendingIntent intent) {
        mActivityRecognitionPendingIntent = intent;
    }

    /**
     * Returns before any update is requested; the request itself happens later in onConnected.
     */
    public void requestUpdates() {
        requestConnection();
    }

    private void continueRequestActivityUpdates() {
        // Detection interval in milliseconds, as requestActivityUpdates expects.
        long interval = ActivitySensorPreferenceUtils.getActivityRecognizerPeriod(mContext);

        Task<Void> task =
            ActivityRecognition.getClient(mContext).requestActivityUpdates(
                interval, createRequestPendingIntent());

        // Both listeners only log, so a failed request is not retried here.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                DataLogger.debug(TAG + "[onSuccess]");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                DataLogger.debug(TAG + "[onFailure]");
            }
        });
    }

    private void requestConnection() {
        getGoogleApiClient().connect();
    }

    private GoogleApiClient getGoogleApiClient() {
        if (null == mGoogleApiClient) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mContext);
            builder.addApi(ActivityRecognition.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            mGoogleApiClient = builder.build();
        }

        return mGoogleApiClient;
    }

    private void requestDisconnection() {
        getGoogleApiClient().disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested before the client is disconnected.
        continueRequestActivityUpdates();
        requestDisconnection();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        DataLogger.debug(TAG + "[onConnectionSuspended]");
    }

    private PendingIntent createRequestPendingIntent() {
        // Reusing the cached intent keeps every request aimed at the same broadcast.
        if (null != getRequestPendingIntent()) {
            return mActivityRecognitionPendingIntent;
        } else {
            Intent intent = new Intent(mContext, ActivityRecognitionReceiver.class);
            intent.setPackage("com.lge.lifetracker");

            // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent for an equal
            // intent and updates its extras; FLAG_MUTABLE lets the system add recognition results
            // to it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            setRequestPendingIntent(pendingIntent);

            return pendingIntent;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DataLogger.debug(TAG + "[onConnectionFailed]");
        // With the client cleared, the next requestUpdates builds a fresh client instead of
        // reusing this one.
        mGoogleApiClient = null;
    }
}
