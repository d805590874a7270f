/*
 * Holds monthly exercise averages plus exercise-history and tip-related values, mostly as text,
 * behind plain getters and setters. The first three fields differ from the rest: they are
 * package-private and have no initializer, so the two doubles start at 0.0 and the level string
 * starts as a Java null. Every private field starts as the four-character text "null" instead.
 * Code in the same package can write those three unprefixed fields directly, skipping the setters;
 * all other access goes through the accessors, which assign references and check nothing.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITExerciseAnalyzedDataSet extends AnalyzedDataSet{
    /**
     * Starts at 0.0, which a reader cannot tell apart from an average that really came out as
     * zero.
     */
    double mAvg_num_of_exercise_monthly;
    double mAvg_exercise_duration_monthly;
    /**
     * Getter returns a Java null before the setter runs, so code that checks for the "null" text,
     * as the other fields need, misses this field.
     */
    String mAvg_exercise_level_monthly;

    /**
     * Kept as text like the fields below; nothing in this class compares it with any number.
     */
    private String mThis_week_amount_of_exercise_over_150m = "null";
    /**
     * Same names as the indoor fields in BioITConstantAnalyzedDataSet, but stored per instance;
     * the two classes share no state.
     */
    private String mIndoor_exercise_items ="null";
    private String mIndoor_exercise ="null";
    private String mIndoor_exercise_time ="null";
    private String mToday_ex_duration_over_10min ="null";
    private String mType_of_ex ="null";
    private String mOnce_a_continuous_ex_time ="null";
    private String mOnce_a_ex_time ="null";
    private String mOnce_a_continuous_ex_calorie_spent ="null";
    /**
     * Four separate day slots rather than a list; no method shifts values between them, so moving
     * on by a day means setting all four again.
     */
    private String mPrevious_1day_ex_time ="null";
    private String mPrevious_2days_ex_time ="null";
    private String mPrevious_3days_ex_time ="null";
    private String mPrevious_4days_ex_time ="null";
    /**
     * Counts and times excluding walking are kept as text, so averaging or comparing them needs
     * parsing first.
     */
    private String mRecent_1month_number_of_ex_except_walking_auto ="null";
    private String mNumber_of_weekly_mean_ex_except_walking_auto ="null";
    private String mDaily_mean_ex_time_except_walking_auto ="null";
    /**
     * One combined text value for the recent amount against the target; neither part is stored on
     * its own.
     */
    private String mRecent_7days_PA_amount_recent_7days_target_amount ="null";
    private String mRecent_7days_ex_time_except_walking_auto ="null";
    /**
     * Free-form text; any string or null is accepted, with no check of meaning.
     */
    private String mChange_ui ="null";
    private String mReady_to_advanced ="null";


    public double getAvg_num_of_exercise_monthly() {
        return mAvg_num_of_exercise_monthly;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values, since nothing is checked.
     */
    public void setAvg_num_of_exercise_monthly(double mAvg_num_of_exercise_monthly) {
        this.mAvg_num_of_exercise_monthly = mAvg_num_of_exercise_monthly;
    }

    public double getAvg_exercise_duration_monthly() {
        return mAvg_exercise_duration_monthly;
    }

    public void setAvg_exercise_duration_monthly(double mAvg_exercise_duration_monthly) {
        this.mAvg_exercise_duration_monthly = mAvg_exercise_duration_monthly;
    }

    public String getAvg_exercise_level_monthly() {
        return mAvg_exercise_level_monthly;
    }

    /**
     * Passing null restores the unset state, since this field's default is a real null.
     */
    public void setAvg_exercise_level_monthly(String mAvg_exercise_level_monthly) {
        this.mAvg_exercise_level_monthly = mAvg_exercise_level_monthly;
    }

    public String getThis_week_amount_of_exercise_over_150m() {
        return mThis_week_amount_of_exercise_over_150m;
    }

    public void setThis_week_amount_of_exercise_over_150m(String mThis_week_amount_of_exercise_over_150m) {
        this.mThis_week_amount_of_exercise_over_150m = mThis_week_amount_of_exercise_over_150m;
    }

    public String getIndoor_exercise_items() {
        return mIndoor_exercise_items;
    }

    public void setIndoor_exercise_items(String mIndoor_exercise_items) {
        this.mIndoor_exercise_items = mIndoor_exercise_items;
    }

    public String getIndoor_exercise() {
        return mIndoor_exercise;
    }

    public void setIndoor_exercise(String mIndoor_exercise) {
        this.mIndoor_exercise = mIndoor_exercise;
    }

    public String getIndoor_exercise_time() {
        return mIndoor_exercise_time;
    }

    public void setIndoor_exercise_time(String mIndoor_exercise_time) {
        this.mIndoor_exercise_time = mIndoor_exercise_time;
    }

    public String getToday_ex_duration_over_10min() {
        return mToday_ex_duration_over_10min;
    }

    public void setToday_ex_duration_over_10min(String mToday_ex_duration_over_10min) {
        this.mToday_ex_duration_over_10min = mToday_ex_duration_over_10min;
    }

    public String getType_of_ex() {
        return mType_of_ex;
    }

    public void setType_of_ex(String mType_of_ex) {
        this.mType_of_ex = mType_of_ex;
    }

    public String getOnce_a_continuous_ex_time() {
        return mOnce_a_continuous_ex_time;
    }

    public void setOnce_a_continuous_ex_time(String mOnce_a_continuous_ex_time) {
        this.mOnce_a_continuous_ex_time = mOnce_a_continuous_ex_time;
    }

    public String getOnce_a_ex_time() {
        return mOnce_a_ex_time;
    }

    public void setOnce_a_ex_time(String mOnce_a_ex_time) {
        this.mOnce_a_ex_time = mOnce_a_ex_time;
    }

    public String getOnce_a_continuous_ex_calorie_spent() {
        return mOnce_a_continuous_ex_calorie_spent;
    }

    public void setOnce_a_continuous_ex_calorie_spent(String mOnce_a_continuous_ex_calorie_spent) {
        this.mOnce_a_continuous_ex_calorie_spent = mOnce_a_continuous_ex_calorie_spent;
    }

    public String getPrevious_1day_ex_time() {
        return mPrevious_1day_ex_time;
    }

    public void setPrevious_1day_ex_time(String mPrevious_1day_ex_time) {
        this.mPrevious_1day_ex_time = mPrevious_1day_ex_time;
    }

    public String getPrevious_2days_ex_time() {
        return mPrevious_2days_ex_time;
    }

    public void setPrevious_2days_ex_time(String mPrevious_2days_ex_time) {
        this.mPrevious_2days_ex_time = mPrevious_2days_ex_time;
    }

    public String getPrevious_3days_ex_time() {
        return mPrevious_3days_ex_time;
    }

    public void setPrevious_3days_ex_time(String mPrevious_3days_ex_time) {
        this.mPrevious_3days_ex_time = mPrevious_3days_ex_time;
    }

    public String getPrevious_4days_ex_time() {
        return mPrevious_4days_ex_time;
    }

    public void setPrevious_4days_ex_time(String mPrevious_4days_ex_time) {
        this.mPrevious_4days_ex_time = mPrevious_4days_ex_time;
    }

    public String getRecent_1month_number_of_ex_except_walking_auto() {
        return mRecent_1month_number_of_ex_except_walking_auto;
    }

    public void setRecent_1month_number_of_ex_except_walking_auto(String mRecent_1month_number_of_ex_except_walking_auto) {
        this.mRecent_1month_number_of_ex_except_walking_auto = mRecent_1month_number_of_ex_except_walking_auto;
    }

    public String getNumber_of_weekly_mean_ex_except_walking_auto() {
        return mNumber_of_weekly_mean_ex_except_walking_auto;
    }

    public void setNumber_of_weekly_mean_ex_except_walking_auto(String mNumber_of_weekly_mean_ex_except_walking_auto) {
        this.mNumber_of_weekly_mean_ex_except_walking_auto = mNumber_of_weekly_mean_ex_except_walking_auto;
    }

    public String getDaily_mean_ex_time_except_walking_auto() {
        return mDaily_mean_ex_time_except_walking_auto;
    }

    public void setDaily_mean_ex_time_except_walking_auto(String mDaily_mean_ex_time_except_walking_auto) {
        this.mDaily_mean_ex_time_except_walking_auto = mDaily_mean_ex_time_except_walking_auto;
    }

    public String getRecent_7days_PA_amount_recent_7days_target_amount() {
        return mRecent_7days_PA_amount_recent_7days_target_amount;
    }

    public void setRecent_7days_PA_amount_recent_7days_target_amount(String mRecent_7days_PA_amount_recent_7days_target_amount) {
        this.mRecent_7days_PA_amount_recent_7days_target_amount = mRecent_7days_PA_amount_recent_7days_target_amount;
    }

    public String getRecent_7days_ex_time_except_walking_auto() {
        return mRecent_7days_ex_time_except_walking_auto;
    }

    public void setRecent_7days_ex_time_except_walking_auto(String mRecent_7days_ex_time_except_walking_auto) {
        this.mRecent_7days_ex_time_except_walking_auto = mRecent_7days_ex_time_except_walking_auto;
    }

    public String getChange_ui() {
        return mChange_ui;
    }

    public void setChange_ui(String mChange_ui) {
        this.mChange_ui = mChange_ui;
    }

    public String getReady_to_advanced() {
        return mReady_to_advanced;
    }

    public void setReady_to_advanced(String mReady_to_advanced) {
        // Last setter: like the other string setters it overwrites without checks, so a null here
        // replaces the "null" text default.
        this.mReady_to_advanced = mReady_to_advanced;
    }


}
