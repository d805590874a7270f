/*
 * Holds yesterday-related activity results for walking steps, calories spent and walking distance.
 * They are stored as eighteen text values, six per measure, each behind a plain getter and setter.
 * Nothing is computed here: a producer fills the fields through the setters and a consumer reads
 * them back through the getters, with no required call order. Each field starts as the
 * four-character text "null", so a getter called before its setter returns that text rather than a
 * Java null reference.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITActivityAnalyzedDataSetForYesterday extends AnalyzedDataSet{

    // Walking
    private String mCompare_today_yesterday_steps_and_goal_steps = "null";
    private String mThe_number_of_steps_yesterday = "null";
    /**
     * Kept apart from the raw count on the line above; setting one never changes the other, so a
     * caller that wants both to agree must set both.
     */
    private String mThe_number_of_steps_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_steps = "null";
    /**
     * Holds one combined value for yesterday against the seven-day average; nothing derives it
     * from, or checks it against, the two separate fields above.
     */
    private String mThe_number_of_steps_yesterday_recent_seven_days_average_steps = "null";
    /**
     * Today-versus-yesterday value, likewise stored only as given; if the underlying counts
     * change, this field keeps its old text until it is set again.
     */
    private String mThe_number_of_steps_today_the_number_of_steps_yesterday = "null";

    // Calorie
    private String mCompare_yesterday_total_calorie_and_goal = "null";
    private String mThe_amount_of_calorie_spent_yesterday = "null";
    private String mThe_amount_of_calorie_spent_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_calorie_spent = "null";
    private String mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent = "null";
    /**
     * Set independently of yesterday's calorie field; no setter in this class touches more than
     * its own field.
     */
    private String mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday= "null";

    // Distance
    private String mCompare_yesterday_total_distance_and_goal_distance = "null";
    private String mTotal_distance_yesterday = "null";
    private String mTotal_distance_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_distance = "null";
    /**
     * Comparison of yesterday's distance with the seven-day average, stored only as the caller's
     * text.
     */
    private String mThe_number_of_distance_yesterday_recent_seven_days_average_distance = "null";
    private String mThe_distance_of_walking_today_the_distance_of_walking_yesterday = "null";

    public String getCompare_today_yesterday_steps_and_goal_steps() {
        // Returns the stored reference, so a caller sees the "null" text until the matching setter
        // runs.
        return mCompare_today_yesterday_steps_and_goal_steps;
    }

    /**
     * Every setter in this class assigns its argument as is; passing null replaces the "null" text
     * default with a real null reference, which readers must then handle.
     */
    public void setCompare_today_yesterday_steps_and_goal_steps(String mCompare_today_yesterday_steps_and_goal_steps) {
        this.mCompare_today_yesterday_steps_and_goal_steps = mCompare_today_yesterday_steps_and_goal_steps;
    }

    public String getThe_number_of_steps_yesterday() {
        return mThe_number_of_steps_yesterday;
    }

    public void setThe_number_of_steps_yesterday(String mThe_number_of_steps_yesterday) {
        this.mThe_number_of_steps_yesterday = mThe_number_of_steps_yesterday;
    }

    public String getThe_number_of_steps_yesterday_tip_argument() {
        return mThe_number_of_steps_yesterday_tip_argument;
    }

    public void setThe_number_of_steps_yesterday_tip_argument(String mThe_number_of_steps_yesterday_tip_argument) {
        this.mThe_number_of_steps_yesterday_tip_argument = mThe_number_of_steps_yesterday_tip_argument;
    }

    public String getRecent_seven_days_average_steps() {
        return mRecent_seven_days_average_steps;
    }

    public void setRecent_seven_days_average_steps(String mRecent_seven_days_average_steps) {
        this.mRecent_seven_days_average_steps = mRecent_seven_days_average_steps;
    }

    public String getThe_number_of_steps_yesterday_recent_seven_days_average_steps() {
        return mThe_number_of_steps_yesterday_recent_seven_days_average_steps;
    }

    public void setThe_number_of_steps_yesterday_recent_seven_days_average_steps(String mThe_number_of_steps_yesterday_recent_seven_days_average_steps) {
        this.mThe_number_of_steps_yesterday_recent_seven_days_average_steps = mThe_number_of_steps_yesterday_recent_seven_days_average_steps;
    }

    public String getThe_number_of_steps_today_the_number_of_steps_yesterday() {
        return mThe_number_of_steps_today_the_number_of_steps_yesterday;
    }

    public void setThe_number_of_steps_today_the_number_of_steps_yesterday(String mThe_number_of_steps_today_the_number_of_steps_yesterday) {
        this.mThe_number_of_steps_today_the_number_of_steps_yesterday = mThe_number_of_steps_today_the_number_of_steps_yesterday;
    }

    public String getCompare_yesterday_total_calorie_and_goal() {
        return mCompare_yesterday_total_calorie_and_goal;
    }

    public void setCompare_yesterday_total_calorie_and_goal(String mCompare_yesterday_total_calorie_and_goal) {
        this.mCompare_yesterday_total_calorie_and_goal = mCompare_yesterday_total_calorie_and_goal;
    }

    public String getThe_amount_of_calorie_spent_yesterday() {
        return mThe_amount_of_calorie_spent_yesterday;
    }

    public void setThe_amount_of_calorie_spent_yesterday(String mThe_amount_of_calorie_spent_yesterday) {
        this.mThe_amount_of_calorie_spent_yesterday = mThe_amount_of_calorie_spent_yesterday;
    }

    public String getThe_amount_of_calorie_spent_yesterday_tip_argument() {
        return mThe_amount_of_calorie_spent_yesterday_tip_argument;
    }

    public void setThe_amount_of_calorie_spent_yesterday_tip_argument(String mThe_amount_of_calorie_spent_yesterday_tip_argument) {
        this.mThe_amount_of_calorie_spent_yesterday_tip_argument = mThe_amount_of_calorie_spent_yesterday_tip_argument;
    }

    public String getRecent_seven_days_average_calorie_spent() {
        return mRecent_seven_days_average_calorie_spent;
    }

    public void setRecent_seven_days_average_calorie_spent(String mRecent_seven_days_average_calorie_spent) {
        this.mRecent_seven_days_average_calorie_spent = mRecent_seven_days_average_calorie_spent;
    }

    public String getThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent() {
        return mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent;
    }

    public void setThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent(String mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent) {
        this.mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent = mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent;
    }

    public String getThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday() {
        return mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday;
    }

    public void setThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday(String mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday) {
        this.mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday = mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday;
    }

    public String getCompare_yesterday_total_distance_and_goal_distance() {
        return mCompare_yesterday_total_distance_and_goal_distance;
    }

    public void setCompare_yesterday_total_distance_and_goal_distance(String mCompare_yesterday_total_distance_and_goal_distance) {
        this.mCompare_yesterday_total_distance_and_goal_distance = mCompare_yesterday_total_distance_and_goal_distance;
    }

    public String getTotal_distance_yesterday() {
        return mTotal_distance_yesterday;
    }

    public void setTotal_distance_yesterday(String mTotal_distance_yesterday) {
        this.mTotal_distance_yesterday = mTotal_distance_yesterday;
    }

    public String getTotal_distance_yesterday_tip_argument() {
        return mTotal_distance_yesterday_tip_argument;
    }

    public void setTotal_distance_yesterday_tip_argument(String mTotal_distance_yesterday_tip_argument) {
        this.mTotal_distance_yesterday_tip_argument = mTotal_distance_yesterday_tip_argument;
    }

    public String getRecent_seven_days_average_distance() {
        return mRecent_seven_days_average_distance;
    }

    public void setRecent_seven_days_average_distance(String mRecent_seven_days_average_distance) {
        this.mRecent_seven_days_average_distance = mRecent_seven_days_average_distance;
    }

    public String getThe_number_of_distance_yesterday_recent_seven_days_average_distance() {
        return mThe_number_of_distance_yesterday_recent_seven_days_average_distance;
    }

    public void setThe_number_of_distance_yesterday_recent_seven_days_average_distance(String mThe_number_of_distance_yesterday_recent_seven_days_average_distance) {
        this.mThe_number_of_distance_yesterday_recent_seven_days_average_distance = mThe_number_of_distance_yesterday_recent_seven_days_average_distance;
    }

    public String getThe_distance_of_walking_today_the_distance_of_walking_yesterday() {
        return mThe_distance_of_walking_today_the_distance_of_walking_yesterday;
    }

    /**
     * Last accessor pair: like the others it keeps no history, so each call overwrites the
     * previous distance comparison value.
     */
    public void setThe_distance_of_walking_today_the_distance_of_walking_yesterday(String mThe_distance_of_walking_today_the_distance_of_walking_yesterday) {
        this.mThe_distance_of_walking_today_the_distance_of_walking_yesterday = mThe_distance_of_walking_today_the_distance_of_walking_yesterday;
    }

}
