/*
 * Plain holder for walking and physical-activity figures that other code computes and stores as
 * strings. Every field starts as the four-letter text "null", not a Java null, so a getter on an
 * unset field returns that text and callers must compare against it to detect a missing value.
 * Setters store their argument unchanged, with no parsing or checks. The inherited AnalyzedDataSet
 * constructor tags each instance as ANALYZED.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITActivityAnalyzedDataSetForDuration extends AnalyzedDataSet {
    // analyzed data from collected data.
    private String mThe_duration_of_walking_today                                                                                            = "null";
    private String mSum_physical_activity_time                                                                                               = "null";
    private String mThe_duration_of_walking_yesterday                                                                                        = "null";
    /**
     * Names joining two quantities hold a single string for the pair; the class does not combine
     * the two values itself, so the format is set wholly by the caller.
     */
    private String mThe_duration_of_walking_today_the_duration_of_walking_yesterday                                                          = "null";
    private String mWalking_time_gap_between_this_week_and_last_week                                                                         = "null";
    private String mThe_duration_of_walking_this_week_the_duration_of_walking_last_week                                                      = "null";
    private String mMost_walking_time_this_week                                                                                              = "null";
    /**
     * As with every field here, a setter call with Java null replaces the placeholder, after which
     * the getter returns null rather than "null".
     */
    private String mRecent_7days_PA_amount_recent_7days_target_amount                                                                        = "null";

    /**
     * Returns the stored text or the "null" placeholder; nothing is recomputed on read.
     */
    public String getThe_duration_of_walking_today() {
        return mThe_duration_of_walking_today;
    }
    /**
     * Overwrites any earlier value, so repeated calls keep only the last one.
     */
    public void setThe_duration_of_walking_today(String the_duration_of_walking_today) {
        this.mThe_duration_of_walking_today = the_duration_of_walking_today;
    }
    public String getSum_physical_activity_time() {
        return mSum_physical_activity_time;
    }
    public void setSum_physical_activity_time(String sum_physical_activity_time) {
        this.mSum_physical_activity_time = sum_physical_activity_time;
    }
    public String getThe_duration_of_walking_yesterday() {
        return mThe_duration_of_walking_yesterday;
    }
    public void setThe_duration_of_walking_yesterday(String the_duration_of_walking_yesterday) {
        this.mThe_duration_of_walking_yesterday = the_duration_of_walking_yesterday;
    }
    public String getThe_duration_of_walking_today_the_duration_of_walking_yesterday() {
        return mThe_duration_of_walking_today_the_duration_of_walking_yesterday;
    }
    public void setThe_duration_of_walking_today_the_duration_of_walking_yesterday(String the_duration_of_walking_today_the_duration_of_walking_yesterday) {
        this.mThe_duration_of_walking_today_the_duration_of_walking_yesterday = the_duration_of_walking_today_the_duration_of_walking_yesterday;
    }
    /**
     * A gap figure is whatever string the caller supplies, including any sign or unit.
     */
    public String getWalking_time_gap_between_this_week_and_last_week() {
        return mWalking_time_gap_between_this_week_and_last_week;
    }
    public void setWalking_time_gap_between_this_week_and_last_week(String walking_time_gap_between_this_week_and_last_week) {
        this.mWalking_time_gap_between_this_week_and_last_week = walking_time_gap_between_this_week_and_last_week;
    }
    public String getThe_duration_of_walking_this_week_the_duration_of_walking_last_week() {
        return mThe_duration_of_walking_this_week_the_duration_of_walking_last_week;
    }
    public void setThe_duration_of_walking_this_week_the_duration_of_walking_last_week(String the_duration_of_walking_this_week_the_duration_of_walking_last_week) {
        this.mThe_duration_of_walking_this_week_the_duration_of_walking_last_week = the_duration_of_walking_this_week_the_duration_of_walking_last_week;
    }
    public String getMost_walking_time_this_week() {
        return mMost_walking_time_this_week;
    }
    public void setMost_walking_time_this_week(String most_walking_time_this_week) {
        this.mMost_walking_time_this_week = most_walking_time_this_week;
    }
    public String getRecent_7days_PA_amount_recent_7days_target_amount() {
        return mRecent_7days_PA_amount_recent_7days_target_amount;
    }
    /**
     * No field is reset by this class, so an instance reused across runs keeps old values until
     * each one is set again.
     */
    public void setRecent_7days_PA_amount_recent_7days_target_amount(String recent_7days_PA_amount_recent_7days_target_amount) {
        this.mRecent_7days_PA_amount_recent_7days_target_amount = recent_7days_PA_amount_recent_7days_target_amount;
    }
}
