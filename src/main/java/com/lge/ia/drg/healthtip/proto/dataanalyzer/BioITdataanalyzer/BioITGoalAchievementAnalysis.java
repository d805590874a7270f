/*
 * Derives goal-achievement indicators from per-period achievement lists and the goal history, and
 * stores every result as a string in which the literal "null" marks a value that could not be
 * computed. The constructor stores the lists and then runs five analysis steps, whose results the
 * public getters return afterwards. Goal and achievement arrays are read newest first. Day
 * boundaries come from GregorianCalendar in the default time zone.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.util.Log;

import com.lge.bioitplatform.sdservice.data.common.GoalAchievementList;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BioITGoalAchievementAnalysis{
	private static final String TAG = "BioITGoalAchievementAnalysis";
	/**
	 * Start time of the last GoalList element, which is the oldest under newest-first order. It is
	 * 0 when no goal exists, and 0 lies before every week start, so compareAnalysis then treats
	 * the user as registered long ago.
	 */
	private long mFirstRegisterTimestamp;
	
	/**
	 * Recent achievement records, read newest first; the streak count moves back one calendar day
	 * per record, so index 0 must be today's record to be counted.
	 */
	private GoalAchievementList mLastSevenDaysGoalAchievementList;
	/**
	 * Only the sizes of this list and the following lists are read, as counts of achievement
	 * records per period; a null list counts as zero.
	 */
	private GoalAchievementList mThisWeekGoalAchievementList;
	private GoalAchievementList mLastWeekGoalAchievementList;
	private GoalAchievementList mLastTwoWeekGoalAchievementList;
	private GoalAchievementList mLastMonthGoalAchievementList;
	private GoalAchievementList mLastTwoMonthGoalAchievementList;
	private GoalAchievementList mLastThreeMonthGoalAchievementList;
	
	/**
	 * Set to "true" or "false" only when the streak is longer than one day.
	 */
	private String mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time = "null";//true,false
	private String mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time = "null";//true,false
	/**
	 * Like the fields around it, this one holds "null" until earliestAchieveAnalysis sets it.
	 */
	private String mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time = "null";//true,false
	private String mGoal_time_in_the_morning = "null";//true,false
	/**
	 * Length of the run of consecutive days, ending today, that have a record, as a decimal
	 * string. goalAchievementAnalysis always replaces the "null" default with a number.
	 */
	private String mContinuous_achievement_goal_daily = "null";
	private String mGaol_activity = "null";//true,false
	private String mGoal_step_weekly = "null";
	private String mGoal_step_last_weekly = "null";
	private String mGoal_calorie_weekly = "null";
	private String mGoal_calorie_last_week = "null";
	private String mGoal_distance_weekly = "null";
	private String mGoal_distance_last_week = "null";
	private String mNumber_of_goal_2weeks = "null";
	private String mNumber_of_goal_this_week_number_of_goal_last_week = "null";
	private String mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = "null";
	private String mNumber_of_goal_last_month = "null";
	private String mNumber_of_goal_last_month_number_of_goal_2_months_ago = "null";
	private String mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = "null";
	private String mAchievement_goal_last_month = "null";

	/**
	 * Sum of the daily step goals in effect over the seven days before today, or from registration
	 * if that is later; stays 0 without goals.
	 */
	private int mLastSevenDaysGoalSum = 0;
	/**
	 * Count of last month's records; unlike mNumber_of_goal_last_month it becomes "null" rather
	 * than "0" when there are none.
	 */
	private String mDaily_goal_last_month = "null";
	
	private ArrayList<Integer> mUnits = new ArrayList<Integer>(); //index 2: distance unit, 0 means km, otherwise mile
	
	public BioITGoalAchievementAnalysis (
			GoalAchievementList mLastSevenDaysGoalAchievementList, 
			GoalAchievementList mThisWeekGoalAchievementList, 
			GoalAchievementList mLastWeekGoalAchievementList,
			GoalAchievementList mLastTwoWeekGoalAchievementList,
			GoalAchievementList mLastMonthGoalAchievementList,
			GoalAchievementList mLastTwoMonthGoalAchievementList,
			GoalAchievementList mLastThreeMonthGoalAchievementList,
			GoalList mGoalList,
			ArrayList<Integer> units){
		Log.d(TAG,"===================Start Goal Achievement Analysis======================");
		//1. Goal Achievement List를 이용한 분석
		this.mLastSevenDaysGoalAchievementList = mLastSevenDaysGoalAchievementList;
		this.mThisWeekGoalAchievementList = mThisWeekGoalAchievementList;
		this.mLastWeekGoalAchievementList = mLastWeekGoalAchievementList;
		this.mLastTwoWeekGoalAchievementList = mLastTwoWeekGoalAchievementList;
		this.mLastMonthGoalAchievementList = mLastMonthGoalAchievementList;
		this.mLastTwoMonthGoalAchievementList = mLastTwoMonthGoalAchievementList;
		this.mLastThreeMonthGoalAchievementList = mLastThreeMonthGoalAchievementList;
		this.mUnits = units;
		//2. Goal List를 이용한 분석
		setFirstRegisterTimestamp(mGoalList);
		getThisLastWeeklyGoal(mGoalList);
		goalAchievementAnalysis();
		// Integer.parseInt inside this call would throw on the "null" default, so
		// goalAchievementAnalysis has to run first to store a number.
		earliestAchieveAnalysis();
		compareAnalysis();
		Log.d(TAG,this.toString());
		Log.d(TAG,"===================Finish Goal Achievement Analysis======================");
	}
	
	/**
	 * Turns per-period record counts into a two-week total and week-over-week and month-over-month
	 * ratios. When the earlier period is empty, a ratio becomes "2" if the later period has
	 * records and "null" otherwise; the weekly ratios also check the registration date first.
	 */
	private void compareAnalysis(){
		//this week, last week, couple of weeks ago
		GregorianCalendar today_calendar_date_start = new GregorianCalendar();
		GregorianCalendar today_calendar_date = new GregorianCalendar(today_calendar_date_start.get(Calendar.YEAR), today_calendar_date_start.get(Calendar.MONTH), today_calendar_date_start.get(Calendar.DATE), 0, 0, 0);
		// Converts Calendar's Sunday=1..Saturday=7 numbering to Monday=1..Sunday=7, so Wednesday
		// (4) becomes 3 and Sunday (1) becomes 7.
		int dayOfTheWeek = today_calendar_date_start.get(Calendar.DAY_OF_WEEK);
		if(dayOfTheWeek != 1){
			dayOfTheWeek = dayOfTheWeek - 1;
		}else{
			dayOfTheWeek = 7;
		}
		GregorianCalendar last_week_calendar = new GregorianCalendar();
		last_week_calendar.setTimeInMillis(today_calendar_date.getTimeInMillis());
		// Moves back dayOfTheWeek-1 days, to midnight on this week's Monday (on a Wednesday, back
		// 2 days). The next calendar is the Monday one week earlier.
		last_week_calendar.add(Calendar.DATE, -dayOfTheWeek + 1);
		GregorianCalendar last_couple_of_weeks_ago_calendar = new GregorianCalendar();
		last_couple_of_weeks_ago_calendar.setTimeInMillis(last_week_calendar.getTimeInMillis());
		last_couple_of_weeks_ago_calendar.add(Calendar.DATE, -7);
		//Check how many number_of_goal for this week, last week, couple of weeks ago
		int number_of_goal_for_this_week = 0;
		if(mThisWeekGoalAchievementList!=null && mThisWeekGoalAchievementList.getSize()>0){
			number_of_goal_for_this_week = mThisWeekGoalAchievementList.getSize();
		}
		int number_of_goal_for_last_week = 0;
		if(mLastWeekGoalAchievementList!=null &&mLastWeekGoalAchievementList.getSize()>0){
			number_of_goal_for_last_week = mLastWeekGoalAchievementList.getSize();
		}
		int number_of_goal_for_couple_of_weeks_ago = 0;
		if(mLastTwoWeekGoalAchievementList!=null &&mLastTwoWeekGoalAchievementList.getSize()>0){
			number_of_goal_for_couple_of_weeks_ago = mLastTwoWeekGoalAchievementList.getSize();
		}
		//1.number_of_goal_2weeks
		int number_of_goal_for_2weeks = number_of_goal_for_this_week + number_of_goal_for_last_week;
		mNumber_of_goal_2weeks = Integer.toString(number_of_goal_for_2weeks);
		//2.number_of_goal_this_week_number_of_goal_last_week
		if(number_of_goal_for_last_week!=0){
			// Example: 3 records this week and 2 last week give "1.5".
			mNumber_of_goal_this_week_number_of_goal_last_week = Double.toString((double)number_of_goal_for_this_week/number_of_goal_for_last_week);
		}//If not, string 2	
		else if(number_of_goal_for_this_week!=0){
			// With no records last week but some this week, "2" is reported only if the first goal
			// was registered before this week's Monday at midnight; otherwise the result is
			// "null".
			if((mFirstRegisterTimestamp)<last_week_calendar.getTimeInMillis()){//첫번째 등록한 날짜
				mNumber_of_goal_this_week_number_of_goal_last_week = "2";
			}else{
				mNumber_of_goal_this_week_number_of_goal_last_week = "null";
			}
		}else{
			mNumber_of_goal_this_week_number_of_goal_last_week = "null";
		}
		//3.number_of_goal_last_week_number_of_goal_couple_of_weeks_ago
		if(number_of_goal_for_couple_of_weeks_ago!=0){
			mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = Double.toString((double)number_of_goal_for_last_week/number_of_goal_for_couple_of_weeks_ago);
		}//If not, string 2
		else if(number_of_goal_for_last_week!=0){
			// Same rule shifted one week: the registration must precede the previous week's Monday
			// at midnight.
			if((mFirstRegisterTimestamp)<last_couple_of_weeks_ago_calendar.getTimeInMillis()){//첫번째 등록한 날짜
				mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = "2";
			}else{
				mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = "null";
			}				
		}else{
			mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago = "null";
		}
		//Last month, 2 months ago, 3 months ago
		int daily_Goal_last_month = 0;
		if(mLastMonthGoalAchievementList!=null && mLastMonthGoalAchievementList.getSize()>0){
			daily_Goal_last_month = mLastMonthGoalAchievementList.getSize();
			mDaily_goal_last_month = Integer.toString(daily_Goal_last_month);
		}else{
			mDaily_goal_last_month = "null";
		}
		int daily_Goal_2_months_ago = 0;
		if(mLastTwoMonthGoalAchievementList!=null && mLastTwoMonthGoalAchievementList.getSize()>0){
			daily_Goal_2_months_ago = mLastTwoMonthGoalAchievementList.getSize();
		}
		int daily_Goal_3_months_ago = 0;
		if(mLastThreeMonthGoalAchievementList!=null && mLastThreeMonthGoalAchievementList.getSize()>0){
			daily_Goal_3_months_ago = mLastThreeMonthGoalAchievementList.getSize();
		}
		//4.number_of_goal_last_month
		mNumber_of_goal_last_month = Integer.toString(daily_Goal_last_month);
		//5.number_of_goal_last_month_number_of_goal_2_months_ago
		if(daily_Goal_2_months_ago!=0){
			// Example: 20 records last month and 16 two months ago give "1.25". The "2" fallback
			// below does not check the registration date.
			mNumber_of_goal_last_month_number_of_goal_2_months_ago = Double.toString((double)daily_Goal_last_month/daily_Goal_2_months_ago);
		}else{//daily_Goal_2_months_ago == 0
			if(daily_Goal_last_month!=0){
				mNumber_of_goal_last_month_number_of_goal_2_months_ago = "2";
			}else{
				mNumber_of_goal_last_month_number_of_goal_2_months_ago = "null";
			}
		}
		//6.number_of_goal_2_months_ago_number_of_goal_3_months_ago
		if(daily_Goal_3_months_ago!=0){
			mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = Double.toString((double)daily_Goal_2_months_ago/daily_Goal_3_months_ago);
		}else{
			if(daily_Goal_2_months_ago!=0){
				mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = "2";
			}else{
				mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago = "null";
			}
		}
	}
	
	/**
	 * Reads the registration time, computes the seven-day goal sum and derives last month's
	 * achievement percentage. The percentage part also runs when the goal list is empty, with the
	 * timestamp left at 0.
	 */
	public void setFirstRegisterTimestamp(GoalList mGoalList){
		if(mGoalList!=null && mGoalList.getSize()>0){
			int lastArrayIndex = mGoalList.getSize()-1;
			mFirstRegisterTimestamp = mGoalList.getGoalList()[lastArrayIndex].getFromWhen();
			//get this from_time and this to_time
			GregorianCalendar to_time_calendar = new GregorianCalendar();
			to_time_calendar.add(Calendar.DATE,-1);
			// The window ends at 23:59:59 yesterday and starts at midnight seven days ago, so
			// today is excluded.
			to_time_calendar = new GregorianCalendar(to_time_calendar.get(Calendar.YEAR),to_time_calendar.get(Calendar.MONTH),to_time_calendar.get(Calendar.DATE), 23, 59, 59);//end of yesterday
			GregorianCalendar from_time_calendar = new GregorianCalendar();
			from_time_calendar.add(Calendar.DATE,-7);
			from_time_calendar = new GregorianCalendar(from_time_calendar.get(Calendar.YEAR),from_time_calendar.get(Calendar.MONTH),from_time_calendar.get(Calendar.DATE), 0, 0, 0);//start of seven days ago
			long this_from_time = from_time_calendar.getTimeInMillis();
			long this_to_time = to_time_calendar.getTimeInMillis();
			// If registration falls inside the window, the sum starts at the registration time
			// instead of the window start.
			if(mFirstRegisterTimestamp < this_from_time){
				mLastSevenDaysGoalSum = getRangeGoal(mGoalList,this_to_time,this_from_time);
			}else{
				mLastSevenDaysGoalSum = getRangeGoal(mGoalList, this_to_time, mFirstRegisterTimestamp);
			}
		}else{
			mFirstRegisterTimestamp = 0;//no goal registered
		}
		if(mLastMonthGoalAchievementList !=null && mLastMonthGoalAchievementList.getSize()>0){
			GregorianCalendar aMonthAgoCalendarOri = new GregorianCalendar();
			aMonthAgoCalendarOri.add(Calendar.MONTH, -1);
			// Midnight on the first day of last month; a later registration moves the start date
			// to the registration day.
			GregorianCalendar aMonthAgoCalendar = new GregorianCalendar(aMonthAgoCalendarOri.get(Calendar.YEAR),aMonthAgoCalendarOri.get(Calendar.MONTH),1, 0, 0, 0);//00시:00분:00초:000
			long aMonthAgoTimeStamp = aMonthAgoCalendar.getTimeInMillis();
			if(aMonthAgoTimeStamp < mFirstRegisterTimestamp){
				aMonthAgoCalendar.setTimeInMillis(mFirstRegisterTimestamp);
			}
			
			// Days from the start date to the end of its month, inclusive. Example: a 30-day month
			// starting on the 21st gives 30-21+1 = 10 days, and 5 records then give 5/10*100 =
			// "50.0".
			int dateToCount = aMonthAgoCalendar.getActualMaximum(Calendar.DATE) - aMonthAgoCalendar.get(Calendar.DATE) + 1;
			mAchievement_goal_last_month = Double.toString((this.mLastMonthGoalAchievementList.getSize())/(double)dateToCount*100);
		}else{
			mAchievement_goal_last_month = "null";
		}
	}
	
	/**
	 * Runs only when the streak is longer than one day, which guarantees that index 0 is today's
	 * record and that at least two records exist. It compares the values
	 * convertHourMinMillisecondsFromGregorian returns for today's record and for each earlier one.
	 */
	private void earliestAchieveAnalysis(){
		if(Integer.parseInt(mContinuous_achievement_goal_daily)>1){
			//Earlist achieve measurement of goal - check goaltime
			//Timestamp[0]
			long goal_achievement_data_today = BioITCommonUtil.convertHourMinMillisecondsFromGregorian(mLastSevenDaysGoalAchievementList.getGoalAchievementList()[0].getGoalAchievementTime());
			Log.d(TAG, "When did you achieve Goal? "+ BioITCommonUtil.convertMillisecondsToStringHourMinuteTime(goal_achievement_data_today)+", i.e.: "+goal_achievement_data_today+" millisecond");
			int goal_cnt = 0;
			// Counts how many records directly after today's have a strictly later value, stopping
			// at the first that does not; an equal value therefore ends the run.
			for(int i=1;i<mLastSevenDaysGoalAchievementList.getSize();i++){
				//Timestamp[1], Timestamp[2], ...
				long goal_achievement_data_onetime = BioITCommonUtil.convertHourMinMillisecondsFromGregorian(mLastSevenDaysGoalAchievementList.getGoalAchievementList()[i].getGoalAchievementTime());
				if(goal_achievement_data_today < goal_achievement_data_onetime){
					goal_cnt++;
				}else{
					break;
				}
			}
			// All three flags share this one result. Example: four records, at 08:00 today and at
			// 09:00, 10:00 and 07:30 earlier, give goal_cnt 2, not 3, so all three flags become
			// "false".
			if(goal_cnt == mLastSevenDaysGoalAchievementList.getSize() -1){//today's achievement time is earlier than all other records
				mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time = "true";
				mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time = "true";
				mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time = "true";
			}else{
				mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time = "false";
				mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time = "false";
				mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time = "false";
			}
		}
	}
	/**
	 * Counts the consecutive days with a record, ending today, by walking the newest-first list
	 * while each record falls inside a one-day window that moves back one day per step.
	 */
	private void goalAchievementAnalysis(){
		GregorianCalendar today_calendar_date_start = new GregorianCalendar();
		GregorianCalendar today_calendar_date = new GregorianCalendar(today_calendar_date_start.get(Calendar.YEAR), today_calendar_date_start.get(Calendar.MONTH), today_calendar_date_start.get(Calendar.DATE), 0, 0, 0);
		GregorianCalendar today_calendar_date_end = new GregorianCalendar(today_calendar_date_start.get(Calendar.YEAR), today_calendar_date_start.get(Calendar.MONTH), today_calendar_date_start.get(Calendar.DATE), 23, 59, 59);
		// Noon today; the first record counts as a morning achievement when it is at or before
		// 12:00:00.
		GregorianCalendar today_calendar_date_morning = new GregorianCalendar(today_calendar_date_start.get(Calendar.YEAR), today_calendar_date_start.get(Calendar.MONTH), today_calendar_date_start.get(Calendar.DATE), 12, 0, 0);
		if(mLastSevenDaysGoalAchievementList!=null){//null check
			if(mLastSevenDaysGoalAchievementList.getSize()>0){//empty check
				Log.d(TAG,"GoalAchievement has "+mLastSevenDaysGoalAchievementList.getSize()+" records");
				int i = 0;
				// Stops at the first record outside the current day's window. Records today,
				// yesterday and three days ago give i = 2; no record today gives 0.
				while(i<mLastSevenDaysGoalAchievementList.getSize() && mLastSevenDaysGoalAchievementList.getGoalAchievementList()[i].getGoalAchievementTime() >= today_calendar_date.getTimeInMillis() && mLastSevenDaysGoalAchievementList.getGoalAchievementList()[i].getGoalAchievementTime() <= today_calendar_date_end.getTimeInMillis()){
					// Only today's record sets the morning flag, so with no record today the flag
					// stays "null".
					if(i == 0){
						//Goal was achieved in the morning
						if(mLastSevenDaysGoalAchievementList.getGoalAchievementList()[i].getGoalAchievementTime()<=today_calendar_date_morning.getTimeInMillis()){
							mGoal_time_in_the_morning = "true";
							Log.d(TAG,"Goal was achieved in morning("+BioITCommonUtil.convertMillisecondsToStringDate(mLastSevenDaysGoalAchievementList.getGoalAchievementList()[0].getGoalAchievementTime())+")");
						}else{
							mGoal_time_in_the_morning = "false";
						}
					}
					today_calendar_date.add(Calendar.DATE, -1);
					today_calendar_date_end.add(Calendar.DATE, -1);
					i++;
				}
				mContinuous_achievement_goal_daily = Integer.toString(i);
				// Activity is "true" exactly when today has a record.
				if(i>=1){
					mGaol_activity = "true";
				}else{
					mGaol_activity = "false";
				}
			}else{
				Log.d(TAG,"GoalAchievement is not Null, but the number of goal achievement list is zero");
				mContinuous_achievement_goal_daily = Integer.toString(0);
				mGaol_activity = "false";
			}
		}else{
			Log.d(TAG,"GoalAchievement is Null");
			mContinuous_achievement_goal_daily = Integer.toString(0);
			mGaol_activity = "false";
		}
	}
	
	//getWeeklyGoal last_week, this_week
	private void getThisLastWeeklyGoal(GoalList goalList){
		if(goalList!=null && goalList.getSize()>0){
			//today's time
			GregorianCalendar today_calendar_date_start = new GregorianCalendar();
			GregorianCalendar today_calendar_date_end = new GregorianCalendar(today_calendar_date_start.get(Calendar.YEAR), today_calendar_date_start.get(Calendar.MONTH), today_calendar_date_start.get(Calendar.DATE), 23, 59, 59);
			//1.this_week
			int dayOfTheWeek = today_calendar_date_start.get(Calendar.DAY_OF_WEEK);
			if(dayOfTheWeek != 1){
				dayOfTheWeek = dayOfTheWeek - 1;
			}else{
				dayOfTheWeek = 7;//SUNDAY
			}
			GregorianCalendar mon_calendar_current_week = new GregorianCalendar();
			mon_calendar_current_week.setTimeInMillis(today_calendar_date_end.getTimeInMillis());
			// Monday of this week at 23:59:59; Sunday is six days later, and last week's pair is
			// seven days earlier. Every bound is an end of day, so the comparisons below work per
			// day.
			mon_calendar_current_week.add(Calendar.DATE, -dayOfTheWeek + 1);
			
			GregorianCalendar sun_calendar_current_week = new GregorianCalendar();
			sun_calendar_current_week.setTimeInMillis(mon_calendar_current_week.getTimeInMillis());
			sun_calendar_current_week.add(Calendar.DATE, +6);
			//2.last_week
			GregorianCalendar mon_calendar_last_week = new GregorianCalendar();
			mon_calendar_last_week.setTimeInMillis(mon_calendar_current_week.getTimeInMillis());
			mon_calendar_last_week.add(Calendar.DATE, -7);
			GregorianCalendar sun_calendar_last_week = new GregorianCalendar();
			sun_calendar_last_week.setTimeInMillis(mon_calendar_last_week.getTimeInMillis());
			sun_calendar_last_week.add(Calendar.DATE, +6);
			//First Record Date
			GregorianCalendar first_record_calendar_date_start = new GregorianCalendar();
			first_record_calendar_date_start.setTimeInMillis(mFirstRegisterTimestamp);
			// End of the registration day, so it can be compared with the end-of-day bounds.
			GregorianCalendar first_record_calendar_date_end = new GregorianCalendar(first_record_calendar_date_start.get(Calendar.YEAR), first_record_calendar_date_start.get(Calendar.MONTH), first_record_calendar_date_start.get(Calendar.DATE), 23, 59, 59);
			long first_register_timestamp = first_record_calendar_date_end.getTimeInMillis();
			// Registered by last Monday: both weeks are counted in full.
			if(first_register_timestamp<=mon_calendar_last_week.getTimeInMillis()){
				ArrayList<Object> Goal_last_week = getWeeklyGoal(goalList, sun_calendar_last_week.getTimeInMillis(), mon_calendar_last_week.getTimeInMillis());
				ArrayList<Object> Goal_current_week = getWeeklyGoal(goalList, sun_calendar_current_week.getTimeInMillis(), mon_calendar_current_week.getTimeInMillis());
				// Positions 0, 1 and 2 of getWeeklyGoal's list hold steps, calories and distance,
				// and these casts depend on that order.
				mGoal_step_weekly = Integer.toString((Integer)Goal_current_week.get(0));
				mGoal_calorie_weekly = Double.toString((Double)Goal_current_week.get(1)/1000);
				mGoal_step_last_weekly = Integer.toString((Integer)Goal_last_week.get(0));
				mGoal_calorie_last_week = Double.toString((Double)Goal_last_week.get(1)/1000);
				// A value of 0 at mUnits index 2 keeps kilometres; any other value converts to
				// miles.
				if(mUnits.get(2)==0){
					mGoal_distance_weekly = Double.toString((Double)Goal_current_week.get(2)/1000);
					mGoal_distance_last_week = Double.toString((Double)Goal_last_week.get(2)/1000);
				}else{
					mGoal_distance_weekly = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_current_week.get(2)/1000));
					mGoal_distance_last_week = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_last_week.get(2)/1000));
				}
			}else if(first_register_timestamp<=sun_calendar_last_week.getTimeInMillis()){
				//last week counted only from the first registration day
				ArrayList<Object> Goal_last_week = getWeeklyGoal(goalList, sun_calendar_last_week.getTimeInMillis(), first_record_calendar_date_end.getTimeInMillis());
				ArrayList<Object> Goal_current_week = getWeeklyGoal(goalList, sun_calendar_current_week.getTimeInMillis(), mon_calendar_current_week.getTimeInMillis());
				mGoal_step_weekly = Integer.toString((Integer)Goal_current_week.get(0));
				mGoal_calorie_weekly = Double.toString((Double)Goal_current_week.get(1)/1000);
				mGoal_step_last_weekly = Integer.toString((Integer)Goal_last_week.get(0));
				mGoal_calorie_last_week = Double.toString((Double)Goal_last_week.get(1)/1000);
				if(mUnits.get(2)==0){
					mGoal_distance_weekly = Double.toString((Double)Goal_current_week.get(2)/1000);
					mGoal_distance_last_week = Double.toString((Double)Goal_last_week.get(2)/1000);
				}else{
					mGoal_distance_weekly = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_current_week.get(2)/1000));
					mGoal_distance_last_week = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_last_week.get(2)/1000));
				}
			}else if(first_register_timestamp<=mon_calendar_current_week.getTimeInMillis()){
				// Reached only when registration fell on this week's Monday, since earlier days
				// were caught above; last week has no data and stays "null".
				ArrayList<Object> Goal_current_week = getWeeklyGoal(goalList, sun_calendar_current_week.getTimeInMillis(), mon_calendar_current_week.getTimeInMillis());
				mGoal_step_weekly = Integer.toString((Integer)Goal_current_week.get(0));
				mGoal_calorie_weekly = Double.toString((Double)Goal_current_week.get(1)/1000);
				mGoal_step_last_weekly = "null";
				mGoal_calorie_last_week = "null";
				mGoal_distance_last_week = "null";
				if(mUnits.get(2)==0){
					mGoal_distance_weekly = Double.toString((Double)Goal_current_week.get(2)/1000);
				}else{
					mGoal_distance_weekly = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_current_week.get(2)/1000));
				}
			}else if(first_register_timestamp>mon_calendar_current_week.getTimeInMillis()){
				// Registered after this Monday: this week is counted from the registration day to
				// Sunday.
				ArrayList<Object> Goal_current_week = getWeeklyGoal(goalList, sun_calendar_current_week.getTimeInMillis(), first_record_calendar_date_end.getTimeInMillis());
				mGoal_step_weekly = Integer.toString((Integer)Goal_current_week.get(0));
				mGoal_calorie_weekly = Double.toString((Double)Goal_current_week.get(1)/1000);
				mGoal_step_last_weekly = "null";
				mGoal_calorie_last_week = "null";
				mGoal_distance_last_week = "null";
				if(mUnits.get(2)==0){
					mGoal_distance_weekly = Double.toString((Double)Goal_current_week.get(2)/1000);
				}else{
					mGoal_distance_weekly = Double.toString(BioITCommonUtil.convertKMtoMile((Double)Goal_current_week.get(2)/1000));
				}
			}
		}else{
			// Without goals every weekly value is "null".
			mGoal_step_weekly = "null";
			mGoal_calorie_weekly = "null";
			mGoal_distance_weekly = "null";
			mGoal_step_last_weekly = "null";
			mGoal_calorie_last_week = "null";
			mGoal_distance_last_week = "null";
		}
		Log.d(TAG, "Steps for this week: "+mGoal_step_weekly+" steps, Calories for this week: "+mGoal_calorie_weekly+" kcal, Distance for this week: "+mGoal_distance_weekly+" km");
		Log.d(TAG, "Steps for last week: "+mGoal_step_last_weekly+" steps, Calories for last week: "+mGoal_calorie_last_week+" kcal, Distance for last week: "+mGoal_distance_last_week+" km");
	}
	/**
	 * Adds the step goal in effect for each of the diffDate(to_time, from_time) days, walking back
	 * from to_time. For each day it uses the first goal in the newest-first list whose start is
	 * not after the cursor. If no goal has started by then, that day adds nothing and the cursor
	 * does not move.
	 */
	private int getRangeGoal(GoalList goalList, long to_time, long from_time){
		int tatol_goal_count = 0;
		if(goalList!=null && goalList.getSize()>0){
			GregorianCalendar to_time_calendar = new GregorianCalendar();
			to_time_calendar.setTimeInMillis(to_time);
			GregorianCalendar from_time_calendar = new GregorianCalendar();
			from_time_calendar.setTimeInMillis(from_time);
			int goal_date_count = (int)BioITCommonUtil.diffDate(to_time, from_time);
			while(goal_date_count > 0){
				for(int i=0;i<goalList.getSize();i++){
					if(goalList.getGoalList()[i].getFromWhen()<=to_time_calendar.getTimeInMillis()){
						tatol_goal_count +=goalList.getGoalList()[i].getStep();
						to_time_calendar.add(Calendar.DATE, -1);
						break;
					}
				}
				goal_date_count--;
			}
		}else{
			tatol_goal_count = 0;
		}
		return tatol_goal_count;
	}
	
	//walks backwards day by day from end_Time down to the weekday of start_Time
	private ArrayList<Object> getWeeklyGoal(GoalList goalList, long end_Time, long start_Time){
		int weekly_goal_step = 0;
		double weekly_goal_calorie = 0;
		double weekly_goal_distance = 0;
		ArrayList<Object> returnList = new ArrayList<Object>();
		if(goalList!=null && goalList.getSize()>0){
			GregorianCalendar end_time_calendar = new GregorianCalendar();
			end_time_calendar.setTimeInMillis(end_Time);
			// The loop is bounded by weekday numbers, Monday=1 to Sunday=7, not by dates, so both
			// times must fall in the same Monday–Sunday week.
			int start_loop_cnt = end_time_calendar.get(Calendar.DAY_OF_WEEK);
			if(start_loop_cnt != 1){
				start_loop_cnt = start_loop_cnt - 1;
			}else{
				start_loop_cnt = 7;//1 SUNDAY
			}
			
			GregorianCalendar start_time_calendar = new GregorianCalendar();
			start_time_calendar.setTimeInMillis(start_Time);
			//get week first day count
			int to_loop_cnt = start_time_calendar.get(Calendar.DAY_OF_WEEK);
			if(to_loop_cnt != 1){
				to_loop_cnt = to_loop_cnt - 1;
			}else{
				to_loop_cnt = 7;//1 SUNDAY
			}
			
			// Runs (end weekday − start weekday + 1) times: Sunday (7) back to Thursday (4) gives
			// 4 days, and Sunday back to Monday gives 7. Each pass adds the step, calorie and
			// distance values of the newest goal started by that day. When end_Time is this week's
			// Sunday, the days after today are included too.
			while(start_loop_cnt > to_loop_cnt-1){
				for(int i=0;i<goalList.getSize();i++){
					if(goalList.getGoalList()[i].getFromWhen()<=end_time_calendar.getTimeInMillis()){
						weekly_goal_step += goalList.getGoalList()[i].getStep();
						weekly_goal_calorie += goalList.getGoalList()[i].getCalories();
						weekly_goal_distance += goalList.getGoalList()[i].getDistance();
						end_time_calendar.add(Calendar.DATE, -1);
						break;
					}
				}
				start_loop_cnt--;
			}
		}else{
			weekly_goal_step = 0;
			weekly_goal_calorie = 0;
			weekly_goal_distance = 0;
		}
		// The step total is boxed as an Integer and the other two as Doubles, which matches the
		// casts in getThisLastWeeklyGoal.
		returnList.add(weekly_goal_step);//unit:steps
		returnList.add(weekly_goal_calorie);
		returnList.add(weekly_goal_distance);//unit:m
		return returnList;
	}
	
	/**
	 * Each getter returns the string the constructor computed once; nothing is recomputed
	 * afterwards.
	 */
	public String getToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time(){
		return mToday_steps_goal_time_recent_seven_days_steps_fastest_goal_time;
	}
	public String getToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time(){
		return mToday_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time;
	}
	public String getToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time(){
		return mToday_distance_goal_time_recent_seven_days_distance_fastest_goal_time;
	}
	/**
	 * "true", "false", or "null" when today has no record.
	 */
	public String getGoal_time_in_the_morning(){
		return mGoal_time_in_the_morning;
	}
	/**
	 * A decimal string, "0" when the list is null or empty.
	 */
	public String getContinuous_achievement_goal_daily(){
		return mContinuous_achievement_goal_daily;
	}
	public String getGaol_activity(){
		return mGaol_activity;
	}
	public String getGoal_step_weekly(){
		return mGoal_step_weekly;
	}
	public String getGoal_step_last_weekly(){
		return mGoal_step_last_weekly;
	}
	public String getGoal_calorie_weekly(){
		return mGoal_calorie_weekly;
	}
	public String getGoal_calorie_last_week(){
		return mGoal_calorie_last_week;
	}
	public String getGoal_distance_weekly(){
		return mGoal_distance_weekly;
	}
	public String getGoal_distance_last_week(){
		return mGoal_distance_last_week;
	}
	public String getNumber_of_goal_2weeks(){
		return mNumber_of_goal_2weeks;
	}
	public String getNumber_of_goal_this_week_number_of_goal_last_week(){
		return mNumber_of_goal_this_week_number_of_goal_last_week;
	}
	public String getNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago(){
		return mNumber_of_goal_last_week_number_of_goal_couple_of_weeks_ago;
	}
	/**
	 * "0" rather than "null" when last month has no records; getDaily_goal_last_month gives "null"
	 * in that case.
	 */
	public String getNumber_of_goal_last_month(){
		return mNumber_of_goal_last_month;
	}
	public String getNumber_of_goal_last_month_number_of_goal_2_months_ago(){
		return mNumber_of_goal_last_month_number_of_goal_2_months_ago;
	}
	public String getNumber_of_goal_2_months_ago_number_of_goal_3_months_ago(){
		return mNumber_of_goal_2_months_ago_number_of_goal_3_months_ago;
	}
	/**
	 * Percentage of last month's days, counted from registration if that is later, that have a
	 * record; "null" when there were no records.
	 */
	public String getAchievement_goal_last_month(){
		return mAchievement_goal_last_month;//%
	}
	/**
	 * Stays 0 when the goal list is null or empty.
	 */
	public int getLastSevenDaysGoalSum(){
		return mLastSevenDaysGoalSum;//sum of daily step goals over the last seven days
	}
	public String getDaily_goal_last_month(){
		return mDaily_goal_last_month;//number_of_goal_last_month
	}
}
