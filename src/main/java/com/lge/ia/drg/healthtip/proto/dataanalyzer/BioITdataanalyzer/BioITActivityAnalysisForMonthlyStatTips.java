/*
 * Builds the display strings for monthly activity tips from last month's records: the most and
 * least active day, the most and least active week, and how many weekly entries met the step goal.
 * The constructor stores its inputs and then runs the three analyses in a fixed order. For
 * analysis type 0 each analysis reads back values that an earlier run saved in the "pref"
 * SharedPreferences file. For any other type it computes them from the passed lists and writes
 * them to that file. The pref keys link the two modes, with -1 stored to mean no data, while the
 * result fields other than the yearly step value hold the literal text "null" when nothing was
 * found.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITExerciseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

/**
 * All the work happens in the constructor, so afterwards an instance is only read through its
 * getters.
 */
public class BioITActivityAnalysisForMonthlyStatTips {
	
	private static final String TAG = BioITActivityAnalysisForMonthlyStatTips.class.getSimpleName();		
	
	/**
	 * The days with the most and fewest steps last month, as picked by the caller; only the
	 * computing path reads them, and null yields "null" results.
	 */
	private BioITActivityViewData mLargestDayLastMonth, mSmallestDayLastMonth;
	/**
	 * The grouping pass compares each day with the one before it, so it assumes the days are
	 * listed one by one in time order.
	 */
	private ArrayList<BioITActivityViewData> mLastMonthDailyActivityViewListData;
	/**
	 * Per-week records that are checked against the first goal's step target when counting the
	 * weeks that met the goal.
	 */
	private ArrayList<BioITActivityViewData> mWeeklyAVGActivityViewListData;
	/**
	 * Filled by the grouping pass in the order the weeks were closed; a second list holding the
	 * same objects is the one that gets sorted.
	 */
	private ArrayList<BioITExerciseData> mLastMonthWeeklyAVG = null;
	private GoalList mGoalList = null;
	
	/**
	 * Results start as the literal text "null", which the getters return when a case finds no
	 * data.
	 */
	private String mMost_activity_day_last_month = "null";
	private String mMost_inactivity_day_last_month = "null";
	private String mNumber_of_steps_most_activity_day_last_mont = "null";
	private String mNumber_of_steps_most_inactivity_day_last_month = "null";
	private String mNumber_of_calorie_most_activity_day_last_month = "null";
	private String mNumber_of_calorie_most_inactivity_day_last_month = "null";
	private String mSum_distance_most_activity_day_last_month = "null";

	private String mSum_calorie_most_activity_weekly_last_month = "null";
	private String mSum_calorie_most_inactivity_weekly_last_month = "null";

	private String mMost_activity_weekly_last_month = "null";
	private String mMost_inactivity_weekly_last_month = "null";
	private String mSum_steps_most_activity_weekly_last_month = "null";
	private String mSum_steps_most_inactivity_weekly_last_month = "null";
	private String mSum_distance_most_activity_weekly_last_month = "null";

	private String mNumber_of_weekly_goal_last_month = "null";
	private String mNumber_of_weekly_goal_last_month_tip_argument = "null";
	private String mWeekly_goal_last_month = "null";
	
	private String mLargest_steps_month_this_year = "null";
	
	private Context mContext;
	/**
	 * Shared by both modes: computing runs write the keys used below, and type 0 runs read them.
	 */
	private SharedPreferences mSPref;
	private SharedPreferences.Editor mPresEditor;
	private long mAnalysisTime;
	private int mAnalysisType;
	
	/**
	 * Only index 2 is read: 0 keeps kilometres, and any other value converts distances to miles.
	 */
	private ArrayList<Integer> mUnits = new ArrayList<Integer>();

	/**
	 * The analysis type that replays cached results from pref; any other type computes the results
	 * and caches them.
	 */
	private static final int REALTIME_ANALYSIS_TYPE = 0;
	
	public BioITActivityAnalysisForMonthlyStatTips(int analysisType, Context context, BioITActivityViewData largestDayLastMonth, 
			BioITActivityViewData smallestDayLastMonth, ArrayList<BioITActivityViewData> lastMonthDailyActivityViewListData, 
			ArrayList<Integer> unitsPref, GoalList goalList, int largestStepsThisYear, ArrayList<BioITActivityViewData> weeklyAVGActivityViewListData){
		
		mAnalysisType = analysisType;
		
		mContext = context;
		mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		mPresEditor = mSPref.edit();
		
		mAnalysisTime = mSPref.getLong("analysisTime", -1);
		
		mLargestDayLastMonth = largestDayLastMonth;
		mSmallestDayLastMonth = smallestDayLastMonth;
		mUnits = unitsPref;
		mLastMonthDailyActivityViewListData = lastMonthDailyActivityViewListData;
		mGoalList = goalList;
		// A zero count becomes a real null reference, not the "null" text the other results use,
		// so its getter can return null.
		mLargest_steps_month_this_year = largestStepsThisYear == 0 ? null : Integer.toString(largestStepsThisYear);
		mWeeklyAVGActivityViewListData = weeklyAVGActivityViewListData;
		
		// Each analysis reads fields assigned above, so the calls must stay after those
		// assignments.
		largestDayLastMonthAnalysis();
		largestWeekLastMonth();
		weeklyGoalAchievementLastMonthAnalysis();
	}
	
	/*
	 * 지난 달 가장 많은 활동량의 날, 적은 활동량의 날
	 * 각 일자 활동정보 : 걸음수, 칼로리, 거리
	 */
	private void largestDayLastMonthAnalysis() {
		// Type 0 replays the day results of the last computing run. A key that was never written
		// reads as 0, which passes the -1 checks, so before any computing run the results show
		// zeros.
		if (mAnalysisType == REALTIME_ANALYSIS_TYPE) {
			int largestTime = mSPref.getInt("largestDailyLastMonth", 0);
			int largestStep = mSPref.getInt("largestStepLastMonth", 0);
			double largestCalories = mSPref.getFloat("largestCaloriesLastMonth", 0);
			double largestDistance = mSPref.getFloat("largestDistanceLastMonth", 0);
			
			int smallestTime = mSPref.getInt("smallestDailyLastMonth", 0);
			int smallestStep = mSPref.getInt("smallestStepLastMonth", 0);
			double smallestCalories = mSPref.getFloat("smallestCaloriesLastMonth", 0);

			// All four largest values must be present, and a single -1 blanks the whole group. The
			// floats read back as exactly -1.0 because -1 was stored, so the equality test holds.
			if (largestTime != -1 && largestStep != -1 && largestCalories != -1
					&& largestDistance != -1) {
				mMost_activity_day_last_month = Integer.toString(largestTime);
				mNumber_of_steps_most_activity_day_last_mont = Integer.toString(largestStep);
				// The stored value is divided by 1000 and logged as kcal; for example, 2345000
				// gives "2345.0".
				mNumber_of_calorie_most_activity_day_last_month = Double.toString(largestCalories / 1000.);
				// Distance divided by 1000 gives km, so 5230 becomes "5.23"; for miles, that km
				// value is passed to convertKMtoMile.
				if (mUnits.get(2) == 0) {   
					// km
					mSum_distance_most_activity_day_last_month = Double.toString(largestDistance / 1000.);
				} else {
					// mile
					mSum_distance_most_activity_day_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(largestDistance / 1000.));
				}
			} else {
				mMost_activity_day_last_month = "null";
				mNumber_of_steps_most_activity_day_last_mont = "null";
				mNumber_of_calorie_most_activity_day_last_month = "null";
				mSum_distance_most_activity_day_last_month = "null";
			}
			
			// The least active group carries no distance, so only three values are checked.
			if (smallestTime != -1 && smallestStep != -1 && smallestCalories != -1) {
				mMost_inactivity_day_last_month = Integer.toString(smallestTime);
				mNumber_of_steps_most_inactivity_day_last_month = Integer.toString(smallestStep);
				mNumber_of_calorie_most_inactivity_day_last_month = Double.toString(smallestCalories / 1000.);
			}
			else {
				mMost_inactivity_day_last_month = "null";
				mNumber_of_steps_most_inactivity_day_last_month = "null";
				mNumber_of_calorie_most_inactivity_day_last_month = "null";
			}
		} else {
			int largestTime, largestStep;
			double largestCalories, largestDistance;
			int smallestTime, smallestStep;
			double smallestCalories;
			
			// The largest day needs at least one step, while the smallest day below accepts zero,
			// so a day with no steps can still be chosen as the least active day.
			if (mLargestDayLastMonth != null && mLargestDayLastMonth.getStep() > 0) {
				GregorianCalendar timeOfLargestDay = new GregorianCalendar();
				timeOfLargestDay.setTimeInMillis(mLargestDayLastMonth.getStartTimestamp());
				// Only the day of the month is kept, taken in the default time zone from the
				// record's start time.
				largestTime = timeOfLargestDay.get(GregorianCalendar.DAY_OF_MONTH);
				largestStep = mLargestDayLastMonth.getStep();
				largestCalories = mLargestDayLastMonth.getCalories();
				largestDistance = mLargestDayLastMonth.getDistance();
				
				mMost_activity_day_last_month = Integer.toString(largestTime);
				mNumber_of_steps_most_activity_day_last_mont = Integer.toString(largestStep);
				mNumber_of_calorie_most_activity_day_last_month = Double.toString(largestCalories / 1000.);
				if (mUnits.get(2) == 0) {   
					// km
					mSum_distance_most_activity_day_last_month = Double.toString(largestDistance / 1000.);
				} else {
					// mile
					mSum_distance_most_activity_day_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(largestDistance / 1000.));
				}
			} else {
				mMost_activity_day_last_month = "null";
				mNumber_of_steps_most_activity_day_last_mont = "null";
				mNumber_of_calorie_most_activity_day_last_month = "null";
				mSum_distance_most_activity_day_last_month = "null";
				// -1 is the no-data marker that the type 0 branch tests for after reading these
				// keys back.
				largestTime = -1;
				largestStep = -1;
				largestCalories = -1.;
				largestDistance = -1.;
			}
			
			if (mSmallestDayLastMonth != null && mSmallestDayLastMonth.getStep() >= 0) {
				GregorianCalendar timeOfSmallestDay = new GregorianCalendar();
				timeOfSmallestDay.setTimeInMillis(mSmallestDayLastMonth.getStartTimestamp());
				smallestTime = timeOfSmallestDay.get(GregorianCalendar.DAY_OF_MONTH);
				smallestStep = mSmallestDayLastMonth.getStep();
				smallestCalories = mSmallestDayLastMonth.getCalories();
				
				mMost_inactivity_day_last_month = Integer.toString(smallestTime);
				mNumber_of_steps_most_inactivity_day_last_month = Integer.toString(smallestStep);
				mNumber_of_calorie_most_inactivity_day_last_month = Double.toString(smallestCalories / 1000.);
			} else {
				mMost_inactivity_day_last_month = "null";
				mNumber_of_steps_most_inactivity_day_last_month = "null";
				mNumber_of_calorie_most_inactivity_day_last_month = "null";
				smallestTime = -1;
				smallestStep = -1;
				smallestCalories = -1.;
			}
			
			// Both groups are written on every computing run, with -1 where data is absent, so a
			// later type 0 run reads this run's state; commit writes synchronously before the next
			// analysis starts.
			mPresEditor.putInt("largestDailyLastMonth", largestTime);
			mPresEditor.putInt("largestStepLastMonth", largestStep);
			mPresEditor.putFloat("largestCaloriesLastMonth", (float) largestCalories);
			mPresEditor.putFloat("largestDistanceLastMonth", (float) largestDistance);
			
			mPresEditor.putInt("smallestDailyLastMonth", smallestTime);
			mPresEditor.putInt("smallestStepLastMonth", smallestStep);
			mPresEditor.putFloat("smallestCaloriesLastMonth", (float) smallestCalories);
			mPresEditor.commit();
		}
		
		Log.d(TAG, "지난 달 활동량 가장 많은 날: " + mMost_activity_day_last_month + " 일, 그 날의 걸음 수: " + 
			mNumber_of_steps_most_activity_day_last_mont + " steps, 그 날의 소비 칼로리: " + 
			mNumber_of_calorie_most_activity_day_last_month + " kcal, 그 날의 이동 거리: " + mSum_distance_most_activity_day_last_month + " km");
		Log.d(TAG, "지난 달 활동량 가장 적은 날: " + mMost_inactivity_day_last_month + " 일, 그 날의 걸음 수: " + 
			mNumber_of_steps_most_inactivity_day_last_month + " steps, 그 날의 소비 칼로리: " + 
			mNumber_of_calorie_most_inactivity_day_last_month + " kcal");
	}
	
	/*
	 * 지난 달 가장 많은 활동량의 주, 적은 활동량의 주
	 * 각 주 활동정보 : 총 걸음수, 칼로리, 거리
	 */
	private void largestWeekLastMonth() {		
		// Unlike the day case, each weekly value is checked against -1 on its own, so a partial
		// cache gives a mix of numbers and "null".
		if (mAnalysisType == REALTIME_ANALYSIS_TYPE) {
			int largestWeek = mSPref.getInt("largestWeekNum", 0);
			int largestWeekSteps = mSPref.getInt("largestWeekSt", 0);
			double largestWeekCalories = mSPref.getFloat("largestWeekCl", 0);
			double largestWeekDistance = mSPref.getFloat("largestWeekDis", 0);

			int smallestWeek = mSPref.getInt("smallestWeekNum", 0);
			int smallestWeekSteps = mSPref.getInt("smallestWeekSt", 0);
			// This key is spelled the same way as where it is written below; changing one spelling
			// without the other breaks the replay.
			double smallestWeekCalories = mSPref.getFloat("smallestWeeCl", 0);
			
			if (largestWeek == -1)			
				mMost_activity_weekly_last_month = "null";
			else
				mMost_activity_weekly_last_month = Integer.toString(largestWeek);
			
			if (smallestWeek == -1)			
				mMost_inactivity_weekly_last_month = "null";
			else
				mMost_inactivity_weekly_last_month = Integer.toString(smallestWeek);
						
			if (largestWeekSteps == -1)			
				mSum_steps_most_activity_weekly_last_month = "null";
			else
				mSum_steps_most_activity_weekly_last_month = Integer.toString(largestWeekSteps);

			if (smallestWeekSteps == -1)			
				mSum_steps_most_inactivity_weekly_last_month = "null";
			else
				mSum_steps_most_inactivity_weekly_last_month = Integer.toString(smallestWeekSteps);

			if (largestWeekCalories == -1)			
				mSum_calorie_most_activity_weekly_last_month = "null";
			else
				mSum_calorie_most_activity_weekly_last_month = Double.toString(largestWeekCalories / 1000.);

			if (smallestWeekCalories == -1)			
				mSum_calorie_most_inactivity_weekly_last_month = "null";
			else
				mSum_calorie_most_inactivity_weekly_last_month = Double.toString(smallestWeekCalories / 1000.);
			
			if (largestWeekDistance == -1)
				mSum_distance_most_activity_weekly_last_month = "null";
			else {
				if (mUnits.get(2) == 0) {   
					// km
					mSum_distance_most_activity_weekly_last_month = Double.toString(largestWeekDistance / 1000.);
				} else {
					// mile
					mSum_distance_most_activity_weekly_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(largestWeekDistance / 1000.));
				}
			}
		} else {
			int largestWeek = -1;
			int largestWeekSteps;
			double largestWeekCalories, largestWeekDistance;
			int smallestWeek, smallestWeekSteps;
			double smallestWeekCalories;
			
			// Consecutive days are grouped into runs that are summed into BioITExerciseData
			// entries; each id is the WEEK_OF_MONTH held when the run was opened.
			if (mLastMonthDailyActivityViewListData != null && mLastMonthDailyActivityViewListData.size() > 0) {
				mLastMonthWeeklyAVG = new ArrayList<BioITExerciseData>();
				ArrayList<BioITExerciseData> lastMonthWeeklyAVGSorting = new ArrayList<BioITExerciseData>(); 	// 가장 많은/적은 활동량의 주 계산에 공용으로 사용	
						
				// The first day seeds the sums, which is why the loop starts at index 1.
				int cntWeekSteps = mLastMonthDailyActivityViewListData.get(0).getStep();
				double cntWeekCalories = mLastMonthDailyActivityViewListData.get(0).getCalories();
				double cntWeekDistance = mLastMonthDailyActivityViewListData.get(0).getDistance();
				// Holds the start time of the last day added; with a single day the loop never
				// runs, and that one week is saved with timestamp 0.
				long timestamp = 0;
				boolean isLastRecordSavedBefore = false;	// 마지막으로 누적한 주가 이미 기록되었는지 여부
	
				GregorianCalendar thisCal = new GregorianCalendar();
				thisCal.setTimeInMillis(mLastMonthDailyActivityViewListData.get(0).getStartTimestamp());
				// WEEK_OF_MONTH depends on the locale's first day of the week, while
				// changeWeekdayNumber numbers weekdays from Monday 1 to Sunday 7.
				int curftimestamp = thisCal.get(Calendar.WEEK_OF_MONTH);
				int srcftimestamp = curftimestamp;				
				// The weekday of the day that opened the current run; it changes only when a run
				// closes.
				int srcTime = changeWeekdayNumber(thisCal.get(Calendar.DAY_OF_WEEK));	
				
				for(int i = 1; i < mLastMonthDailyActivityViewListData.size(); i++) {
					GregorianCalendar cal = new GregorianCalendar();
					cal.setTimeInMillis(mLastMonthDailyActivityViewListData.get(i).getStartTimestamp());
					curftimestamp = cal.get(Calendar.WEEK_OF_MONTH);
					
					int time = changeWeekdayNumber(cal.get(Calendar.DAY_OF_WEEK));
					// A weekday lower than the run's opening weekday means a Monday boundary was
					// crossed, for example a run opened on Thursday (4) meeting Monday (1). The
					// finished run is saved with the previous day's timestamp and the sums are
					// reset, and day i is then added below as the first day of the new run.
					if(srcTime > time) { 	// 오늘이 목요일, 다음날이 월요일(월요일이 다음주)일 때
						BioITExerciseData weekTotal = new BioITExerciseData();
						weekTotal.setId(srcftimestamp);
						weekTotal.setStep(cntWeekSteps);
						weekTotal.setCalories(cntWeekCalories);
						weekTotal.setDistance(cntWeekDistance);
						weekTotal.setTimestamp(mLastMonthDailyActivityViewListData.get(i-1).getStartTimestamp());
						mLastMonthWeeklyAVG.add(weekTotal);
						lastMonthWeeklyAVGSorting.add(weekTotal);
						srcftimestamp = curftimestamp;

						srcTime = time;
						cntWeekSteps = 0;
						cntWeekCalories = 0;
						cntWeekDistance = 0;
						isLastRecordSavedBefore = true;
					} 
					else if(srcftimestamp != curftimestamp && time == 7) {	// 오늘이 일요일, 다음날이 월요일(일요일이 이번주의 마지막 주)일 때		
						// A jump of more than one week number means days are missing in between.
						// The run is closed without day i, and day i then opens a new run with
						// opening weekday 7.
						if(curftimestamp - srcftimestamp > 1) {	// i에 해당하는 날 바로 전 날까지는 기록을 남기고, 오늘 하루만 기록을 남기지 않는 경우
							BioITExerciseData weekTotal = new BioITExerciseData();
							weekTotal.setId(srcftimestamp);
							weekTotal.setStep(cntWeekSteps);
							weekTotal.setCalories(cntWeekCalories);
							weekTotal.setDistance(cntWeekDistance);
							weekTotal.setTimestamp(mLastMonthDailyActivityViewListData.get(i-1).getStartTimestamp());
							mLastMonthWeeklyAVG.add(weekTotal);
							lastMonthWeeklyAVGSorting.add(weekTotal);
							srcftimestamp = curftimestamp;
							
							srcTime = time;
							cntWeekSteps = 0;
							cntWeekCalories = 0;
							cntWeekDistance = 0;
							
							isLastRecordSavedBefore = true;
						} else {
							// Otherwise the Sunday completes the run: it is added, and the run is
							// saved with the Sunday's timestamp. srcTime then becomes 0, so the
							// first branch can no longer fire and the next run closes only through
							// this Sunday branch or the final save. continue skips the shared add
							// below so the Sunday is not counted twice.
							BioITExerciseData weekTotal = new BioITExerciseData();
							
							cntWeekSteps += mLastMonthDailyActivityViewListData.get(i).getStep();
							cntWeekCalories += mLastMonthDailyActivityViewListData.get(i).getCalories();
							cntWeekDistance += mLastMonthDailyActivityViewListData.get(i).getDistance();
							timestamp = mLastMonthDailyActivityViewListData.get(i).getStartTimestamp();

							weekTotal.setId(srcftimestamp);
							weekTotal.setStep(cntWeekSteps);
							weekTotal.setCalories(cntWeekCalories);
							weekTotal.setDistance(cntWeekDistance);
							weekTotal.setTimestamp(timestamp);
							
							mLastMonthWeeklyAVG.add(weekTotal);
							lastMonthWeeklyAVGSorting.add(weekTotal);
							
							srcftimestamp = curftimestamp;
							srcTime = 0;

							cntWeekSteps = 0;
							cntWeekCalories = 0;
							cntWeekDistance = 0;
							isLastRecordSavedBefore = true;
							continue;
						}
					} else {	// 같은 주 안에서 누적, 기준 요일은 그대로 유지
						// Day i joins a run that has not been saved yet, so the flag is cleared.
						isLastRecordSavedBefore = false;
					}
					
					cntWeekSteps += mLastMonthDailyActivityViewListData.get(i).getStep();
					cntWeekCalories += mLastMonthDailyActivityViewListData.get(i).getCalories();
					cntWeekDistance += mLastMonthDailyActivityViewListData.get(i).getDistance();
					
					timestamp = mLastMonthDailyActivityViewListData.get(i).getStartTimestamp();
				}
			
				// The trailing run is saved only when the last loop step took the same-week
				// branch, or when the loop never ran.
				if(isLastRecordSavedBefore == false) {
					BioITExerciseData weekTotal = new BioITExerciseData();
					
					weekTotal.setId(srcftimestamp);
					weekTotal.setStep(cntWeekSteps);
					weekTotal.setCalories(cntWeekCalories);
					weekTotal.setDistance(cntWeekDistance);
					weekTotal.setTimestamp(timestamp);
		
					mLastMonthWeeklyAVG.add(weekTotal);
					lastMonthWeeklyAVGSorting.add(weekTotal);					
				}
				
				// The comparator returns -1 when lhs has no more steps than rhs and 0 otherwise.
				// The code then takes the last element as the most active week and the first as
				// the least active. Sorting this second list leaves mLastMonthWeeklyAVG in run
				// order.
				Collections.sort(lastMonthWeeklyAVGSorting, new Comparator<BioITExerciseData>() {
					@Override
					public int compare(BioITExerciseData lhs, BioITExerciseData rhs) {
						return (lhs.getStep() <= rhs.getStep()) ? -1 : 0;
					}
				});
				
				largestWeek = (int) lastMonthWeeklyAVGSorting.get(lastMonthWeeklyAVGSorting.size()-1).getId();	
				largestWeekSteps = lastMonthWeeklyAVGSorting.get(lastMonthWeeklyAVGSorting.size()-1).getStep();
				largestWeekCalories = lastMonthWeeklyAVGSorting.get(lastMonthWeeklyAVGSorting.size()-1).getCalories();
				largestWeekDistance = lastMonthWeeklyAVGSorting.get(lastMonthWeeklyAVGSorting.size()-1).getDistance();
	
				smallestWeek = (int) lastMonthWeeklyAVGSorting.get(0).getId();	
				smallestWeekSteps = lastMonthWeeklyAVGSorting.get(0).getStep();
				smallestWeekCalories = lastMonthWeeklyAVGSorting.get(0).getCalories();
				
				mMost_activity_weekly_last_month = Integer.toString(largestWeek);
				mMost_inactivity_weekly_last_month = Integer.toString(smallestWeek);
				mSum_steps_most_activity_weekly_last_month = Integer.toString(largestWeekSteps);
				mSum_steps_most_inactivity_weekly_last_month = Integer.toString(smallestWeekSteps);
				mSum_calorie_most_activity_weekly_last_month = Double.toString(largestWeekCalories / 1000.);
				mSum_calorie_most_inactivity_weekly_last_month = Double.toString(smallestWeekCalories / 1000.);
					
				if (mUnits.get(2) == 0) 	// km
					mSum_distance_most_activity_weekly_last_month = Double.toString(largestWeekDistance / 1000.);
				else 	// mile
					mSum_distance_most_activity_weekly_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(largestWeekDistance / 1000.));
			} else {
				mMost_activity_weekly_last_month = "null";
				mMost_inactivity_weekly_last_month = "null";
				mSum_steps_most_activity_weekly_last_month = "null";
				mSum_steps_most_inactivity_weekly_last_month = "null";
				mSum_calorie_most_activity_weekly_last_month = "null";
				mSum_calorie_most_inactivity_weekly_last_month = "null";
				mSum_distance_most_activity_weekly_last_month = "null";
				
				// With no daily data, every weekly value is cached as -1, so a later type 0 run
				// shows "null".
				largestWeek = -1;
				largestWeekSteps = -1;
				largestWeekCalories = -1;
				largestWeekDistance = -1;
	
				smallestWeek = -1;
				smallestWeekSteps = -1;
				smallestWeekCalories = -1;
			}
			
			// These key names must match the reads in the type 0 branch above.
			mPresEditor.putInt("largestWeekNum", largestWeek);
			mPresEditor.putInt("largestWeekSt", largestWeekSteps);
			mPresEditor.putFloat("largestWeekCl", (float) largestWeekCalories);
			mPresEditor.putFloat("largestWeekDis", (float) largestWeekDistance);

			mPresEditor.putInt("smallestWeekNum", smallestWeek);
			mPresEditor.putInt("smallestWeekSt", smallestWeekSteps);
			mPresEditor.putFloat("smallestWeeCl", (float) smallestWeekCalories);
			mPresEditor.commit();
		}

		Log.d(TAG, "지난 달 최고 달성 주.. 몇 번째 주? " + mMost_activity_weekly_last_month + " 주, 그 주의 걸음 수: " + 
			mSum_steps_most_activity_weekly_last_month + " steps, 그 주의 칼로리: " + 
			mSum_calorie_most_activity_weekly_last_month + " kcal, 그 주의 거리: " + mSum_distance_most_activity_weekly_last_month + " km");
		Log.d(TAG, "지난 달 최저 기록 주.. 몇 번째 주? " + mMost_inactivity_weekly_last_month + " 주, 그 주의 걸음 수: " + 
			mSum_steps_most_inactivity_weekly_last_month + " steps, 그 주의 칼로리: " + 
			mSum_calorie_most_inactivity_weekly_last_month + " kcal");
	}
	
	/*
	 * 지난 달 건수 
	 * 내가 설정한 목표 달성 횟수
	 */
	private void weeklyGoalAchievementLastMonthAnalysis() {
		// The results are reset first, so any path that finds nothing leaves "null".
		mNumber_of_weekly_goal_last_month = "null";
		mNumber_of_weekly_goal_last_month_tip_argument = "null";
		mWeekly_goal_last_month = "null";

		// -1 stays as the cached count when there is no weekly data or no goal list.
		int cntGoalAchievementWeek = -1;
		
		if (mAnalysisType == REALTIME_ANALYSIS_TYPE) {
			// A missing key reads as 0 and is shown as zero achieved weeks.
			cntGoalAchievementWeek = mSPref.getInt("cntGoalAchievementWeek", 0);
			if (cntGoalAchievementWeek != -1) {
				mNumber_of_weekly_goal_last_month = Integer.toString(cntGoalAchievementWeek);
				mNumber_of_weekly_goal_last_month_tip_argument = Integer.toString(cntGoalAchievementWeek);
			}
		} else {
			if (mWeeklyAVGActivityViewListData != null && mWeeklyAVGActivityViewListData.size() > 0) {
				// This is logging only: the catch absorbs a NullPointerException from a null goal
				// list, and the null check below decides whether counting happens.
				try {
					Log.d(TAG, "latest goal steps: " + mGoalList.getGoalList()[0].getStep() + " steps");
				} catch(NullPointerException e) {
					Log.d(TAG, "latest goal steps: " + "GoalList is NULL");
					e.printStackTrace();
				}
				if (mGoalList != null) {
					cntGoalAchievementWeek = 0;
					// Counts the entries whose step value reaches the first goal's step target.
					// For example, a target of 50000 with steps 62000, 48000 and 50000 gives 2,
					// since equality counts.
					for (int i = 0; i < mWeeklyAVGActivityViewListData.size(); i++) {
						Log.d(TAG, mWeeklyAVGActivityViewListData.get(i).toString());
						int goalStep = mGoalList.getGoalList()[0].getStep();
						if (mWeeklyAVGActivityViewListData.get(i).getStep() >= goalStep)
							cntGoalAchievementWeek++;
					}
					
					mNumber_of_weekly_goal_last_month = Integer.toString(cntGoalAchievementWeek);
					mNumber_of_weekly_goal_last_month_tip_argument = Integer.toString(cntGoalAchievementWeek);
				}
			}			
				
			mPresEditor.putInt("cntGoalAchievementWeek", cntGoalAchievementWeek);
			// In SharedPreferences, passing null to putString removes the key.
			mPresEditor.putString("goalAchievementWeekS", null);
			mPresEditor.commit();
		}
		
			
		Log.d(TAG, "지난 달 목표 달성 주간 횟수: " + mNumber_of_weekly_goal_last_month + " 회, " + "몇 번째 주? " + mWeekly_goal_last_month + " 주");
	}
	
	/* 
	 * 일(7) 1, 월(1) 2, 화 3, 수 4, 목 5, 금 6, 토 7
	 */
	public int changeWeekdayNumber(int weekNumberOfDate) {
		// Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) onto a Monday-first scale: Sunday 1
		// becomes 7 and every other day drops by one, so Wednesday 4 becomes 3. The week grouping
		// relies on Sunday being the largest value.
		if (weekNumberOfDate == 1)
			weekNumberOfDate = 7;
		else
			weekNumberOfDate -= 1;
		
		return weekNumberOfDate;
	}
	
    /**
     * The getters return strings built during construction. Apart from the yearly step value, a
     * missing result is the text "null", and numbers come from Integer or Double toString, such as
     * "5.23".
     */
    public String getMost_activity_day_last_month() {
		return mMost_activity_day_last_month;
	}

	public String getMost_inactivity_day_last_month() {
		return mMost_inactivity_day_last_month;
	}

	public String getNumber_of_steps_most_activity_day_last_month() {
		return mNumber_of_steps_most_activity_day_last_mont;
	}

	public String getNumber_of_steps_most_inactivity_day_last_month() {
		return mNumber_of_steps_most_inactivity_day_last_month;
	}

	public String getNumber_of_calorie_most_activity_day_last_month() {
		return mNumber_of_calorie_most_activity_day_last_month;
	}

	public String getNumber_of_calorie_most_inactivity_day_last_month() {
		return mNumber_of_calorie_most_inactivity_day_last_month;
	}

	public String getSum_distance_most_activity_day_last_month() {
		return mSum_distance_most_activity_day_last_month;
	}

	public String getSum_calorie_most_activity_weekly_last_month() {
		return mSum_calorie_most_activity_weekly_last_month;
	}

	public String getSum_calorie_most_inactivity_weekly_last_month() {
		return mSum_calorie_most_inactivity_weekly_last_month;
	}

	public String getMost_activity_weekly_last_month() {
		return mMost_activity_weekly_last_month;
	}

	public String getMost_inactivity_weekly_last_month() {
		return mMost_inactivity_weekly_last_month;
	}

	public String getSum_steps_most_activity_weekly_last_month() {
		return mSum_steps_most_activity_weekly_last_month;
	}

	public String getSum_steps_most_inactivity_weekly_last_month() {
		return mSum_steps_most_inactivity_weekly_last_month;
	}

	public String getSum_distance_most_activity_weekly_last_month() {
		return mSum_distance_most_activity_weekly_last_month;
	}

	public String getNumber_of_weekly_goal_last_month() {
		return mNumber_of_weekly_goal_last_month;
	}

	public String getNumber_of_weekly_goal_last_month_tip_argument() {
		return mNumber_of_weekly_goal_last_month_tip_argument;
	}
	
	public String getWeekly_goal_last_month() {
		return mWeekly_goal_last_month;
	}
	
	/**
	 * Returns a real null, not the text "null", when the constructor was given 0.
	 */
	public String getLargest_steps_month_this_year() {
		return mLargest_steps_month_this_year;
	}
}
