/*
 * Builds the unit-dependent labels and constants used by constant-type tips. analyze() reads the
 * unit list from the first collector's collected data set and copies the PAR-Q and indoor-exercise
 * values from a fresh BioITConstantAnalysis. For each of weight, distance, elevation and
 * temperature it then picks the metric label and constants when the unit entry is 0, and the
 * imperial ones otherwise. Every constant is stored as a string, and each call returns a new
 * BioITConstantAnalyzedDataSet.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITConstantAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITConstantAnalyzer extends DataAnalyzer {
    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    /**
     * Starts as an empty list but is replaced by the collected data set's unit list in analyze().
     * That list needs at least five entries, because indices 1 to 4 are read.
     */
    private ArrayList<Integer> mUnits = new ArrayList<>();

    BioITConstantAnalyzedDataSet mBioITConstantAnalyzedDataSet;

    public BioITConstantAnalyzer(ArrayList<DataCollector> dataCollectorList) {

        // Casts the first collector without checking, so an empty list or a first element that is
        // not a BioITDataCollector fails here.
        mBioITDataCollector = (BioITDataCollector) dataCollectorList.get(0);
    }

    @Override
    public BioITConstantAnalyzedDataSet analyze() {
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
        mUnits = mBioITCollectedDataSet.getUnits();

        BioITConstantAnalysis bioITConstantAnalysis = new BioITConstantAnalysis();

        mBioITConstantAnalyzedDataSet = new BioITConstantAnalyzedDataSet();

        mBioITConstantAnalyzedDataSet.setNumber_of_cumulative_PAR_Q_measurement(bioITConstantAnalysis.getNumber_of_cumulative_PAR_Q_measurement());
        mBioITConstantAnalyzedDataSet.setPAR_Q_level(bioITConstantAnalysis.getPAR_Q_level());
        mBioITConstantAnalyzedDataSet.setJust_before_the_PAR_Q_level_except_last(bioITConstantAnalysis.getJust_before_the_PAR_Q_level_except_last());

        // unit entries: 1 weight, 2 distance, 3 elevation, 4 temperature; 0 selects the metric unit
        if (mUnits.get(1) == 0) {
            // The comparison above unboxes the Integer, so a null entry throws
            // NullPointerException, and any non-zero value, not only 1, selects the pound branch.
            mBioITConstantAnalyzedDataSet.setUser_weight_unit("kg");
            mBioITConstantAnalyzedDataSet.setConstant_weight_1("1");
            mBioITConstantAnalyzedDataSet.setConstant_kcaltokg_7000("7000");
        } else {
            mBioITConstantAnalyzedDataSet.setUser_weight_unit("lb");
            // Adding "" turns each double into its decimal text. The second constant is 7000
            // divided by 2.204623 (7000 / 2.204623 ≈ 3175.146), so it moves together with the
            // weight factor.
            mBioITConstantAnalyzedDataSet.setConstant_weight_1(2.204623 + "");
            mBioITConstantAnalyzedDataSet.setConstant_kcaltokg_7000(3175.1460453782797 + "");
        }
        if (mUnits.get(2) == 0) {
            mBioITConstantAnalyzedDataSet.setUser_distance_unit("km");
            mBioITConstantAnalyzedDataSet.setConstant_distance_0_8("0.8");
            mBioITConstantAnalyzedDataSet.setConstant_distance_8("8");
            mBioITConstantAnalyzedDataSet.setConstant_distance_3_5("3.5");
        } else {
            mBioITConstantAnalyzedDataSet.setUser_distance_unit("mi");
            // Each mile constant is the kilometre value times about 0.6213711: 0.8 gives
            // 0.4970968, 8 gives 4.970968, and 3.5 gives 2.1747985.
            mBioITConstantAnalyzedDataSet.setConstant_distance_0_8(0.4970968 + "");
            mBioITConstantAnalyzedDataSet.setConstant_distance_8(4.970968 + "");
            mBioITConstantAnalyzedDataSet.setConstant_distance_3_5(2.1747985 + "");
        }
        // Only the elevation label depends on this entry; no elevation constant is set.
        if (mUnits.get(3) == 0) {
            mBioITConstantAnalyzedDataSet.setUser_elevation_unit("m");
        } else {
            mBioITConstantAnalyzedDataSet.setUser_elevation_unit("ft");
        }
        if (mUnits.get(4)
                == 0) {
            mBioITConstantAnalyzedDataSet.setUser_temp_unit("℃");
            mBioITConstantAnalyzedDataSet.setConstant_temp_18("18");
            mBioITConstantAnalyzedDataSet.setConstant_temp_20("20");
        } else {
            mBioITConstantAnalyzedDataSet.setUser_temp_unit("℉");
            // 18 and 20 degrees Celsius in Fahrenheit
            mBioITConstantAnalyzedDataSet.setConstant_temp_18(64.4 + "");
            // 68.0 + "" yields "68.0", so the Fahrenheit strings carry a decimal point while the
            // Celsius ones are "18" and "20"; anything parsing these values must accept both
            // forms.
            mBioITConstantAnalyzedDataSet.setConstant_temp_20(68.0 + "");
        }

        // The indoor exercise values are the same fixed strings from BioITConstantAnalysis
        // whatever units are chosen.
        mBioITConstantAnalyzedDataSet.setIndoor_exercise_items(bioITConstantAnalysis.getIndoor_exercise_items());
        mBioITConstantAnalyzedDataSet.setIndoor_exercise(bioITConstantAnalysis.getIndoor_exercise());
        mBioITConstantAnalyzedDataSet.setIndoor_exercise_time(bioITConstantAnalysis.getIndoor_exercise_time());

        return mBioITConstantAnalyzedDataSet;
    }
}
