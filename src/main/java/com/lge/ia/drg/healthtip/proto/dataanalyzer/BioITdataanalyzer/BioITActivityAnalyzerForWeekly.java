/*
 * Produces the weekly result set by setting this week beside the four weeks before it. Each
 * analyze() call takes the first collector's current data set and reads the analysis type from the
 * "pref" preferences. It then passes the daily activity lists for last week, two, three and four
 * weeks back and this week, plus the units, to a BioITActivityAnalysisForWeekly. The step, calorie
 * and distance totals, goal comparisons and ratios it exposes are copied into a new
 * BioITActivityAnalyzedDataSetForWeekly, which is kept in a field and returned.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForWeekly;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

/**
 * @brief : Weekly 팁을 위한 연산
 */

public class BioITActivityAnalyzerForWeekly extends DataAnalyzer {

	/**
	 * Set once in the constructor; every analyze() call asks it again for its current data set.
	 */
	@SuppressWarnings("unused")
	private BioITDataCollector mBioITDataCollector;

	@SuppressWarnings("unused")
	private Context mContext;

	@SuppressWarnings("unused")
	private BioITCollectedDataSet mBioITCollectedDataSet;
	
	/**
	 * Unlike the other fields this one has package access, so classes in the same package can read
	 * the latest result directly. Each analyze() call assigns a new instance.
	 */
	@SuppressWarnings("unused")
	BioITActivityAnalyzedDataSetForWeekly mBioITActivityAnalyzedDataSetForWeekly;

	/**
	 * Re-read from preferences at the start of each analyze() call.
	 */
	private int mAnalysisType;

	public BioITActivityAnalyzerForWeekly(ArrayList<DataCollector> DataCollectors, Context context) {

		// An empty list or a non-BioITDataCollector at index 0 throws here, before any analysis
		// runs.
		mBioITDataCollector = (BioITDataCollector) DataCollectors.get(0);
		mContext = context;
	}

	/**
	 * The suppression covers reading MODE_PRIVATE through the mContext instance.
	 */
	@SuppressWarnings("static-access")
	@Override
	public BioITActivityAnalyzedDataSetForWeekly analyze() {

		// 분석 매서드 안에서 매번 analysisType 값을 읽음

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		SharedPreferences myPrefs = mContext.getSharedPreferences(
				"pref", mContext.MODE_PRIVATE);
		// Defaults to 2 when no analysisType is stored, the same default the other period
		// analyzers use.
		mAnalysisType = myPrefs.getInt("analysisType",
				2);

		// 지난주, 지지난주, 지지지난주, 4주 전, 이번주 일별 활동 데이터 전송

		BioITActivityAnalysisForWeekly mBioITActivityAnalysisForWeekly = new BioITActivityAnalysisForWeekly(
				 mAnalysisType, mContext, mBioITCollectedDataSet.getLastWeekDailyActivityViewListData(), 
				 mBioITCollectedDataSet.getLastTwoWeekDailyActivityViewListData(), 
				 mBioITCollectedDataSet.getLastThreeWeekDailyActivityViewListData(), 
				 mBioITCollectedDataSet.getLastFourWeekDailyActivityViewListData(), 
				 mBioITCollectedDataSet.getThisWeekDailyActivityViewListData(), 
				 mBioITCollectedDataSet.getUnits());

		// weekly 분석 클래스에서 처리 된 결과를 mBioITActivityAnalyzedDataSetForWeekly 에
		// 저장하는 부분

		mBioITActivityAnalyzedDataSetForWeekly = new BioITActivityAnalyzedDataSetForWeekly();

		// The five lists above are passed by position: last week, two, three and four weeks back,
		// then this week. Their order must match the analysis constructor's parameters, or this
		// week's and last week's values would describe other weeks.
		mBioITActivityAnalyzedDataSetForWeekly.setThe_number_of_steps_this_week(mBioITActivityAnalysisForWeekly.getThe_number_of_steps_this_week());
		
		// Each weekly total comes with a separate tip-argument value from its own getter, copied
		// alongside it.
		mBioITActivityAnalyzedDataSetForWeekly.setThe_number_of_steps_this_week_tip_argument(mBioITActivityAnalysisForWeekly.getThe_number_of_steps_this_week_tip_argument());
		
		mBioITActivityAnalyzedDataSetForWeekly
				.setCompare_this_week_total_steps_and_goal_steps
				(
						mBioITActivityAnalysisForWeekly.getCompare_this_week_total_steps_and_goal_steps()
				);
		
		mBioITActivityAnalyzedDataSetForWeekly.setThe_number_of_steps_last_week(mBioITActivityAnalysisForWeekly.getThe_number_of_steps_last_week());
		
		mBioITActivityAnalyzedDataSetForWeekly.setThe_number_of_steps_last_week_tip_argument(mBioITActivityAnalysisForWeekly.getThe_number_of_steps_last_week_tip_argument());
		
		mBioITActivityAnalyzedDataSetForWeekly.setCompare_last_week_total_steps_and_goal_steps(mBioITActivityAnalysisForWeekly.getCompare_last_week_total_steps_and_goal_steps());
		
		// The four numbered step ratios, and further down the four calorie ratios, are copied by
		// matching names. Keep each numbered getter paired with the setter of the same number.
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_steps_weeks(mBioITActivityAnalysisForWeekly.getRatio_of_steps_weeks());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_steps_weeks_2(mBioITActivityAnalysisForWeekly.getRatio_of_steps_weeks_2());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_steps_weeks_3(mBioITActivityAnalysisForWeekly.getRatio_of_steps_weeks_3());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_steps_weeks_4(mBioITActivityAnalysisForWeekly.getRatio_of_steps_weeks_4());
		
		mBioITActivityAnalyzedDataSetForWeekly.setAvg_daily_steps_last_week_1_1(mBioITActivityAnalysisForWeekly.getAvg_daily_steps_last_week_1_1());
		
		mBioITActivityAnalyzedDataSetForWeekly.setThe_calorie_spent_walking_this_week(mBioITActivityAnalysisForWeekly.getThe_calorie_spent_walking_this_week());
		
		// Goal comparisons for this week and last week are copied separately for steps, calories
		// and distance.
		mBioITActivityAnalyzedDataSetForWeekly.setCompare_this_week_total_calorie_and_goal_calorie(mBioITActivityAnalysisForWeekly
				.getCompare_this_week_total_calorie_and_goal_calorie());
		
		mBioITActivityAnalyzedDataSetForWeekly.setThe_calorie_spent_walking_last_week(mBioITActivityAnalysisForWeekly.getThe_calorie_spent_walking_last_week());
		
		mBioITActivityAnalyzedDataSetForWeekly.setCompare_last_week_total_calorie_and_goal_calorie(mBioITActivityAnalysisForWeekly.getCompare_last_week_total_calorie_and_goal_calorie());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_calorie_weeks(mBioITActivityAnalysisForWeekly.getRatio_of_calorie_weeks());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_calorie_weeks_2(mBioITActivityAnalysisForWeekly.getRatio_of_calorie_weeks_2());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_calorie_weeks_3(mBioITActivityAnalysisForWeekly.getRatio_of_calorie_weeks_3());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_calorie_weeks_4(mBioITActivityAnalysisForWeekly.getRatio_of_calorie_weeks_4());
		
		mBioITActivityAnalyzedDataSetForWeekly.setRatio_of_distance_weeks(mBioITActivityAnalysisForWeekly.getRatio_of_distance_weeks());
		
		mBioITActivityAnalyzedDataSetForWeekly.setTotal_distance_this_week(mBioITActivityAnalysisForWeekly.getTotal_distance_this_week());
		
		mBioITActivityAnalyzedDataSetForWeekly.setTotal_distance_last_week(mBioITActivityAnalysisForWeekly.getTotal_distance_last_week());
		
		mBioITActivityAnalyzedDataSetForWeekly
				.setCompare_this_week_total_distance_and_goal_distance(mBioITActivityAnalysisForWeekly
						.getCompare_this_week_total_distance_and_goal_distance());
		
		mBioITActivityAnalyzedDataSetForWeekly
				.setCompare_last_week_total_distance_and_goal_distance(mBioITActivityAnalysisForWeekly
						.getCompare_last_week_total_distance_and_goal_distance());

		// Returns the instance also held in the package-visible field until the next call replaces
		// it.
		return mBioITActivityAnalyzedDataSetForWeekly;
	}

}
