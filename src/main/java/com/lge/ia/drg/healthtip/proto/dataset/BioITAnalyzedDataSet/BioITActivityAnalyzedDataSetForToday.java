/*
 * Holds one day's activity figures as text for the health-tip code. These cover step, calorie and
 * distance totals, morning and afternoon splits, comparisons against goals, daily record values,
 * this week's top days, a weekend marker and the last activity time. Every field starts as the
 * four-character string "null", not a Java null, so a getter called before its setter returns that
 * text. Each setter just stores its argument and each getter returns it, with no parsing, checking
 * or link between fields. Producers can fill the slots in any order, and readers pull them out
 * afterwards.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Every member declared here is a private String slot or its public getter and setter, and none of
 * them read or change state inherited from AnalyzedDataSet.
 */
public class BioITActivityAnalyzedDataSetForToday extends AnalyzedDataSet {

    /**
     * The step total, the two half-day counts and their comparison are stored independently.
     * Setting the total does not update the halves or the goal comparison, so a caller that
     * changes one must set the related slots itself.
     */
    private String mCompare_today_total_steps_and_goal_steps = "null"; /* 오늘 걸음수와 목표 걸음수 비교 */
    private String mThe_number_of_steps_today = "null";                /* 오늘 걸음수 */
    private String mThe_number_of_steps_morning = "null";              /* 오전 걸음수 */
    private String mThe_number_of_steps_afternoon = "null";            /* 오후 걸음수 */
    /**
     * Holds a comparison built by the caller; nothing here derives it from the morning and
     * afternoon fields above, so it can drift from them if only those two are reset.
     */
    private String mThe_number_of_steps_morning_the_number_of_steps_afternoon = "null"; /* 오전 걸음수, 오후 걸음수 비교 */

    /**
     * The calorie group mirrors the step group slot for slot, with the same independence between
     * total, halves and comparisons.
     */
    private String mCompare_today_total_calorie_and_goal = "null";        /* 오늘 소비 칼로리와 목표 칼로리 비교 */
    private String mThe_amount_of_calorie_spent_today = "null";           /* 오늘 소비 칼로리 */
    private String mThe_amount_of_calorie_spent_morning = "null";         /* 오전 소비 칼로리 */
    private String mThe_amount_of_calorie_spent_afternoon = "null";       /* 오후 소비 칼로리 */
    private String mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon = "null"; /* 오전 소비 칼로리, 오후 소비 칼로리 비교 */

    /**
     * Distance has a total and a goal comparison but, unlike steps and calories, no morning or
     * afternoon slots.
     */
    private String mCompare_today_total_distance_and_goal_distance = "null"; /* 오늘 이동 거리와 목표 거리 비교 */
    private String mTotal_distance_today = "null";                           /* 오늘 총 이동 거리 */
    /**
     * The three record slots keep whatever text the analysis passes in; the class does not compare
     * them with today's totals.
     */
    private String mThe_largest_number_of_steps_daily_broken = "null";       /* 최대 걸음수 (신기록) */
    private String mThe_largest_amount_of_calorie_spent_daily_broken = "null"; /* 최대 소비 칼로리 (신기록) */
    private String mMaximum_distance_daily_broken = "null";                    /* 최대 이동 거리 (신기록) */
    /**
     * The two day-of-week slots are plain strings, and no check is made that they name a real day.
     */
    private String mDay_of_walking_the_most_this_week = "null";              /* 이번 주 가장 많이 걸은 요일 */
    private String mDay_of_the_largest_burning_calories = "null";            /* 가장 많이 칼로리를 소비한 요일 */
    /**
     * The weekend marker stays text and is never converted to a boolean here, so readers must
     * compare the string themselves.
     */
    private String mToday_weekend = "null";                   /* 주말 구분 */

    /**
     * The three last-activity slots are separate: storing the time does not fill the hour-minute
     * form or the elapsed-time text.
     */
    private String mLast_time_physical_activity_today = "null";                 /* 마지막 활동 시간 */
    private String mLast_time_physical_activity_today_hour_minute = "null";     /* 마지막 활동 시간 (시, 분) */
    private String mLast_time_physical_activity_over_time = "null";             /* 마지막 활동 이후 경과 시간 */

    /**
     * Returns the stored reference as is. Before any setter call it is the literal "null", which a
     * test against Java null will not catch, so readers should test with equals.
     */
    public String getCompare_today_total_steps_and_goal_steps() {
        return mCompare_today_total_steps_and_goal_steps;
    }

    /**
     * Stores the argument without checks. Passing a real null replaces the "null" text with Java
     * null, after which the getter returns null instead of the default string.
     */
    public void setCompare_today_total_steps_and_goal_steps(String compare_today_total_steps_and_goal_steps) {
        mCompare_today_total_steps_and_goal_steps = compare_today_total_steps_and_goal_steps;
    }


    public String getThe_number_of_steps_today() {
        return mThe_number_of_steps_today;
    }

    /**
     * Any text is accepted, including empty or non-numeric strings; nothing here parses it as a
     * count.
     */
    public void setThe_number_of_steps_today(String the_number_of_steps_today) {
        mThe_number_of_steps_today = the_number_of_steps_today;
    }

    public String getThe_number_of_steps_morning() {
        return mThe_number_of_steps_morning;
    }

    public void setThe_number_of_steps_morning(String the_number_of_steps_morning) {
        mThe_number_of_steps_morning = the_number_of_steps_morning;
    }

    public String getThe_number_of_steps_afternoon() {
        return mThe_number_of_steps_afternoon;
    }

    public void setThe_number_of_steps_afternoon(String the_number_of_steps_afternoon) {
        mThe_number_of_steps_afternoon = the_number_of_steps_afternoon;
    }

    public String getThe_number_of_steps_morning_the_number_of_steps_afternoon() {
        return mThe_number_of_steps_morning_the_number_of_steps_afternoon;
    }

    public void setThe_number_of_steps_morning_the_number_of_steps_afternoon(String the_number_of_steps_morning_the_number_of_steps_afternoon) {
        mThe_number_of_steps_morning_the_number_of_steps_afternoon = the_number_of_steps_morning_the_number_of_steps_afternoon;
    }

    /**
     * Returns the calorie goal comparison exactly as last stored, independent of the calorie
     * totals in this object.
     */
    public String getCompare_today_total_calorie_and_goal() {
        return mCompare_today_total_calorie_and_goal;
    }

    public void setCompare_today_total_calorie_and_goal(String compare_today_total_calorie_and_goal) {
        mCompare_today_total_calorie_and_goal = compare_today_total_calorie_and_goal;
    }

    public String getThe_amount_of_calorie_spent_today() {
        return mThe_amount_of_calorie_spent_today;
    }

    public void setThe_amount_of_calorie_spent_today(String the_amount_of_calorie_spent_today) {
        mThe_amount_of_calorie_spent_today = the_amount_of_calorie_spent_today;
    }

    public String getThe_amount_of_calorie_spent_morning() {
        return mThe_amount_of_calorie_spent_morning;
    }

    public void setThe_amount_of_calorie_spent_morning(String the_amount_of_calorie_spent_morning) {
        mThe_amount_of_calorie_spent_morning = the_amount_of_calorie_spent_morning;
    }

    public String getThe_amount_of_calorie_spent_afternoon() {
        return mThe_amount_of_calorie_spent_afternoon;
    }

    public void setThe_amount_of_calorie_spent_afternoon(String the_amount_of_calorie_spent_afternoon) {
        mThe_amount_of_calorie_spent_afternoon = the_amount_of_calorie_spent_afternoon;
    }

    public String getThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon() {
        return mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon;
    }

    public void setThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon(String the_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon) {
        mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon = the_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon;
    }

    public String getCompare_today_total_distance_and_goal_distance() {
        return mCompare_today_total_distance_and_goal_distance;
    }

    public void setCompare_today_total_distance_and_goal_distance(String compare_today_total_distance_and_goal_distance) {
        mCompare_today_total_distance_and_goal_distance = compare_today_total_distance_and_goal_distance;
    }

    /**
     * The unit and format of the distance are whatever the producer wrote; this getter adds none.
     */
    public String getTotal_distance_today() {
        return mTotal_distance_today;
    }

    public void setTotal_distance_today(String total_distance_today) {
        mTotal_distance_today = total_distance_today;
    }

    public String getThe_largest_number_of_steps_daily_broken() {
        return mThe_largest_number_of_steps_daily_broken;
    }

    public void setThe_largest_number_of_steps_daily_broken(String the_largest_number_of_steps_daily_broken) {
        mThe_largest_number_of_steps_daily_broken = the_largest_number_of_steps_daily_broken;
    }

    public String getThe_largest_amount_of_calorie_spent_daily_broken() {
        return mThe_largest_amount_of_calorie_spent_daily_broken;
    }

    public void setThe_largest_amount_of_calorie_spent_daily_broken(String the_largest_amount_of_calorie_spent_daily_broken) {
        mThe_largest_amount_of_calorie_spent_daily_broken = the_largest_amount_of_calorie_spent_daily_broken;
    }

    public String getMaximum_distance_daily_broken() {
        return mMaximum_distance_daily_broken;
    }

    public void setMaximum_distance_daily_broken(String maximum_distance_daily_broken) {
        mMaximum_distance_daily_broken = maximum_distance_daily_broken;
    }

    public String getDay_of_walking_the_most_this_week() {
        return mDay_of_walking_the_most_this_week;
    }

    public void setDay_of_walking_the_most_this_week(String day_of_walking_the_most_this_week) {
        mDay_of_walking_the_most_this_week = day_of_walking_the_most_this_week;
    }

    public String getDay_of_the_largest_burning_calories() {
        return mDay_of_the_largest_burning_calories;
    }

    public void setDay_of_the_largest_burning_calories(String day_of_the_largest_burning_calories) {
        mDay_of_the_largest_burning_calories = day_of_the_largest_burning_calories;
    }

    public String getToday_weekend() {
        return mToday_weekend;
    }

    /**
     * Overwrites the marker outright, so a second call replaces the first value and no earlier
     * value is kept.
     */
    public void setToday_weekend(String today_weekend) {
        mToday_weekend = today_weekend;
    }

    public String getLast_time_physical_activity_today() {
        return mLast_time_physical_activity_today;
    }

    public void setLast_time_physical_activity_today(String last_time_physical_activity_today) {
        mLast_time_physical_activity_today = last_time_physical_activity_today;
    }

    public String getLast_time_physical_activity_today_hour_minute() {
        return mLast_time_physical_activity_today_hour_minute;
    }

    public void setLast_time_physical_activity_today_hour_minute(String last_time_physical_activity_today_hour_minute) {
        mLast_time_physical_activity_today_hour_minute = last_time_physical_activity_today_hour_minute;
    }

    public String getLast_time_physical_activity_over_time() {
        return mLast_time_physical_activity_over_time;
    }

    /**
     * Like the other slots, this keeps a single value per instance. If one object is reused for
     * another day, every slot must be set again or stale text stays.
     */
    public void setLast_time_physical_activity_over_time(String last_time_physical_activity_over_time) {
        mLast_time_physical_activity_over_time = last_time_physical_activity_over_time;
    }
}
