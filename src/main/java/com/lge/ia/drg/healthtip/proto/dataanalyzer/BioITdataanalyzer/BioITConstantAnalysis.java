/*
 * Holds six fixed string values for the constant tips, exposed only through getters with no
 * setters, so every instance returns the same text.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

public class BioITConstantAnalysis {

    private String mNumber_of_cumulative_PAR_Q_measurement;
    private String mPAR_Q_level;
    private String mJust_before_the_PAR_Q_level_except_last;
    private String mIndoor_exercise_items;
    private String mIndoor_exercise;
    private String mIndoor_exercise_time;

    /**
     * Every field is set to the four-character text "null", not a null reference, so callers such
     * as BioITConstantAnalyzer receive a non-null string they can copy straight into their
     * results.
     */
    public BioITConstantAnalysis(){

        this.mNumber_of_cumulative_PAR_Q_measurement = "null";
        this.mPAR_Q_level = "null";
        this.mJust_before_the_PAR_Q_level_except_last = "null";
        this.mIndoor_exercise_items = "null";
        this.mIndoor_exercise = "null";
        this.mIndoor_exercise_time = "null";

    }

    public String getNumber_of_cumulative_PAR_Q_measurement() {
        return this.mNumber_of_cumulative_PAR_Q_measurement;
    }

    public String getPAR_Q_level() {
        return this.mPAR_Q_level;
    }

    public String getJust_before_the_PAR_Q_level_except_last() {
        return this.mJust_before_the_PAR_Q_level_except_last;
    }

    public String getIndoor_exercise_items() {
        return this.mIndoor_exercise_items;
    }

    public String getIndoor_exercise() {
        return this.mIndoor_exercise;
    }

    public String getIndoor_exercise_time() {
        return this.mIndoor_exercise_time;
    }

}
