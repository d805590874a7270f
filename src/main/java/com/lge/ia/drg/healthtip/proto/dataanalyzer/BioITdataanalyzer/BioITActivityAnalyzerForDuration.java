/*
 * Produces the walking-duration results for one analysis run and records when that run happened.
 * analyze pulls the latest collected data set from the collector and classifies the run against
 * the stored time of the previous run. It then feeds the collected lists to
 * BioITActivityAnalysisForDuration and copies its values one by one into a new
 * BioITActivityAnalyzedDataSetForDuration. Last, it writes the current time and the run type into
 * the private "pref" preferences. BioITActivityAnalyzerForLevel and BioITActivityAnalyzerForMonth
 * read that "analysisType" key back, so running this analyzer first in a cycle gives them the
 * fresh type.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForDuration;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class BioITActivityAnalyzerForDuration extends DataAnalyzer {

	private BioITDataCollector					mBioITDataCollector;
	private Context								mContext;
	private BioITCollectedDataSet				mBioITCollectedDataSet;
	private BioITActivityAnalyzedDataSetForDuration	mBioITActivityAnalyzedDataSetForDuration;

	SharedPreferences							mPres;
	private SharedPreferences.Editor			mPresEditor;
	/**
	 * Run type from decideAnalysisType: 2 when no earlier run is stored, 1 when the last run was
	 * on another calendar day, 0 when it was earlier today; it is persisted as "analysisType" at
	 * the end of analyze.
	 */
	int											mAnalysisType;
	GregorianCalendar							mTempDate;

	public BioITActivityAnalyzerForDuration(
			ArrayList<DataCollector> mDataCollector, Context context) {

		// Only element 0 is used, and it must be a BioITDataCollector; an empty list throws
		// IndexOutOfBoundsException and any other collector type throws ClassCastException.
		mBioITDataCollector = (BioITDataCollector) mDataCollector.get(0);
		mContext = context;

	}

	private int decideAnalysisType(Context context) {
		int ret = 0;

		SharedPreferences pres = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// -1 is the default returned when the key has never been written, which marks the first
		// run.
		long analysisTime = pres.getLong("analysisTime", -1);

		if (analysisTime == -1) { // first

			ret = 2;

		} else { // Not first

			GregorianCalendar currentTime = new GregorianCalendar();
			GregorianCalendar analysisTimeGSC = new GregorianCalendar();

			analysisTimeGSC.setTimeInMillis(analysisTime);

			// Compares year, month and day of month in the default time zone, so the time of day
			// is ignored: a stored run at 23:50 yesterday and a call at 00:05 today differ in
			// DAY_OF_MONTH and give 1, while 00:05 and 23:50 of the same day give 0.
			if (analysisTimeGSC.get(GregorianCalendar.YEAR) != currentTime
					.get(GregorianCalendar.YEAR)
					|| analysisTimeGSC.get(GregorianCalendar.MONTH) != currentTime
							.get(GregorianCalendar.MONTH)
					|| analysisTimeGSC.get(GregorianCalendar.DAY_OF_MONTH) != currentTime
							.get(GregorianCalendar.DAY_OF_MONTH)) {

				ret = 1;

			}
		}

		return ret;
	}

	@Override
	public BioITActivityAnalyzedDataSetForDuration analyze() {

		mBioITCollectedDataSet = mBioITDataCollector.getCollectedDataSet();
		// Must run before the new analysisTime is written below; in the other order the comparison
		// would see the current day and always return 0.
		mAnalysisType = decideAnalysisType(mContext);

		// The collected lists go in as constructor arguments; every value below is then read from
		// this object through its getters.
		BioITActivityAnalysisForDuration mBioITActivityAnalysisForDuration = new BioITActivityAnalysisForDuration(
				mContext,
				mBioITCollectedDataSet.getThisWeekActivityViewListData(),
				mBioITCollectedDataSet.getTodayActivityList(),
				mBioITCollectedDataSet.getYesterdayActivityList(),
				mBioITCollectedDataSet.getGoalList(),
				mBioITCollectedDataSet.getLargestDurationThisWeek(),
				mBioITCollectedDataSet.getBestActivityMonthThisYear(),
				mBioITCollectedDataSet.getLastWeekActivityListData(),
				mBioITCollectedDataSet.getThisWeekActivityListData());

		mBioITActivityAnalyzedDataSetForDuration = new BioITActivityAnalyzedDataSetForDuration();

		// Each setter copies the getter of the same name, so a value added to the analysis reaches
		// the result only if a matching pair is added here.
		mBioITActivityAnalyzedDataSetForDuration
				.setThe_duration_of_walking_today(mBioITActivityAnalysisForDuration
						.getThe_duration_of_walking_today());
		mBioITActivityAnalyzedDataSetForDuration
				.setSum_physical_activity_time(mBioITActivityAnalysisForDuration
						.getSum_physical_activity_time());
		mBioITActivityAnalyzedDataSetForDuration
				.setThe_duration_of_walking_yesterday(mBioITActivityAnalysisForDuration
						.getThe_duration_of_walking_yesterday());
		mBioITActivityAnalyzedDataSetForDuration
				.setThe_duration_of_walking_today_the_duration_of_walking_yesterday(mBioITActivityAnalysisForDuration
						.getThe_duration_of_walking_today_the_duration_of_walking_yesterday());
		mBioITActivityAnalyzedDataSetForDuration
				.setWalking_time_gap_between_this_week_and_last_week(mBioITActivityAnalysisForDuration
						.getWalking_time_gap_between_this_week_and_last_week());
		mBioITActivityAnalyzedDataSetForDuration
				.setThe_duration_of_walking_this_week_the_duration_of_walking_last_week(mBioITActivityAnalysisForDuration
						.getThe_duration_of_walking_this_week_the_duration_of_walking_last_week());
		mBioITActivityAnalyzedDataSetForDuration
				.setMost_walking_time_this_week(mBioITActivityAnalysisForDuration
						.getMost_walking_time_this_week());
		mBioITActivityAnalyzedDataSetForDuration
				.setRecent_7days_PA_amount_recent_7days_target_amount(mBioITActivityAnalysisForDuration
						.getRecent_7days_PA_amount_recent_7days_target_amount());

		// Records this run only after all values are copied; commit writes synchronously, so the
		// stored time and type are in place before analyze returns and before the other analyzers
		// read them.
		mTempDate = new GregorianCalendar();
		mPres = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		mPresEditor = mPres.edit();
		mPresEditor.putLong("analysisTime", mTempDate.getTimeInMillis());
		mPresEditor.putInt("analysisType", mAnalysisType);
		mPresEditor.commit();

		return mBioITActivityAnalyzedDataSetForDuration;
	}

	/**
	 * @return bad:0 common:1 good:2
	 */

	private int getToneManner(String today, String yesterday) {

		// Today LOW gives 0 unless yesterday was HIGH (1); today MID gives 1 unless yesterday was
		// HIGH (2); today HIGH gives 2 unless yesterday was LOW (1). For example today "MID" and
		// yesterday "HIGH" return 2.
		if ((today != null) && (yesterday != null)) {

			if (today.equals("LOW")) {
				if (yesterday.equals("LOW"))
					return 0;
				else if (yesterday.equals("MID"))
					return 0;
				else if (yesterday.equals("HIGH"))
					return 1;
			} else if (today.equals("MID")) {
				if (yesterday.equals("LOW"))
					return 1;
				else if (yesterday.equals("MID"))
					return 1;
				else if (yesterday.equals("HIGH"))
					return 2;
			} else if (today.equals("HIGH")) {
				if (yesterday.equals("LOW"))
					return 1;
				else if (yesterday.equals("MID"))
					return 2;
				else if (yesterday.equals("HIGH"))
					return 2;
			}
		}

		// Reached when either string is null or is not exactly "LOW", "MID" or "HIGH"; equals is
		// case-sensitive, so "low" also yields 9.
		return 9;
	}

	// METs value by exercise type and age; unknown types give 0
	private double getMets(int type, int age) {
		// 2.4 is the type 0 value for ages up to 39; every other path overwrites it.
		double mets = 2.4;

		// Each band includes its upper age: 39, 64 and 79 fall in the lower band, so type 0 at age
		// 64 gives 2.0 and at 65 gives 1.6; negative ages land in the youngest band.
		if (type == 0) {
			if (age > 39) {
				if (age <= 64)
					mets = 2.0;
				else if (age <= 79)
					mets = 1.6;
				else
					mets = 1.1;
			}
		}
		else if (type == 1) {
			// Example: type 1 at age 50 fails the first test and stops at 64 or below, giving 3.0.
			if (age <= 39) {
				mets = 3.6;
			} else if (age <= 64) {
				mets = 3.0;
			} else if (age <= 79) {
				mets = 2.4;
			} else {
				mets = 1.5;
			}
		}
		else if (type == 2) {
			if (age <= 39) {
				mets = 4.7;
			} else if (age <= 64) {
				mets = 3.9;
			} else if (age <= 79) {
				mets = 3.1;
			} else {
				mets = 1.9;
			}

		} else {
			mets = 0;
		}

		return mets;
	}

}
