/*
 * Declares location-validity, address lookup, calorie and distance-display operations; TrackUtils
 * forwards its four matching static methods to one implementation of it.
 */
package com.lge.lifetracker.tracker.data;

import android.content.Context;

public interface ITrackUtils {
  public boolean isValidLocation(double locationLat, double locationLng);

  public String getLocationAddress(Context context, double locationLat,
      double locationLng);

  public double getCalories(Context context, long recordingTime,
      int exerciseType, double speed, double distance);

  public String getDistanceForDisplay(Context context, double unitDistance);
}
