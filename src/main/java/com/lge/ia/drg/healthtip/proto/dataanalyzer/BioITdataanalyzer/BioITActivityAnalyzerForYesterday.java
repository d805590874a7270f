/*
 * Produces the result set for yesterday's tips. Each analyze() call takes the first collector's
 * current data set and reads the analysis type from the "pref" preferences. It then passes
 * yesterday's, today's and the last seven days' activity lists, with the units, to a
 * BioITActivityAnalysisForYesterday. The step, calorie and distance values, goal comparisons and
 * seven-day averages it exposes are copied into a new BioITActivityAnalyzedDataSetForYesterday,
 * which is kept in a field and returned.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForYesterday;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

/**
 * @brief : Yesterday 팁을 위한 연산
 */

public class BioITActivityAnalyzerForYesterday extends DataAnalyzer {

	/**
	 * Kept from the constructor and asked again for its data set on every analyze() call.
	 */
	@SuppressWarnings("unused")
	private BioITDataCollector mBioITDataCollector;

	@SuppressWarnings("unused")
	private Context mContext;

	@SuppressWarnings("unused")
	private BioITCollectedDataSet mBioITCollectedDataSet;

	/**
	 * This field has package access, unlike the private ones, so same-package classes can read the
	 * last result. It is reassigned to a new instance on each call.
	 */
	@SuppressWarnings("unused")
	BioITActivityAnalyzedDataSetForYesterday mBioITActivityAnalyzedDataSetForYesterday;

	/**
	 * Holds the value read in the latest analyze() call; it is 0 before the first call.
	 */
	private int mAnalysisType;

	public BioITActivityAnalyzerForYesterday(
			ArrayList<DataCollector> DataCollectors, Context context) {

		// Only index 0 is used. An empty list throws IndexOutOfBoundsException and another
		// collector type throws ClassCastException.
		mBioITDataCollector = (BioITDataCollector) DataCollectors.get(0);
		mContext = context;
	}

	/**
	 * The suppression covers reading MODE_PRIVATE through the mContext instance.
	 */
	@SuppressWarnings("static-access")
	@Override
	public BioITActivityAnalyzedDataSetForYesterday analyze() {

		// 분석 매서드 안에서 매번 analysisType 값을 읽음

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		SharedPreferences myPrefs = mContext.getSharedPreferences(
				"pref", mContext.MODE_PRIVATE);
		// Falls back to 2 when the key is absent, so an empty preferences file gives type 2.
		mAnalysisType = myPrefs.getInt("analysisType",
				2);

		// 전송
		BioITActivityAnalysisForYesterday mBioITActivityAnalysisForYesterday = new BioITActivityAnalysisForYesterday(
				mAnalysisType, mContext,
				mBioITCollectedDataSet.getYesterdayActivityViewListData(), 
				mBioITCollectedDataSet.getTodayActivityViewListData(), 
				mBioITCollectedDataSet.getLastSevenDaysActivityViewListData(), 
				mBioITCollectedDataSet.getUnits());

		// 이제 분석클래스에서 결과값을 받아서 다시 분석된DataSet클래스에 넣어주는 과정을 거친다.

		mBioITActivityAnalyzedDataSetForYesterday = new BioITActivityAnalyzedDataSetForYesterday();

		// The three lists above are passed by position: yesterday, today, then the last seven
		// days. Their order must match the analysis constructor, or the yesterday and today values
		// below would come from the wrong days.
		mBioITActivityAnalyzedDataSetForYesterday.setCompare_today_yesterday_steps_and_goal_steps
		(
				mBioITActivityAnalysisForYesterday.getCompare_today_yesterday_steps_and_goal_steps()
		);

		mBioITActivityAnalyzedDataSetForYesterday
				.setThe_number_of_steps_yesterday(mBioITActivityAnalysisForYesterday
						.getThe_number_of_steps_yesterday());

		mBioITActivityAnalyzedDataSetForYesterday
				.setThe_number_of_steps_yesterday_tip_argument(mBioITActivityAnalysisForYesterday
						.getThe_number_of_steps_yesterday_tip_argument());

		// Each seven-day average is followed by a value whose getter names both yesterday's figure
		// and that average. The pair is copied as the analysis exposes it, with no computation
		// here.
		mBioITActivityAnalyzedDataSetForYesterday
				.setRecent_seven_days_average_steps(mBioITActivityAnalysisForYesterday
						.getRecent_seven_days_average_steps());

		mBioITActivityAnalyzedDataSetForYesterday
				.setThe_number_of_steps_yesterday_recent_seven_days_average_steps(mBioITActivityAnalysisForYesterday
						.getThe_number_of_steps_yesterday_recent_seven_days_average_steps());

		mBioITActivityAnalyzedDataSetForYesterday.setThe_number_of_steps_today_the_number_of_steps_yesterday
		(
				mBioITActivityAnalysisForYesterday.getThe_number_of_steps_today_the_number_of_steps_yesterday()
		);

		mBioITActivityAnalyzedDataSetForYesterday.setCompare_yesterday_total_calorie_and_goal
		(
				mBioITActivityAnalysisForYesterday.getCompare_yesterday_total_calorie_and_goal()
		);

		mBioITActivityAnalyzedDataSetForYesterday.setThe_amount_of_calorie_spent_yesterday(mBioITActivityAnalysisForYesterday
						.getThe_amount_of_calorie_spent_yesterday());

		mBioITActivityAnalyzedDataSetForYesterday.setThe_amount_of_calorie_spent_yesterday_tip_argument(mBioITActivityAnalysisForYesterday
						.getThe_amount_of_calorie_spent_yesterday_tip_argument());

		mBioITActivityAnalyzedDataSetForYesterday.setRecent_seven_days_average_calorie_spent(mBioITActivityAnalysisForYesterday
						.getRecent_seven_days_average_calorie_spent());

		mBioITActivityAnalyzedDataSetForYesterday.setThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent(mBioITActivityAnalysisForYesterday
						.getThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent());

		mBioITActivityAnalyzedDataSetForYesterday.setThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday
		(
				mBioITActivityAnalysisForYesterday.getThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday()
		);

		// Distance repeats the step and calorie layout: total, tip argument, goal comparison and
		// seven-day average. Then come the value pairing yesterday with that average and the
		// today-and-yesterday value.
		mBioITActivityAnalyzedDataSetForYesterday
				.setTotal_distance_yesterday(mBioITActivityAnalysisForYesterday
						.getTotal_distance_yesterday());

		mBioITActivityAnalyzedDataSetForYesterday
				.setTotal_distance_yesterday_tip_argument(mBioITActivityAnalysisForYesterday
						.getTotal_distance_yesterday_tip_argument());

		mBioITActivityAnalyzedDataSetForYesterday
				.setCompare_yesterday_total_distance_and_goal_distance(mBioITActivityAnalysisForYesterday
						.getCompare_yesterday_total_distance_and_goal_distance());

		mBioITActivityAnalyzedDataSetForYesterday
				.setRecent_seven_days_average_distance(mBioITActivityAnalysisForYesterday
						.getRecent_seven_days_average_distance());

		mBioITActivityAnalyzedDataSetForYesterday
				.setThe_number_of_distance_yesterday_recent_seven_days_average_distance
				(
						mBioITActivityAnalysisForYesterday.getThe_number_of_distance_yesterday_recent_seven_days_average_distance()
				);

		mBioITActivityAnalyzedDataSetForYesterday
				.setThe_distance_of_walking_today_the_distance_of_walking_yesterday(mBioITActivityAnalysisForYesterday
						.getThe_distance_of_walking_today_the_distance_of_walking_yesterday());

		// Returns the instance also held in the package-visible field until the next analyze()
		// call replaces it.
		return mBioITActivityAnalyzedDataSetForYesterday;

	}

}
