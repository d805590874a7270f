/*
 * Produces month-by-month step, calorie and distance results. analyze reads the latest collected
 * data set and the run type stored under "analysisType" in the private "pref" preferences. It
 * hands both, with four daily activity lists and the collected units, to
 * BioITActivityAnalysisForMonth, then copies that object's values one by one into a new
 * BioITActivityAnalyzedDataSetForMonth. The stored type comes from
 * BioITActivityAnalyzerForDuration.analyze, so calling that analyzer first in a cycle makes this
 * one see the current run's type instead of the previous one.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForMonth;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITActivityAnalyzerForMonth extends DataAnalyzer {

	private BioITDataCollector mBioITDataCollector;
	private Context mContext;
	private BioITCollectedDataSet mBioITCollectedDataSet;
	private BioITActivityAnalyzedDataSetForMonth mBioITActivityAnalyzedDataSetForMonth;

	private int mAnalysisType;

	public BioITActivityAnalyzerForMonth(
			ArrayList<DataCollector> mDataCollector, Context context) {
		// Only element 0 of the list is used; it must exist and be a BioITDataCollector, or the
		// constructor throws.
		mBioITDataCollector = (BioITDataCollector) mDataCollector.get(0);
		mContext = context;
	}

	@Override
	public BioITActivityAnalyzedDataSetForMonth analyze() {
		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		// Defaults to 2, matching the first-run type of BioITActivityAnalyzerForDuration, so
		// before that analyzer has saved anything this run counts as a first run.
		mAnalysisType = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(
				"analysisType", 2);

		// The four daily lists cover the last thirty days and the last, second and third previous
		// months; the units value is passed through unchanged.
		BioITActivityAnalysisForMonth mBioITActivityAnalysisForMonth = new BioITActivityAnalysisForMonth(
				mAnalysisType,
				mContext,
				mBioITCollectedDataSet.getLastThirtyDailyActivityViewListData(),
				mBioITCollectedDataSet.getLastMonthDailyActivityViewListData(),
				mBioITCollectedDataSet
						.getLastTwoMonthDailyActivityViewListData(),
				mBioITCollectedDataSet
						.getLastThreeMonthDailyActivityViewListData(),
				mBioITCollectedDataSet.getUnits());

		mBioITActivityAnalyzedDataSetForMonth = new BioITActivityAnalyzedDataSetForMonth();

		// Each setter copies the getter of the same name, so a new value in the analysis reaches
		// the result only if a matching pair is added to this chain.
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_number_of_steps_last_month_tip_argument(mBioITActivityAnalysisForMonth
						.getThe_number_of_steps_last_month_tip_argument());
		mBioITActivityAnalyzedDataSetForMonth
				.setRecent_30_days_total_steps(mBioITActivityAnalysisForMonth
						.getRecent_30_days_total_steps());
		mBioITActivityAnalyzedDataSetForMonth
				.setRecent_30_days_average_steps(mBioITActivityAnalysisForMonth
						.getRecent_30_days_average_steps());
		// No standalone step total for three months ago is copied; the third month reaches the
		// result only through the two-months-ago against three-months-ago comparison value.
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_number_of_steps_last_month(mBioITActivityAnalysisForMonth
						.getThe_number_of_steps_last_month());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_number_of_steps_2_month_ago(mBioITActivityAnalysisForMonth
						.getThe_number_of_steps_2_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_number_of_steps_last_month_the_number_of_steps_2_month_ago(mBioITActivityAnalysisForMonth
						.getThe_number_of_steps_last_month_the_number_of_steps_2_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago(mBioITActivityAnalysisForMonth
						.getThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setAvg_daily_steps_last_month(mBioITActivityAnalysisForMonth
						.getAvg_daily_steps_last_month());
		// Calories follow the same layout as steps: recent thirty-day total, last month, two
		// months ago, the two month-over-month comparisons and last month's daily average.
		mBioITActivityAnalyzedDataSetForMonth
				.setRecent_30_days_total_calories(mBioITActivityAnalysisForMonth
						.getRecent_30_days_total_calories());
		mBioITActivityAnalyzedDataSetForMonth
				.setRecent_30_days_total_calories_tip_argument(mBioITActivityAnalysisForMonth
						.getRecent_30_days_total_calories_tip_argument());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_amount_of_calorie_spent_last_month(mBioITActivityAnalysisForMonth
						.getThe_amount_of_calorie_spent_last_month());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_amount_of_calorie_spent_last_month_tip_argument(mBioITActivityAnalysisForMonth
						.getThe_amount_of_calorie_spent_last_month_tip_argument());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_amount_of_calorie_spent_2_months_ago(mBioITActivityAnalysisForMonth
						.getThe_amount_of_calorie_spent_2_months_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago(mBioITActivityAnalysisForMonth
						.getThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago(mBioITActivityAnalysisForMonth
						.getThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setAvg_daily_calorie_last_month(mBioITActivityAnalysisForMonth
						.getAvg_daily_calorie_last_month());
		// Distance has no thirty-day value here, unlike steps and calories; only the monthly
		// totals, their two comparisons and last month's daily average are copied.
		mBioITActivityAnalyzedDataSetForMonth
				.setTotal_distance_last_month_total_distance_2_month_ago(mBioITActivityAnalysisForMonth
						.getTotal_distance_last_month_total_distance_2_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setTotal_distance_2_month_ago_total_distance_3_month_ago(mBioITActivityAnalysisForMonth
						.getTotal_distance_2_month_ago_total_distance_3_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setTotal_distance_last_month(mBioITActivityAnalysisForMonth
						.getTotal_distance_last_month());
		mBioITActivityAnalyzedDataSetForMonth
				.setTotal_distance_2_month_ago(mBioITActivityAnalysisForMonth
						.getTotal_distance_2_month_ago());
		mBioITActivityAnalyzedDataSetForMonth
				.setAvg_daily_distance_last_month(mBioITActivityAnalysisForMonth
						.getAvg_daily_distance_last_month());
		mBioITActivityAnalyzedDataSetForMonth
				.setTwo_month_ago(mBioITActivityAnalysisForMonth
						.getTwo_month_ago());
		
		// A fresh result object is returned on each call; the field holds only the latest one.
		return mBioITActivityAnalyzedDataSetForMonth;
	}
}
