/*
 * Holds this week's per-day averages of steps, calories and distance as text, split into weekday
 * and weekend values, plus one comparison slot per measure that pairs the two. Each field begins
 * as the string "null", and setters store any String, including a real null, without checking.
 * Getters hand back exactly what was stored, and no slot is computed from another.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Keeps weekday and weekend figures side by side. Every slot is a private String with a matching
 * getter and setter, and none of them touch inherited AnalyzedDataSet state.
 */
public class BioITActivityAnalyzedDataSetForWeekend extends AnalyzedDataSet {

    /*이번 주 주중*/
    private String mAvg_daily_steps_this_weekdays = "null";     /*일 평균 걸음수(이번 주 평일)*/
    /**
     * The weekday averages are not computed from daily data in this class, so a caller that sets
     * them must supply text that is already averaged.
     */
    private String mAvg_daily_calorie_this_weekdays = "null";   /*일 평균 칼로리 소비(이번 주 평일)*/
    private String mAvg_daily_distance_this_weekdays = "null";  /*일 평균 이동 거리(이번 주 평일)*/

    /*이번 주 주말*/
    private String mAvg_daily_steps_this_weekend = "null";      /*일 평균 걸음수(이번 주 주말)*/
    private String mAvg_daily_calorie_this_weekend = "null";    /*일 평균 칼로리 소비(이번 주 주말)*/
    private String mAvg_daily_distance_this_weekend = "null";   /*일 평균 이동 거리(이번 주 주말)*/


    /*이번 주 주중과 주말 비교*/
    private String mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = "null";         /*일 평균 걸음수(이번 주 평일, 주말)*/
    private String mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = "null";     /*일 평균 칼로리 소비(이번 주 평일, 주말)*/
    private String mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = "null";   /*일 평균 이동 거리(이번 주 평일, 주말)*/


    /**
     * Returns the literal "null" until set, so a plain null test cannot tell whether the weekday
     * step average was filled.
     */
    public String getAvg_daily_steps_this_weekdays() {
        return mAvg_daily_steps_this_weekdays;
    }

    public void setAvg_daily_steps_this_weekdays(String avg_daily_steps_this_weekdays) {
        mAvg_daily_steps_this_weekdays = avg_daily_steps_this_weekdays;
    }

    public String getAvg_daily_calorie_this_weekdays() {
        return mAvg_daily_calorie_this_weekdays;
    }

    public void setAvg_daily_calorie_this_weekdays(String avg_daily_calorie_this_weekdays) {
        mAvg_daily_calorie_this_weekdays = avg_daily_calorie_this_weekdays;
    }

    public String getAvg_daily_distance_this_weekdays() {
        return mAvg_daily_distance_this_weekdays;
    }

    public void setAvg_daily_distance_this_weekdays(String avg_daily_distance_this_weekdays) {
        mAvg_daily_distance_this_weekdays = avg_daily_distance_this_weekdays;
    }

    public String getAvg_daily_steps_this_weekend() {
        return mAvg_daily_steps_this_weekend;
    }

    /**
     * Overwrites any earlier value. A real null argument makes the getter return Java null rather
     * than the "null" default.
     */
    public void setAvg_daily_steps_this_weekend(String avg_daily_steps_this_weekend) {
        mAvg_daily_steps_this_weekend = avg_daily_steps_this_weekend;
    }

    public String getAvg_daily_calorie_this_weekend() {
        return mAvg_daily_calorie_this_weekend;
    }

    public void setAvg_daily_calorie_this_weekend(String avg_daily_calorie_this_weekend) {
        mAvg_daily_calorie_this_weekend = avg_daily_calorie_this_weekend;
    }

    public String getAvg_daily_distance_this_weekend() {
        return mAvg_daily_distance_this_weekend;
    }

    public void setAvg_daily_distance_this_weekend(String avg_daily_distance_this_weekend) {
        mAvg_daily_distance_this_weekend = avg_daily_distance_this_weekend;
    }

    public String getAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend() {
        return mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend;
    }

    public void setAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend(String avg_daily_steps_this_weekdays_avg_daily_steps_this_weekend) {
        mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = avg_daily_steps_this_weekdays_avg_daily_steps_this_weekend;
    }

    public String getAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend() {
        return mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend;
    }

    public void setAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend(String avg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend) {
        mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = avg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend;
    }

    public String getAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend() {
        return mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend;
    }

    /**
     * Stores the distance comparison as given. No order between setters is required, so it can be
     * set before or after the two distance averages.
     */
    public void setAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend(String avg_daily_distance_this_weekdays_avg_daily_distance_this_weekend) {
        mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = avg_daily_distance_this_weekdays_avg_daily_distance_this_weekend;
    }
}
