/*
 * Turns the collected BioIT activity data into the values used by monthly statistics tips. The
 * constructor keeps the first collector from the list and the Android context. Each analyze() call
 * pulls a fresh collected data set and reads the analysis type from shared preferences. It then
 * hands last month's daily and weekly activity data, the units, the goals and this year's best
 * month to a BioITActivityAnalysisForMonthlyStatTips. The results are copied field by field into a
 * new BioITActivityAnalyzedDataSetForMonthlyStatTips, which is returned.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForMonthlyStatTips;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITActivityAnalyzerforMonthlyStatTips extends DataAnalyzer {

    /**
     * Read from preferences on every analyze() call, so it holds the stored value as of the latest
     * call rather than the value at construction.
     */
    private int mAnalysisType;
    private Context mContext;

    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    private BioITActivityAnalyzedDataSetForMonthlyStatTips mBioITActivityAnalyzedDataSetForMonthlyStatTips;

    /**
     * Only index 0 of the list is used. An empty list throws IndexOutOfBoundsException, and a
     * first element of another DataCollector type throws ClassCastException here, before any
     * analysis runs.
     */
    public BioITActivityAnalyzerforMonthlyStatTips(ArrayList<DataCollector> dataCollectorList , Context context) {
        mBioITDataCollector = (BioITDataCollector) dataCollectorList.get(0);
        mContext = context;
    }

    @Override
    public BioITActivityAnalyzedDataSetForMonthlyStatTips analyze() {
        // Fetched on each call instead of in the constructor, so the analysis sees whatever the
        // collector holds now; the field is overwritten every time.
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
        SharedPreferences prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // If the "pref" file has no "analysisType" entry, the analysis runs with type 2; for
        // example, when nothing has been stored yet, 2 is passed as the first argument below.
        mAnalysisType = prefs.getInt("analysisType", 2);


        // The nine arguments are passed by position, so their order must match the analysis
        // constructor; the context comes second, right after the analysis type.
        BioITActivityAnalysisForMonthlyStatTips bioITActivityAnalysis = new BioITActivityAnalysisForMonthlyStatTips(mAnalysisType,
                mContext,
                mBioITCollectedDataSet.getLargestDayLastMonth(),
                mBioITCollectedDataSet.getSmallestDayLastMonth(),
                mBioITCollectedDataSet.getLastMonthDailyActivityViewListData(),
                mBioITCollectedDataSet.getUnits(),
                mBioITCollectedDataSet.getGoalList(),
                mBioITCollectedDataSet.getBestActivityMonthThisYear(),
                mBioITCollectedDataSet.getmWeeklyAVGActivityViewListData());

        // A new result object is built per call, so a set returned by an earlier analyze() is not
        // changed by a later one.
        mBioITActivityAnalyzedDataSetForMonthlyStatTips = new BioITActivityAnalyzedDataSetForMonthlyStatTips();

        // No compute step is called between constructing the analysis and reading its getters, so
        // its results must be available as soon as its constructor returns. Each of the 18 setters
        // below copies the getter of the same name.
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_weekly_goal_last_month_tip_argument(bioITActivityAnalysis.getNumber_of_weekly_goal_last_month_tip_argument());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setMost_activity_weekly_last_month(bioITActivityAnalysis.getMost_activity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setMost_inactivity_weekly_last_month(bioITActivityAnalysis.getMost_inactivity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setMost_activity_day_last_month(bioITActivityAnalysis.getMost_activity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setMost_inactivity_day_last_month(bioITActivityAnalysis.getMost_inactivity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_steps_most_activity_weekly_last_month(bioITActivityAnalysis.getSum_steps_most_activity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_steps_most_inactivity_weekly_last_month(bioITActivityAnalysis.getSum_steps_most_inactivity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_steps_most_activity_day_last_month(bioITActivityAnalysis.getNumber_of_steps_most_activity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_steps_most_inactivity_day_last_month(bioITActivityAnalysis.getNumber_of_steps_most_inactivity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_calorie_most_activity_weekly_last_month(bioITActivityAnalysis.getSum_calorie_most_activity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_calorie_most_inactivity_weekly_last_month(bioITActivityAnalysis.getSum_calorie_most_inactivity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_calorie_most_activity_day_last_month(bioITActivityAnalysis.getNumber_of_calorie_most_activity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_calorie_most_inactivity_day_last_month(bioITActivityAnalysis.getNumber_of_calorie_most_inactivity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_distance_most_activity_weekly_last_month(bioITActivityAnalysis.getSum_distance_most_activity_weekly_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setSum_distance_most_activity_day_last_month(bioITActivityAnalysis.getSum_distance_most_activity_day_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setNumber_of_weekly_goal_last_month(bioITActivityAnalysis.getNumber_of_weekly_goal_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setWeekly_goal_last_month(bioITActivityAnalysis.getWeekly_goal_last_month());
        mBioITActivityAnalyzedDataSetForMonthlyStatTips.setLargest_steps_month_this_year(bioITActivityAnalysis.getLargest_steps_month_this_year());



        // The returned object is also kept in the field, which the next call replaces.
        return mBioITActivityAnalyzedDataSetForMonthlyStatTips;
    }


}
