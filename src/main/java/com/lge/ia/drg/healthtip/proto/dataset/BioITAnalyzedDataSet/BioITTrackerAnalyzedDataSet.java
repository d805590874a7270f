/*
 * Holds tracked-exercise results as twelve String fields: five pairs, in which a value sits beside
 * a field named as its difference from a previous best, followed by two record-renewal fields.
 * Each field starts as the text "null" and is read and written only through its own getter and
 * setter. No method computes a difference, so each difference field holds only what its setter was
 * given. Updating a value leaves its paired difference as it was.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITTrackerAnalyzedDataSet extends AnalyzedDataSet {

    // 각 동작의 수행 시간, 운동 칼로리 소비량, 운동 거리 (distance), 운동 평균 속도, 고도 (elevation)

    private String mTracker_ex_once_ex_time = "null";
    /**
     * Not derived from mTracker_ex_once_ex_time. A caller that changes one must set the other
     * itself if the two are to agree.
     */
    private String mDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";

    private String mTracker_ex_once_calorie_spent = "null";
    private String mDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";

    private String mTracker_ex_once_distance = "null";
    private String mDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";

    private String mTracker_ex_once_mean_speed = "null";
    private String mDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";

    private String mTracker_ex_once_best_elevation = "null";
    private String mDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";

    private String mTracker_ex_record_renewal_2over = "null";
    /**
     * Stored as a single String. This class never splits or joins it, so any inner structure is
     * set by whoever calls the setter.
     */
    private String mTracker_ex_record_renewal_list = "null";

    /**
     * On a fresh instance this returns the text "null" rather than a null reference.
     */
    public String getTracker_ex_once_ex_time() {
        return mTracker_ex_once_ex_time;
    }

    /**
     * Stores the argument as given. Null is accepted and later returned by the getter in place of
     * the "null" text.
     */
    public void setTracker_ex_once_ex_time(String mTracker_ex_once_ex_time) {
        this.mTracker_ex_once_ex_time = mTracker_ex_once_ex_time;
    }

    public String getDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time() {
        return mDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time;
    }

    /**
     * Only this setter writes the difference field. Any sign, unit or format in the string comes
     * from the caller, since nothing here parses it.
     */
    public void setDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time(
        String mDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time) {
        this.mDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = mDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time;
    }

    public String getTracker_ex_once_calorie_spent() {
        return mTracker_ex_once_calorie_spent;
    }

    /**
     * Independent of the calorie difference field below; a later call here does not clear or
     * recompute it.
     */
    public void setTracker_ex_once_calorie_spent(String mTracker_ex_once_calorie_spent) {
        this.mTracker_ex_once_calorie_spent = mTracker_ex_once_calorie_spent;
    }

    public String getDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent() {
        return mDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent;
    }

    public void setDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent(
        String mDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent) {
        this.mDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = mDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent;
    }

    public String getTracker_ex_once_distance() {
        return mTracker_ex_once_distance;
    }

    /**
     * No check ties this distance to the mean speed or time fields, so inconsistent values can be
     * stored side by side.
     */
    public void setTracker_ex_once_distance(String mTracker_ex_once_distance) {
        this.mTracker_ex_once_distance = mTracker_ex_once_distance;
    }

    public String getDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance() {
        return mDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance;
    }

    public void setDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance(
        String mDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance) {
        this.mDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = mDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance;
    }

    public String getTracker_ex_once_mean_speed() {
        return mTracker_ex_once_mean_speed;
    }

    public void setTracker_ex_once_mean_speed(String mTracker_ex_once_mean_speed) {
        this.mTracker_ex_once_mean_speed = mTracker_ex_once_mean_speed;
    }

    public String getDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed() {
        return mDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed;
    }

    /**
     * Replaces the previous value outright. Earlier settings are not kept.
     */
    public void setDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed(
        String mDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed) {
        this.mDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = mDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed;
    }

    public String getTracker_ex_once_best_elevation() {
        return mTracker_ex_once_best_elevation;
    }

    /**
     * Writes only the elevation value; its difference partner keeps whatever it held before.
     */
    public void setTracker_ex_once_best_elevation(String mTracker_ex_once_best_elevation) {
        this.mTracker_ex_once_best_elevation = mTracker_ex_once_best_elevation;
    }

    public String getDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation() {
        return mDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation;
    }

    public void setDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation(
        String mDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation) {
        this.mDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = mDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation;
    }

    public String getTracker_ex_record_renewal_2over() {
        return mTracker_ex_record_renewal_2over;
    }

    /**
     * Accepts any text. Nothing here compares it with the renewal list, so the two values may
     * disagree.
     */
    public void setTracker_ex_record_renewal_2over(String mTracker_ex_record_renewal_2over) {
        this.mTracker_ex_record_renewal_2over = mTracker_ex_record_renewal_2over;
    }

    /**
     * Returns the stored reference unchanged. A caller wanting separate entries must split the
     * string itself and handle the "null" default first.
     */
    public String getTracker_ex_record_renewal_list() {
        return mTracker_ex_record_renewal_list;
    }

    public void setTracker_ex_record_renewal_list(String mTracker_ex_record_renewal_list) {
        this.mTracker_ex_record_renewal_list = mTracker_ex_record_renewal_list;
    }

}
