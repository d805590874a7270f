/*
 * Implements ITrackUtils as a lazily created singleton whose methods forward to the platform's
 * track, activity and unit utilities, reading the user's weight from ProfileProvider for calories.
 */
package com.lge.lifetracker.tracker.util;

import android.content.Context;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;

public class TrackUtilsSDK implements ITrackUtils {

    private static TrackUtilsSDK sSingleton = null;

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls return the
     * same object.
     */
    public static synchronized TrackUtilsSDK getInstance() {
        if (sSingleton == null) {
            sSingleton = new TrackUtilsSDK();
        }
        return sSingleton;
    }

    @Override
    public boolean isValidLocation(double latitude, double longitude) {
        return com.lge.bioitplatform.sdservice.algorithm.track.TrackUtils.isValidLocation(latitude, longitude);
    }

    @Override
    public String getLocationAddress(Context context, double latitude, double longitude) {
        return com.lge.bioitplatform.sdservice.algorithm.track.TrackUtils.getLocationAddress(context, latitude, longitude);
    }

    @Override
    public double getCalories(Context context, long duration, int exerciseType, double speed, double distance) {
        // Example: a distance of 2.5 is passed on as 2500.0, and a raw result of 150000 is
        // returned as 150.0.
        ProfileProvider provider = ProfileProvider.getInstance(context);
        // distance is converted from km to m, the result scaled by 0.001
        double calories = ActivityUtils.getActivityCalorie(provider.getWeight(), duration,
                UnitUtils.convertKMHtoMM(speed), distance * 1000.0, exerciseType) * 0.001;
        return calories;
    }

    @Override
    public String getDistanceForDisplay(Context context, double distance) {
        return UnitUtils.getDisplayStringForDistance(distance);
    }

}
