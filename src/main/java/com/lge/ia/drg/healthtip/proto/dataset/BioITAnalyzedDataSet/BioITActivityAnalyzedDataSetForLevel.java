/*
 * Holder for monthly activity averages and calorie formula texts that other code fills in. The
 * four numeric and level fields are package-private and can be written directly from the same
 * package as well as through setters. The rest are private strings that default to the text
 * "null". Nothing is computed here: each getter returns what was last stored, and the inherited
 * constructor marks the set as ANALYZED.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITActivityAnalyzedDataSetForLevel extends AnalyzedDataSet {
    // analyzed data from collected data.
    double mAvg_activity_amount_monthly = 0;
    double mAvg_bmr_monthly = 0;
    /**
     * With no initializer, the field default of 0.0 applies, the same as the explicit zeros above.
     */
    double mPal_monthly;
    /**
     * Unlike the private string fields, this has no placeholder and is Java null until set, so
     * callers must check for null rather than for the "null" text.
     */
    String mAvg_activity_level_monthly;
    /**
     * The formula fields hold text supplied by callers; this class never evaluates them.
     */
    private String mCal_formula_of_low_activity                                                                                              = "null";
    private String mCal_formula_of_medium_activity                                                                                           = "null";
    private String mCal_formula_of_high_activity                                                                                             = "null";
    /**
     * The _7 group has only medium and high fields, while the _30 group below has low, medium and
     * high.
     */
    private String mCal_formula_of_medium_activity_7                                                                                         = "null";
    private String mCal_formula_of_high_activity_7                                                                                           = "null";
    private String mCal_formula_of_low_activity_30                                                                                           = "null";
    private String mCal_formula_of_medium_activity_30                                                                                        = "null";
    private String mCal_formula_of_high_activity_30                                                                                          = "null";
    /**
     * These three text fields also default to "null" and are stored unchanged.
     */
    private String mProfile                                                                                                                  = "null";
    private String mBmi                                                                                                                      = "null";
    private String mAgee                                                                                                                     = "null";

    /**
     * Getters return the stored value directly, and reading never triggers a calculation.
     */
    public double getAvg_activity_amount_monthly() {
        return mAvg_activity_amount_monthly;
    }
    public void setAvg_activity_amount_monthly(double avg_activity_amount_monthly) {
        this.mAvg_activity_amount_monthly = avg_activity_amount_monthly;
    }
    public double getAvg_bmr_monthly() {
        return mAvg_bmr_monthly;
    }
    public void setAvg_bmr_monthly(double avg_bmr_monthly) {
        this.mAvg_bmr_monthly = avg_bmr_monthly;
    }
    public double getPal_monthly() {
        return mPal_monthly;
    }
    /**
     * Accepts any double, including NaN or negative values, without range checks.
     */
    public void setPal_monthly(double pal_monthly) {
        this.mPal_monthly = pal_monthly;
    }
    public String getAvg_activity_level_monthly() {
        return mAvg_activity_level_monthly;
    }
    /**
     * Passing null puts this field back in its default state, so other code cannot tell a cleared
     * level from an unset one.
     */
    public void setAvg_activity_level_monthly(String avg_activity_level_monthly) {
        this.mAvg_activity_level_monthly = avg_activity_level_monthly;
    }
    public String getCal_formula_of_low_activity() {
        return mCal_formula_of_low_activity;
    }
    public void setCal_formula_of_low_activity(String cal_formula_of_low_activity) {
        this.mCal_formula_of_low_activity = cal_formula_of_low_activity;
    }
    public String getCal_formula_of_medium_activity() {
        return mCal_formula_of_medium_activity;
    }
    public void setCal_formula_of_medium_activity(String cal_formula_of_medium_activity) {
        this.mCal_formula_of_medium_activity = cal_formula_of_medium_activity;
    }
    public String getCal_formula_of_high_activity() {
        return mCal_formula_of_high_activity;
    }
    public void setCal_formula_of_high_activity(String cal_formula_of_high_activity) {
        this.mCal_formula_of_high_activity = cal_formula_of_high_activity;
    }
    /**
     * Each suffix is a separate field with its own value, independent of the unsuffixed and _30
     * medium fields.
     */
    public String getCal_formula_of_medium_activity_7() {
        return mCal_formula_of_medium_activity_7;
    }
    public void setCal_formula_of_medium_activity_7(String cal_formula_of_medium_activity_7) {
        this.mCal_formula_of_medium_activity_7 = cal_formula_of_medium_activity_7;
    }
    public String getCal_formula_of_high_activity_7() {
        return mCal_formula_of_high_activity_7;
    }
    public void setCal_formula_of_high_activity_7(String cal_formula_of_high_activity_7) {
        this.mCal_formula_of_high_activity_7 = cal_formula_of_high_activity_7;
    }
    public String getCal_formula_of_low_activity_30() {
        return mCal_formula_of_low_activity_30;
    }
    public void setCal_formula_of_low_activity_30(String cal_formula_of_low_activity_30) {
        this.mCal_formula_of_low_activity_30 = cal_formula_of_low_activity_30;
    }
    public String getCal_formula_of_medium_activity_30() {
        return mCal_formula_of_medium_activity_30;
    }
    public void setCal_formula_of_medium_activity_30(String cal_formula_of_medium_activity_30) {
        this.mCal_formula_of_medium_activity_30 = cal_formula_of_medium_activity_30;
    }
    public String getCal_formula_of_high_activity_30() {
        return mCal_formula_of_high_activity_30;
    }
    public void setCal_formula_of_high_activity_30(String cal_formula_of_high_activity_30) {
        this.mCal_formula_of_high_activity_30 = cal_formula_of_high_activity_30;
    }
    public String getProfile() {
        return mProfile;
    }
    public void setProfile(String profile) {
        this.mProfile = profile;
    }
    public String getBmi() {
        return mBmi;
    }
    public void setBmi(String bmi) {
        this.mBmi = bmi;
    }
    public String getAgee() {
        return mAgee;
    }
    /**
     * Stores the argument as given, like every setter here.
     */
    public void setAgee(String agee) {
        this.mAgee = agee;
    }



}
