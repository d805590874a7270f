/*
 * Builds the result set for today's tips. Each analyze() call takes the current data set from the
 * collector given to the constructor and reads the analysis type from the "pref" preferences. It
 * then hands the type, the context, today's activity list, the largest data and the units to a
 * BioITActivityAnalysisForToday. The values that object exposes are copied one by one into a new
 * BioITActivityAnalyzedDataSetForToday, which is kept in a field and returned. Nothing is computed
 * until analyze() is called.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForToday;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITActivityAnalyzerForToday extends DataAnalyzer {

	/**
	 * Set once in the constructor and queried on every analyze() call, so each call works on
	 * whatever data set the collector returns at that moment.
	 */
	@SuppressWarnings("unused")
	private BioITDataCollector mBioITDataCollector;

	@SuppressWarnings("unused")
	private Context mContext;

	/**
	 * Null until the first analyze() call, then replaced by each call's data set.
	 */
	@SuppressWarnings("unused")
	private BioITCollectedDataSet mBioITCollectedDataSet;

	/**
	 * Each analyze() call assigns a new instance here, so a set returned by an earlier call is not
	 * overwritten by later ones.
	 */
	@SuppressWarnings("unused")
	private BioITActivityAnalyzedDataSetForToday mBioITActivityAnalyzedDataSetForToday;

	/**
	 * Re-read on every analyze() call, so a changed preference takes effect on the next call
	 * without building a new analyzer.
	 */
	private int mAnalysisType;


	public BioITActivityAnalyzerForToday(ArrayList<DataCollector> DataCollectors, Context context) {

		// Only index 0 is read. An empty list throws IndexOutOfBoundsException and a collector of
		// another type throws ClassCastException, both here rather than in analyze().
		mBioITDataCollector = (BioITDataCollector) DataCollectors.get(0);
		mContext = context;
	}

	/**
	 * The suppression covers reading the static MODE_PRIVATE constant through the mContext
	 * instance.
	 */
	@SuppressWarnings("static-access")
	@Override
	public BioITActivityAnalyzedDataSetForToday analyze() {

		// 분석 매서드 안에서 매번 analysisType 값을 읽음

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		// The weekend, weekly and yesterday analyzers read the same file and key, so one stored
		// value steers all four.
		SharedPreferences myPrefs = mContext.getSharedPreferences(
				"pref", mContext.MODE_PRIVATE);
		// With no stored value, for example in an empty preferences file, the analysis receives 2.
		mAnalysisType = myPrefs.getInt("analysisType",
				2);

		// 전송
		BioITActivityAnalysisForToday mBioITActivityAnalysisForToday = new BioITActivityAnalysisForToday(
				mAnalysisType, mContext, mBioITCollectedDataSet.getTodayActivityViewListData(), 
				mBioITCollectedDataSet.getLargestData(), mBioITCollectedDataSet.getUnits());

		// 분석 클래스에서 처리 된 결과를 분석된 DataSet using Getter/Setter 클래스에 할당하는 부분 
		mBioITActivityAnalyzedDataSetForToday = new BioITActivityAnalyzedDataSetForToday();
		
		// Each result is copied from a getter of the analysis object to the setter of the same
		// name. A new metric needs a getter there, a setter in the result set and a line here.
		mBioITActivityAnalyzedDataSetForToday
				.setCompare_today_total_steps_and_goal_steps(mBioITActivityAnalysisForToday
						.getCompare_today_total_steps_and_goal_steps());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_number_of_steps_today(mBioITActivityAnalysisForToday
				.getThe_number_of_steps_today());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_number_of_steps_morning(mBioITActivityAnalysisForToday.getThe_number_of_steps_morning());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_number_of_steps_afternoon(mBioITActivityAnalysisForToday.getThe_number_of_steps_afternoon());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_number_of_steps_morning_the_number_of_steps_afternoon(mBioITActivityAnalysisForToday.getThe_number_of_steps_morning_the_number_of_steps_afternoon());
		
		mBioITActivityAnalyzedDataSetForToday.setCompare_today_total_calorie_and_goal(mBioITActivityAnalysisForToday.getCompare_today_total_calorie_and_goal());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_amount_of_calorie_spent_today(mBioITActivityAnalysisForToday.getThe_amount_of_calorie_spent_today());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_amount_of_calorie_spent_morning(mBioITActivityAnalysisForToday.getThe_amount_of_calorie_spent_morning());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_amount_of_calorie_spent_afternoon(mBioITActivityAnalysisForToday.getThe_amount_of_calorie_spent_afternoon());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon(mBioITActivityAnalysisForToday.getThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon());
		
		mBioITActivityAnalyzedDataSetForToday.setTotal_distance_today(mBioITActivityAnalysisForToday.getTotal_distance_today());
		
		mBioITActivityAnalyzedDataSetForToday.setCompare_today_total_distance_and_goal_distance(mBioITActivityAnalysisForToday.getCompare_today_total_distance_and_goal_distance());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_largest_number_of_steps_daily_broken(mBioITActivityAnalysisForToday.getThe_largest_number_of_steps_daily_broken());
		
		mBioITActivityAnalyzedDataSetForToday.setThe_largest_amount_of_calorie_spent_daily_broken(mBioITActivityAnalysisForToday.getThe_largest_amount_of_calorie_spent_daily_broken());
		
		mBioITActivityAnalyzedDataSetForToday.setMaximum_distance_daily_broken(mBioITActivityAnalysisForToday.getMaximum_distance_daily_broken());
		
		mBioITActivityAnalyzedDataSetForToday.setDay_of_walking_the_most_this_week(mBioITActivityAnalysisForToday.getDay_of_walking_the_most_this_week());
		
		mBioITActivityAnalyzedDataSetForToday.setDay_of_the_largest_burning_calories(mBioITActivityAnalysisForToday.getDay_of_the_largest_burning_calories());
		
		mBioITActivityAnalyzedDataSetForToday.setToday_weekend(mBioITActivityAnalysisForToday.getToday_weekend());
		
		mBioITActivityAnalyzedDataSetForToday.setLast_time_physical_activity_today(mBioITActivityAnalysisForToday.getLast_time_physical_activity_today());
		
		mBioITActivityAnalyzedDataSetForToday.setLast_time_physical_activity_today_hour_minute(mBioITActivityAnalysisForToday.getLast_time_physical_activity_today_hour_minute());
		
		mBioITActivityAnalyzedDataSetForToday.setLast_time_physical_activity_over_time(mBioITActivityAnalysisForToday.getLast_time_physical_activity_over_time());
		

		// The caller receives the object also held in mBioITActivityAnalyzedDataSetForToday until
		// the next call replaces it.
		return mBioITActivityAnalyzedDataSetForToday;
	}

}
