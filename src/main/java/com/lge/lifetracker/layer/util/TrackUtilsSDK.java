/*
 * Implements ITrackUtils as a lazily created, synchronized singleton that delegates to the
 * platform TrackUtils, UnitUtils and ActivityUtils helpers. Only getCalories adds its own logic:
 * it pulls body weight from the profile and rescales the inputs and the result around
 * ActivityUtils.getActivityCalorie.
 */
package com.lge.lifetracker.layer.util;

import android.content.Context;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.algorithm.track.TrackUtils;
import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.tracker.data.ITrackUtils;

public class TrackUtilsSDK implements ITrackUtils {
    private static TrackUtilsSDK sSingleton;

    /**
     * synchronized, so concurrent first calls still yield a single instance.
     */
    public static synchronized TrackUtilsSDK getInstance() {
        if (sSingleton == null) {
            sSingleton = new TrackUtilsSDK();
        }
        return sSingleton;
    }

    @Override
    public boolean isValidLocation(final double latitude, final double longitude){
        return TrackUtils.isValidLocation(latitude, longitude);
    }

    /**
     * Get the location address.
     */
    @Override
    public String getLocationAddress(final Context context,
                              final double locationLat, final double locationLng) {
        return TrackUtils.getLocationAddress(context, locationLat, locationLng);
    }

    @Override
    public double getCalories(final Context context,
                              final long recordingTime,
                              final int exerciseType,
                              final double speed,
                              final double distance) {
        // Weight comes from ProfileProvider, so the result depends on the stored profile rather
        // than on any parameter.
        final float weight = ProfileProvider.getInstance(context).getWeight();
        final double speedMM = UnitUtils.convertKMHtoMM(speed);
        // Scales distance by 1000 before the platform call, so 2.5 becomes 2500.0.
        final double distanceM = distance * 1000.0;

        final double calorie = ActivityUtils.getActivityCalorie(weight, recordingTime,
                speedMM, distanceM, exerciseType);
        // Scales the platform result down by 1000; a raw value of 150000 is returned as 150.0.
        return calorie * 0.001;
    }

    @Override
    public String getDistanceForDisplay(final Context context, final double unitDistance) {
        return UnitUtils.getDisplayStringForDistance(unitDistance);
    }
}
