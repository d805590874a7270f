/*
 * Holds one analysis result for four challenge activities (power walking, stairs, bike and run) as
 * plain strings, plus today's power-walking duration. For each activity it keeps an issue
 * condition, a condition, a count of days without progress and a Compare_ counterpart, a goal and
 * a completion marker. Every field starts as the four-letter text "null", not a null reference.
 * Each getter returns the last value stored by its setter. No field depends on another, so they
 * can be set in any order.
 */
package com.lge.ia.drg.healthtip.proto.dataset.ChallengeData;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class ChallengeAnalyzedDataSet extends AnalyzedDataSet {

    // power walking
    private String mChallenge_powerwalking_issue_condition = "null";
    /**
     * The stairs, bike and run issue conditions mirror the power-walking one above. A reader that
     * asks before any value is set gets the string "null", so checks for an unset value must
     * compare text rather than test for a null reference.
     */
    private String mChallenge_stairs_issue_condition = "null";
    private String mChallenge_bike_issue_condition = "null";
    private String mChallenge_run_issue_condition = "null";
    // power walking
    private String mChallenge_powerwalking_condition = "null";
    /**
     * There is one condition field per activity, in the same order as the issue conditions: power
     * walking, stairs, bike, run.
     */
    private String mChallenge_stairs_condition = "null";
    private String mChallenge_bike_condition = "null";
    private String mChallenge_run_condition = "null";
    /**
     * Only power walking has a duration for today; there is no matching field for stairs, bike or
     * run. The value is text, so its unit and number format are whatever the caller stored.
     */
    private String mPower_walking_duration_today = "null";

    // power walking
    private String mChallenge_powerwalking_unprogress_days = "null";
    // power walking
    private String mCompare_challenge_powerwalking_unprogress_days = "null";

    /**
     * Each activity has a pair of day fields: the plain count and a Compare_ counterpart. Both are
     * strings, unlike the int day count in ChallengeDataSet, so arithmetic on them needs parsing
     * and must allow for the "null" default.
     */
    private String mChallenge_stairs_unprogress_days = "null";
    private String mCompare_challenge_stairs_unprogress_days = "null";
    private String mChallenge_bike_unprogress_days = "null";
    private String mCompare_challenge_bike_unprogress_days = "null";
    private String mChallenge_run_unprogress_days = "null";
    private String mCompare_challenge_run_unprogress_days = "null";
    /**
     * Goals are stored as text, while ChallengeDataSet holds its goal as a long, so moving a value
     * between the two means formatting or parsing it.
     */
    private String mChallenge_powerwalking_goal = "null";
    private String mChallenge_stairs_goal = "null";
    private String mChallenge_bike_goal = "null";
    private String mChallenge_run_goal = "null";
    /**
     * Completion markers are text with the "null" default; nothing here limits them to a fixed set
     * of values.
     */
    private String mChallenge_powerwalking_complete = "null";
    private String mChallenge_stairs_complete = "null";
    private String mChallenge_bike_complete = "null";
    private String mChallenge_run_complete = "null";

    /**
     * Getters return the field exactly as last written, or "null" if its setter was never called.
     */
    public String getChallenge_powerwalking_issue_condition() {
        return mChallenge_powerwalking_issue_condition;
    }

    /**
     * Setters store the argument without checks. Passing a real null replaces the "null" text
     * default, and the getter then returns null.
     */
    public void setChallenge_powerwalking_issue_condition(String challenge_powerwalking_issue_condition) {
        mChallenge_powerwalking_issue_condition = challenge_powerwalking_issue_condition;
    }

    public String getChallenge_stairs_issue_condition() {
        return mChallenge_stairs_issue_condition;
    }

    public void setChallenge_stairs_issue_condition(String challenge_stairs_issue_condition) {
        mChallenge_stairs_issue_condition = challenge_stairs_issue_condition;
    }

    public String getChallenge_bike_issue_condition() {
        return mChallenge_bike_issue_condition;
    }

    public void setChallenge_bike_issue_condition(String challenge_bike_issue_condition) {
        mChallenge_bike_issue_condition = challenge_bike_issue_condition;
    }

    public String getChallenge_run_issue_condition() {
        return mChallenge_run_issue_condition;
    }

    public void setChallenge_run_issue_condition(String challenge_run_issue_condition) {
        mChallenge_run_issue_condition = challenge_run_issue_condition;
    }

    /**
     * Condition accessors follow the same pattern, and no two activities share a field. Writing
     * the stairs condition, for example, leaves the power-walking condition unchanged.
     */
    public String getChallenge_powerwalking_condition() {
        return mChallenge_powerwalking_condition;
    }

    public void setChallenge_powerwalking_condition(String challenge_powerwalking_condition) {
        mChallenge_powerwalking_condition = challenge_powerwalking_condition;
    }

    public String getChallenge_stairs_condition() {
        return mChallenge_stairs_condition;
    }

    public void setChallenge_stairs_condition(String challenge_stairs_condition) {
        mChallenge_stairs_condition = challenge_stairs_condition;
    }

    public String getChallenge_bike_condition() {
        return mChallenge_bike_condition;
    }

    public void setChallenge_bike_condition(String challenge_bike_condition) {
        mChallenge_bike_condition = challenge_bike_condition;
    }

    public String getChallenge_run_condition() {
        return mChallenge_run_condition;
    }

    public void setChallenge_run_condition(String challenge_run_condition) {
        mChallenge_run_condition = challenge_run_condition;
    }

    /**
     * Returns today's power-walking duration as stored, or "null" if it was never set.
     */
    public String getPower_walking_duration_today() {
        return mPower_walking_duration_today;
    }

    public void setPower_walking_duration_today(String power_walking_duration_today) {
        mPower_walking_duration_today = power_walking_duration_today;
    }

    public String getChallenge_powerwalking_unprogress_days() {
        return mChallenge_powerwalking_unprogress_days;
    }

    public void setChallenge_powerwalking_unprogress_days(String challenge_powerwalking_unprogress_days) {
        mChallenge_powerwalking_unprogress_days = challenge_powerwalking_unprogress_days;
    }

    /**
     * The Compare_ value is a separate field from the plain unprogress days, so setting one leaves
     * the other untouched.
     */
    public String getCompare_challenge_powerwalking_unprogress_days() {
        return mCompare_challenge_powerwalking_unprogress_days;
    }

    public void setCompare_challenge_powerwalking_unprogress_days(String compare_challenge_powerwalking_unprogress_days) {
        mCompare_challenge_powerwalking_unprogress_days = compare_challenge_powerwalking_unprogress_days;
    }

    public String getChallenge_stairs_unprogress_days() {
        return mChallenge_stairs_unprogress_days;
    }

    public void setChallenge_stairs_unprogress_days(String challenge_stairs_unprogress_days) {
        mChallenge_stairs_unprogress_days = challenge_stairs_unprogress_days;
    }

    public String getCompare_challenge_stairs_unprogress_days() {
        return mCompare_challenge_stairs_unprogress_days;
    }

    public void setCompare_challenge_stairs_unprogress_days(String compare_challenge_stairs_unprogress_days) {
        mCompare_challenge_stairs_unprogress_days = compare_challenge_stairs_unprogress_days;
    }

    public String getChallenge_bike_unprogress_days() {
        return mChallenge_bike_unprogress_days;
    }

    public void setChallenge_bike_unprogress_days(String challenge_bike_unprogress_days) {
        mChallenge_bike_unprogress_days = challenge_bike_unprogress_days;
    }

    public String getCompare_challenge_bike_unprogress_days() {
        return mCompare_challenge_bike_unprogress_days;
    }

    public void setCompare_challenge_bike_unprogress_days(String compare_challenge_bike_unprogress_days) {
        mCompare_challenge_bike_unprogress_days = compare_challenge_bike_unprogress_days;
    }

    public String getChallenge_run_unprogress_days() {
        return mChallenge_run_unprogress_days;
    }

    public void setChallenge_run_unprogress_days(String challenge_run_unprogress_days) {
        mChallenge_run_unprogress_days = challenge_run_unprogress_days;
    }

    public String getCompare_challenge_run_unprogress_days() {
        return mCompare_challenge_run_unprogress_days;
    }

    public void setCompare_challenge_run_unprogress_days(String compare_challenge_run_unprogress_days) {
        mCompare_challenge_run_unprogress_days = compare_challenge_run_unprogress_days;
    }

    /**
     * A goal written for one activity has no effect on that activity's completion marker or day
     * counts.
     */
    public String getChallenge_powerwalking_goal() {
        return mChallenge_powerwalking_goal;
    }

    public void setChallenge_powerwalking_goal(String challenge_powerwalking_goal) {
        mChallenge_powerwalking_goal = challenge_powerwalking_goal;
    }

    public String getChallenge_stairs_goal() {
        return mChallenge_stairs_goal;
    }

    public void setChallenge_stairs_goal(String challenge_stairs_goal) {
        mChallenge_stairs_goal = challenge_stairs_goal;
    }

    public String getChallenge_bike_goal() {
        return mChallenge_bike_goal;
    }

    public void setChallenge_bike_goal(String challenge_bike_goal) {
        mChallenge_bike_goal = challenge_bike_goal;
    }

    public String getChallenge_run_goal() {
        return mChallenge_run_goal;
    }

    public void setChallenge_run_goal(String challenge_run_goal) {
        mChallenge_run_goal = challenge_run_goal;
    }

    public String getChallenge_powerwalking_complete() {
        return mChallenge_powerwalking_complete;
    }

    public void setChallenge_powerwalking_complete(String challenge_powerwalking_complete) {
        mChallenge_powerwalking_complete = challenge_powerwalking_complete;
    }

    public String getChallenge_stairs_complete() {
        return mChallenge_stairs_complete;
    }

    public void setChallenge_stairs_complete(String challenge_stairs_complete) {
        mChallenge_stairs_complete = challenge_stairs_complete;
    }

    public String getChallenge_bike_complete() {
        return mChallenge_bike_complete;
    }

    public void setChallenge_bike_complete(String challenge_bike_complete) {
        mChallenge_bike_complete = challenge_bike_complete;
    }

    public String getChallenge_run_complete() {
        return mChallenge_run_complete;
    }

    /**
     * There is no reset method, so to return a field to its default, set the text "null"
     * explicitly.
     */
    public void setChallenge_run_complete(String challenge_run_complete) {
        mChallenge_run_complete = challenge_run_complete;
    }
}
