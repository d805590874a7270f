/*
 * Holds goal-related results as independent String values, one private field per result, each read
 * and written only through its own getter and setter pair. A caller builds an instance with the
 * implicit no-argument constructor, fills in whichever values it has, and later reads them back.
 * No method parses, checks or combines values, and no setter touches another field, so setters may
 * be called in any order with the same end state. Every field but one starts as the four-character
 * text "null" rather than a null reference.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * No locking guards these fields, so when one thread fills an instance and another reads it, the
 * caller must arrange visibility between them.
 */
public class BioITGoalAnalyzedDataSet extends AnalyzedDataSet {

    /**
     * The default is a real string, so on a fresh instance getDaily_goal_last_month() returns
     * "null". A test of value == null is false, and only equals("null") shows that no setter has
     * run yet.
     */
    private String mDaily_goal_last_month = "null";
    /**
     * This field has no initializer, so unlike its neighbours it starts as a null reference. Its
     * getter returns null until the setter stores a value, and code reading it must allow for
     * that.
     */
    private String mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time;
    private String mGoal_distance_weekly = "null";
    private String mGoal_distance_last_week = "null";
    private String mAchievement_goal_last_month = "null";

    // Daily
    private String mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time = "null";
    private String mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time = "null";
    private String mGoal_time_in_the_morning = "null";
    private String mContinuous_achievement_goal_daily = "null";

    /**
     * The fields below keep the same "null" text default. Their declaration order has no effect on
     * behaviour, because no code here walks over the fields.
     */
    private String mGoal_step_weekly = "null";
    private String mGoal_step_last_weekly = "null";
    private String mGaol_activity = "null";
    private String mNumber_of_goal_2weeks = "null";
    private String mNumber_of_goal_this_week_number_of_goal_last_week = "null";
    private String mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = "null";
    private String mNumber_of_goal_last_month = "null";
    private String mNumber_of_goal_last_month_number_of_goal_2_months_ago = "null";
    private String mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = "null";
    private String mGoal_calorie_weekly = "null";
    private String mGoal_calorie_last_week = "null";

    /**
     * Returns the stored reference itself. Because String is immutable, a caller cannot change
     * this object's state through the returned value.
     */
    public String getDaily_goal_last_month() {
        return mDaily_goal_last_month;
    }

    /**
     * Stores the argument as given, with no check. Passing null replaces the "null" text with a
     * null reference, after which the getter returns null as well.
     */
    public void setDaily_goal_last_month(String mDaily_goal_last_month) {
        this.mDaily_goal_last_month = mDaily_goal_last_month;
    }

    public String getToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time() {
        return mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time;
    }

    /**
     * Only this setter writes the field. Until it is called the getter yields null, and calling it
     * with null leaves the field as it started.
     */
    public void setToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time(
            String mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time) {
        this.mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time = mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time;
    }

    public String getGoal_distance_weekly() {
        return mGoal_distance_weekly;
    }

    /**
     * Replaces the previous value outright. Nothing is kept of earlier settings, so a second call
     * with a different string makes the first one unreadable.
     */
    public void setGoal_distance_weekly(String mGoal_distance_weekly) {
        this.mGoal_distance_weekly = mGoal_distance_weekly;
    }

    public String getGoal_distance_last_week() {
        return mGoal_distance_last_week;
    }

    public void setGoal_distance_last_week(String mGoal_distance_last_week) {
        this.mGoal_distance_last_week = mGoal_distance_last_week;
    }

    public String getAchievement_goal_last_month() {
        return mAchievement_goal_last_month;
    }

    /**
     * Accepts any string, including an empty one. No format is enforced here, so whatever text is
     * stored comes back unchanged from the getter.
     */
    public void setAchievement_goal_last_month(String mAchievement_goal_last_month) {
        this.mAchievement_goal_last_month = mAchievement_goal_last_month;
    }

    public String getToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time() {
        return mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time;
    }

    /**
     * Changing this value does not affect the distance or calorie counterparts declared beside it;
     * each of the three is written only by its own setter.
     */
    public void setToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time(
            String mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time) {
        this.mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time = mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time;
    }

    public String getToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time() {
        return mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time;
    }

    public void setToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time(
            String mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time) {
        this.mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time = mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time;
    }

    public String getGoal_time_in_the_morning() {
        return mGoal_time_in_the_morning;
    }

    /**
     * No validation takes place, so a value such as "abc" is stored and returned just like a
     * numeric string would be.
     */
    public void setGoal_time_in_the_morning(String mGoal_time_in_the_morning) {
        this.mGoal_time_in_the_morning = mGoal_time_in_the_morning;
    }

    public String getContinuous_achievement_goal_daily() {
        return mContinuous_achievement_goal_daily;
    }

    public void setContinuous_achievement_goal_daily(String mContinuous_achievement_goal_daily) {
        this.mContinuous_achievement_goal_daily = mContinuous_achievement_goal_daily;
    }

    public String getGaol_activity() {
        return mGaol_activity;
    }

    /**
     * Reached only as setGaol_activity and getGaol_activity, and callers must use these exact
     * names.
     */
    public void setGaol_activity(String mGaol_activity) {
        this.mGaol_activity = mGaol_activity;
    }

    public String getGoal_step_weekly() {
        return mGoal_step_weekly;
    }

    public void setGoal_step_weekly(String mGoal_step_weekly) {
        this.mGoal_step_weekly = mGoal_step_weekly;
    }

    public String getGoal_step_last_weekly() {
        return mGoal_step_last_weekly;
    }

    public void setGoal_step_last_weekly(String mGoal_step_last_weekly) {
        this.mGoal_step_last_weekly = mGoal_step_last_weekly;
    }

    public String getGoal_calorie_weekly() {
        return mGoal_calorie_weekly;
    }

    public void setGoal_calorie_weekly(String mGoal_calorie_weekly) {
        this.mGoal_calorie_weekly = mGoal_calorie_weekly;
    }

    public String getGoal_calorie_last_week() {
        return mGoal_calorie_last_week;
    }

    public void setGoal_calorie_last_week(String mGoal_calorie_last_week) {
        this.mGoal_calorie_last_week = mGoal_calorie_last_week;
    }

    public String getNumber_of_goal_2weeks() {
        return mNumber_of_goal_2weeks;
    }

    /**
     * Stores the reference without copying or converting it. A caller that needs a number must
     * parse the result and handle the "null" default itself.
     */
    public void setNumber_of_goal_2weeks(String mNumber_of_goal_2weeks) {
        this.mNumber_of_goal_2weeks = mNumber_of_goal_2weeks;
    }

    public String getNumber_of_goal_this_week_number_of_goal_last_week() {
        return mNumber_of_goal_this_week_number_of_goal_last_week;
    }

    /**
     * Although the name joins two counts, the value is one String. This class never splits it, so
     * any inner structure is decided by whoever calls this setter.
     */
    public void setNumber_of_goal_this_week_number_of_goal_last_week(
            String mNumber_of_goal_this_week_number_of_goal_last_week) {
        this.mNumber_of_goal_this_week_number_of_goal_last_week = mNumber_of_goal_this_week_number_of_goal_last_week;
    }

    public String getNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago() {
        return mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago;
    }

    public void setNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago(
            String mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago) {
        this.mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago;
    }

    public String getNumber_of_goal_last_month() {
        return mNumber_of_goal_last_month;
    }

    /**
     * Independent of the two-month comparison value below; setting one never updates the other.
     */
    public void setNumber_of_goal_last_month(String mNumber_of_goal_last_month) {
        this.mNumber_of_goal_last_month = mNumber_of_goal_last_month;
    }

    public String getNumber_of_goal_last_month_number_of_goal_2_months_ago() {
        return mNumber_of_goal_last_month_number_of_goal_2_months_ago;
    }

    public void setNumber_of_goal_last_month_number_of_goal_2_months_ago(
            String mNumber_of_goal_last_month_number_of_goal_2_months_ago) {
        this.mNumber_of_goal_last_month_number_of_goal_2_months_ago = mNumber_of_goal_last_month_number_of_goal_2_months_ago;
    }

    public String getNumber_of_goal_2_months_ago_number_of_goal_3_months_ago() {
        return mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago;
    }

    /**
     * Like every setter in this class, it returns nothing and cannot fail, whatever the argument
     * is.
     */
    public void setNumber_of_goal_2_months_ago_number_of_goal_3_months_ago(
            String mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago) {
        this.mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago;
    }
}
