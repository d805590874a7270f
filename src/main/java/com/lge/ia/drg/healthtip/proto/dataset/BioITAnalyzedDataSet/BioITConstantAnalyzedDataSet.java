/*
 * Carries user unit settings, a set of named constant values, PAR-Q measurement results and indoor
 * exercise details. They are stored as seventeen text fields, each with a plain getter and setter
 * and a default of the four-character text "null". Callers set and read fields in any order; the
 * class does no parsing or validation of its own.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Only holds data; its one behaviour beyond plain accessors is toString.
 */
public class BioITConstantAnalyzedDataSet extends AnalyzedDataSet{

    /**
     * Unit fields accept any text, including null; no set of allowed units is checked here, so
     * readers must handle unexpected values.
     */
    private String mUser_weight_unit = "null";
    private String mUser_distance_unit = "null";
    private String mUser_elevation_unit = "null";
    private String mUser_temp_unit = "null";

    /**
     * Stored text is whatever the setter received, not the number in the field name, and stays the
     * "null" text until set; code reading these must parse the string.
     */
    private String mConstant_distance_0_8 = "null";
    private String mConstant_distance_8 = "null";
    private String mConstant_distance_3_5 = "null";
    private String mConstant_weight_1 = "null";
    private String mConstant_temp_18 = "null";
    private String mConstant_temp_20 = "null";
    private String mConstant_kcaltokg_7000 = "null";

    /**
     * Count kept as text, so incrementing it means parse, add and set back; nothing in this class
     * does that.
     */
    private String mNumber_of_cumulative_PAR_Q_measurement = "null";
    private String mPAR_Q_level = "null";
    /**
     * Previous level is separate from mPAR_Q_level: calling setPAR_Q_level does not move the old
     * value here, so the caller must set both.
     */
    private String mJust_before_the_PAR_Q_level_except_last = "null";

    /**
     * Same three names as in BioITExerciseAnalyzedDataSet, but each instance holds its own copy;
     * setting them here does not update that class.
     */
    private String mIndoor_exercise_items = "null";
    private String mIndoor_exercise = "null";
    private String mIndoor_exercise_time = "null";

    public String getUser_weight_unit() {
        return mUser_weight_unit;
    }

    public void setUser_weight_unit(String mUser_weight_unit) {
        this.mUser_weight_unit = mUser_weight_unit;
    }

    public String getUser_distance_unit() {
        return mUser_distance_unit;
    }

    public void setUser_distance_unit(String mUser_distance_unit) {
        this.mUser_distance_unit = mUser_distance_unit;
    }

    public String getUser_elevation_unit() {
        return mUser_elevation_unit;
    }

    public void setUser_elevation_unit(String mUser_elevation_unit) {
        this.mUser_elevation_unit = mUser_elevation_unit;
    }

    public String getUser_temp_unit() {
        return mUser_temp_unit;
    }

    public void setUser_temp_unit(String mUser_temp_unit) {
        this.mUser_temp_unit = mUser_temp_unit;
    }

    public String getConstant_distance_0_8() {
        return mConstant_distance_0_8;
    }

    public void setConstant_distance_0_8(String mConstant_distance_0_8) {
        this.mConstant_distance_0_8 = mConstant_distance_0_8;
    }

    public String getConstant_distance_8() {
        return mConstant_distance_8;
    }

    public void setConstant_distance_8(String mConstant_distance_8) {
        this.mConstant_distance_8 = mConstant_distance_8;
    }

    public String getConstant_distance_3_5() {
        return mConstant_distance_3_5;
    }

    public void setConstant_distance_3_5(String mConstant_distance_3_5) {
        this.mConstant_distance_3_5 = mConstant_distance_3_5;
    }

    public String getConstant_weight_1() {
        return mConstant_weight_1;
    }

    public void setConstant_weight_1(String mConstant_weight_1) {
        this.mConstant_weight_1 = mConstant_weight_1;
    }

    public String getConstant_temp_18() {
        return mConstant_temp_18;
    }

    public void setConstant_temp_18(String mConstant_temp_18) {
        this.mConstant_temp_18 = mConstant_temp_18;
    }

    public String getConstant_temp_20() {
        return mConstant_temp_20;
    }

    public void setConstant_temp_20(String mConstant_temp_20) {
        this.mConstant_temp_20 = mConstant_temp_20;
    }

    public String getConstant_kcaltokg_7000() {
        return mConstant_kcaltokg_7000;
    }

    public void setConstant_kcaltokg_7000(String mConstant_kcaltokg_7000) {
        this.mConstant_kcaltokg_7000 = mConstant_kcaltokg_7000;
    }

    public String getNumber_of_cumulative_PAR_Q_measurement() {
        return mNumber_of_cumulative_PAR_Q_measurement;
    }

    public void setNumber_of_cumulative_PAR_Q_measurement(String mNumber_of_cumulative_PAR_Q_measurement) {
        this.mNumber_of_cumulative_PAR_Q_measurement = mNumber_of_cumulative_PAR_Q_measurement;
    }

    public String getPAR_Q_level() {
        return mPAR_Q_level;
    }

    public void setPAR_Q_level(String mPAR_Q_level) {
        // Replaces the current level only; the previous-level field keeps whatever it was last
        // given.
        this.mPAR_Q_level = mPAR_Q_level;
    }

    public String getJust_before_the_PAR_Q_level_except_last() {
        return mJust_before_the_PAR_Q_level_except_last;
    }

    public void setJust_before_the_PAR_Q_level_except_last(String mJust_before_the_PAR_Q_level_except_last) {
        this.mJust_before_the_PAR_Q_level_except_last = mJust_before_the_PAR_Q_level_except_last;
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



    /**
     * Concatenates the unit, constant and PAR-Q fields in declaration order; a field set to a real
     * null prints as null inside the quotes, the same as the "null" text default, so the two look
     * identical in logs.
     */
    @Override
    public String toString() {
        return "BioITConstantAnalyzedDataSet{" +
                "mUser_weight_unit='" + mUser_weight_unit + '\'' +
                ", mUser_distance_unit='" + mUser_distance_unit + '\'' +
                ", mUser_elevation_unit='" + mUser_elevation_unit + '\'' +
                ", mUser_temp_unit='" + mUser_temp_unit + '\'' +
                ", mConstant_distance_0_8='" + mConstant_distance_0_8 + '\'' +
                ", mConstant_distance_8='" + mConstant_distance_8 + '\'' +
                ", mConstant_distance_3_5='" + mConstant_distance_3_5 + '\'' +
                ", mConstant_weight_1='" + mConstant_weight_1 + '\'' +
                ", mConstant_temp_18='" + mConstant_temp_18 + '\'' +
                ", mConstant_temp_20='" + mConstant_temp_20 + '\'' +
                ", mConstant_kcaltokg_7000='" + mConstant_kcaltokg_7000 + '\'' +
                ", mNumber_of_cumulative_PAR_Q_measurement='" + mNumber_of_cumulative_PAR_Q_measurement + '\'' +
                ", mPAR_Q_level='" + mPAR_Q_level + '\'' +
                ", mJust_before_the_PAR_Q_level_except_last='" + mJust_before_the_PAR_Q_level_except_last + '\'' +
                '}';
    }
}
