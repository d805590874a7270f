/*
 * Reads locations through the platform LocationManager, using the GPS provider for continuous
 * updates. Callbacks run on the Looper given to the constructor. With the one-argument constructor
 * that Looper is null, and LocationManager then calls back on the calling thread's looper.
 * getLastKnownLocation falls back through the other providers and, if none has a fix, asks the
 * best enabled provider for a single update.
 */
package com.lge.lifetracker.tracker.manager;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

public class GPSLocationManager {

    private static final String TAG = "GPSLocationManager";

    private final boolean isGPSMode = true;

    private final LocationManager mLocationManager;

    private final String mProvider;

    private final Looper mLooper;

    public GPSLocationManager(Context context) {
        this(context, null);
    }

    public GPSLocationManager(Context context, Looper looper) {
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        mProvider = LocationManager.GPS_PROVIDER;

        mLooper = looper;
    }

    public void requestLocationUpdates(long minTimeInterval,
                                       float minDistBetweenLocs,
                                       LocationListener listener) {
        Log.d(TAG, "requestLocationUpdates " + listener);

        mLocationManager.requestLocationUpdates(mProvider, minTimeInterval,
                minDistBetweenLocs, listener, mLooper);
    }

    /**
     * Checks GPS first, then each provider in getAllProviders order, stopping at the first cached
     * fix. A fix that is found is passed to listener at once and returned. Otherwise null is
     * returned and listener gets a later single update, or nothing if no provider is enabled.
     */
    public Location getLastKnownLocation(LocationListener listener) {
        Location location = mLocationManager.getLastKnownLocation(mProvider);
        if (location == null) {
            for (String provider : mLocationManager.getAllProviders()) {
                location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
        }
        if (location == null) {
            String provider = mLocationManager.getBestProvider(getCriteria(), true);
            // no provider is enabled when getBestProvider returns null
            if (provider != null && mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestSingleUpdate(provider, listener, mLooper);
                Log.d(TAG, "requestSingleUpdate: " + listener);
            }
        } else {
            listener.onLocationChanged(location);
        }
        return location;
    }

    public void removeLocationUpdates(LocationListener locationListener) {
        mLocationManager.removeUpdates(locationListener);
    }

    /**
     * Asks for fine accuracy, allowing high power use and requiring no altitude, bearing or speed.
     * This lets getBestProvider pick any enabled provider that meets the accuracy.
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);

        criteria.setPowerRequirement(Criteria.POWER_HIGH);

        return criteria;
    }

}
