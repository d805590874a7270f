package com.lge.ia.drg.healthtip.proto.datacollector.weathercollector;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class LocationCollector implements LocationListener {

	private static final String TAG = LocationCollector.class.getSimpleName();

	// The minimum distance to change Updates in meters
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

	boolean mIsNetworkEnabled = false;
	Location mLocation;
	double mLat = 37.467999, mLon = 127.042999; // Seoul Lat, Lon until a fix is known
	protected LocationManager mLocationManager;
	Context mContext;

	LocationCollector(Context context) {
		mContext = context;
	}

	protected LocationInfo getLocation() {
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		// getting network status
		if (mLocationManager != null) {
			mIsNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} else {
			mIsNetworkEnabled = false;
		}

		// Without the network provider or a LocationManager, the fixed coordinates below are
		// returned.
		if (mIsNetworkEnabled) {
			mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, MIN_DISTANCE_CHANGE_FOR_UPDATES,
					this);
			mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// With no last known fix, the previous call's coordinates are returned, or the Seoul
			// coordinates on the first call.
			if (mLocation != null) {
				mLat = mLocation.getLatitude();
				mLon = mLocation.getLongitude();
			}
			try {
				// The listener is removed straight away, so the callbacks below receive nothing
				// once this returns.
				mLocationManager.removeUpdates(this);
			} catch (IllegalArgumentException e) {
				Log.d(TAG, "IllegalArgumentException: " + e);
			}
		} else {
			// Seoul Lat, Lon
			mLat = 37.467999;
			mLon = 127.042999;
		}
		return new LocationInfo(mLat, mLon);
	}

	@Override
	public void onLocationChanged(Location location) {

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
