/*
 * Summarises goal achievement over several periods. The constructor keeps the first collector.
 * Each analyze() call takes the collector's current data set and passes seven goal-achievement
 * lists, from the last seven days up to three months ago, together with the goal list and the
 * units, to a BioITGoalAchievementAnalysis. Twenty results are then copied one by one into a new
 * BioITGoalAnalyzedDataSet, which is returned. Unlike the activity and exercise analyzers, no
 * shared preferences are read here.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITGoalAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITGoalAchievementAnalyzer extends DataAnalyzer{
    
    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    /**
     * Replaced on every analyze() call; it holds only the most recent result.
     */
    private BioITGoalAnalyzedDataSet mBioITGoalAnalyzedDataSet;

    /**
     * Only the collector is kept from the arguments. An empty list, or a first element that is not
     * a BioITDataCollector, throws here.
     */
    public BioITGoalAchievementAnalyzer(ArrayList<DataCollector> dataCollectorList , Context context){
        mBioITDataCollector = (BioITDataCollector) dataCollectorList.get(0);
    }


    @Override
    public BioITGoalAnalyzedDataSet analyze() {
        // Read on each call, so the lists passed below reflect the collector's current data rather
        // than what it held at construction.
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();

        // The lists go in this order: last seven days, this week, last week, last two weeks, last
        // month, last two months, last three months, followed by goals and units. Because they are
        // passed by position, swapping two lists of the same type would still compile but would
        // feed the wrong period into the analysis.
        BioITGoalAchievementAnalysis bioITGoalAchievementAnalysis = new BioITGoalAchievementAnalysis(
                mBioITCollectedDataSet.getLastSevenDaysGoalAchievementList(),
                mBioITCollectedDataSet.getThisWeekGoalAchievementList(),
                mBioITCollectedDataSet.getLastWeekGoalAchievementList(),
                mBioITCollectedDataSet.getLastTwoWeekGoalAchievementList(),
                mBioITCollectedDataSet.getLastMonthGoalAchievementList(),
                mBioITCollectedDataSet.getLastTwoMonthGoalAchievementList(),
                mBioITCollectedDataSet.getLastThreeMonthGoalAchievementList(),
                mBioITCollectedDataSet.getGoalList(),
                mBioITCollectedDataSet.getUnits());

        mBioITGoalAnalyzedDataSet = new BioITGoalAnalyzedDataSet();

        // No compute call sits between construction and these getters, so the analysis must have
        // its results ready after its constructor returns. Each setter copies the getter of the
        // same name.
        mBioITGoalAnalyzedDataSet.setToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time(bioITGoalAchievementAnalysis.getToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time());
        mBioITGoalAnalyzedDataSet.setToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time(bioITGoalAchievementAnalysis.getToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time());
        mBioITGoalAnalyzedDataSet.setGoal_time_in_the_morning(bioITGoalAchievementAnalysis.getGoal_time_in_the_morning());
        mBioITGoalAnalyzedDataSet.setContinuous_achievement_goal_daily(bioITGoalAchievementAnalysis.getContinuous_achievement_goal_daily());
        mBioITGoalAnalyzedDataSet.setGaol_activity(bioITGoalAchievementAnalysis.getGaol_activity());
        mBioITGoalAnalyzedDataSet.setGoal_step_weekly(bioITGoalAchievementAnalysis.getGoal_step_weekly());
        mBioITGoalAnalyzedDataSet.setGoal_calorie_weekly(bioITGoalAchievementAnalysis.getGoal_calorie_weekly());
        mBioITGoalAnalyzedDataSet.setGoal_step_last_weekly(bioITGoalAchievementAnalysis.getGoal_step_last_weekly());
        mBioITGoalAnalyzedDataSet.setGoal_calorie_last_week(bioITGoalAchievementAnalysis.getGoal_calorie_last_week());
        // These three values cover week-to-week counts and come from the this-week, last-week and
        // last-two-week lists given to the analysis; their meaning is defined there, not here.
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_2weeks(bioITGoalAchievementAnalysis.getNumber_of_goal_2weeks());
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_this_week_number_of_goal_last_week(bioITGoalAchievementAnalysis.getNumber_of_goal_this_week_number_of_goal_last_week());
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago(bioITGoalAchievementAnalysis.getNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago());
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_last_month(bioITGoalAchievementAnalysis.getNumber_of_goal_last_month());
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_last_month_number_of_goal_2_months_ago(bioITGoalAchievementAnalysis.getNumber_of_goal_last_month_number_of_goal_2_months_ago());
        mBioITGoalAnalyzedDataSet.setNumber_of_goal_2_months_ago_number_of_goal_3_months_ago(bioITGoalAchievementAnalysis.getNumber_of_goal_2_months_ago_number_of_goal_3_months_ago());
        mBioITGoalAnalyzedDataSet.setDaily_goal_last_month(bioITGoalAchievementAnalysis.getDaily_goal_last_month());
        // The distance results are copied the same way as the step and calorie ones, each from the
        // getter of matching name.
        mBioITGoalAnalyzedDataSet.setToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time(bioITGoalAchievementAnalysis.getToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time());
        mBioITGoalAnalyzedDataSet.setGoal_distance_weekly(bioITGoalAchievementAnalysis.getGoal_distance_weekly());
        mBioITGoalAnalyzedDataSet.setGoal_distance_last_week(bioITGoalAchievementAnalysis.getGoal_distance_last_week());
        mBioITGoalAnalyzedDataSet.setAchievement_goal_last_month(bioITGoalAchievementAnalysis.getAchievement_goal_last_month());


        // A new data set is made per call, so a set returned earlier is not altered by later
        // analysis.
        return mBioITGoalAnalyzedDataSet;
    }

}
