/*
 * Holds stress measurement results as six independent String fields, each with its own getter and
 * setter and each starting as the text "null". A caller fills in the values it has, and others
 * read them back. No method parses or relates them, so a count set for today is never checked
 * against the count for the seven days.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class BioITStressAnalyzedDataSet extends AnalyzedDataSet {

    private String mStress_level_last = "null";
    private String mStress_level_today_except_last = "null";
    /**
     * Counts are kept as strings, not numbers. A caller needing arithmetic must parse them, and
     * Integer.parseInt("null") on an unset field throws NumberFormatException.
     */
    private String mNumber_of_stress_measurement_today = "null";
    private String mNumber_of_stress_measurement_today_except_last = "null";
    private String mNumber_of_stress_measurement_recent_seven_days = "null";
    private String mNumber_of_stress_level_3_and_over_measurement_recent_seven_days = "null";

    public String getStress_level_last() {
        return mStress_level_last;
    }

    /**
     * Stores the argument with no range or format check. Passing null swaps the "null" text for a
     * null reference.
     */
    public void setStress_level_last(String mStress_level_last) {
        this.mStress_level_last = mStress_level_last;
    }

    public String getStress_level_today_except_last() {
        return mStress_level_today_except_last;
    }

    public void setStress_level_today_except_last(String mStress_level_today_except_last) {
        this.mStress_level_today_except_last = mStress_level_today_except_last;
    }

    /**
     * Returns the same reference the setter stored, or the "null" text if the setter never ran.
     */
    public String getNumber_of_stress_measurement_today() {
        return mNumber_of_stress_measurement_today;
    }

    public void setNumber_of_stress_measurement_today(String mNumber_of_stress_measurement_today) {
        this.mNumber_of_stress_measurement_today = mNumber_of_stress_measurement_today;
    }

    public String getNumber_of_stress_measurement_today_except_last() {
        return mNumber_of_stress_measurement_today_except_last;
    }

    /**
     * Setting this does not adjust mNumber_of_stress_measurement_today; the two are written
     * separately.
     */
    public void setNumber_of_stress_measurement_today_except_last(
            String mNumber_of_stress_measurement_today_except_last) {
        this.mNumber_of_stress_measurement_today_except_last = mNumber_of_stress_measurement_today_except_last;
    }

    public String getNumber_of_stress_measurement_recent_seven_days() {
        return mNumber_of_stress_measurement_recent_seven_days;
    }

    public void setNumber_of_stress_measurement_recent_seven_days(
            String mNumber_of_stress_measurement_recent_seven_days) {
        this.mNumber_of_stress_measurement_recent_seven_days = mNumber_of_stress_measurement_recent_seven_days;
    }

    public String getNumber_of_stress_level_3_and_over_measurement_recent_seven_days() {
        return mNumber_of_stress_level_3_and_over_measurement_recent_seven_days;
    }

    public void setNumber_of_stress_level_3_and_over_measurement_recent_seven_days(
            String mNumber_of_stress_level_3_and_over_measurement_recent_seven_days) {
        this.mNumber_of_stress_level_3_and_over_measurement_recent_seven_days = mNumber_of_stress_level_3_and_over_measurement_recent_seven_days;
    }

}
