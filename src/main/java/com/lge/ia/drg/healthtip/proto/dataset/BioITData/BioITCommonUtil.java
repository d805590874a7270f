/*
 * Date-range and formatting helpers for the health data classes. rangeCalendarDate turns an int
 * range code into a two-element [start, end] list of epoch millis, built with generateCalendarData
 * for day offsets or generateCalendarWeekData for week codes. The three retrieve methods filter
 * record lists against that inclusive window. The other methods stand alone: weekday-by-weekday
 * goal summing, week and month bounds as CalendarData, and conversions of milliseconds to text,
 * hours and units. All calendar math uses the default time zone, and methods that take no time
 * argument read the current clock.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.GoalList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BioITCommonUtil {

	private static final String TAG = BioITCommonUtil.class.getSimpleName();
	
	/**
	 * Sums one goal step value per day, walking back from startDate's weekday to endDate's
	 * weekday. For each day, the first entry in list order whose fromWhen is at or before the
	 * current moment supplies the steps, and the moment then moves back one day. Returns 0 for a
	 * null or empty list, or when startDate's weekday comes before endDate's.
	 */
	public static int getWeeklyGoalStep(GoalList goals,long startDate,long endDate){

		int totalStep = 0;
		
		if(goals!=null){
		if(goals.getSize()>0){
			//start date exercise date is large than goal set date
			
			Calendar now = new GregorianCalendar();
			now.setTimeInMillis(startDate);
			// Maps Calendar's Sunday=1..Saturday=7 onto Monday=1..Sunday=7, so Wednesday's 4
			// becomes 3.
			int weeklyDate = (now.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) ? 7: now.get(Calendar.DAY_OF_WEEK) - 1;
			
			Calendar end = new GregorianCalendar();
			end.setTimeInMillis(endDate);
			int endDate_Week = (end.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) ? 7: end.get(Calendar.DAY_OF_WEEK) - 1;
			// Runs while weeklyDate >= endDate_Week: a Wednesday (3) start with a Monday (1) end
			// visits 3, 2 and 1, which is three days.
			for(;weeklyDate>endDate_Week-1;weeklyDate--){
				
				for(int idx=0; idx<goals.getSize(); idx++){
					 
					// The break makes only the first matching entry in array order count for a
					// given day.
					if(goals.getGoalList()[idx].getFromWhen()<=now.getTimeInMillis()){
						totalStep += goals.getGoalList()[idx].getStep();
						now.add(Calendar.DATE, -1);  
						
						break;
					}
					
				}
				
			}
			
		}
		}
		return totalStep;
	}
	
	
	/**
	 * A positive n gives midnight n days ago through 23:59 yesterday. 0 gives today from 00:00 to
	 * 23:59. -1 gives this Monday 00:00 through today 23:59. -2 gives last Monday 00:00 through
	 * last Sunday 23:59. Any other negative code leaves both values at 0.
	 */
	public static ArrayList<Long> rangeCalendarDate(int dateRange){
		
			long startCaldendarMillis = 0;
			long endCalendarMillis = 0;
			
			if(dateRange>0){
				
				startCaldendarMillis = generateCalendarData(dateRange,0).getTimeInMillis();
				endCalendarMillis = generateCalendarData(1,1).getTimeInMillis();
				
			}else if(dateRange == 0){
				
				startCaldendarMillis = generateCalendarData(dateRange,0).getTimeInMillis();
				endCalendarMillis = generateCalendarData(0,1).getTimeInMillis();
				
			}else if(dateRange == -1){	//Weekly
				
				startCaldendarMillis = generateCalendarWeekData(dateRange,0).getTimeInMillis();
				// Week code 0 gets no offset, so this is today at 23:59.
				endCalendarMillis = generateCalendarWeekData(0,1).getTimeInMillis();
				
			}else if(dateRange == -2){	//lastWeekly
				
				startCaldendarMillis = generateCalendarWeekData(dateRange,0).getTimeInMillis();
				endCalendarMillis = generateCalendarWeekData(dateRange,1).getTimeInMillis();
				
				
			}
			
		ArrayList<Long> dateList = new ArrayList<Long>();
		dateList.add(startCaldendarMillis);
		dateList.add(endCalendarMillis);
		
		return dateList;
		
	}
	
	
	/**
	 * Gives the Monday at 00:00:00 (last == 0), or the Sunday at 23:59:59 (any other last), of the
	 * week weekofyear weeks before the week containing dateTime. The month is passed in Calendar's
	 * zero-based form.
	 */
	public static CalendarData generateLastWeekDate(long dateTime,int weekofyear,int last){
		
		CalendarData calendarData;
		GregorianCalendar now = new GregorianCalendar();
		now.setTimeInMillis(dateTime);
		
		//last week  start (MON)
		int weeklyDate = now.get(Calendar.DAY_OF_WEEK)-2;
		// DAY_OF_WEEK - 2 counts days since Monday: Monday is 0 and Saturday is 5, and Sunday's -1
		// is mapped to 6. For example, a Wednesday with weekofyear 1 moves back 2 + 7 = 9 days to
		// the previous Monday.
		weeklyDate = (weeklyDate==-1) ? 6 : weeklyDate;
		now.add(Calendar.DATE,(-weeklyDate)-(7*weekofyear));
		
		if(last==0){
			calendarData = new CalendarData(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE),0,0,0);
		}else{
			now.add(Calendar.DATE, 6);
			calendarData = new CalendarData(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE),23, 59,59);
		}

		return calendarData;
	}
	
	/**
	 * Gives the first day at 00:00:00 (last == 0), or the last day at 23:59:59, of the month that
	 * lies monthRange months before dateTime's month.
	 */
	public static CalendarData generateLastMonthDate(long dateTime,int monthRange,int last){
		
		CalendarData calendarData;
		GregorianCalendar now = new GregorianCalendar();
		now.setTimeInMillis(dateTime);
		
		// Calendar clamps the day when the target month is shorter, but only the year and month
		// are read afterwards.
		now.add(Calendar.MONTH,-monthRange);
		
		if(last==0){
			calendarData = new CalendarData(now.get(Calendar.YEAR),now.get(Calendar.MONTH),1,0, 0, 0);
		}else{
			now.add(Calendar.MONTH,1);   //next month
			
			// Day 1 of the next month minus one day is this month's last day, so months of 28 to
			// 31 days and leap years need no table.
			GregorianCalendar lastDayCalendar = new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),1,23, 59, 59);
			lastDayCalendar.add(Calendar.DATE, -1);	
			
			calendarData = new CalendarData(lastDayCalendar.get(Calendar.YEAR),lastDayCalendar.get(Calendar.MONTH),lastDayCalendar.get(Calendar.DATE),23, 59, 59);
		}
	
		return calendarData;
	}
	
	/**
	 * Gives Monday 00:00:00 of the week containing dateTime, using the same days-since-Monday rule
	 * as generateLastWeekDate.
	 */
	public static CalendarData generateThisWeekDate(long dateTime){
		 
		GregorianCalendar now = new GregorianCalendar();
		now.setTimeInMillis(dateTime);
		
		//this week start date => monday
		int weeklyDate = now.get(Calendar.DAY_OF_WEEK)-2;
		weeklyDate = (weeklyDate==-1) ? 6 : weeklyDate;
		now.add(Calendar.DATE,-weeklyDate);
		
		CalendarData calendarData = new CalendarData(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DATE),0,0,0);

		return calendarData;
	}
	
	/**
	 * Works from the current time. weekofyear -1 moves to this Monday, -2 moves to last Monday,
	 * and any other value stays on today. Returns midnight for last == 0 and 23:59 for last == 1
	 * (last Sunday when weekofyear is -2); any other last returns null.
	 */
	public static GregorianCalendar generateCalendarWeekData(int weekofyear,int last){
		
		GregorianCalendar calendar = new GregorianCalendar();

		int weeklyDate = calendar.get(Calendar.DAY_OF_WEEK)-2;
		weeklyDate = (weeklyDate==-1) ? 6 : weeklyDate;
		
		int offset = 0;

		if(weekofyear==-1){
			offset = -weeklyDate;
		}else if(weekofyear==-2){	//last weekly 
			offset = (-weeklyDate) -7;
		}
		
		calendar.add(Calendar.DATE,offset);
			
		GregorianCalendar calendarData = null;
		
		if(last==0){
			calendarData = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0);
		}else if(last==1){
			if(weekofyear==-2){
				calendar.add(Calendar.DATE,6);		//set last data (sunday )
				calendarData = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),23, 59);
			}else{
				calendarData = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),23, 59);
			}
		}

		return calendarData;
	}
	
	/**
	 * Gives the current date minus range days at 00:00 (last == 0) or 23:59 (last == 1); any other
	 * last returns null. Rebuilding the calendar from year, month and day drops the current time
	 * of day.
	 */
	public static GregorianCalendar generateCalendarData(int range,int last){
		
		GregorianCalendar calendar = new GregorianCalendar();

		calendar.add(Calendar.DATE,-range);  //desc range date
		
		GregorianCalendar calendarData = null;
		
		if(last==0){
			calendarData = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0);
		}else if(last==1){
			calendarData = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),23, 59);
		}

		return calendarData;
	}
	

	/**
	 * Returns a new list, in input order, of the entries whose timestamp lies inclusively inside
	 * rangeCalendarDate's window; the input list is not changed. A code below -2 gives the window
	 * [0, 0].
	 */
	public static ArrayList<BioITExerciseData> retrieveExerciseDataList(ArrayList<BioITExerciseData> list,int DateRange){		
		
		ArrayList<BioITExerciseData> exerciseDataList = new ArrayList<BioITExerciseData>();
	
		ArrayList<Long> dataList = rangeCalendarDate(DateRange);
		
		for(int idx=0; idx<list.size(); idx++){
			if(list.get(idx).getTimestamp() >= dataList.get(0) && list.get(idx).getTimestamp()<=dataList.get(1)){
				exerciseDataList.add(list.get(idx));
			}
			
		}

		return exerciseDataList;
	}
	
	public static ArrayList<BioITActivityData> retrieveActivityDataList(ArrayList<BioITActivityData> list,int DateRange){		
		
		ArrayList<BioITActivityData> activityDataList = new ArrayList<BioITActivityData>();

		ArrayList<Long> dataList= rangeCalendarDate(DateRange);
		
		for(int idx=0; idx<list.size(); idx++){
			if(list.get(idx).getTimestamp() >= dataList.get(0) && list.get(idx).getTimestamp()<=dataList.get(1)){
				activityDataList.add(list.get(idx));
			}
				
		}

		return activityDataList;
	
	}
		
	/**
	 * Tests only each track's start timestamp, so a track that starts inside the window is kept
	 * even if it ends after it.
	 */
	public static ArrayList<BioITTrackData> retrieveTrackDataList(ArrayList<BioITTrackData> list,int DateRange){		
		
		ArrayList<BioITTrackData> trackDataList = new ArrayList<BioITTrackData>();

		ArrayList<Long> dataList= rangeCalendarDate(DateRange);
		
		for(int idx=0; idx<list.size(); idx++){
			
			if(list.get(idx).getStartTimeStamp() >= dataList.get(0) && list.get(idx).getStartTimeStamp()<=dataList.get(1)){
				trackDataList.add(list.get(idx));
			}
			
		}

		return trackDataList;
		
	}

	/**
	 * Formats as year/month/day :: hour:minute:second, with the month shifted up from zero-based
	 * and no zero padding.
	 */
	public static String convertMillisecondsToStringDate(long millisecond) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millisecond);
		return (cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH)
				+ " :: " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));
	}

	public static String convertMillisecondsToStringDate1(long millisecond) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millisecond);
		return (cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Counts whole calendar days from desDate's date to the day after startDate, with both taken
	 * at midnight. For example, a start on the 10th and desDate on the 5th gives 11 - 5 = 6.
	 * Math.round absorbs 23-hour or 25-hour days across a daylight-saving change.
	 */
	public static long diffDate(long startDate,long desDate) {
		
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(desDate);
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH); // Note: zero based!
		int day = now.get(Calendar.DAY_OF_MONTH);
		
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(startDate);
		// This one-day shift makes two equal dates give 1, not 0.
		start.add(Calendar.DATE,1);

		int startYear = start.get(Calendar.YEAR);
		int startMonth = start.get(Calendar.MONTH); // Note: zero based!
		int startDay = start.get(Calendar.DAY_OF_MONTH);
		
		GregorianCalendar dt = new GregorianCalendar(year, month, day, 0, 0, 0);
		GregorianCalendar st = new GregorianCalendar(startYear, startMonth, startDay, 0, 0, 0);
		
		long duration = st.getTimeInMillis() - dt.getTimeInMillis();

		long days = Math.round(duration / (double) (24 * 3600 * 1000));
		return days;
	}
	
	/**
	 * Gives minutes and leftover seconds, each followed by a fixed unit label. The cast binds
	 * before the division, so fractions of a millisecond are dropped; 125000 gives 2 and 5.
	 */
	public static String convertMillisecondsToStringTime(double millisecond) {
		long sec = (long) millisecond / 1000;
		long min = sec / 60;
		return min + " \ubd84 " + (sec - (60 * min)) + " \ucd08";
	}
	
	/**
	 * Gives hours and leftover minutes from one hour up, otherwise minutes only; 5400000 is 90
	 * minutes, which gives 1 and 30.
	 */
	public static String convertMillisecondsToStringHourMinuteTime(long millisecond) {
		long min = millisecond / 1000 / 60;
		long hour = min / 60;
		if (hour > 0) {
			return hour + " \uc2dc\uac04 " + (min - 60 * hour) + " \ubd84";
		} else {
			return (min) + " \ubd84";
		}
	}

	public static String convertMillisecondsToStringMM(long millisecond) {

		// The long quotient is already whole minutes. It widens to float, so Math.round(float)
		// returns the int that Integer.toString needs.
		return Integer.toString(Math.round(millisecond / 1000 / 60));
	}
	
	/**
	 * Formats the absolute value as hours and minutes, each padded to at least two digits, and
	 * adds a leading '-' for negative input. Hours can run past two digits; -3720000 is 62 minutes
	 * and yields -01:02.
	 */
	public static String convertMillisecondsToStringHHMM(long millisecond) {
		String result = "";
		boolean flag = false;
		if (millisecond < 0) {
			millisecond *= -1;
			flag = true;
		}
		long min = millisecond / 1000 / 60;
		long hour = min / 60;
		if (hour > 0) {
			if (hour >= 10) {
				if ((min - 60 * hour) >= 10) {
					result = Long.toString(hour) + ":" + Long.toString(min - 60 * hour);
				} else {
					result = Long.toString(hour) + ":0" + Long.toString(min - 60 * hour);
				}
			} else {
				if ((min - 60 * hour) >= 10) {
					result = "0" + Long.toString(hour) + ":" + Long.toString(min - 60 * hour);
				} else {
					result = "0" + Long.toString(hour) + ":0" + Long.toString(min - 60 * hour);
				}
			}
		} else {
			if (min >= 10) {
				result = "00:" + Long.toString(min);
			} else {
				result = "00:0" + Long.toString(min);
			}
		}
		return (flag == true) ? "-" + result : result;
	}
	
	/**
	 * Same as convertMillisecondsToStringHHMM but with '::' between the parts, so 5400000 yields
	 * 01::30.
	 */
	public static String convertMillisecondsToStringHHHMMM(long millisecond) {
		String result = "";
		boolean flag = false;
		if (millisecond < 0) {
			millisecond *= -1;
			flag = true;
		}
		long min = millisecond / 1000 / 60;
		long hour = min / 60;
		if (hour > 0) {
			if (hour >= 10) {
				if ((min - 60 * hour) >= 10) {
					result = Long.toString(hour) + "::" + Long.toString(min - 60 * hour);
				} else {
					result = Long.toString(hour) + "::0" + Long.toString(min - 60 * hour);
				}
			} else {
				if ((min - 60 * hour) >= 10) {
					result = "0" + Long.toString(hour) + "::" + Long.toString(min - 60 * hour);
				} else {
					result = "0" + Long.toString(hour) + "::0" + Long.toString(min - 60 * hour);
				}
			}
		} else {
			if (min >= 10) {
				result = "00::" + Long.toString(min);
			} else {
				result = "00::0" + Long.toString(min);
			}
		}
		return (flag == true) ? "-" + result : result;
	}
	
	/**
	 * Rounds the hour of day by its minutes, so 23:30 yields 24, not 0.
	 */
	public static int convertMillisecondsToIntegerHour(long millisecond) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millisecond);
		int a = 0;
		if (cal.get(Calendar.MINUTE) >= 30) {
			a = 1;
		}
		return (cal.get(Calendar.HOUR_OF_DAY) + a);
	}
	
	/**
	 * Gives milliseconds since local midnight, without the millisecond part; 09:15:30.250 gives
	 * ((540 + 15) * 60 + 30) * 1000 = 33330000.
	 */
	public static long convertHourMinMillisecondsFromGregorian(long milliseconds) {
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(milliseconds);
		int h = cal.get(Calendar.HOUR_OF_DAY) * 60;
		int m = cal.get(Calendar.MINUTE);
		long s = cal.get(Calendar.SECOND);
		return ((h + m) * 60L + s) * 1000L;
	}
	
	public static double convertKMtoMile(double distance) {
		return distance * 0.621371;
	}
	
	public static double convertMtoFt(double distance) {
		return distance * 3.28084;
	}
}
