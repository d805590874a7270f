/*
 * Turns a user's activity and track records into text-valued exercise features and a LOW/MID/HIGH
 * exercise level, all computed once in the constructor and then read through getters. The
 * constructor opens two preference stores and derives the first-registration time from the goal
 * list. setExerciseData then builds two time-sorted lists, one for daily features and one for the
 * level, and merges raw walking and cycling records into sessions. exerciseLevelAnalysis runs next
 * and either restores cached level values from the "pref" store or recomputes and writes them
 * back. latestExerciseAnalysis, exerciseDurationAnalysis, lastThirtyDaysAnalysis and
 * thisWeekAnalysis then fill the daily fields from the first list.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonConstants;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITTrackData;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

/**
 * Every result field is set during construction, so a new instance is needed to reflect new data.
 */
public class BioITExerciseAnalysis {
	private static final String TAG = BioITExerciseAnalysis.class.getSimpleName();

	/**
	 * Set first in the constructor, because getContext() is used right away to open the "pref"
	 * store and later for event logging.
	 */
	private Context mContext;

	/**
	 * Start time of the last goal in the goal list, or 0 when there is none; a 0 sends
	 * lastThirtyDaysAnalysis to its 30-day branch.
	 */
	private long mFirstRegisterTimestamp;
	/**
	 * Built from mFirstRegisterTimestamp in setExerciseData, so setFirstRegisterTimestamp must run
	 * first; exerciseLevelAnalysis uses only its calendar date.
	 */
	Calendar mInitialDate;

	/**
	 * The "IssuedTip" store, read here only for the "modeIntensityManual" key, where 0 selects
	 * automatic mode.
	 */
	SharedPreferences mSharedPreferences;
	/**
	 * Editor on mSPref; log-based level analysis puts values into it and writes them with one
	 * commit() at the end.
	 */
	private SharedPreferences.Editor mPresEditor;
	/**
	 * The "pref" store holding the cached level values, plus "change_mode" and
	 * "ready_to_advanced", between runs.
	 */
	SharedPreferences mSPref;
	/**
	 * 0 (REALTIME_ANALYSIS_TYPE) restores cached level values; any other value recomputes them
	 * from the logs.
	 */
	int mAnalysisType;
	private static final int REALTIME_ANALYSIS_TYPE = 0;


	/**
	 * Multiplier on the seven-day frequency and duration; at 1.0 the "weighted" totals equal the
	 * plain sums.
	 */
	static final double WEIGHT = 1.0;
	/**
	 * Share of the frequency class in the level score; the duration class gets HIGH_WEIGHT, so the
	 * two add up to 1.0.
	 */
	static final double LOW_WEIGHT = 0.4;
	static final double HIGH_WEIGHT = 0.6;

	/**
	 * Level score limits: below 1.7 is LOW, above 2.3 is HIGH, and anything in between is MID; for
	 * example a MID frequency (2) and a HIGH duration (3) give 0.8 + 1.8 = 2.6, which is HIGH.
	 */
	static final double LOWER_CRITERIA = 1.7;
	static final double UPPER_CRITERIA = 2.3;

	/**
	 * Weekly session floor used by classificationExerciseLevel; below 1 session per week the level
	 * is LOW whatever the classes say.
	 */
	static final int EXERCISE_FREQ_LOWBOUND = 1;
	static final int EXERCISE_FREQ_UPPERBOUND = 4;
	/**
	 * Durations in milliseconds: 3600000 is 60 minutes and 7200000 is 120 minutes, the same limits
	 * written out in classificationExerciseDuration.
	 */
	static final int EXERCISE_DURATION_LOWBOUND = 3600000;
	static final int EXERCISE_DURATION_UPPERBOUND = 7200000;

	//Private variables : mVarType

	private String mType_of_ex = "null";
	/**
	 * The result strings hold text; the word "null" marks no value, and the others are
	 * "true"/"false" flags, labels or decimal numbers, most of them in minutes.
	 */
	private String mToday_ex_duration_over_10min = "null";
	/**
	 * Whole minutes of the latest session, set only when that session started today;
	 * mOnce_a_ex_time holds the same value with a fractional part.
	 */
	private String mOnce_a_continuous_ex_time = "null";
	private String mOnce_a_ex_time = "null";
	private String mOnce_a_continuous_ex_calorie_spent = "null";
	/**
	 * Whole minutes of exercise that started one to four days before today; each session is
	 * counted on the day it started.
	 */
	private String mPrevious_1day_ex_time = "null";
	private String mPrevious_2days_ex_time = "null";
	private String mPrevious_3days_ex_time = "null";
	private String mPrevious_4days_ex_time = "null";
	/**
	 * Count of sessions before today, excluding merged walking and cycling entries (id 999).
	 */
	private String mRecent_1month_number_of_ex_except_walking_auto = "null";
	private String mNumber_of_weekly_mean_ex_except_walking_auto = "null";
	private String mDaily_mean_ex_time_except_walking_auto = "null";
	private String mRecent_7days_ex_time_except_walking_auto = "null";
	/**
	 * "true" when this week, counted from Monday, holds at least 150 minutes of sessions.
	 */
	private String mThis_week_amount_of_exercise_over_150m = "null";
	/**
	 * "to_advanced", "to_beginner" or "null"; set in automatic mode when the stored level differs
	 * from the new one.
	 */
	private String mChange_ui = "null";
	private String mReady_to_advanced = "null";

	//Monthly exercise level
	double mAvg_num_of_exercise_monthly;
	/**
	 * Frequencies are sessions per week and durations are milliseconds per session; these are
	 * either restored from "pref" or recomputed from the level list.
	 */
	double mWeighted_avg_num_of_exercise_monthly;
	double mAvg_exercise_duration_monthly;
	/**
	 * "LOW", "MID" or "HIGH" after recomputing, or whatever string is cached ("NONE" when nothing
	 * is cached).
	 */
	String mAvg_exercise_level_monthly;
	double mWeighted_avg_exercise_duration_monthly;

	/**
	 * Track sessions, merged walking sessions, cycling sessions of at least 10 minutes and the
	 * hiking list, in start-time order; it feeds every daily analysis.
	 */
	private ArrayList<BioITActivityData> mTotalExerciseList;
	/**
	 * Like mTotalExerciseList, but built from the level track list and ListforActivitytoLevel, and
	 * with cycling sessions of at least 5 minutes; only exerciseLevelAnalysis reads it.
	 */
	private ArrayList<BioITActivityData> mTotalExerciseListforLevel;

	/**
	 * Sums the durations of every session that starts at or after Monday 00:00 of the current week
	 * and compares the total with 150 minutes.
	 */
	private void thisWeekAnalysis() {
		if (mTotalExerciseList == null ||  mTotalExerciseList.size() <= 0) {
			mThis_week_amount_of_exercise_over_150m = "null";
			return;
		}

		{
			// thisWeek holds the current time and today holds midnight of the same date; the week
			// start is counted back from that midnight.
			GregorianCalendar thisWeek = new GregorianCalendar();
			GregorianCalendar today = new GregorianCalendar(thisWeek.get(Calendar.YEAR), thisWeek.get(Calendar.MONTH), thisWeek.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

			// Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so for a Wednesday (4)
			// the value becomes 3.
			int dayofThisWeek = thisWeek.get(Calendar.DAY_OF_WEEK);
			if ( dayofThisWeek == Calendar.SUNDAY) {
				dayofThisWeek = 7;
			}
			else {
				dayofThisWeek = dayofThisWeek - 1;
			}

			GregorianCalendar startDateofThisWeek = new GregorianCalendar();
			startDateofThisWeek.setTimeInMillis(today.getTimeInMillis());
			// Steps back (day - 1) days; on a Wednesday that is 2 days, landing on Monday 00:00,
			// and on a Sunday it is 6 days.
			startDateofThisWeek.add(Calendar.DATE, -dayofThisWeek+1);

			long thisWeekTotalDuration = 0;

			for ( int i=0; i<mTotalExerciseList.size(); i++) {
				// There is no upper bound, so a session with a start time later than today is also
				// counted.
				if ( mTotalExerciseList.get(i).getTimestamp() >= startDateofThisWeek.getTimeInMillis() ) {
					thisWeekTotalDuration = thisWeekTotalDuration + mTotalExerciseList.get(i).getDuration();
				}
			}

			// 150 minutes is 9,000,000 ms; exactly 150 minutes gives "true".
			if ( thisWeekTotalDuration >= 150*60*1000 ) {
				mThis_week_amount_of_exercise_over_150m = "true";
			}
			else {
				mThis_week_amount_of_exercise_over_150m = "false";
			}
		}

	}

	/**
	 * Fills the monthly count, the seven-day minutes and the daily and weekly means from sessions
	 * that start before today, skipping merged entries with id 999.
	 */
	private void lastThirtyDaysAnalysis() {
		if (mTotalExerciseList == null ||  mTotalExerciseList.size() <= 0) {
			mRecent_1month_number_of_ex_except_walking_auto = "null";
			mDaily_mean_ex_time_except_walking_auto = "null";
			mNumber_of_weekly_mean_ex_except_walking_auto = "null";
			mRecent_7days_ex_time_except_walking_auto = "null";
			return;
		}

		int oneMonthCntEx = 0;
		long oneMonthDuration = 0;
		long sevenDaysDuration = 0;
		long numberofDays = 0; // 데이터가 수집된 일 수
		{
			// Each window is built from the calendar date at a fixed clock time, so the time of
			// day at which the analysis runs does not shift it.
			GregorianCalendar cal = new GregorianCalendar();
			GregorianCalendar today = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

			// cal moves one day back; yesterday at 23:59:59 is the end point passed to diffDate.
			cal.add(Calendar.DAY_OF_MONTH, -1);
			GregorianCalendar yesterday = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			// cal now sits 7 days before today, and sevenDaysAgo below takes that date at 00:00,
			// so the seven-day window is [today-7 00:00, today 00:00).
			cal.add(Calendar.DAY_OF_MONTH, -6);
			GregorianCalendar sixdaysAgo = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			{
				GregorianCalendar sevenDaysAgo = new GregorianCalendar(sixdaysAgo.get(Calendar.YEAR), sixdaysAgo.get(Calendar.MONTH), sixdaysAgo.get(Calendar.DAY_OF_MONTH), 0, 0, 0000);
				// Count the exercises before today (except the merged walking/cycling entries) and sum the duration of the last 7 days
				for ( int i=0; i<mTotalExerciseList.size(); i++) {
					// The count and the duration sum have no lower date bound, so they cover
					// whatever span the input lists hold.
					if ( mTotalExerciseList.get(i).getTimestamp() < today.getTimeInMillis() && mTotalExerciseList.get(i).getId() != 999 ) {
						oneMonthCntEx = oneMonthCntEx + 1;
						oneMonthDuration = oneMonthDuration + mTotalExerciseList.get(i).getDuration();

						if ( mTotalExerciseList.get(i).getTimestamp() >= sevenDaysAgo.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() < today.getTimeInMillis() ) {
							sevenDaysDuration = sevenDaysDuration + mTotalExerciseList.get(i).getDuration();
						}
					}
				}
			}


			mRecent_1month_number_of_ex_except_walking_auto = Integer.toString(oneMonthCntEx);
			// Integer division truncates: 125 minutes 50 seconds (7,550,000 ms) gives "125".
			mRecent_7days_ex_time_except_walking_auto = Long.toString(sevenDaysDuration/1000/60); // ms -> minute

			// Number of days: 30, or the days since the first registration if that is more recent
			cal.add(Calendar.DAY_OF_MONTH, -23);
			GregorianCalendar oneMonthStartDate = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

			// Registration older than the 30-day start uses a fixed 30 days; otherwise the day
			// span comes from diffDate between yesterday's end and the registration time.
			if ( mFirstRegisterTimestamp < oneMonthStartDate.getTimeInMillis()) {
				numberofDays = 30;
			}
			else {
				numberofDays = BioITCommonUtil.diffDate(yesterday.getTimeInMillis(), mFirstRegisterTimestamp);
			}

			// A zero day span would make the divisions below undefined, so both means are reported
			// as "null" instead.
			if ( numberofDays != 0 ) {
				// Truncated whole minutes per day; for example 36,000,000 ms over 30 days gives
				// 1,200,000 ms, which is 20 minutes.
				mDaily_mean_ex_time_except_walking_auto = Long.toString(oneMonthDuration / numberofDays / 1000 / 60); // ms -> minute
				// Sessions per week as a double; for example 12 sessions over 30 days gives 12 /
				// 30 * 7 = 2.8.
				mNumber_of_weekly_mean_ex_except_walking_auto = Double.toString((double) oneMonthCntEx / numberofDays * 7);
			}
			else {
				mDaily_mean_ex_time_except_walking_auto = "null";
				mNumber_of_weekly_mean_ex_except_walking_auto = "null";
			}
		}
	}

	/**
	 * Sums session durations per start day for today and each of the four days before, then turns
	 * them into a today-over-10-minutes flag and whole-minute strings.
	 */
	private void exerciseDurationAnalysis() {
		if (mTotalExerciseList == null ||  mTotalExerciseList.size() <= 0) {
			mToday_ex_duration_over_10min = "null";
			mPrevious_1day_ex_time  = "null";
			mPrevious_2days_ex_time = "null";
			mPrevious_3days_ex_time = "null";
			mPrevious_4days_ex_time = "null";
			return;
		}

		long todayAmountofExercise = 0;
		long yesterdayAmountofExercise = 0;
		long twoDaysagoAmountofExercise = 0;
		long threeDaysAgoAmountofExercise = 0;
		long fourDaysAgoAmountofExercise = 0;
		{
			// cal starts at the current time and is moved back one day before each pair below;
			// each day's window runs from 00:00:00 to 23:59:59 inclusive.
			Calendar cal = Calendar.getInstance();
			GregorianCalendar today = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			GregorianCalendar todayend = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			cal.add(Calendar.DAY_OF_MONTH, -1);
			// The five-argument constructor leaves seconds at 0, so each begin time is exactly
			// midnight.
			GregorianCalendar oneDayAgobegin = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);
			GregorianCalendar oneDayAgoend = new GregorianCalendar(oneDayAgobegin.get(Calendar.YEAR), oneDayAgobegin.get(Calendar.MONTH), oneDayAgobegin.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			cal.add(Calendar.DAY_OF_MONTH, -1);
			GregorianCalendar twoDaysAgobegin = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);
			GregorianCalendar twoDaysAgoend = new GregorianCalendar(twoDaysAgobegin.get(Calendar.YEAR), twoDaysAgobegin.get(Calendar.MONTH), twoDaysAgobegin.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			cal.add(Calendar.DAY_OF_MONTH, -1);
			GregorianCalendar threeDaysAgobegin = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);
			GregorianCalendar threeDaysAgoend = new GregorianCalendar(threeDaysAgobegin.get(Calendar.YEAR), threeDaysAgobegin.get(Calendar.MONTH), threeDaysAgobegin.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			cal.add(Calendar.DAY_OF_MONTH, -1);
			GregorianCalendar fourDaysAgobegin = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);
			GregorianCalendar fourDaysAgoend = new GregorianCalendar(fourDaysAgobegin.get(Calendar.YEAR), fourDaysAgobegin.get(Calendar.MONTH), fourDaysAgobegin.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

			// Sum the duration of workouts for today and each of the last 4 days
			for ( int i=0; i<mTotalExerciseList.size(); i++) {

				// check for today
				if ( mTotalExerciseList.get(i).getTimestamp() >= today.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() <= todayend.getTimeInMillis() ) {
					// The else-if chain puts each session into at most one day, chosen by its
					// start time; its whole duration counts there even if it runs past midnight.
					todayAmountofExercise = todayAmountofExercise + mTotalExerciseList.get(i).getDuration();
				}
				// check for yesterday
				else if ( mTotalExerciseList.get(i).getTimestamp() >= oneDayAgobegin.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() <= oneDayAgoend.getTimeInMillis() ){
					yesterdayAmountofExercise = yesterdayAmountofExercise + mTotalExerciseList.get(i).getDuration();
				}
				// check for 2days ago
				else if ( mTotalExerciseList.get(i).getTimestamp() >= twoDaysAgobegin.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() <= twoDaysAgoend.getTimeInMillis() ){
					twoDaysagoAmountofExercise = twoDaysagoAmountofExercise + mTotalExerciseList.get(i).getDuration();
				}
				// check for 3days ago
				else if ( mTotalExerciseList.get(i).getTimestamp() >= threeDaysAgobegin.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() <= threeDaysAgoend.getTimeInMillis() ){
					threeDaysAgoAmountofExercise = threeDaysAgoAmountofExercise + mTotalExerciseList.get(i).getDuration();
				}
				// check for 4days ago
				else if ( mTotalExerciseList.get(i).getTimestamp() >= fourDaysAgobegin.getTimeInMillis() && mTotalExerciseList.get(i).getTimestamp() <= fourDaysAgoend.getTimeInMillis() ){
					fourDaysAgoAmountofExercise = fourDaysAgoAmountofExercise + mTotalExerciseList.get(i).getDuration();
				}

			}

			// Variable 1 : Exercise duration of today (over 10min)
			if ( todayAmountofExercise >= 10 * 60 * 1000) {
				// Below 10 minutes (600,000 ms) the flag is "null", not "false".
				mToday_ex_duration_over_10min = "true";
			}
			else {
				mToday_ex_duration_over_10min = "null";
			}

			// Truncated minutes; 25 minutes 59 seconds gives "25".
			mPrevious_1day_ex_time = Long.toString(yesterdayAmountofExercise/1000/60); // ms -> minute
			mPrevious_2days_ex_time = Long.toString(twoDaysagoAmountofExercise/1000/60);
			mPrevious_3days_ex_time = Long.toString(threeDaysAgoAmountofExercise/1000/60);
			mPrevious_4days_ex_time = Long.toString(fourDaysAgoAmountofExercise/1000/60);
		}
	}

	/**
	 * Reads the last entry of the start-time-sorted list, labels its pattern type, and reports its
	 * duration and calories only if it started today.
	 */
	private void latestExerciseAnalysis() {
		if (mTotalExerciseList == null ||  mTotalExerciseList.size() <= 0) {
			mType_of_ex = "null";
			mOnce_a_continuous_ex_time = "null";
			mOnce_a_ex_time = "null";
			mOnce_a_continuous_ex_calorie_spent = "null";
		}
		else {
			// mTotalExerciseList is sorted ascending by start time, so the last element is the
			// session that started latest.
			BioITActivityData latestExercise = mTotalExerciseList.get(mTotalExerciseList.size()-1);
			if ( latestExercise.getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_WALKING ) {
				mType_of_ex = "walking";
			}
			else if ( latestExercise.getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_RUNNING ) {
				mType_of_ex = "running";
			}
			else if ( latestExercise.getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING ) {
				mType_of_ex = "cycling";
			}
			else if ( latestExercise.getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CLIMBING ) {
				// The climbing pattern type is labelled "hiking" and the skating type
				// "inline_skating"; any pattern type not listed gives "null".
				mType_of_ex = "hiking";
			}
			else if ( latestExercise.getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_SKATING ) {
				mType_of_ex = "inline_skating";
			}
			else {
				mType_of_ex = "null";
			}

			{
				GregorianCalendar today = new GregorianCalendar();
				GregorianCalendar begin = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				GregorianCalendar end = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
				// Only the start time is checked, so a session that began today is reported even
				// if it ended after midnight.
				if ( latestExercise.getTimestamp() >= begin.getTimeInMillis() && latestExercise.getTimestamp() <= end.getTimeInMillis() ) {
					// For 1,530,000 ms this gives "25" by integer division, while the next line
					// gives "25.5".
					mOnce_a_continuous_ex_time = Long.toString(latestExercise.getDuration()/1000/60); // ms -> minute
					mOnce_a_ex_time = Double.toString(latestExercise.getDuration()/1000.0/60); // ms -> minute
					// The stored calorie value divided by 1000, as a decimal string.
					mOnce_a_continuous_ex_calorie_spent = Double.toString(latestExercise.getCalories()/1000.0);
				}
				else {
					mOnce_a_continuous_ex_time = "null";
					mOnce_a_ex_time = "null";
					mOnce_a_continuous_ex_calorie_spent = "null";
				}
			}
		}
		// Runs for both the empty and the non-empty case, since neither branch returns early.
		Log.d(TAG, "type_of_ex? " + mType_of_ex + ", once_a_continuous_ex_time? " + mOnce_a_continuous_ex_time + ", once_a_continuous_ex_calorie_spent? " + mOnce_a_continuous_ex_calorie_spent + " kcal");
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * The constructor calls this before any preference access; replacing the context later does
	 * not reopen the stores already held.
	 */
	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Either restores the monthly level values from "pref" (realtime type) or recomputes them from
	 * the level list, sets change_ui and ready_to_advanced, and stores everything back in "pref".
	 */
	private void exerciseLevelAnalysis() {

		// Realtime mode only reads; no preference is written, and "NONE" or "null" are returned
		// when nothing has been cached yet.
		if ( mAnalysisType == REALTIME_ANALYSIS_TYPE) {
			mAvg_num_of_exercise_monthly = mSPref.getFloat("avg_num_of_exercise_monthly", 0);
			mWeighted_avg_num_of_exercise_monthly = mSPref.getFloat("weighted_avg_num_of_exercise_monthly", 0);
			mAvg_exercise_duration_monthly = mSPref.getFloat("avg_exercise_duration_monthly", 0);
			mWeighted_avg_exercise_duration_monthly = mSPref.getFloat("weighted_avg_exercise_duration_monthly", 0);
			mAvg_exercise_level_monthly = mSPref.getString("avg_exercise_level_monthly", "NONE");

			mChange_ui = mSPref.getString("change_mode", "null");
			mReady_to_advanced = mSPref.getString("ready_to_advanced", "null");
		}
		else { // Log based Analysis
			// Log-based path: it needs mInitialDate and mTotalExerciseListforLevel, both set by
			// setExerciseData before this runs.
			Calendar today_cal = Calendar.getInstance();
			GregorianCalendar today = new GregorianCalendar(today_cal.get(Calendar.YEAR), today_cal.get(Calendar.MONTH), today_cal.get(Calendar.DAY_OF_MONTH), 0, 0);

			GregorianCalendar initialDate = new GregorianCalendar(mInitialDate.get(Calendar.YEAR), mInitialDate.get(Calendar.MONTH), mInitialDate.get(Calendar.DAY_OF_MONTH), 0, 0);

			// Recomputes only when diffDate gives more than 7 days since registration and the
			// level list has entries; otherwise the four averages are zeroed but still stored and
			// classified below.
			if ( BioITCommonUtil.diffDate(today.getTimeInMillis(), initialDate.getTimeInMillis()) > 7 && mTotalExerciseListforLevel != null && mTotalExerciseListforLevel.size() > 0) {
				Calendar cal = Calendar.getInstance();
				GregorianCalendar todayDate = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);

				// sevenDateAgo is midnight 7 days back; after 23 more days, threeMonthAgo is
				// midnight 30 days back despite its name.
				cal.add(Calendar.DAY_OF_MONTH, -7);
				GregorianCalendar sevenDateAgo = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);

				cal.add(Calendar.DAY_OF_MONTH, -23);
				GregorianCalendar threeMonthAgo = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0);

				GregorianCalendar initalDateforthismonth = new GregorianCalendar(mInitialDate.get(Calendar.YEAR), mInitialDate.get(Calendar.MONTH), mInitialDate.get(Calendar.DAY_OF_MONTH), 0, 0);

				int numofDays = 0;

				// Registration at or before the 30-day start uses the diffDate from that start;
				// otherwise the diffDate from the registration date, as both later branches
				// compute.
				if ( initalDateforthismonth.getTimeInMillis() <= threeMonthAgo.getTimeInMillis() ) {
					numofDays = (int) BioITCommonUtil.diffDate(todayDate.getTimeInMillis(), threeMonthAgo.getTimeInMillis());
				}
				else if ( initalDateforthismonth.getTimeInMillis() <= sevenDateAgo.getTimeInMillis() ) {
					numofDays = (int) BioITCommonUtil.diffDate(todayDate.getTimeInMillis(), initalDateforthismonth.getTimeInMillis());
				}
				else {
					numofDays = (int) BioITCommonUtil.diffDate(todayDate.getTimeInMillis(), initalDateforthismonth.getTimeInMillis());
				}

				// The divisor is one less than the day count computed above; it is checked against
				// 0 before the averages are divided.
				numofDays--;
				// Seven-day totals cover [today-7, today); the "threemonth" totals cover
				// [today-30, today-7). The per-type counters span both windows and only feed the
				// logs.
				long sevenDaysTotalDuration = 0;
				int sevendaysTotalFreq = 0;

				long othersweightedThreeMonthTotalDuration = 0;
				int threemonthTotalFreq = 0;
				int threemonthbikecnt = 0;
				int threemonthruncnt = 0;
				int threemonthinline_skatingcnt = 0;
				int threemonthhikingcnt = 0;
				int threemonthotherscnt = 0;
				long threemonthbiketime = 0;
				long threemonthruntime = 0;
				long threemonthinline_skatingtime = 0;
				long threemonthhikingtime = 0;
				long threemonthothersTime = 0;
				for ( int i=0; i<mTotalExerciseListforLevel.size(); i++) {
					// Sessions starting today are skipped, so all windows end at today's midnight.
					if ( mTotalExerciseListforLevel.get(i).getTimestamp() < todayDate.getTimeInMillis() ) {

						// Only entries with steps count, and cycling, which has none. Durations in
						// the last 7 days are weighted by type: running ×3, cycling ×2, skating ×3,
						// hiking ×1.5, anything else ×1. Example: a 20-minute run adds 60 minutes.
						if ( mTotalExerciseListforLevel.get(i).getTimestamp() >= sevenDateAgo.getTimeInMillis() && (mTotalExerciseListforLevel.get(i).getStep() > 0 || mTotalExerciseListforLevel.get(i).getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING) ) {

							switch ( mTotalExerciseListforLevel.get(i).getPatternType() ) {
								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_RUNNING: //running
									sevenDaysTotalDuration = sevenDaysTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*3;
									threemonthruncnt = threemonthruncnt + 1;
									threemonthruntime = threemonthruntime + mTotalExerciseListforLevel.get(i).getDuration();
									break;


								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING: //cycling
									sevenDaysTotalDuration = sevenDaysTotalDuration+ (mTotalExerciseListforLevel.get(i).getDuration())*2;
									threemonthbikecnt = threemonthbikecnt + 1;
									threemonthbiketime = threemonthbiketime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_SKATING: //skate
									sevenDaysTotalDuration = sevenDaysTotalDuration + (mTotalExerciseListforLevel.get(i).getDuration())*3;
									threemonthinline_skatingcnt = threemonthinline_skatingcnt + 1;
									threemonthinline_skatingtime = threemonthinline_skatingtime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_CLIMBING: //hiking - 등산
									// The hiking weight of 1.5 produces a double, so the sum is
									// cast back to long and any fractional milliseconds are
									// dropped.
									sevenDaysTotalDuration = (long) (sevenDaysTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*1.5);
									threemonthhikingcnt = threemonthhikingcnt + 1;
									threemonthhikingtime = threemonthhikingtime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								default:
									sevenDaysTotalDuration = sevenDaysTotalDuration + mTotalExerciseListforLevel.get(i).getDuration();
									threemonthotherscnt = threemonthotherscnt + 1;
									threemonthothersTime = threemonthothersTime + mTotalExerciseListforLevel.get(i).getDuration();
									break;
							}

							// Counts each qualifying seven-day session once, whatever its weight.
							sevendaysTotalFreq = sevendaysTotalFreq + 1;
						}

						// the rest within the last 30 days
						else if ( mTotalExerciseListforLevel.get(i).getTimestamp() >= threeMonthAgo.getTimeInMillis() && (mTotalExerciseListforLevel.get(i).getStep() > 0 || mTotalExerciseListforLevel.get(i).getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING) ) {

							// Same type weights as the seven-day block, for sessions from 30 days
							// ago up to 7 days ago; step-less entries other than cycling are
							// skipped here too.
							switch ( mTotalExerciseListforLevel.get(i).getPatternType() ) {
								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_RUNNING: //running
									threemonthTotalFreq = threemonthTotalFreq + 1;
									othersweightedThreeMonthTotalDuration = othersweightedThreeMonthTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*3;
									threemonthruncnt = threemonthruncnt + 1;
									threemonthruntime = threemonthruntime + mTotalExerciseListforLevel.get(i).getDuration();
									break;


								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING: //cycling
									threemonthTotalFreq = threemonthTotalFreq + 1;
									othersweightedThreeMonthTotalDuration = othersweightedThreeMonthTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*2;
									threemonthbikecnt = threemonthbikecnt + 1;
									threemonthbiketime = threemonthbiketime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_SKATING: //skate
									threemonthTotalFreq = threemonthTotalFreq + 1;
									othersweightedThreeMonthTotalDuration = othersweightedThreeMonthTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*3;
									threemonthinline_skatingcnt = threemonthinline_skatingcnt + 1;
									threemonthinline_skatingtime = threemonthinline_skatingtime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								case BioITCommonConstants.ACTIVITY_PATTERNTYPE_CLIMBING: //hiking - 등산
									threemonthTotalFreq = threemonthTotalFreq + 1;
									othersweightedThreeMonthTotalDuration = (long) (othersweightedThreeMonthTotalDuration + mTotalExerciseListforLevel.get(i).getDuration()*1.5);
									threemonthhikingcnt = threemonthhikingcnt + 1;
									threemonthhikingtime = threemonthhikingtime + mTotalExerciseListforLevel.get(i).getDuration();
									break;

								default:
									othersweightedThreeMonthTotalDuration = othersweightedThreeMonthTotalDuration + mTotalExerciseListforLevel.get(i).getDuration();
									threemonthotherscnt = threemonthotherscnt + 1;
									threemonthothersTime = threemonthothersTime + mTotalExerciseListforLevel.get(i).getDuration();
									threemonthTotalFreq = threemonthTotalFreq + 1;
									break;
							}
						}
					}
				}

				Log.d(TAG, "hiking Freq: " + threemonthhikingcnt + " and hiking Duration: " + threemonthhikingtime + " ms");
				Log.d(TAG, "inline_skating Freq: " + threemonthinline_skatingcnt + " and inline_skating Duration: " + threemonthinline_skatingtime + " ms");
				Log.d(TAG, "Run Freq: " + threemonthruncnt + " and Run Duration: " + threemonthruntime + " ms");
				Log.d(TAG, "bike Freq: " + threemonthbikecnt + " and bike Duration: " + threemonthbiketime + " ms");
				Log.d(TAG, "others Freq: " + threemonthotherscnt + " and others Duration: " + threemonthothersTime + " ms");

				// totalExerciseFreq and weightedAllTotalFreq count the same sessions; with WEIGHT
				// 1.0 the two also agree in value.
				int totalExerciseFreq = sevendaysTotalFreq + threemonthTotalFreq;
				double weightedAllTotalFreq = sevendaysTotalFreq*WEIGHT + threemonthTotalFreq;
				double weightedSevenDaysTotalDuration = sevenDaysTotalDuration*WEIGHT + othersweightedThreeMonthTotalDuration;
				// Type-weighted milliseconds across both windows; with WEIGHT 1.0 this equals
				// weightedSevenDaysTotalDuration.
				double weightedTotalDuration = sevenDaysTotalDuration + othersweightedThreeMonthTotalDuration;
				Log.d(TAG, "누적 운동 횟수 및 시간(7일): " + sevendaysTotalFreq + "회, " + BioITCommonUtil.convertMillisecondsToStringTime((double)sevenDaysTotalDuration) + "min");
				Log.d(TAG, "누적 운동 횟수 및 시간(30일): " + totalExerciseFreq + "회, " + BioITCommonUtil.convertMillisecondsToStringTime(weightedTotalDuration) + "min");
				Log.d(TAG, "가중 누적 운동 횟수 및 시간(30일): " + weightedAllTotalFreq + "회, " + BioITCommonUtil.convertMillisecondsToStringTime(weightedSevenDaysTotalDuration) + "min");

				// If there are no sessions in the last 7 days, all averages are 0 even when older
				// sessions exist.
				if ( sevendaysTotalFreq == 0 ) {
					mAvg_num_of_exercise_monthly = 0;
					mWeighted_avg_num_of_exercise_monthly = 0;
					mAvg_exercise_duration_monthly = 0;
					mWeighted_avg_exercise_duration_monthly = 0;
				}
				else {
					if (numofDays != 0) {
						// Sessions per week; for example 8 sessions with numofDays 28 gives 8 / 28
						// * 7 = 2.0.
						mAvg_num_of_exercise_monthly = (double) totalExerciseFreq / numofDays * 7;
						mWeighted_avg_num_of_exercise_monthly = weightedAllTotalFreq / numofDays * 7;
						// Weighted milliseconds per session; for example 3 runs of 20 minutes
						// (counted as 180) plus 5 other 30-minute sessions (150) give 330 / 8 =
						// 41.25 minutes.
						mAvg_exercise_duration_monthly = weightedTotalDuration / totalExerciseFreq;
						mWeighted_avg_exercise_duration_monthly = weightedSevenDaysTotalDuration / totalExerciseFreq;
					} else {
						mAvg_num_of_exercise_monthly = 0;
						mWeighted_avg_num_of_exercise_monthly = 0;
						mAvg_exercise_duration_monthly = 0;
						mWeighted_avg_exercise_duration_monthly = 0;
					}
				}
			}
			else {
				mAvg_num_of_exercise_monthly = 0;
				mWeighted_avg_num_of_exercise_monthly = 0;
				mAvg_exercise_duration_monthly = 0;
				mWeighted_avg_exercise_duration_monthly = 0;
			}

			// Only put into the editor here; nothing is saved until commit() at the end of this
			// branch.
			mPresEditor.putFloat("avg_num_of_exercise_monthly", (float) mAvg_num_of_exercise_monthly);
			mPresEditor.putFloat("weighted_avg_num_of_exercise_monthly", (float) mWeighted_avg_num_of_exercise_monthly);
			mPresEditor.putFloat("avg_exercise_duration_monthly", (float) mAvg_exercise_duration_monthly);
			mPresEditor.putFloat("weighted_avg_exercise_duration_monthly", (float) mWeighted_avg_exercise_duration_monthly);

			// Classes of the unweighted averages, used only in the logs below; the stored level
			// comes from the weighted values on the next line.
			String exercise_freqClass = classificationExerciseFreq(mAvg_num_of_exercise_monthly);
			String exercise_durationClass = classificationExerciseDuration(mAvg_exercise_duration_monthly);
			// Continuing the example, 2.0 sessions per week is MID and 41.25 minutes is LOW, so
			// the score is 0.8 + 0.6 = 1.4, which is LOW.
			mAvg_exercise_level_monthly = classificationExerciseLevel(classificationExerciseFreq(mWeighted_avg_num_of_exercise_monthly), classificationExerciseDuration(mWeighted_avg_exercise_duration_monthly), mWeighted_avg_num_of_exercise_monthly, mWeighted_avg_exercise_duration_monthly);

			Log.d(TAG, "modeIntensityManual: " + mSharedPreferences.getInt("modeIntensityManual", 0));
			// Automatic mode is when "modeIntensityManual" is 0 or absent; in any other case both
			// flags are set to "null".
			if ( mSharedPreferences.getInt("modeIntensityManual", 0) == 0 ) { //Automatic Mode
				String exlevelSPref = mAvg_exercise_level_monthly;
				// ready_to_advanced is set to "TRUE" (upper case) only when the new level is LOW
				// and the unweighted averages clear one of the two limits below.
				if ( exlevelSPref.equals("LOW") ) {
					// Check Ready to Advanced
					if ((mAvg_num_of_exercise_monthly >= 3 && mAvg_exercise_duration_monthly >= 20 * 60 * 1000) //20 minutes
							|| (mAvg_num_of_exercise_monthly >= 1 && mAvg_exercise_duration_monthly >= 60 * 60 * 1000)) { //1hour
						// For example, 3 sessions per week of 20 minutes each qualify, as does 1
						// session per week of 60 minutes.
						mReady_to_advanced = "TRUE";
					} else {
						mReady_to_advanced = "null";
					}
				} else {
					mReady_to_advanced = "null";
				}

				// The stored level is read here before the new level is put and committed below,
				// so it still holds the previous run's value; moving the commit earlier would
				// compare the level with itself.
				if ( !mSPref.getString("avg_exercise_level_monthly", "NONE").equals("NONE") &&
						!mSPref.getString("avg_exercise_level_monthly", "NONE").equals(mAvg_exercise_level_monthly) ) {
					// Leaving LOW means "to_advanced", and entering LOW means "to_beginner"; a MID
					// to HIGH change matches neither case and leaves the field's initial "null".
					if ( mSPref.getString("avg_exercise_level_monthly", "NONE").equals("LOW") ) { //to Advance mode
						mChange_ui = "to_advanced";
						// Logs a mode-status event through Utils, with 2 for advanced; the branch
						// below sends 1 for basic.
						Utils.loggingFirebase(getContext(), "Lifetracker_ModeStatus", 2);
					} else if ( mAvg_exercise_level_monthly.equals("LOW")) {//to Basic mode
						mChange_ui = "to_beginner";
						Utils.loggingFirebase(getContext(), "Lifetracker_ModeStatus", 1);
					}
				} else {
					mChange_ui = "null";
				}
			}
			//Manual Mode
			else {
				// In manual mode both flags are "null", and they are stored that way.
				mChange_ui = "null";
				mReady_to_advanced = "null";
			}

			Log.d(TAG, "change_ui: "+ mChange_ui);
			Log.d(TAG, "ready_to_advanced: "+ mReady_to_advanced);
			Log.d(TAG, "한달 운동 빈도 level: " + exercise_freqClass + " , 한달 운동 시간 level: " + exercise_durationClass + " , 한달 운동 level: " + mAvg_exercise_level_monthly);
			Log.d(TAG, "한달 가중 운동 빈도 level: " + exercise_freqClass + " , 한달 운동 시간 level: " + exercise_durationClass + " , 한달 운동 level: " + mAvg_exercise_level_monthly);

			mPresEditor.putString("ready_to_advanced", mReady_to_advanced);
			mPresEditor.putString("change_mode", mChange_ui);

			// This level becomes the previous level compared at the next run.
			mPresEditor.putString("avg_exercise_level_monthly", mAvg_exercise_level_monthly);
			mPresEditor.commit();
		}
	}

	/**
	 * Maps a class to points: HIGH is 3, MID is 2, LOW is 1, and any other string is 0.
	 */
	private int convertLeveltoPoint(String level) {
		int point = 0;
		switch(level) {
			case "HIGH":
				point = 3;
				break;
			case "MID":
				point = 2;
				break;
			case "LOW":
				point = 1;
				break;
		}
		return point;
	}

	/**
	 * The two numeric parameters shadow the fields of the same names; the caller passes the
	 * weighted averages.
	 */
	private String classificationExerciseLevel(String exercise_freqClass, String exercise_durationClass, double mAvg_num_of_exercise_monthly, double mAvg_exercise_duration_monthly) {
		// A frequency below 1 per week or a duration below 20 minutes forces LOW before any
		// scoring is done.
		String exercise_level = "LOW";

		//운동량이 영 0에 수렴인 경우만 basic
		if ( (mAvg_num_of_exercise_monthly < EXERCISE_FREQ_LOWBOUND) || (mAvg_exercise_duration_monthly < 20 * 60 * 1000) ) {
			exercise_level = "LOW";
		}
		else {
			// Duration weighs 0.6 and frequency 0.4; for example HIGH frequency with LOW duration
			// gives 1.2 + 0.6 = 1.8, which is MID.
			double total = convertLeveltoPoint(exercise_freqClass) * LOW_WEIGHT + convertLeveltoPoint(exercise_durationClass) * HIGH_WEIGHT; // freq < duration
			// The limits are strict, so a score of exactly 1.7 or 2.3 stays MID.
			if (total < LOWER_CRITERIA) {
				exercise_level = "LOW";
			} else if (total > UPPER_CRITERIA) {
				exercise_level = "HIGH";
			} else {
				exercise_level = "MID";
			}
		}
		return exercise_level;
	}

	/**
	 * Classifies milliseconds per session: under 60 minutes is LOW, 120 minutes or more is HIGH,
	 * and anything between is MID; 90 minutes is MID.
	 */
	private String classificationExerciseDuration(double duration) {
		String durationClass;

		if ( duration < 60*60*1000 ) { // 1개월 운동기간 < 60분 : LOW
			durationClass = "LOW";
		}
		else if ( duration >= 120*60*1000 ) { // 1개월 운동기간 >= 120분: HIGH
			durationClass = "HIGH";
		}
		else {
			durationClass = "MID";
		}
		return durationClass;
	}

	/**
	 * Classifies sessions per week: up to and including 1.0 is LOW, below 4 is MID, and 4 or more
	 * is HIGH; 2.8 is MID.
	 */
	private String classificationExerciseFreq(double freq) {
		String freqClass;
		if ( freq <= 1.0 ) { // 1개월 운동빈도 <= 1.0회 : LOW
			freqClass = "LOW"  ;
		}
		else if ( freq < 4 ) { // 1개월 운동빈도 < 4회: MID
			freqClass = "MID";
		}
		else {
			freqClass = "HIGH";
		}
		return freqClass;
	}

	/**
	 * Only a few of the lists are used directly: activity records feed the walking and cycling
	 * merges, the hiking list joins the daily list, and the level lists build the level list;
	 * goalList fixes the registration time.
	 */
	public BioITExerciseAnalysis(int analysisType, ArrayList<BioITActivityData> ListofTotalActivity, ArrayList<BioITActivityData> ListofHikingActivity, ArrayList<BioITActivityData> ListforActivitytoLevel, ArrayList<BioITTrackData> ListofTrackActivity, ArrayList<BioITTrackData> ListofTrackActivityforLevel, Context context, GoalList goalList) {
		setContext(context);
		mAnalysisType = analysisType;
		// Opens the "pref" store through getContext(), which only works because setContext ran on
		// the line above.
		mSPref = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
		this.mSharedPreferences = context.getSharedPreferences("IssuedTip", Context.MODE_PRIVATE);
		mPresEditor = mSPref.edit();

		// Must run before setExerciseData, which copies the registration time into mInitialDate.
		setFirstRegisterTimestamp(goalList);
		setExerciseData(ListofTotalActivity, ListofTrackActivity, ListofHikingActivity, ListforActivitytoLevel, ListofTrackActivityforLevel);

		// The level analysis runs first; the four daily analyses only read mTotalExerciseList and
		// can run in any order among themselves.
		exerciseLevelAnalysis();
		latestExerciseAnalysis();
		exerciseDurationAnalysis();
		lastThirtyDaysAnalysis();
		thisWeekAnalysis();
	}

	/**
	 * Builds the two merged lists; the walking and cycling merges compare each record with the
	 * next one, so ListofTotalActivity is expected in start-time order.
	 */
	private void setExerciseData(ArrayList<BioITActivityData> ListofTotalActivity, ArrayList<BioITTrackData> ListofTrackActivity, ArrayList<BioITActivityData> ListofHikingActivity,  ArrayList<BioITActivityData> ListofActivitytoLevel, ArrayList<BioITTrackData> ListofTrackActivityforLevel) {

		{
			mInitialDate = Calendar.getInstance();
			mInitialDate.setTimeInMillis(mFirstRegisterTimestamp);

			// The same walking session objects are added to both lists.
			ArrayList<BioITActivityData> ListofWalkingActivity = separateExercisebyWalking(ListofTotalActivity);
			// Daily features keep cycling sessions of 10 minutes or more, while the level list
			// below keeps those of 5 minutes or more.
			ArrayList<BioITActivityData> ListofCyclingActivity = separateExercisebyCycling(ListofTotalActivity, 10*60*1000);

			mTotalExerciseList = new ArrayList<>();
			//Track List 와 나머지 운동 List 합치기
			mTotalExerciseList.addAll(convertTrackListToActivityList(ListofTrackActivity));
			mTotalExerciseList.addAll(ListofWalkingActivity);
			mTotalExerciseList.addAll(ListofCyclingActivity);
			mTotalExerciseList.addAll(ListofHikingActivity);

			// Sorting matters because the parts are appended type by type, and
			// latestExerciseAnalysis takes the last element as the most recent session.
			sortActivityList(mTotalExerciseList);

			ArrayList<BioITActivityData> ListofCyclingActivityforLevel = separateExercisebyCycling(ListofTotalActivity, 5*60*1000);

			// This list takes ListofActivitytoLevel instead of the hiking list, plus the level
			// track list.
			mTotalExerciseListforLevel = new ArrayList<>();
			mTotalExerciseListforLevel.addAll(convertTrackListToActivityList(ListofTrackActivityforLevel));
			mTotalExerciseListforLevel.addAll(ListofWalkingActivity);
			mTotalExerciseListforLevel.addAll(ListofCyclingActivityforLevel);
			mTotalExerciseListforLevel.addAll(ListofActivitytoLevel);

			sortActivityList(mTotalExerciseListforLevel);
		}
	}

	/**
	 * Copies distance, steps, calories, start time, recording time and exercise type from each
	 * track record into a new activity record; null or empty input gives an empty list.
	 */
	private ArrayList<BioITActivityData> convertTrackListToActivityList(ArrayList<BioITTrackData> ListofTrackActivity) {
		ArrayList<BioITActivityData> ListofActivity = new ArrayList<>();

		if ( ListofTrackActivity == null || ListofTrackActivity.size() <= 0 ) {
			return ListofActivity;
		}
		else {
			for (int i=0; i<ListofTrackActivity.size(); i++) {
				// Id and sensor ID are not set here, so these records keep whatever
				// BioITActivityData starts with.
				BioITActivityData tmpActivity = new BioITActivityData();

				tmpActivity.setDistance(ListofTrackActivity.get(i).getDistance());
				tmpActivity.setStep(ListofTrackActivity.get(i).getSteps());
				tmpActivity.setCalories(ListofTrackActivity.get(i).getCalories());
				tmpActivity.setTimestamp(ListofTrackActivity.get(i).getStartTimeStamp());
				tmpActivity.setDuration(ListofTrackActivity.get(i).getRecordingTime());
				tmpActivity.setPatternType(ListofTrackActivity.get(i).getExerciseType());

				ListofActivity.add(tmpActivity);
			}
		}

		return ListofActivity;
	}

	/**
	 * Merges consecutive walking-like records into sessions, each emitted with id 999 and the
	 * walking pattern type when it totals at least 10 minutes.
	 */
	private ArrayList<BioITActivityData> separateExercisebyWalking(ArrayList<BioITActivityData> totalList) {

		ArrayList<BioITActivityData> modifiedList = new ArrayList<>();

		// Running totals for the session in progress; they are reset whenever a session closes.
		double walkingDistancePerData = 0d;
		int walkingStepsPerData = 0;
		double walkingCaloriesPerData = 0d;
		long walkingStartTimePerData = 0;

		long walkingDurationPerData = 0;
		// true means no session is open and the next record must meet the stricter start test;
		// false means a session is open.
		boolean walkingFlag = true;

		if ( totalList != null && totalList.size() > 0 ) {
			for(int i=0; i < totalList.size(); i++){

				float next_speed;

				// A zero duration gives speed 0, so such a record cannot start or continue a
				// session.
				if ( totalList.get(i).getDuration() == 0 ) {
					next_speed = 0;
				}else{
					// Steps per second, with the duration truncated to whole seconds; a non-zero
					// duration under 1000 ms divides by 0, which in float arithmetic gives
					// infinity or NaN rather than throwing.
					next_speed = (float) totalList.get(i).getStep() / (totalList.get(i).getDuration() / 1000);
				}

				// Idle gap between this record's end and the next record's start; the last record
				// gets 0, so its session stays open for the final check after the loop.
				long time_diff = (i + 1 < totalList.size()) ? totalList.get(i+1).getTimestamp() - totalList.get(i).getTimestamp() - totalList.get(i).getDuration() : 0;

				// A session starts on a non-manual record with pattern type at most 2 and a speed
				// above 0.7 steps per second; continuing uses the looser test below.
				if ( walkingFlag && totalList.get(i).getPatternType() <= 2 && next_speed > 0.7 && totalList.get(i).getSensorID() != Constant.SENSOR_ID_MANUAL ) {
					walkingDurationPerData = walkingDurationPerData + totalList.get(i).getDuration();
					walkingDistancePerData = walkingDistancePerData + totalList.get(i).getDistance();
					walkingStepsPerData = walkingStepsPerData + totalList.get(i).getStep();
					walkingCaloriesPerData = walkingCaloriesPerData + totalList.get(i).getCalories();

					// Set only when a session starts, so the merged entry carries the first
					// record's start time.
					walkingStartTimePerData = totalList.get(i).getTimestamp();

					// 5분 이상 후에 새로운 걷기데이터가 있으면 다른 걷기
					if ( time_diff > 5*60*1000 ) {
						// A gap of more than 5 minutes closes the session right after this record,
						// which can leave a one-record session.
						walkingFlag = true;

						// Shorter sessions are discarded; for example a 6-minute record followed 2
						// minutes later by a 5-minute record merges into 11 minutes and is kept.
						if ( walkingDurationPerData >= 10 * 60 * 1000 ) {
							BioITActivityData tmpWalkingObj = new BioITActivityData();
							tmpWalkingObj.setId(999);
							tmpWalkingObj.setDistance(walkingDistancePerData);
							tmpWalkingObj.setStep(walkingStepsPerData);
							tmpWalkingObj.setTimestamp(walkingStartTimePerData);
							tmpWalkingObj.setDuration(walkingDurationPerData);
							tmpWalkingObj.setCalories(walkingCaloriesPerData);
							tmpWalkingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_WALKING);

							modifiedList.add(tmpWalkingObj);
						}

						walkingDurationPerData = 0;
						walkingDistancePerData = 0;
						walkingStepsPerData = 0;
						walkingCaloriesPerData = 0;
						walkingFlag = true;
						walkingStartTimePerData = 0;
					} else {
						// A gap of 5 minutes or less keeps the session open for the next record.
						walkingFlag = false;
					}
				}
				else if ( !walkingFlag && totalList.get(i).getPatternType() <= 3 && next_speed > 0.25 && totalList.get(i).getSensorID() != Constant.SENSOR_ID_MANUAL ) {
					// Continuing records need pattern type at most 3 and a speed above 0.25 steps
					// per second; the start time is left unchanged.
					walkingDurationPerData = walkingDurationPerData + totalList.get(i).getDuration();
					walkingDistancePerData = walkingDistancePerData + totalList.get(i).getDistance();
					walkingStepsPerData = walkingStepsPerData + totalList.get(i).getStep();
					walkingCaloriesPerData = walkingCaloriesPerData + totalList.get(i).getCalories();

					// 5분 이상 후에 새로운 걷기데이터가 있으면 다른 걷기
					if ( time_diff > 5*60*1000 ) {
						// Same close rule as at the start: a gap of more than 5 minutes ends the
						// session here.
						walkingFlag = true;

						if ( walkingDurationPerData >= 10 * 60 * 1000 ) {
							BioITActivityData tmpWalkingObj = new BioITActivityData();
							tmpWalkingObj.setId(999);
							tmpWalkingObj.setDistance(walkingDistancePerData);
							tmpWalkingObj.setStep(walkingStepsPerData);
							tmpWalkingObj.setTimestamp(walkingStartTimePerData);
							tmpWalkingObj.setDuration(walkingDurationPerData);
							tmpWalkingObj.setCalories(walkingCaloriesPerData);
							tmpWalkingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_WALKING);

							modifiedList.add(tmpWalkingObj);
						}

						walkingDurationPerData = 0;
						walkingDistancePerData = 0;
						walkingStepsPerData = 0;
						walkingCaloriesPerData = 0;
						walkingFlag = true;
						walkingStartTimePerData = 0;
					} else {
						walkingFlag = false;
					}
				}
				else if ( !walkingFlag ) {
					// the walking sequence ends here
					if ( walkingDurationPerData >= 10 * 60 * 1000) {

						// A non-qualifying record ends the open session; that record itself is not
						// rechecked as the start of a new one.
						BioITActivityData tmpWalkingObj = new BioITActivityData();
						tmpWalkingObj.setId(999);
						tmpWalkingObj.setDistance(walkingDistancePerData);
						tmpWalkingObj.setStep(walkingStepsPerData);
						tmpWalkingObj.setTimestamp(walkingStartTimePerData);
						tmpWalkingObj.setDuration(walkingDurationPerData);
						tmpWalkingObj.setCalories(walkingCaloriesPerData);
						tmpWalkingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_WALKING);

						modifiedList.add(tmpWalkingObj);
					}

					// Resetting the flag to true makes the next record face the start test again.
					walkingDurationPerData = 0;
					walkingDistancePerData = 0;
					walkingStepsPerData = 0;
					walkingCaloriesPerData = 0;
					walkingFlag = true;
					walkingStartTimePerData = 0;

				}

			}
		}

		// Emits a session still open after the last record, under the same 10-minute rule.
		if ( walkingDurationPerData >= 10 * 60 * 1000) {

			BioITActivityData tmpWalkingObj = new BioITActivityData();
			tmpWalkingObj.setId(999);
			tmpWalkingObj.setDistance(walkingDistancePerData);
			tmpWalkingObj.setStep(walkingStepsPerData);
			tmpWalkingObj.setTimestamp(walkingStartTimePerData);
			tmpWalkingObj.setDuration(walkingDurationPerData);
			tmpWalkingObj.setCalories(walkingCaloriesPerData);
			tmpWalkingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_WALKING);

			modifiedList.add(tmpWalkingObj);
		}

		return modifiedList;
	}

	/**
	 * Merges consecutive non-manual cycling records into sessions, split by gaps longer than 10
	 * minutes, and emits those lasting at least durationCriteria milliseconds with id 999.
	 */
	private ArrayList<BioITActivityData> separateExercisebyCycling(ArrayList<BioITActivityData> totalList, double durationCriteria) {

		ArrayList<BioITActivityData> modifiedList = new ArrayList<>();

		double cyclingDistancePerData = 0;
		double cyclingCaloriesPerData = 0;
		long cyclingDurationPerData = 0;
		long cyclingStartTimePerData = 0;
		// Only ever added to; no return value depends on it.
		long cyclingTotalDurationPerData = 0;
		// true means no session is open; unlike walking, the start and continue tests are the same
		// apart from this flag.
		boolean cyclingFlag = true;

		if ( totalList != null && totalList.size() > 0 ) {
			for(int i=0; i < totalList.size(); i++){

				// Gap from this record's end to the next record's start; the last record gets 0,
				// which never closes a session.
				long time_diff = (i + 1 < totalList.size()) ? totalList.get(i+1).getTimestamp() - totalList.get(i).getTimestamp() - totalList.get(i).getDuration() : 0;

				if ( cyclingFlag && totalList.get(i).getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING && totalList.get(i).getSensorID() != Constant.SENSOR_ID_MANUAL ) {
					cyclingDurationPerData = cyclingDurationPerData + totalList.get(i).getDuration();
					cyclingDistancePerData = cyclingDistancePerData + totalList.get(i).getDistance();
					cyclingCaloriesPerData = cyclingCaloriesPerData + totalList.get(i).getCalories();

					// Set only at the start of a session, so the merged entry takes its first
					// record's start time.
					cyclingStartTimePerData = totalList.get(i).getTimestamp();

					// 10분 이상 후아면 다른 사이클링
					if ( time_diff > 10*60*1000 ) {
						// A gap of more than 10 minutes (600,000 ms) closes the session after this
						// record.
						cyclingFlag = true;

						// With the 5-minute criterion an 8-minute ride is kept for the level list,
						// while the 10-minute criterion drops it from the daily list.
						if ( cyclingDurationPerData >= durationCriteria ) {
							BioITActivityData tmpCyclingObj = new BioITActivityData();
							tmpCyclingObj.setId(999);
							tmpCyclingObj.setDistance(cyclingDistancePerData);
							tmpCyclingObj.setTimestamp(cyclingStartTimePerData);
							tmpCyclingObj.setDuration(cyclingDurationPerData);
							tmpCyclingObj.setCalories(cyclingCaloriesPerData);
							tmpCyclingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING);

							modifiedList.add(tmpCyclingObj);

							cyclingTotalDurationPerData = cyclingDurationPerData;
						}

						cyclingDurationPerData = 0;
						cyclingDistancePerData = 0;
						cyclingCaloriesPerData = 0;
						cyclingFlag = true;
						cyclingStartTimePerData = 0;
					} else {
						// A gap of 10 minutes or less keeps the session open.
						cyclingFlag = false;
					}
				}
				else if ( !cyclingFlag && totalList.get(i).getPatternType() == BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING && totalList.get(i).getSensorID() != Constant.SENSOR_ID_MANUAL ) {
					// Same accumulation as at the start, but the start time stays that of the
					// session's first record.
					cyclingDurationPerData = cyclingDurationPerData + totalList.get(i).getDuration();
					cyclingDistancePerData = cyclingDistancePerData + totalList.get(i).getDistance();
					cyclingCaloriesPerData = cyclingCaloriesPerData + totalList.get(i).getCalories();

					// 10분 이상 후아면 다른 사이클링
					if ( time_diff > 10*60*1000 ) {
						cyclingFlag = true;

						if ( cyclingDurationPerData >= durationCriteria ) {
							cyclingTotalDurationPerData = cyclingTotalDurationPerData + cyclingDurationPerData;

							BioITActivityData tmpCyclingObj = new BioITActivityData();
							tmpCyclingObj.setId(999);
							tmpCyclingObj.setDistance(cyclingDistancePerData);
							tmpCyclingObj.setTimestamp(cyclingStartTimePerData);
							tmpCyclingObj.setDuration(cyclingDurationPerData);
							tmpCyclingObj.setCalories(cyclingCaloriesPerData);
							tmpCyclingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING);

							modifiedList.add(tmpCyclingObj);
						}

						cyclingDurationPerData = 0;
						cyclingDistancePerData = 0;
						cyclingCaloriesPerData = 0;
						cyclingFlag = true;
						cyclingStartTimePerData = 0;
					} else {
						cyclingFlag = false;
					}
				}
				else if ( !cyclingFlag ) {
					// the cycling sequence ends here
					if ( cyclingDurationPerData >= durationCriteria) {
						// A non-cycling or manual record ends the open session and is itself not
						// rechecked as a new start.
						cyclingTotalDurationPerData = cyclingTotalDurationPerData + cyclingDurationPerData;

						BioITActivityData tmpCyclingObj = new BioITActivityData();
						tmpCyclingObj.setId(999);
						tmpCyclingObj.setDistance(cyclingDistancePerData);
						tmpCyclingObj.setTimestamp(cyclingStartTimePerData);
						tmpCyclingObj.setDuration(cyclingDurationPerData);
						tmpCyclingObj.setCalories(cyclingCaloriesPerData);
						tmpCyclingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING);

						modifiedList.add(tmpCyclingObj);
					}

					// Resetting the flag makes the next cycling record open a fresh session.
					cyclingDurationPerData = 0;
					cyclingDistancePerData = 0;
					cyclingCaloriesPerData = 0;
					cyclingFlag = true;
					cyclingStartTimePerData = 0;
				}

			}
		}
		// add the remaining cycling at the end
		if ( cyclingDurationPerData >= durationCriteria ) {

			// A session still open after the last record is emitted here when long enough; steps
			// are not set on any cycling entry.
			BioITActivityData tmpCyclingObj = new BioITActivityData();
			tmpCyclingObj.setId(999);
			tmpCyclingObj.setDistance(cyclingDistancePerData);

			tmpCyclingObj.setTimestamp(cyclingStartTimePerData);
			tmpCyclingObj.setDuration(cyclingDurationPerData);
			tmpCyclingObj.setPatternType(BioITCommonConstants.ACTIVITY_PATTERNTYPE_CYCLING);
			tmpCyclingObj.setCalories(cyclingCaloriesPerData);

			modifiedList.add(tmpCyclingObj);
		}

		return modifiedList;
	}

	/**
	 * Sorts the given list in place by ascending start time; Collections.sort is stable, so
	 * records with equal times keep their insertion order.
	 */
	private void sortActivityList(final ArrayList<BioITActivityData> listToSort) {
		Collections.sort(listToSort, new Comparator<BioITActivityData>() {
			public int compare(final BioITActivityData data1, final BioITActivityData data2) {
				return Long.compare(data1.getTimestamp(), data2.getTimestamp());
			}
		});
	}

	/**
	 * Takes the start time of the goal at the last array index; a null or empty list gives 0.
	 * Calling it after construction changes no result already computed.
	 */
	public void setFirstRegisterTimestamp(GoalList goalList) {
		if ( goalList != null && goalList.getSize() > 0 ) {
			mFirstRegisterTimestamp = goalList.getGoalList()[goalList.getSize() - 1].getFromWhen();
		}
		else {
			mFirstRegisterTimestamp = 0;
		}
	}

	/**
	 * "TRUE" or "null" after recomputing; in realtime mode, the cached string or "null".
	 */
	public String getReady_to_advanced() {
		return mReady_to_advanced;
	}

	/**
	 * "to_advanced", "to_beginner" or "null"; in realtime mode, the cached "change_mode" value.
	 */
	public String getChange_ui() {
		return mChange_ui;
	}

	/**
	 * A label from the pattern type of the latest session, or "null".
	 */
	public String getType_of_ex() {
		return mType_of_ex;
	}

	/**
	 * "true" when today's sessions total at least 10 minutes, otherwise "null".
	 */
	public String getToday_ex_duration_over_10min() {
		return mToday_ex_duration_over_10min;
	}

	/**
	 * Whole minutes of the latest session, or "null" when it did not start today.
	 */
	public String getOnce_a_continuous_ex_time() {
		return mOnce_a_continuous_ex_time;
	}

	/**
	 * Decimal minutes of the latest session, or "null" under the same rule.
	 */
	public String getOnce_a_ex_time() {
		return mOnce_a_ex_time;
	}

	/**
	 * The latest session's calories divided by 1000, or "null".
	 */
	public String getOnce_a_continuous_ex_calorie_spent() {
		return mOnce_a_continuous_ex_calorie_spent;
	}

	/**
	 * Whole minutes for each previous day; "0" when that day had no session but the list was not
	 * empty.
	 */
	public String getPrevious_1day_ex_time() {
		return mPrevious_1day_ex_time;
	}

	public String getPrevious_2days_ex_time() {
		return mPrevious_2days_ex_time;
	}

	public String getPrevious_3days_ex_time() {
		return mPrevious_3days_ex_time;
	}

	public String getPrevious_4days_ex_time() {
		return mPrevious_4days_ex_time;
	}

	/**
	 * A count of sessions before today, excluding merged entries; "null" only for an empty list.
	 */
	public String getRecent_1month_number_of_ex_except_walking_auto() {
		return mRecent_1month_number_of_ex_except_walking_auto;
	}

	/**
	 * Sessions per week as a decimal string, or "null" when the day span is zero.
	 */
	public String getNumber_of_weekly_mean_ex_except_walking_auto() {
		return mNumber_of_weekly_mean_ex_except_walking_auto;
	}

	/**
	 * Whole minutes per day over the day span, or "null".
	 */
	public String getDaily_mean_ex_time_except_walking_auto() {
		return mDaily_mean_ex_time_except_walking_auto;
	}

	/**
	 * Whole minutes over the seven days before today, excluding merged entries.
	 */
	public String getRecent_7days_ex_time_except_walking_auto() {
		return mRecent_7days_ex_time_except_walking_auto;
	}

	/**
	 * "true", "false", or "null" for an empty list.
	 */
	public String getThis_week_amount_of_exercise_over_150m() {
		return mThis_week_amount_of_exercise_over_150m;
	}
}
