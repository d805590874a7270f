/*
 * Adapts the goal computation to the analyzer framework. It reads the goal list and unit settings
 * from a collector's current data set, runs the goal calculation on them, and copies each
 * resulting string into a new goal data set. Each analyze call repeats this from fresh collector
 * data.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITGoalRetrieveAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITGoalRetrieveAnalyzer extends DataAnalyzer {
    private BioITCollectedDataSet mBioITCollectedDataSet;
    private BioITDataCollector mBioITDataCollector;
    private BioITGoalRetrieveAnalyzedDataSet mBioITGoalRetrieveAnalyzedDataSet;

    /**
     * Expects the first element of collectorList to be a BioITDataCollector; any other type fails
     * the cast with a ClassCastException, and an empty list fails on get(0).
     */
    public BioITGoalRetrieveAnalyzer(ArrayList<DataCollector> collectorList, Context context) {
        mBioITDataCollector = (BioITDataCollector) collectorList.get(0);
    }

    /**
     * Fetches the collected data set again on every call, so the result reflects whatever the
     * collector holds at that moment rather than a snapshot from construction.
     */
    @Override
    public BioITGoalRetrieveAnalyzedDataSet analyze() {
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
        // All computation happens inside this constructor call; the getters that follow only read
        // the stored strings.
        BioITGoalRetrieveAnalysis goalRetrieveAnalysis = new BioITGoalRetrieveAnalysis(
                mBioITCollectedDataSet.getGoalList(), mBioITCollectedDataSet.getUnits());

        // A new data set is created per call and kept in the field, replacing the one from any
        // earlier call; every field is copied one to one, including the "null" texts.
        mBioITGoalRetrieveAnalyzedDataSet = new BioITGoalRetrieveAnalyzedDataSet();
        mBioITGoalRetrieveAnalyzedDataSet
                .setGoal_calorie_daily_tip_argument(goalRetrieveAnalysis.getGoal_calorie_daily_tip_argument());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_step_daily(goalRetrieveAnalysis.getGoal_step_daily());
        mBioITGoalRetrieveAnalyzedDataSet
                .setGoal_step_daily_tip_argument(goalRetrieveAnalysis.getGoal_step_daily_tip_argument());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_calorie_daily(goalRetrieveAnalysis.getGoal_calorie_daily());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_step_yesterday(goalRetrieveAnalysis.getGoal_step_yesterday());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_calorie_yesterday(goalRetrieveAnalysis.getGoal_calorie_yesterday());
        mBioITGoalRetrieveAnalyzedDataSet.setPersonal_goal_is_step(goalRetrieveAnalysis.getPersonal_goal_is_step());
        mBioITGoalRetrieveAnalyzedDataSet.setHalf_goal_step_month(goalRetrieveAnalysis.getHalf_goal_step_month());
        mBioITGoalRetrieveAnalyzedDataSet.setHalf_goal_calorie_month(goalRetrieveAnalysis.getHalf_goal_calorie_month());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_step_daily_80(goalRetrieveAnalysis.getGoal_step_daily_80());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_step_daily_90(goalRetrieveAnalysis.getGoal_step_daily_90());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_distance_daily(goalRetrieveAnalysis.getGoal_distance_daily());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_distance_yesterday(goalRetrieveAnalysis.getGoal_distance_yesterday());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_calorie_daily_80(goalRetrieveAnalysis.getGoal_calorie_daily_80());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_calorie_daily_90(goalRetrieveAnalysis.getGoal_calorie_daily_90());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_distance_daily_80(goalRetrieveAnalysis.getGoal_distance_daily_80());
        mBioITGoalRetrieveAnalyzedDataSet.setGoal_distance_daily_90(goalRetrieveAnalysis.getGoal_distance_daily_90());
        mBioITGoalRetrieveAnalyzedDataSet.setPersonal_goal_is_calorie(goalRetrieveAnalysis.getPersonal_goal_is_calorie());
        mBioITGoalRetrieveAnalyzedDataSet.setPersonal_goal_is_distance(goalRetrieveAnalysis.getPersonal_goal_is_distance());
        return mBioITGoalRetrieveAnalyzedDataSet;
    }

}
