/*
 * Adapts the stress computation to the analyzer framework. It reads today's and the last seven
 * days' stress lists from a collector's current data set, runs the stress analysis on them, and
 * copies the six resulting strings into a new stress data set. Each analyze call repeats this from
 * fresh collector data.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITStressAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITStressAnalyzer extends DataAnalyzer {
    private BioITCollectedDataSet mBioITCollectedDataSet;
    private BioITDataCollector mBioITDataCollector;
    /**
     * Package-private and replaced on every analyze call.
     */
    BioITStressAnalyzedDataSet mBioITStressAnalyzedDataSet;

    /**
     * Expects the first element of collectorList to be a BioITDataCollector; another type fails
     * the cast, and an empty list fails on get(0).
     */
    public BioITStressAnalyzer(ArrayList<DataCollector> collectorList) {
        mBioITDataCollector = (BioITDataCollector) collectorList.get(0);
    }

    /**
     * The collected data set is read again on each call; the analysis constructor does all the
     * computing and logging, and its values are copied unchanged, including any "null" text or
     * null reference.
     */
    @Override
    public BioITStressAnalyzedDataSet analyze() {
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
        BioITStressAnalysis stressAnalysis = new BioITStressAnalysis(
                mBioITCollectedDataSet.getTodayStressList(),
                mBioITCollectedDataSet.getLastSevenDaysStressList());
        mBioITStressAnalyzedDataSet = new BioITStressAnalyzedDataSet();
        mBioITStressAnalyzedDataSet.setStress_level_last(stressAnalysis.getStress_level_last());
        mBioITStressAnalyzedDataSet.setStress_level_today_except_last(
                stressAnalysis.getStress_level_today_except_last());
        mBioITStressAnalyzedDataSet
                .setNumber_of_stress_measurement_today(
                        stressAnalysis.getNumber_of_stress_measurement_today());
        mBioITStressAnalyzedDataSet
                .setNumber_of_stress_measurement_today_except_last(
                        stressAnalysis
                                .getNumber_of_stress_measurement_today_except_last());
        mBioITStressAnalyzedDataSet
                .setNumber_of_stress_measurement_recent_seven_days(
                        stressAnalysis
                                .getNumber_of_stress_measurement_recent_seven_days());
        mBioITStressAnalyzedDataSet
                .setNumber_of_stress_level_3_and_over_measurement_recent_seven_days(
                        stressAnalysis
                                .getNumber_of_stress_level_3_and_over_measurement_recent_seven_days());

        return mBioITStressAnalyzedDataSet;
    }

}
