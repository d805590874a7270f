/*
 * Wraps a GoogleApiClient for the fused location service. The constructor builds the client with
 * this object as its connection callbacks, connect and disconnect drive the client, and updates
 * are started or stopped per listener. Both update methods, and the immediate delivery in
 * setLastLocationListener, act only while the client is connected and otherwise do nothing, so
 * connect must be called and onConnected reached first. A separate last-location listener, kept in
 * mLastLocationListener, gets the last known location when it is set while connected and again on
 * each onConnected.
 */
package com.lge.lifetracker.tracker.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class FusedLocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "FusedLocationProvider";

    GoogleApiClient mGoogleApiClient;

    /**
     * Receives the last known location from both setLastLocationListener and onConnected. Clearing
     * it with removeLastLocationListener does not touch updates started through
     * startLocationUpdates, which use their own listener.
     */
    LocationListener mLastLocationListener;

    public FusedLocationProvider(Context context) {
        if (mGoogleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);
            mGoogleApiClient = builder.build();

        }
    }

    /**
     * Reports only a non-null last location, and only when the client is already connected. If the
     * listener is set before connecting, delivery waits for onConnected.
     */
    @SuppressLint("MissingPermission")
    public void setLastLocationListener(LocationListener locationListener) {
        mLastLocationListener = locationListener;

        if (mGoogleApiClient.isConnected()) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastLocation != null)
                mLastLocationListener.onLocationChanged(lastLocation);
        }
    }

    public void removeLastLocationListener() {
        mLastLocationListener = null;
    }

    public void connect() {
        mGoogleApiClient.connect();
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
    }

    /**
     * Builds a high-accuracy request. Intervals are in milliseconds and the displacement in
     * metres, as LocationRequest takes them. For example, 5000, 1000 and 10f ask for fixes about
     * every 5 s, no faster than every 1 s, and only after a 10 m move.
     */
    protected LocationRequest createLocationRequest(long timeIntervals, long minimalTimeInterval, float minDistBetweenLocs) {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(timeIntervals);
        locationRequest.setFastestInterval(minimalTimeInterval);
        locationRequest.setSmallestDisplacement(minDistBetweenLocs);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates(long timeIntervals, long minimalTimeInterval, float minDistBetweenLocs, LocationListener locationListener) {
        Log.d(TAG, "startLocationUpdates: ");
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    createLocationRequest(timeIntervals, minimalTimeInterval, minDistBetweenLocs),
                    locationListener);
        }
    }

    /**
     * Removal is keyed by listener, so this must be the same instance that was passed to
     * startLocationUpdates.
     */
    public void stopLocationUpdates(LocationListener locationListener) {
        Log.d(TAG, "stopLocationUpdates: ");
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                    locationListener);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected: ");
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocationListener != null)
            mLastLocationListener.onLocationChanged(lastLocation);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult.getErrorMessage());
    }
}
