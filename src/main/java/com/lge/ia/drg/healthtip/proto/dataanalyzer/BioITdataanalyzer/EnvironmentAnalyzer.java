/*
 * Builds the environment part of the tip input. It takes the collected BioIT data from the first
 * collector and reads "analysisType" from the "pref" preferences, defaulting to 2. It then builds
 * an EnvironmentAnalysis, whose constructor computes everything and may update the stored wake-up
 * flag, and copies its five string results into a new EnvironmentAnalyzedDataSet.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.EnvironmentAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class EnvironmentAnalyzer extends DataAnalyzer {
    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    private int mAnalysisType;
    private Context mContext;

    EnvironmentAnalyzedDataSet mEnvironmentAnalyzedDataSet;

    /**
     * The list must be non-empty with a BioITDataCollector first; otherwise get(0) or the cast
     * throws.
     */
    public EnvironmentAnalyzer(ArrayList<DataCollector> dataCollectors, Context context) {
        this.mBioITDataCollector = (BioITDataCollector) dataCollectors.get(0);
        this.mContext = context;
    }

    @Override
    public EnvironmentAnalyzedDataSet analyze() {
        this.mBioITCollectedDataSet = this.mBioITDataCollector.getCollectedDataSet();
        SharedPreferences pref = this.mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The default of 2 matches the track analyzer's initial mode, so with no stored value the
        // wake-up check takes the initial/full path.
        this.mAnalysisType = pref.getInt("analysisType", 2);
        // A null or empty goal list is accepted and gives "null" for the week and registered
        // period.
        EnvironmentAnalysis environmentAnalysis = new EnvironmentAnalysis(this.mContext, this.mAnalysisType, this.mBioITCollectedDataSet.getGoalList());

        this.mEnvironmentAnalyzedDataSet = new EnvironmentAnalyzedDataSet();
        this.mEnvironmentAnalyzedDataSet.setTip_issuepoint_wake_up(environmentAnalysis.getTip_issuepoint_wake_up());
        this.mEnvironmentAnalyzedDataSet.setTip_issuepoint_week(environmentAnalysis.getTip_issuepoint_week());
        this.mEnvironmentAnalyzedDataSet.setIsSleeping(environmentAnalysis.getIsSleeping());
        this.mEnvironmentAnalyzedDataSet.setRegisteredPeriod(environmentAnalysis.getRegisteredPeriod());
        this.mEnvironmentAnalyzedDataSet.setTip_issupoint_month(environmentAnalysis.getTip_issupoint_month());
        return this.mEnvironmentAnalyzedDataSet;
    }
}
