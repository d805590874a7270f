/*
 * Produces the weekday-versus-weekend result set. analyze() takes the first collector's current
 * data set, reads the analysis type from the "pref" preferences, and builds a
 * BioITActivityAnalysisForWeekend from the type, the context, this week's activity list and the
 * units. The step, calorie and distance averages it exposes are then copied into a new
 * BioITActivityAnalyzedDataSetForWeekend, which is kept in a field and returned.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForWeekend;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

/**
 * @brief : Weekend 팁을 위한 연산
 */

public class BioITActivityAnalyzerForWeekend extends DataAnalyzer {

	@SuppressWarnings("unused")
	private BioITDataCollector mBioITDataCollector;

	@SuppressWarnings("unused")
	private Context mContext;

	/**
	 * Null until the first analyze() call; each call replaces it with the collector's current data
	 * set.
	 */
	@SuppressWarnings("unused")
	private BioITCollectedDataSet mBioITCollectedDataSet;

	@SuppressWarnings("unused")
	private BioITActivityAnalyzedDataSetForWeekend mBioITActivityAnalyzedDataSetForWeekend;

	private int mAnalysisType;

	public BioITActivityAnalyzerForWeekend(ArrayList<DataCollector> DataCollectors, Context context) {

		// Only index 0 is read; an empty list or a collector of another type fails here with an
		// exception.
		mBioITDataCollector = (BioITDataCollector) DataCollectors.get(0);
		mContext = context;
	}

	/**
	 * Suppresses the warning for reading MODE_PRIVATE through the mContext instance.
	 */
	@SuppressWarnings("static-access")
	@Override
	public BioITActivityAnalyzedDataSetForWeekend analyze() {

		// 분석 매서드 안에서 매번 analysisType 값을 읽음

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		SharedPreferences myPrefs = mContext.getSharedPreferences(
				"pref", mContext.MODE_PRIVATE);
		// Defaults to 2 when nothing is stored. It is read on every call, so preference changes
		// apply without a new analyzer.
		mAnalysisType = myPrefs.getInt("analysisType",
				2);

		// 전송

		BioITActivityAnalysisForWeekend mBioITActivityAnalysisForWeekend = new BioITActivityAnalysisForWeekend(
				mAnalysisType, mContext, mBioITCollectedDataSet.getThisWeekActivityViewListData()
				, mBioITCollectedDataSet.getUnits());

		// A new result object per call leaves sets returned earlier untouched.
		mBioITActivityAnalyzedDataSetForWeekend = new BioITActivityAnalyzedDataSetForWeekend();

		// Each measure (steps, calories, distance) is copied as three values: weekday average,
		// weekend average and a value named after both. Each getter must stay paired with the
		// setter of the same name.
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_steps_this_weekdays(mBioITActivityAnalysisForWeekend
				.getAvg_daily_steps_this_weekdays());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_steps_this_weekend(mBioITActivityAnalysisForWeekend
				.getAvg_daily_steps_this_weekend());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend(mBioITActivityAnalysisForWeekend
				.getAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_calorie_this_weekdays(mBioITActivityAnalysisForWeekend.getAvg_daily_calorie_this_weekdays());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_calorie_this_weekend(mBioITActivityAnalysisForWeekend.getAvg_daily_calorie_this_weekend());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend(mBioITActivityAnalysisForWeekend
				.getAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_distance_this_weekdays(mBioITActivityAnalysisForWeekend.getAvg_daily_distance_this_weekdays());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_distance_this_weekend(mBioITActivityAnalysisForWeekend
				.getAvg_daily_distance_this_weekend());
		
		mBioITActivityAnalyzedDataSetForWeekend.setAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend(mBioITActivityAnalysisForWeekend
				.getAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend());

		return mBioITActivityAnalyzedDataSetForWeekend;
	}
}
