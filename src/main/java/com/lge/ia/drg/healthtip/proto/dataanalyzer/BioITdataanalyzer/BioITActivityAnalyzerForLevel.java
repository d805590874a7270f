/*
 * Produces the monthly activity-level results. analyze reads the latest collected data set and
 * takes the run type stored under "analysisType" in the private "pref" preferences. It passes that
 * type, with the person data and the last thirty days of activity, to
 * BioITActivityAnalysisForLevel, then copies that object's values into a new
 * BioITActivityAnalyzedDataSetForLevel. The stored type is written by
 * BioITActivityAnalyzerForDuration.analyze, so the result depends on whether that analyzer has run
 * earlier in the cycle.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForLevel;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;

public class BioITActivityAnalyzerForLevel extends DataAnalyzer {
	private BioITDataCollector mBioITDataCollector;
	private Context mContext;
	private BioITCollectedDataSet mBioITCollectedDataSet;
	private BioITActivityAnalyzedDataSetForLevel mBioITActivityAnalyzedDataSetForLevel;
	
	private int	mAnalysisType;

	public BioITActivityAnalyzerForLevel(
			ArrayList<DataCollector> mDataCollector, Context context) {
		// Only element 0 is kept and it must be a BioITDataCollector; an empty list or another
		// collector type makes the constructor throw.
		mBioITDataCollector = (BioITDataCollector) mDataCollector.get(0);
		mContext = context;
	}

	@Override
	public BioITActivityAnalyzedDataSetForLevel analyze() {

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		// Defaults to 2, the same value BioITActivityAnalyzerForDuration assigns on a first run,
		// so before any type has been saved this one is treated as a first run; the value is read
		// again on each call, not cached.
		mAnalysisType = mContext.getSharedPreferences("pref",Context.MODE_PRIVATE).getInt("analysisType", 2);

		// Only the person data and the thirty-day list are taken from the collected set; the run
		// type is passed alongside them.
		BioITActivityAnalysisForLevel mBioITActivityAnalysisForLevel = new BioITActivityAnalysisForLevel(
				mAnalysisType,
				mContext,
				mBioITCollectedDataSet.getPersonData(),
				mBioITCollectedDataSet.getLastThirtyDaysActivityViewListData());

		mBioITActivityAnalyzedDataSetForLevel = new BioITActivityAnalyzedDataSetForLevel();

		// Each setter copies the getter of the same name; a value added to the analysis reaches
		// the result only if a matching pair is added here.
		mBioITActivityAnalyzedDataSetForLevel
				.setAvg_activity_amount_monthly(mBioITActivityAnalysisForLevel
						.getAvg_activity_amount_monthly());
		mBioITActivityAnalyzedDataSetForLevel
				.setPal_monthly(mBioITActivityAnalysisForLevel
						.getPal_monthly());
		mBioITActivityAnalyzedDataSetForLevel
				.setAvg_activity_level_monthly(mBioITActivityAnalysisForLevel
						.getAvg_activity_level_monthly());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_low_activity(mBioITActivityAnalysisForLevel
						.getCal_formula_of_low_activity());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_medium_activity(mBioITActivityAnalysisForLevel
						.getCal_formula_of_medium_activity());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_high_activity(mBioITActivityAnalysisForLevel
						.getCal_formula_of_high_activity());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_medium_activity_7(mBioITActivityAnalysisForLevel
						.getCal_formula_of_medium_activity_7());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_high_activity_7(mBioITActivityAnalysisForLevel
						.getCal_formula_of_high_activity_7());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_low_activity_30(mBioITActivityAnalysisForLevel
						.getCal_formula_of_low_activity_30());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_medium_activity_30(mBioITActivityAnalysisForLevel
						.getCal_formula_of_medium_activity_30());
		mBioITActivityAnalyzedDataSetForLevel
				.setCal_formula_of_high_activity_30(mBioITActivityAnalysisForLevel
						.getCal_formula_of_high_activity_30());
		mBioITActivityAnalyzedDataSetForLevel
				.setProfile(mBioITActivityAnalysisForLevel
						.getProfile());
		mBioITActivityAnalyzedDataSetForLevel
				.setBmi(mBioITActivityAnalysisForLevel
						.getBmi());
		mBioITActivityAnalyzedDataSetForLevel
				.setAgee(mBioITActivityAnalysisForLevel
						.getAgee());
		
		// A new result object is built on each call; the field keeps only the latest one.
		return mBioITActivityAnalyzedDataSetForLevel;
	}

}
