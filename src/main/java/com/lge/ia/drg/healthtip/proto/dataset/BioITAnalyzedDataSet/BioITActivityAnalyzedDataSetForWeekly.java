/*
 * Holds week-level activity results as text: last week's and this week's step, walking-calorie and
 * distance totals, each with a comparison against its goal. It also holds week-over-week ratio
 * slots and a daily step average for last week. Every field starts as the string "null" rather
 * than Java null, setters store their argument unchecked, and getters return it unchanged. No
 * field is computed from another, so whoever fills the set must keep totals, comparisons and
 * ratios consistent, in any call order.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Every member here is a private String slot or its getter and setter, and none of them read or
 * change inherited AnalyzedDataSet state.
 */
public class BioITActivityAnalyzedDataSetForWeekly extends AnalyzedDataSet {

    /**
     * Last week's step total and its tip_argument slot are independent, so setting one leaves the
     * other at its earlier text.
     */
    private String mThe_number_of_steps_last_week = "null";           /*지난 주 걸음수*/
    private String mThe_number_of_steps_last_week_tip_argument = "null";  /*지난 주 걸음수 팁 인자*/
    /**
     * The goal comparison is stored, not calculated, so it reflects whatever the caller passed
     * regardless of the total above.
     */
    private String mCompare_last_week_total_steps_and_goal_steps = "null";//지난 주 걸음수와 지난 주 목표 걸음수 비교

    /**
     * The four step ratio slots are separate values with no relation enforced between them. They
     * are never parsed as numbers, so signs, percent marks or decimals are kept exactly as
     * written.
     */
    private String mRatio_of_steps_weeks = "null";                    /*주간 걸음수 증감 비율*/
    private String mRatio_of_steps_weeks_2 = "null";                  /*주간 걸음수 증감 비율 2*/
    private String mRatio_of_steps_weeks_3 = "null";                  /*주간 걸음수 증감 비율 3*/
    private String mRatio_of_steps_weeks_4 = "null";                  /*주간 걸음수 증감 비율 4*/

    /**
     * Kept apart from the weekly total; nothing here checks it against the total divided by any
     * day count.
     */
    private String mAvg_daily_steps_last_week_1_1 = "null";           /*지난 주 일 평균 걸음수*/

    /**
     * This week's step slots mirror last week's three, with the same independence between total,
     * tip_argument and goal comparison.
     */
    private String mThe_number_of_steps_this_week = "null";           /*이번 주 걸음수*/
    private String mThe_number_of_steps_this_week_tip_argument = "null";  /*이번 주 걸음수 팁 인자*/
    private String mCompare_this_week_total_steps_and_goal_steps = "null";//이번 주 걸음수와 이번 주 목표 걸음수 비교

    /**
     * Walking-calorie slots have a total and a goal comparison per week, but unlike steps they
     * have no tip_argument counterpart.
     */
    private String mThe_calorie_spent_walking_last_week = "null";     /*지난 주 총 걸을때 소비 칼로리*/
    private String mCompare_last_week_total_calorie_and_goal_calorie = "null";   /*지난 주 총 걸을때 소비 칼로리량과 지난 주 목표 칼로리량 비교*/

    /**
     * The four calorie ratio slots parallel the step ratios and are equally unrelated to each
     * other and to the weekly calorie totals.
     */
    private String mRatio_of_calorie_weeks = "null";                    /*주간 칼로리 소비량 증감 비율*/
    private String mRatio_of_calorie_weeks_2 = "null";                  /*주간 칼로리 소비량 증감 비율 2*/
    private String mRatio_of_calorie_weeks_3 = "null";                  /*주간 칼로리 소비량 증감 비율 3*/
    private String mRatio_of_calorie_weeks_4 = "null";                  /*주간 칼로리 소비량 증감 비율 4*/

    private String mThe_calorie_spent_walking_this_week = "null";     /*이번 주 총 걸을때 소비 칼로리*/
    private String mCompare_this_week_total_calorie_and_goal_calorie = "null";   /*이번 주 총 걸을때 소비 칼로리량과 이번 주 목표 칼로리량 비교*/

    /**
     * Distance has the same total-plus-comparison pair for each week but gets a single ratio slot,
     * with no _2 to _4 variants.
     */
    private String mTotal_distance_this_week = "null";                        /*이번 주 총 걸을때 이동 거리*/
    private String mCompare_this_week_total_distance_and_goal_distance = "null"; /*이번 주 총 걸을때 이동 거리와 이번 주 목표 이동거리 비교*/

    private String mTotal_distance_last_week = "null";                        /*지난 주 총 걸을때 이동 거리*/
    private String mCompare_last_week_total_distance_and_goal_distance = "null"; /*지난 주 총 걸을때 이동 거리와 지난 주 목표 이동거리 비교*/

    /**
     * Not derived from the two weekly distance totals, so changing either total leaves this ratio
     * as it was last set.
     */
    private String mRatio_of_distance_weeks = "null";                         /*주간 이동 거리 증감 비율*/

    /**
     * Returns the "null" text until set. A caller should test with equals, since a == null check
     * misses the default.
     */
    public String getThe_number_of_steps_last_week() {
        return mThe_number_of_steps_last_week;
    }

    public void setThe_number_of_steps_last_week(String the_number_of_steps_last_week) {
        mThe_number_of_steps_last_week = the_number_of_steps_last_week;
    }

    public String getThe_number_of_steps_last_week_tip_argument() {
        return mThe_number_of_steps_last_week_tip_argument;
    }

    /**
     * Accepts any String, including a real null, which then replaces the "null" default and makes
     * the getter return Java null.
     */
    public void setThe_number_of_steps_last_week_tip_argument(String the_number_of_steps_last_week_tip_argument) {
        mThe_number_of_steps_last_week_tip_argument = the_number_of_steps_last_week_tip_argument;
    }

    public String getCompare_last_week_total_steps_and_goal_steps() {
        return mCompare_last_week_total_steps_and_goal_steps;
    }

    public void setCompare_last_week_total_steps_and_goal_steps(String compare_last_week_total_steps_and_goal_steps) {
        mCompare_last_week_total_steps_and_goal_steps = compare_last_week_total_steps_and_goal_steps;
    }

    public String getRatio_of_steps_weeks() {
        return mRatio_of_steps_weeks;
    }

    /**
     * Overwrites the first step ratio outright. Setting it twice keeps only the second value, and
     * the other three ratio slots are left untouched.
     */
    public void setRatio_of_steps_weeks(String ratio_of_steps_weeks) {
        mRatio_of_steps_weeks = ratio_of_steps_weeks;
    }

    public String getRatio_of_steps_weeks_2() {
        return mRatio_of_steps_weeks_2;
    }

    public void setRatio_of_steps_weeks_2(String ratio_of_steps_weeks_2) {
        mRatio_of_steps_weeks_2 = ratio_of_steps_weeks_2;
    }

    public String getRatio_of_steps_weeks_3() {
        return mRatio_of_steps_weeks_3;
    }

    public void setRatio_of_steps_weeks_3(String ratio_of_steps_weeks_3) {
        mRatio_of_steps_weeks_3 = ratio_of_steps_weeks_3;
    }

    public String getRatio_of_steps_weeks_4() {
        return mRatio_of_steps_weeks_4;
    }

    public void setRatio_of_steps_weeks_4(String ratio_of_steps_weeks_4) {
        mRatio_of_steps_weeks_4 = ratio_of_steps_weeks_4;
    }

    /**
     * Returns the stored average text as is; it is not recomputed from either weekly step total.
     */
    public String getAvg_daily_steps_last_week_1_1() {
        return mAvg_daily_steps_last_week_1_1;
    }

    public void setAvg_daily_steps_last_week_1_1(String avg_daily_steps_last_week_1_1) {
        mAvg_daily_steps_last_week_1_1 = avg_daily_steps_last_week_1_1;
    }

    public String getThe_number_of_steps_this_week() {
        return mThe_number_of_steps_this_week;
    }

    /**
     * Storing this week's total does not touch its tip_argument or goal comparison, which must be
     * set separately.
     */
    public void setThe_number_of_steps_this_week(String the_number_of_steps_this_week) {
        mThe_number_of_steps_this_week = the_number_of_steps_this_week;
    }

    public String getThe_number_of_steps_this_week_tip_argument() {
        return mThe_number_of_steps_this_week_tip_argument;
    }

    public void setThe_number_of_steps_this_week_tip_argument(String the_number_of_steps_this_week_tip_argument) {
        mThe_number_of_steps_this_week_tip_argument = the_number_of_steps_this_week_tip_argument;
    }

    public String getCompare_this_week_total_steps_and_goal_steps() {
        return mCompare_this_week_total_steps_and_goal_steps;
    }

    public void setCompare_this_week_total_steps_and_goal_steps(String compare_this_week_total_steps_and_goal_steps) {
        mCompare_this_week_total_steps_and_goal_steps = compare_this_week_total_steps_and_goal_steps;
    }


    /**
     * Returns last week's walking-calorie text without conversion, so any unit or rounding comes
     * from the producer.
     */
    public String getThe_calorie_spent_walking_last_week() {
        return mThe_calorie_spent_walking_last_week;
    }

    public void setThe_calorie_spent_walking_last_week(String the_calorie_spent_walking_last_week) {
        mThe_calorie_spent_walking_last_week = the_calorie_spent_walking_last_week;
    }

    public String getCompare_last_week_total_calorie_and_goal_calorie() {
        return mCompare_last_week_total_calorie_and_goal_calorie;
    }

    public void setCompare_last_week_total_calorie_and_goal_calorie(String compare_last_week_total_calorie_and_goal_calorie) {
        mCompare_last_week_total_calorie_and_goal_calorie = compare_last_week_total_calorie_and_goal_calorie;
    }

    public String getRatio_of_calorie_weeks() {
        return mRatio_of_calorie_weeks;
    }

    /**
     * Stores the first calorie ratio unchanged; the step ratios and the calorie totals are
     * unaffected.
     */
    public void setRatio_of_calorie_weeks(String ratio_of_calorie_weeks) {
        mRatio_of_calorie_weeks = ratio_of_calorie_weeks;
    }

    public String getRatio_of_calorie_weeks_2() {
        return mRatio_of_calorie_weeks_2;
    }

    public void setRatio_of_calorie_weeks_2(String ratio_of_calorie_weeks_2) {
        mRatio_of_calorie_weeks_2 = ratio_of_calorie_weeks_2;
    }

    public String getRatio_of_calorie_weeks_3() {
        return mRatio_of_calorie_weeks_3;
    }

    public void setRatio_of_calorie_weeks_3(String ratio_of_calorie_weeks_3) {
        mRatio_of_calorie_weeks_3 = ratio_of_calorie_weeks_3;
    }

    public String getRatio_of_calorie_weeks_4() {
        return mRatio_of_calorie_weeks_4;
    }

    public void setRatio_of_calorie_weeks_4(String ratio_of_calorie_weeks_4) {
        mRatio_of_calorie_weeks_4 = ratio_of_calorie_weeks_4;
    }

    public String getThe_calorie_spent_walking_this_week() {
        return mThe_calorie_spent_walking_this_week;
    }

    public void setThe_calorie_spent_walking_this_week(String the_calorie_spent_walking_this_week) {
        mThe_calorie_spent_walking_this_week = the_calorie_spent_walking_this_week;
    }

    public String getCompare_this_week_total_calorie_and_goal_calorie() {
        return mCompare_this_week_total_calorie_and_goal_calorie;
    }

    public void setCompare_this_week_total_calorie_and_goal_calorie(String compare_this_week_total_calorie_and_goal_calorie) {
        mCompare_this_week_total_calorie_and_goal_calorie = compare_this_week_total_calorie_and_goal_calorie;
    }


    /**
     * Returns this week's distance text as stored, or the "null" default if nothing was set.
     */
    public String getTotal_distance_this_week() {
        return mTotal_distance_this_week;
    }

    public void setTotal_distance_this_week(String total_distance_this_week) {
        mTotal_distance_this_week = total_distance_this_week;
    }

    public String getCompare_this_week_total_distance_and_goal_distance() {
        return mCompare_this_week_total_distance_and_goal_distance;
    }

    public void setCompare_this_week_total_distance_and_goal_distance(String compare_this_week_total_distance_and_goal_distance) {
        mCompare_this_week_total_distance_and_goal_distance = compare_this_week_total_distance_and_goal_distance;
    }


    public String getTotal_distance_last_week() {
        return mTotal_distance_last_week;
    }

    /**
     * Stores last week's distance with no check against this week's value or the distance ratio.
     */
    public void setTotal_distance_last_week(String total_distance_last_week) {
        mTotal_distance_last_week = total_distance_last_week;
    }

    public String getCompare_last_week_total_distance_and_goal_distance() {
        return mCompare_last_week_total_distance_and_goal_distance;
    }

    public void setCompare_last_week_total_distance_and_goal_distance(String compare_last_week_total_distance_and_goal_distance) {
        mCompare_last_week_total_distance_and_goal_distance = compare_last_week_total_distance_and_goal_distance;
    }


    public String getRatio_of_distance_weeks() {
        return mRatio_of_distance_weeks;
    }

    /**
     * An instance reused for another week keeps every slot that is not set again, so stale text
     * from the earlier fill can remain.
     */
    public void setRatio_of_distance_weeks(String ratio_of_distance_weeks) {
        mRatio_of_distance_weeks = ratio_of_distance_weeks;
    }
}
