package com.lge.lifetracker.tracker.manager;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location listener whose users handle only the new fix, in onLocationChangedImpl; the provider
 * and status callbacks do nothing.
 */
public abstract class AbstractLocationListener implements LocationListener {

    public abstract void onLocationChangedImpl(Location location);

    @Override
    public void onLocationChanged(Location location) {
        onLocationChangedImpl(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
