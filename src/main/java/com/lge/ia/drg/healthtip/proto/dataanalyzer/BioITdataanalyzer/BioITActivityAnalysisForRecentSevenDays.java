/*
 * Compares today's step count and calories with an average taken from a separate list of earlier
 * activity entries, and splits each figure into a before-noon share and an after-noon share. The
 * constructor stores both lists and runs the whole analysis at once, so every result is fixed at
 * construction and the getters only hand it back. Today's entries are bucketed against noon of the
 * current date. The earlier entries pass through two helpers that bucket each entry against noon
 * of its own date and divide the totals by a day count. Each result is a decimal string, or the
 * literal text "null" when it cannot be computed.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Instances are single-use: nothing recomputes after the constructor returns, so new data needs a
 * new object.
 */
public class BioITActivityAnalysisForRecentSevenDays {
	private static final String TAG = BioITActivityAnalysisForRecentSevenDays.class.getSimpleName();
	private Context mContext;
	private SharedPreferences mSPref = null;
	private SharedPreferences.Editor mPresEditor = null;
	/**
	 * All eight result fields start as the four-letter string "null", not a Java null, so callers
	 * can print or compare them without a null check. They keep that value whenever the matching
	 * input is missing or zero.
	 */
	private String mRecent_seven_days_average_morning_steps = "null";
	private String mRecent_seven_days_average_afternoon_steps = "null";
	private String mThe_number_of_steps_morning_recent_seven_days_average_morning_steps = "null";
	private String mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps = "null";
	private String mRecent_seven_days_average_calorie_spent_morning = "null";
	private String mRecent_seven_days_average_calorie_spent_afternoon = "null";
	private String mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning = "null";
	private String mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon = "null";
	/**
	 * Both lists are kept by reference. Because the analysis finishes inside the constructor,
	 * later changes to them by the caller do not alter the results.
	 */
	private ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData = null;
	private ArrayList<BioITActivityViewData> mTodayActivityViewListData = null;
	
	public BioITActivityAnalysisForRecentSevenDays(Context context, ArrayList<BioITActivityViewData> lastSevenDaysActivityViewListData, ArrayList<BioITActivityViewData> todayActivityViewListData) {
		mContext = context;
		mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		mPresEditor = mSPref.edit();
		mLastSevenDaysActivityViewListData = lastSevenDaysActivityViewListData;
		mTodayActivityViewListData = todayActivityViewListData;
		// Must stay the last step, since it reads both list fields assigned just above.
		lastSevenDaysAnalysis();
	}
	
	private void lastSevenDaysAnalysis() {
	    // With no entries for today no result field is touched, so every getter returns "null"
	    // even if the seven-day list has data.
	    if(mTodayActivityViewListData != null && mTodayActivityViewListData.size() > 0) {
	        // 오늘 정오 (12:00)의 타임스탬프를 기준으로 오전/오후 구분
	        int today_morning_steps = 0;
	        int today_afternoon_steps = 0;
	        double today_morning_calorie_spent = 0.0f;
	        double today_afternoon_calorie_spent = 0.0f;
	        GregorianCalendar today_gregorian_calendar = new GregorianCalendar();
            // The five-argument constructor zeroes seconds and milliseconds, giving exactly
            // 12:00:00.000 of today's date in the device's default time zone.
            GregorianCalendar today_noon_gregorian_calendar = new GregorianCalendar(today_gregorian_calendar.get(Calendar.YEAR), today_gregorian_calendar.get(Calendar.MONTH), today_gregorian_calendar.get(Calendar.DATE), 12, 0);
            long today_noon_time_stamp = today_noon_gregorian_calendar.getTimeInMillis();
	        for(int i = 0; i < mTodayActivityViewListData.size(); i++) {
	            // The strict comparison sends an entry starting exactly at noon to the afternoon
	            // bucket. Only the start timestamp counts, so an entry spanning noon is credited
	            // wholly to one side.
	            if(mTodayActivityViewListData.get(i).getStartTimestamp() < today_noon_time_stamp) {
	                // 오전일 경우
	                today_morning_steps += mTodayActivityViewListData.get(i).getStep();
	                today_morning_calorie_spent += mTodayActivityViewListData.get(i).getCalories();
	            }
	            else {
	                // 오후일 경우
                    today_afternoon_steps += mTodayActivityViewListData.get(i).getStep();
	                today_afternoon_calorie_spent += mTodayActivityViewListData.get(i).getCalories();
	            }
	        }
	        // Without earlier entries, the today totals computed above are discarded and all
	        // results stay "null".
	        if(mLastSevenDaysActivityViewListData != null && mLastSevenDaysActivityViewListData.size() > 0) {
	            // 오전, 오후 걸음 수 추출
	            ArrayList<Double> recent_seven_days_average_morning_afternoon_steps = summationMorningAfternoonSteps(mLastSevenDaysActivityViewListData);
                // Index 0 of the helper result is the morning average and index 1 the afternoon
                // average. A zero average, which the helper also returns when its day count is
                // zero, is stored as "null".
                if(recent_seven_days_average_morning_afternoon_steps.get(0) == 0f)
                    mRecent_seven_days_average_morning_steps = "null";
                else
                    mRecent_seven_days_average_morning_steps = Double.toString(recent_seven_days_average_morning_afternoon_steps.get(0));
                if(recent_seven_days_average_morning_afternoon_steps.get(1) == 0f)
                    mRecent_seven_days_average_afternoon_steps = "null";
                else
                    mRecent_seven_days_average_afternoon_steps = Double.toString(recent_seven_days_average_morning_afternoon_steps.get(1));
	            Log.d(TAG, "최근 7일 평균 오전 걸음 수: " + mRecent_seven_days_average_morning_steps + " steps");
                Log.d(TAG, "최근 7일 평균 오후 걸음 수: " + mRecent_seven_days_average_afternoon_steps + " steps");

                // The checks run left to right, so parseDouble is never reached with the "null"
                // text. A today value of zero also yields "null" rather than "0.0".
                if(mRecent_seven_days_average_morning_steps.equals("null") || today_morning_steps == 0 || Double.parseDouble(mRecent_seven_days_average_morning_steps) == 0)
                    mThe_number_of_steps_morning_recent_seven_days_average_morning_steps = "null";
                else
                    mThe_number_of_steps_morning_recent_seven_days_average_morning_steps = Double.toString(today_morning_steps/Double.parseDouble(mRecent_seven_days_average_morning_steps) * 100.0f);

                if(mRecent_seven_days_average_afternoon_steps.equals("null") || today_afternoon_steps == 0 || Double.parseDouble(mRecent_seven_days_average_afternoon_steps) == 0)
                    mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps = "null";
                else
                    mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps = Double.toString(today_afternoon_steps/Double.parseDouble(mRecent_seven_days_average_afternoon_steps) * 100.0f);

                Log.d(TAG, "오늘 오전 / 최근 7일 평균 오전 걸음 수: " + mThe_number_of_steps_morning_recent_seven_days_average_morning_steps + " %");
                Log.d(TAG, "오늘 오후 / 최근 7일 평균 오후 걸음 수: " + mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps + " %");
	            

                // 오전, 오후 칼로리 추출
                ArrayList<Double> recent_seven_days_average_morning_afternoon_calories = summationMorningAfternoonCalories(mLastSevenDaysActivityViewListData);
                // 1kcal = 1000cal
                if(recent_seven_days_average_morning_afternoon_calories.get(0) == 0f)
                    mRecent_seven_days_average_calorie_spent_morning = "null";
                else
                    mRecent_seven_days_average_calorie_spent_morning = Double.toString(recent_seven_days_average_morning_afternoon_calories.get(0)/1000.0f);
                // Calorie averages are divided by 1000 before being turned into strings, so an
                // average of 2000000.0 is stored as "2000.0".
                if(recent_seven_days_average_morning_afternoon_calories.get(1) == 0f)
                    mRecent_seven_days_average_calorie_spent_afternoon = "null";
                else
                    mRecent_seven_days_average_calorie_spent_afternoon = Double.toString(recent_seven_days_average_morning_afternoon_calories.get(1)/1000.0f);
                Log.d(TAG, "최근 7일 평균 오전 칼로리: " + mRecent_seven_days_average_calorie_spent_morning + " kcal");
                Log.d(TAG, "최근 7일 평균 오후 칼로리: " + mRecent_seven_days_average_calorie_spent_afternoon + " kcal");


                // Today's total is also divided by 1000, so both sides of the ratio share one
                // scale: 2500000.0 today against a stored "2000.0" gives 2500.0 / 2000.0 * 100 =
                // 125.0.
                if(mRecent_seven_days_average_calorie_spent_morning.equals("null") || today_morning_calorie_spent == 0.0f || Double.parseDouble(mRecent_seven_days_average_calorie_spent_morning) == 0)
                    mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning = "null";
                else
                    mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning = Double.toString(today_morning_calorie_spent/1000.0f / Double.parseDouble(mRecent_seven_days_average_calorie_spent_morning) * 100.0f);

                if(mRecent_seven_days_average_calorie_spent_afternoon.equals("null") || today_afternoon_calorie_spent == 0.0f || Double.parseDouble(mRecent_seven_days_average_calorie_spent_afternoon) == 0)
                    mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon = "null";
                else
                    mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon = Double.toString(today_afternoon_calorie_spent/1000.0f / Double.parseDouble(mRecent_seven_days_average_calorie_spent_afternoon) * 100.0f);

                Log.d(TAG, "오늘 오전 / 최근 7일 평균 오전 칼로리: " + mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning + " %");
                Log.d(TAG, "오늘 오후 / 최근 7일 평균 오후 칼로리: " + mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon + " %");
	        }
	        else
	            Log.d(TAG, "=============최근 7일 활동량 데이터가 없어 분석을 할 수 없습니다.===============");
	    }
	    else
	        Log.d(TAG, "=============오늘 활동량 데이터가 없어 분석을 할 수 없습니다.===============");
	}
	
    /**
     * Sums the steps of the given entries into morning and afternoon totals and divides each total
     * by the day count between the last and first entries. For example, 14000 morning steps with a
     * day count of 7 gives 2000.0. Only the first and last entries' start timestamps feed that
     * count, so the list's order decides it.
     */
    private ArrayList<Double> summationMorningAfternoonSteps(ArrayList<BioITActivityViewData> list) {
        double morningSum = 0;
        double afternoonSum = 0;
        ArrayList<Double> resultList = new ArrayList<Double>();
        if(list != null && list.size() > 0) {
            int morningStep = 0;
            int afternoonStep = 0;
            for(int i = 0; i < list.size(); i++) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTimeInMillis(list.get(i).getStartTimestamp());
                // Noon is rebuilt for each entry's own calendar date, so entries from different
                // days are each split at their own midday.
                GregorianCalendar noon_gregorianCalendar = new GregorianCalendar(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH), gregorianCalendar.get(Calendar.DATE), 12, 0, 0);
                long todayNoonTime = noon_gregorianCalendar.getTimeInMillis();
                // This comparison uses <=, so here an entry starting exactly at noon counts as
                // morning.
                if(list.get(i).getStartTimestamp() <= todayNoonTime) {
                    // 오전일 경우
                    morningStep += list.get(i).getStep();
                }
                else {
                    // 오후일 경우
                    afternoonStep += list.get(i).getStep();
                }
            }
            // 일수 카운트
            long diffDate = BioITCommonUtil.diffDate(list.get(list.size()-1).getStartTimestamp(), list.get(0).getStartTimestamp());
            // A zero day count leaves both averages at 0, which avoids a division by zero; the
            // caller then maps those zeros to "null".
            if(diffDate != 0) {
                // The cast makes the division fractional, so 10 steps over 4 days gives 2.5 rather
                // than 2.
                morningSum = morningStep/(double)diffDate;
                afternoonSum = afternoonStep/(double)diffDate;
            }
        }
        // The list always holds exactly two values, morning then afternoon, and both are 0.0 when
        // the input is null or empty.
        resultList.add(morningSum);
        resultList.add(afternoonSum);
        
        return resultList;
    }
	
	/**
	 * Buckets and averages the same way as the step helper, but sums the calorie values as doubles
	 * and applies no scaling; the caller does the division by 1000.
	 */
	private ArrayList<Double> summationMorningAfternoonCalories(ArrayList<BioITActivityViewData> list) {
	    double morningSum = 0;
	    double afternoonSum = 0;
	    ArrayList<Double> resultList = new ArrayList<Double>();
	    if(list != null && list.size() > 0) {
	        double morningCal = 0;
	        double afternoonCal = 0;
	        for(int i = 0; i < list.size(); i++) {
	            GregorianCalendar gregorianCalendar = new GregorianCalendar();
	            gregorianCalendar.setTimeInMillis(list.get(i).getStartTimestamp());
                GregorianCalendar noon_gregorianCalendar = new GregorianCalendar(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH), gregorianCalendar.get(Calendar.DATE), 12, 0, 0);
                long todayNoonTime = noon_gregorianCalendar.getTimeInMillis();
	            if(list.get(i).getStartTimestamp() <= todayNoonTime) {
	                // 오전일 경우
	                morningCal += list.get(i).getCalories();
	            }
	            else {
	                // 오후일 경우
	                afternoonCal += list.get(i).getCalories();
	            }
	        }
            // 일수 카운트
            long diffDate = BioITCommonUtil.diffDate(list.get(list.size()-1).getStartTimestamp(), list.get(0).getStartTimestamp());
            // As with steps, a zero day count keeps both averages at 0, which the caller reports
            // as "null".
            if(diffDate != 0) {
                morningSum = morningCal/(double)diffDate;
                afternoonSum = afternoonCal/(double)diffDate;
            }
	    }
	    resultList.add(morningSum);
	    resultList.add(afternoonSum);
	    
	    return resultList;
	}

	/**
	 * Each getter returns a value settled in the constructor, so calling them repeatedly or in any
	 * order gives the same result.
	 */
	public String getRecent_seven_days_average_morning_steps() {
        return mRecent_seven_days_average_morning_steps;
    }

    public String getRecent_seven_days_average_afternoon_steps() {
        return mRecent_seven_days_average_afternoon_steps;
    }

    /**
     * Returns today's morning steps as a percentage of the earlier morning average, for example
     * "120.0", or "null".
     */
    public String getThe_number_of_steps_morning_recent_seven_days_average_morning_steps() {
        return mThe_number_of_steps_morning_recent_seven_days_average_morning_steps;
    }

    public String getThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps() {
        return mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps;
    }

    /**
     * Returns the morning calorie average already divided by 1000, as a string, or "null".
     */
    public String getRecent_seven_days_average_calorie_spent_morning() {
        return mRecent_seven_days_average_calorie_spent_morning;
    }

    public String getRecent_seven_days_average_calorie_spent_afternoon() {
        return mRecent_seven_days_average_calorie_spent_afternoon;
    }

    /**
     * Returns today's morning calorie figure as a percentage of the earlier average, after both
     * are divided by 1000, or "null".
     */
    public String getThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning() {
        return mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning;
    }

    public String getThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon() {
        return mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon;
    }
}
