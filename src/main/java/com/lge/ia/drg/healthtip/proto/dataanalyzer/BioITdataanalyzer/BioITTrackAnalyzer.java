/*
 * Builds one workout-track result set per analyze() call. It takes the collected BioIT data from
 * the first collector and reads the analysis mode from the "analysisType" entry of the private
 * "pref" shared preferences. It then runs a BioITTrackAnalysis on the latest track data and units,
 * adding the best record per exercise in mode 2. Finally it copies each analysis result into a new
 * BioITTrackerAnalyzedDataSet. Collector data and mode are read again on every call, so a changed
 * preference takes effect on the next analyze().
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITTrackerAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITTrackAnalyzer extends DataAnalyzer {
    /**
     * These values match what is stored under "analysisType". Any value other than 0 or 2, such as
     * 1, falls to the final else branch.
     */
    private static final int REALTIME_ANALYSIS_TYPE = 0;
    private static final int INITIAL_ANALYSIS_TYPE = 2;
    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    private BioITTrackerAnalyzedDataSet mBioITTrackerAnalyzedDataSet;
    private int mAnalysisType;
    private Context mContext;

    /**
     * Only element 0 is used, and it must be a BioITDataCollector. An empty list throws
     * IndexOutOfBoundsException, and another collector type throws ClassCastException here.
     */
    public BioITTrackAnalyzer(ArrayList<DataCollector> dataCollectors, Context context) {
        this.mBioITDataCollector = (BioITDataCollector) dataCollectors.get(0);
        this.mContext = context;
    }

    @Override
    public BioITTrackerAnalyzedDataSet analyze() {
        this.mBioITCollectedDataSet = this.mBioITDataCollector.getCollectedDataSet();
        SharedPreferences pref = this.mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // When the key has never been written, INITIAL_ANALYSIS_TYPE is the default, so a first
        // run compares against the best records.
        this.mAnalysisType = pref.getInt("analysisType", INITIAL_ANALYSIS_TYPE);
        BioITTrackAnalysis trackAnalysis;
        // Mode 0 and unrecognised modes build the analysis from the latest track and units alone.
        if (this.mAnalysisType == REALTIME_ANALYSIS_TYPE) {
            trackAnalysis = new BioITTrackAnalysis(this.mAnalysisType, this.mContext, this.mBioITCollectedDataSet.getLatestTrackData(), this.mBioITCollectedDataSet.getUnits());
        } else if (this.mAnalysisType == INITIAL_ANALYSIS_TYPE) {
            // Only this branch passes the best record per exercise, which the analysis needs for
            // the "difference from previous best" values below.
            trackAnalysis = new BioITTrackAnalysis(this.mAnalysisType, this.mContext, this.mBioITCollectedDataSet.getBestTrackRecordbyExercise(), this.mBioITCollectedDataSet.getLatestTrackData(), this.mBioITCollectedDataSet.getUnits());
        } else {
            trackAnalysis = new BioITTrackAnalysis(this.mAnalysisType, this.mContext, this.mBioITCollectedDataSet.getLatestTrackData(), this.mBioITCollectedDataSet.getUnits());
        }

        // A fresh result object is created on each call and replaces the one kept from the
        // previous call.
        this.mBioITTrackerAnalyzedDataSet = new BioITTrackerAnalyzedDataSet();
        // Each getter pair copies today's value and then its difference from the previous best,
        // for time, calories, distance, mean speed and elevation in turn.
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_once_ex_time(trackAnalysis.getTracker_ex_once_ex_time());
        this.mBioITTrackerAnalyzedDataSet.setDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time(trackAnalysis.getDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time());
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_once_calorie_spent(trackAnalysis.getTracker_ex_once_calorie_spent());
        this.mBioITTrackerAnalyzedDataSet.setDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent(trackAnalysis.getDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent());
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_once_distance(trackAnalysis.getTracker_ex_once_distance());
        this.mBioITTrackerAnalyzedDataSet.setDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance(trackAnalysis.getDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance());
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_once_mean_speed(trackAnalysis.getTracker_ex_once_mean_speed());
        this.mBioITTrackerAnalyzedDataSet.setDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed(trackAnalysis.getDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed());
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_once_best_elevation(trackAnalysis.getTracker_ex_once_best_elevation());
        this.mBioITTrackerAnalyzedDataSet.setDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation(trackAnalysis.getDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation());
        // The two record-renewal results come last and are copied unchanged from the analysis.
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_record_renewal_2over(trackAnalysis.getTracker_ex_record_renewal_2over());
        this.mBioITTrackerAnalyzedDataSet.setTracker_ex_record_renewal_list(trackAnalysis.getTracker_ex_record_renewal_list());
        return this.mBioITTrackerAnalyzedDataSet;
    }
}
