/*
 * Produces morning and afternoon comparisons of steps and calories between today and the recent
 * seven days. analyze fetches the latest collected data set and passes the last-seven-days list
 * and today's list to BioITActivityAnalysisForRecentSevenDays. It then copies that object's step
 * and calorie values into a new BioITActivityAnalyzedDataSetForRecentSevenDays. Unlike the level
 * and month analyzers it reads no stored run type, so its results do not depend on whether
 * BioITActivityAnalyzerForDuration has run.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForRecentSevenDays;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITActivityAnalyzerForRecentSevenDays extends DataAnalyzer {
	private BioITDataCollector mBioITDataCollector;
	private Context mContext;
	private BioITCollectedDataSet mBioITCollectedDataSet;
	private BioITActivityAnalyzedDataSetForRecentSevenDays mBioITActivityAnalyzedDataSetForRecentSevenDays;
	
	public BioITActivityAnalyzerForRecentSevenDays(
			ArrayList<DataCollector> mDataCollector, Context context) {
			// Only element 0 is kept, and it must be a BioITDataCollector; an empty list or
			// another collector type makes the constructor throw.
			mBioITDataCollector = (BioITDataCollector) mDataCollector.get(0);
			mContext = context;
	}

	@Override
	public BioITActivityAnalyzedDataSetForRecentSevenDays analyze() {
		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		// Both lists come from the data set fetched just above, so they reflect the same
		// collection pass.
		BioITActivityAnalysisForRecentSevenDays mBioITActivityAnalysisForRecentSevenDays = new BioITActivityAnalysisForRecentSevenDays(
				mContext,
				mBioITCollectedDataSet.getLastSevenDaysActivityViewListData(),
				mBioITCollectedDataSet.getTodayActivityViewListData());
		
		mBioITActivityAnalyzedDataSetForRecentSevenDays = new BioITActivityAnalyzedDataSetForRecentSevenDays();
		
		// Steps come first: the morning and afternoon seven-day averages, then today's morning and
		// afternoon values paired with those averages; the calorie values below repeat the same
		// four-part pattern.
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setRecent_seven_days_average_morning_steps(mBioITActivityAnalysisForRecentSevenDays
		.getRecent_seven_days_average_morning_steps());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setRecent_seven_days_average_afternoon_steps(mBioITActivityAnalysisForRecentSevenDays
		.getRecent_seven_days_average_afternoon_steps());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setThe_number_of_steps_morning_recent_seven_days_average_morning_steps(mBioITActivityAnalysisForRecentSevenDays
		.getThe_number_of_steps_morning_recent_seven_days_average_morning_steps());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps(mBioITActivityAnalysisForRecentSevenDays
		.getThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps());
		// Each setter copies the getter of the same name; a value added to the analysis reaches
		// the result only if a matching pair is added here.
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setRecent_seven_days_average_calorie_spent_morning(mBioITActivityAnalysisForRecentSevenDays
		.getRecent_seven_days_average_calorie_spent_morning());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setRecent_seven_days_average_calorie_spent_afternoon(mBioITActivityAnalysisForRecentSevenDays
		.getRecent_seven_days_average_calorie_spent_afternoon());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning(mBioITActivityAnalysisForRecentSevenDays
		.getThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning());
		mBioITActivityAnalyzedDataSetForRecentSevenDays
		.setThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon(mBioITActivityAnalysisForRecentSevenDays
		.getThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon());
		
		// Each call builds and returns a new result object; the field keeps only the latest one.
		return mBioITActivityAnalyzedDataSetForRecentSevenDays;
	}
	
}
