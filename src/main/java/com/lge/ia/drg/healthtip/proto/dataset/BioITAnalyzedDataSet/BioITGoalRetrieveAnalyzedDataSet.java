/*
 * Holds goal-retrieval results as independent String fields, each read and written only through
 * its own getter and setter, with no parsing, checking or derived values. Every field starts as
 * the text "null", so a freshly built instance reports "null" from every getter until a setter
 * runs. Setters never touch each other's fields, so the order of calls does not matter.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITGoalRetrieveAnalyzedDataSet extends AnalyzedDataSet {

    /**
     * The three mPersonal_goal_is_ fields are separate values. Nothing here keeps them consistent
     * with one another, so a caller may set any number of them to any text.
     */
    private String mPersonal_goal_is_step = "null";
    private String mPersonal_goal_is_calorie = "null";
    private String mPersonal_goal_is_distance = "null";

    /**
     * The _80 and _90 values are stored as given. No code derives them from mGoal_step_daily, so
     * changing the daily value leaves them as they were.
     */
    private String mGoal_step_daily_80 = "null";
    private String mGoal_step_daily_90 = "null";
    private String mGoal_step_yesterday = "null";

    private String mGoal_step_daily = "null";
    /**
     * Kept apart from mGoal_step_daily: setting one never updates the other, even though both
     * belong to the step group.
     */
    private String mGoal_step_daily_tip_argument = "null";

    private String mGoal_calorie_yesterday = "null";
    private String mGoal_calorie_daily_80 = "null";
    private String mGoal_calorie_daily_90 = "null";

    private String mGoal_calorie_daily = "null";
    /**
     * As with the step group, this value and mGoal_calorie_daily are written only by their own
     * setters.
     */
    private String mGoal_calorie_daily_tip_argument = "null";

    private String mGoal_distance_yesterday = "null";
    private String mGoal_distance_daily_80 = "null";
    private String mGoal_distance_daily_90 = "null";
    private String mGoal_distance_daily = "null";

    /**
     * The half-month values are not computed from any daily value here. Each holds only what its
     * setter last received.
     */
    private String mHalf_goal_step_month = "null";
    private String mHalf_goal_calorie_month = "null";

    public String getGoal_step_daily() {
        return mGoal_step_daily;
    }

    /**
     * Stores the argument with no check. A null argument replaces the "null" text default with a
     * null reference, and the getter then returns null.
     */
    public void setGoal_step_daily(String mGoal_step_daily) {
        this.mGoal_step_daily = mGoal_step_daily;
    }

    public String getGoal_step_daily_tip_argument() {
        return mGoal_step_daily_tip_argument;
    }

    public void setGoal_step_daily_tip_argument(String mGoal_step_daily_tip_argument) {
        this.mGoal_step_daily_tip_argument = mGoal_step_daily_tip_argument;
    }

    /**
     * Returns the stored reference. Because String is immutable, a caller cannot alter this object
     * through it.
     */
    public String getGoal_calorie_daily() {
        return mGoal_calorie_daily;
    }

    public void setGoal_calorie_daily(String mGoal_calorie_daily) {
        this.mGoal_calorie_daily = mGoal_calorie_daily;
    }

    public String getGoal_step_yesterday() {
        return mGoal_step_yesterday;
    }

    public void setGoal_step_yesterday(String mGoal_step_yesterday) {
        this.mGoal_step_yesterday = mGoal_step_yesterday;
    }

    public String getGoal_calorie_yesterday() {
        return mGoal_calorie_yesterday;
    }

    public void setGoal_calorie_yesterday(String mGoal_calorie_yesterday) {
        this.mGoal_calorie_yesterday = mGoal_calorie_yesterday;
    }

    public String getGoal_step_daily_80() {
        return mGoal_step_daily_80;
    }

    public void setGoal_step_daily_80(String mGoal_step_daily_80) {
        this.mGoal_step_daily_80 = mGoal_step_daily_80;
    }

    public String getGoal_step_daily_90() {
        return mGoal_step_daily_90;
    }

    public void setGoal_step_daily_90(String mGoal_step_daily_90) {
        this.mGoal_step_daily_90 = mGoal_step_daily_90;
    }

    /**
     * On a fresh instance this returns the text "null", not a null reference, so callers must
     * compare with equals("null") to detect an unset value.
     */
    public String getGoal_distance_daily() {
        return mGoal_distance_daily;
    }

    public void setGoal_distance_daily(String mGoal_distance_daily) {
        this.mGoal_distance_daily = mGoal_distance_daily;
    }

    public String getGoal_distance_yesterday() {
        return mGoal_distance_yesterday;
    }

    public void setGoal_distance_yesterday(String mGoal_distance_yesterday) {
        this.mGoal_distance_yesterday = mGoal_distance_yesterday;
    }

    public String getHalf_goal_step_month() {
        return mHalf_goal_step_month;
    }

    public void setHalf_goal_step_month(String mHalf_goal_step_month) {
        this.mHalf_goal_step_month = mHalf_goal_step_month;
    }

    public String getHalf_goal_calorie_month() {
        return mHalf_goal_calorie_month;
    }

    public void setHalf_goal_calorie_month(String mHalf_goal_calorie_month) {
        this.mHalf_goal_calorie_month = mHalf_goal_calorie_month;
    }

    public String getGoal_calorie_daily_80() {
        return mGoal_calorie_daily_80;
    }

    public void setGoal_calorie_daily_80(String mGoal_calorie_daily_80) {
        this.mGoal_calorie_daily_80 = mGoal_calorie_daily_80;
    }

    public String getGoal_calorie_daily_90() {
        return mGoal_calorie_daily_90;
    }

    public void setGoal_calorie_daily_90(String mGoal_calorie_daily_90) {
        this.mGoal_calorie_daily_90 = mGoal_calorie_daily_90;
    }

    public String getGoal_distance_daily_80() {
        return mGoal_distance_daily_80;
    }

    public void setGoal_distance_daily_80(String mGoal_distance_daily_80) {
        this.mGoal_distance_daily_80 = mGoal_distance_daily_80;
    }

    public String getGoal_distance_daily_90() {
        return mGoal_distance_daily_90;
    }

    public void setGoal_distance_daily_90(String mGoal_distance_daily_90) {
        this.mGoal_distance_daily_90 = mGoal_distance_daily_90;
    }

    public String getGoal_calorie_daily_tip_argument() {
        return mGoal_calorie_daily_tip_argument;
    }

    public void setGoal_calorie_daily_tip_argument(String mGoal_calorie_daily_tip_argument) {
        this.mGoal_calorie_daily_tip_argument = mGoal_calorie_daily_tip_argument;
    }

    public String getPersonal_goal_is_step() {
        return mPersonal_goal_is_step;
    }

    /**
     * Accepts any string. Nothing restricts this value to a fixed set of words, so the reader must
     * handle whatever text was stored.
     */
    public void setPersonal_goal_is_step(String mPersonal_goal_is_step) {
        this.mPersonal_goal_is_step = mPersonal_goal_is_step;
    }

    public String getPersonal_goal_is_calorie() {
        return mPersonal_goal_is_calorie;
    }

    public void setPersonal_goal_is_calorie(String mPersonal_goal_is_calorie) {
        this.mPersonal_goal_is_calorie = mPersonal_goal_is_calorie;
    }

    public String getPersonal_goal_is_distance() {
        return mPersonal_goal_is_distance;
    }

    public void setPersonal_goal_is_distance(String mPersonal_goal_is_distance) {
        this.mPersonal_goal_is_distance = mPersonal_goal_is_distance;
    }
}
