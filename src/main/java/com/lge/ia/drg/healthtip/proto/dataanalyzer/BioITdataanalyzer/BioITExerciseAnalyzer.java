/*
 * Produces exercise statistics for tips from the last thirty days of recorded activity. Each
 * analyze() call takes a fresh collected data set from the first collector and reads the analysis
 * type from the "pref" shared preferences, defaulting to 2. It passes the thirty-day activity,
 * manual-activity and track lists, their level variants, the context and the goal list to a
 * BioITExerciseAnalysis. The results are copied into a new BioITExerciseAnalyzedDataSet, partly
 * through getters and partly by reading three fields directly, and that set is returned.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITExerciseAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITExerciseAnalyzer extends DataAnalyzer {


    /**
     * Refreshed from preferences at the start of every analyze(), so a changed setting takes
     * effect on the next call without rebuilding the analyzer.
     */
    private int mAnalysisType;
    private Context mContext;

    private BioITDataCollector mBioITDataCollector;
    private BioITCollectedDataSet mBioITCollectedDataSet;
    BioITExerciseAnalyzedDataSet mBioITExerciseAnalyzedDataSet;

    /**
     * The context is stored before the cast, but an empty list, or a first element that is not a
     * BioITDataCollector, still makes the constructor throw.
     */
    public BioITExerciseAnalyzer(ArrayList<DataCollector> dataCollectorList , Context context) {
        mContext = context;
        mBioITDataCollector = (BioITDataCollector) dataCollectorList.get(0);
    }

    @Override
    public BioITExerciseAnalyzedDataSet analyze() {
        mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
        SharedPreferences prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // When no "analysisType" is stored, 2 is used; a stored value such as 1 is passed through
        // unchanged.
        mAnalysisType = prefs.getInt("analysisType", 2);
        // The arguments go by position, so their order must match the BioITExerciseAnalysis
        // constructor. Each "forLevel" list follows its plain counterpart, and the context comes
        // after the track lists.
        BioITExerciseAnalysis bioITExerciseAnalysis = new BioITExerciseAnalysis(
                mAnalysisType,
                mBioITCollectedDataSet.getLastThirtyDaysActivityList(),
                mBioITCollectedDataSet.getLastThirtyDaysManualActivityList(),
                mBioITCollectedDataSet.getLastThirtyDaysManualActivityListforLevel(),
                mBioITCollectedDataSet.getLastThirtyDaysTrackList(),
                mBioITCollectedDataSet.getLastThirtyDaysTrackListforLevel(),
                mContext,
                mBioITCollectedDataSet.getGoalList());

        mBioITExerciseAnalyzedDataSet = new BioITExerciseAnalyzedDataSet();

        // The getters are read right after construction, with no compute call in between, so the
        // analysis results must be ready once its constructor returns.
        mBioITExerciseAnalyzedDataSet.setThis_week_amount_of_exercise_over_150m(bioITExerciseAnalysis.getThis_week_amount_of_exercise_over_150m());
        mBioITExerciseAnalyzedDataSet.setToday_ex_duration_over_10min(bioITExerciseAnalysis.getToday_ex_duration_over_10min());
        mBioITExerciseAnalyzedDataSet.setType_of_ex(bioITExerciseAnalysis.getType_of_ex());
        mBioITExerciseAnalyzedDataSet.setOnce_a_continuous_ex_time(bioITExerciseAnalysis.getOnce_a_continuous_ex_time());
        mBioITExerciseAnalyzedDataSet.setOnce_a_ex_time(bioITExerciseAnalysis.getOnce_a_ex_time());
        mBioITExerciseAnalyzedDataSet.setOnce_a_continuous_ex_calorie_spent(bioITExerciseAnalysis.getOnce_a_continuous_ex_calorie_spent());
        mBioITExerciseAnalyzedDataSet.setPrevious_1day_ex_time(bioITExerciseAnalysis.getPrevious_1day_ex_time());
        mBioITExerciseAnalyzedDataSet.setPrevious_2days_ex_time(bioITExerciseAnalysis.getPrevious_2days_ex_time());
        mBioITExerciseAnalyzedDataSet.setPrevious_3days_ex_time(bioITExerciseAnalysis.getPrevious_3days_ex_time());
        mBioITExerciseAnalyzedDataSet.setPrevious_4days_ex_time(bioITExerciseAnalysis.getPrevious_4days_ex_time());
        mBioITExerciseAnalyzedDataSet.setRecent_1month_number_of_ex_except_walking_auto(bioITExerciseAnalysis.getRecent_1month_number_of_ex_except_walking_auto());
        mBioITExerciseAnalyzedDataSet.setNumber_of_weekly_mean_ex_except_walking_auto(bioITExerciseAnalysis.getNumber_of_weekly_mean_ex_except_walking_auto());
        mBioITExerciseAnalyzedDataSet.setDaily_mean_ex_time_except_walking_auto(bioITExerciseAnalysis.getDaily_mean_ex_time_except_walking_auto());
        mBioITExerciseAnalyzedDataSet.setRecent_7days_ex_time_except_walking_auto(bioITExerciseAnalysis.getRecent_7days_ex_time_except_walking_auto());

        // These three monthly averages are read as fields of the analysis, not through getters.
        // This class therefore depends on those fields staying accessible from this package.
        mBioITExerciseAnalyzedDataSet.setAvg_num_of_exercise_monthly(bioITExerciseAnalysis.mAvg_num_of_exercise_monthly);
        mBioITExerciseAnalyzedDataSet.setAvg_exercise_duration_monthly(bioITExerciseAnalysis.mAvg_exercise_duration_monthly);
        mBioITExerciseAnalyzedDataSet.setAvg_exercise_level_monthly(bioITExerciseAnalysis.mAvg_exercise_level_monthly);

        mBioITExerciseAnalyzedDataSet.setChange_ui(bioITExerciseAnalysis.getChange_ui());
        mBioITExerciseAnalyzedDataSet.setReady_to_advanced(bioITExerciseAnalysis.getReady_to_advanced());

        // Each call returns a new data set; the field keeps only the latest one.
        return mBioITExerciseAnalyzedDataSet;
    }

}
