package com.lge.lifetracker.tracker.util;

import android.content.Context;

/**
 * Interface for track utility methods.
 */
public interface ITrackUtils {

    /**
     * Checks a location for validity.
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     * @return true if the test location is valid.
     */
    public abstract boolean isValidLocation(double latitude, double longitude);

    /**
     * Gets address for the given Location.
     */
    public abstract String getLocationAddress(Context context, double latitude, double longitude);

    /**
     * Retrieves the distance for display.
     *
     * @param context    the context
     * @param distance   the distance
     * @return the formatted distance
     */
    public abstract String getDistanceForDisplay(Context context, double distance);

    /**
     * Calculate calories for an exercise.
     *
     * @param context         the context
     * @param activeTimeMilli the time the user does the exercise
     * @param exerciseType    the exercise type
     * @param weight          user's weight
     * @param distance        exercise's distance
     * @return calories
     */
    public abstract double getCalories(Context context, long activeTimeMilli, int exerciseType, double weight, double distance);

}
