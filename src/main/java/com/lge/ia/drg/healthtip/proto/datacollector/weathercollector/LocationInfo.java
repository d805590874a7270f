package com.lge.ia.drg.healthtip.proto.datacollector.weathercollector;

/** A latitude and longitude that the weather collector asks the weather for. */
public class LocationInfo {
	private final double mLatitude;
	private final double mLongitude;

	public LocationInfo(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
