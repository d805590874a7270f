/*
 * Builds a monthly activity summary for health tips. It covers step, calorie and distance totals
 * for the last thirty days and the three previous calendar months, daily averages for last month,
 * and month-over-month percentages, all stored as strings. The constructor runs monthAnalysis
 * once, so every getter can be read as soon as the object exists, and nothing is recomputed
 * afterwards. A non-realtime run sums the daily lists it is given and caches the raw totals and
 * averages in the "pref" shared preferences. A realtime run ignores the lists and rebuilds the
 * same strings from that cache.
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

public class BioITActivityAnalysisForMonth {

    private static final String TAG = BioITActivityAnalysisForMonth.class.getSimpleName();

    /**
     * Analysis type that reads cached totals from shared preferences instead of summing the lists.
     * Any other value takes the summing path, which also refreshes the cache.
     */
    private static final int REALTIME_ANALYSIS_TYPE = 0;

    /**
     * Unit settings. Only index 2 is read: 0 shows distances in km and any other value converts
     * them to miles, so the list must hold at least three entries or the analysis throws.
     */
    private ArrayList<Integer> mUnits;

    /**
     * Every result field starts as the four-letter text "null", not a Java null. Callers get that
     * text for any value that cannot be computed, such as a ratio whose denominator is zero.
     */
    private String mTwo_month_ago = "null";

    private String mRecent_30_days_total_steps = "null";
    private String mRecent_30_days_average_steps = "null";

    private String mThe_number_of_steps_last_month = "null";
    /**
     * Each tip_argument field receives exactly the same text as its plain counterpart.
     */
    private String mThe_number_of_steps_last_month_tip_argument = "null";
    private String mThe_number_of_steps_2_month_ago = "null";
    /**
     * Ratio fields hold a percentage: last month over two months ago, or two months ago over three
     * months ago.
     */
    private String mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago = "null";
    private String mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago = "null";

    private String mAvg_daily_steps_last_month = "null";
    private String mAvg_daily_calorie_last_month = "null";

    private String mTotal_distance_last_month = "null";
    private String mTotal_distance_2_month_ago = "null";
    private String mTotal_distance_last_month_total_distance_2_month_ago = "null";
    private String mTotal_distance_2_month_ago_total_distance_3_month_ago = "null";

    private String mAvg_daily_distance_last_month = "null";

    private String mRecent_30_days_total_calories = "null";
    private String mRecent_30_days_total_calories_tip_argument = "null";

    private String mThe_amount_of_calorie_spent_last_month = "null";
    private String mThe_amount_of_calorie_spent_last_month_tip_argument = "null";
    private String mThe_amount_of_calorie_spent_2_months_ago = "null";
    private String mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago = "null";
    private String mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago = "null";

    private Context mContext = null;
    private SharedPreferences mSPref;
    /**
     * Created once in the constructor. Its puts reach the store only when the non-realtime path
     * calls commit.
     */
    private SharedPreferences.Editor mPresEditor;
    /**
     * Taken from the "analysisTime" key, or -1 when that key has never been written.
     */
    private long mAnalysisTime;

    private int mAnalysisType = -1;

    /**
     * Daily lists hold one entry per day. Their entry count is the divisor for the averages, and
     * only the thirty-day and last-month lists are checked for null here.
     */
    private ArrayList<BioITActivityViewData> mLastThirtyDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastMonthDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastTwoMonthDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastThreeMonthDailyActivityViewListData;

    /**
     * Stores the inputs and runs the whole analysis before returning. The context must be non-null
     * because preferences are opened from it first. In realtime mode the four lists are kept but
     * never read.
     */
    public BioITActivityAnalysisForMonth(int analysisType,
                                      Context context,
                                      ArrayList<BioITActivityViewData> lastThirtyDailyActivityViewListData,
                                      ArrayList<BioITActivityViewData> lastMonthDailyActivityViewListData,
                                      ArrayList<BioITActivityViewData> lastTwoMonthlyActivityViewListData,
                                      ArrayList<BioITActivityViewData> lastThreeMonthlyActivityViewListData,
                                      ArrayList<Integer> units) {

        mAnalysisType = analysisType;
        mContext = context;

        mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        mAnalysisTime = mSPref.getLong("analysisTime", -1);
        mLastThirtyDailyActivityViewListData = lastThirtyDailyActivityViewListData;
        mLastMonthDailyActivityViewListData = lastMonthDailyActivityViewListData;
        mLastTwoMonthDailyActivityViewListData = lastTwoMonthlyActivityViewListData;
        mLastThreeMonthDailyActivityViewListData = lastThreeMonthlyActivityViewListData;
        mUnits = units;
        monthAnalysis();
    }

    /**
     * The realtime branch depends on an earlier non-realtime run having written the cache keys.
     * Without one, every read falls back to 0, so totals show "0", averages show "0.0" and every
     * ratio becomes "null". Both branches leave the same set of raw numbers, which the shared tail
     * then scales, converts and formats.
     */
    private void monthAnalysis() {
        Log.d(TAG, "======================월간 분석 시작=====================");

        // Month number (1-12) two months before the current one
        GregorianCalendar cal = new GregorianCalendar ( );
        // Calendar.MONTH is zero-based, hence the +1 below. add rolls the year back, so in
        // February (index 1) the result is index 11, shown as "12".
        cal.add ( Calendar.MONTH , -2 ) ;

        mTwo_month_ago = Integer.toString(cal.get(Calendar.MONTH) + 1);

        Log.d(TAG, "이번 달-2달 전(@달)? " + mTwo_month_ago + " 월");

        int last_thirty_days_total_steps = 0;
        double last_thirty_days_total_calories = 0.0;
        // -1 marks "no data". If the thirty-day list is null or empty, the value stays -1 and is
        // cached as -1, and a later realtime run turns it back into "null".
        double last_thirty_days_average_steps = -1.0;

        int last_month_total_steps = 0;
        double last_month_total_calories = 0.0;
        double last_month_total_distance = 0.0;
        double last_month_average_steps = 0.0;
        double last_month_average_calories = 0.0;
        double last_month_average_distance = 0.0;

        int last_two_month_total_steps = 0;
        double last_two_month_total_calories = 0.0;
        double last_two_month_total_distance = 0.0;

        int last_three_month_total_steps = 0;
        double last_three_month_total_calories = 0.0;
        double last_three_month_total_distance = 0.0;

        if (mAnalysisType == REALTIME_ANALYSIS_TYPE) {
            // The default is 0 when the key is missing, so a cache that was never written yields
            // "0.0" rather than "null". Only a cached -1 maps to "null".
            last_thirty_days_average_steps = mSPref.getFloat("lastThirtyDaysAVGSteps", 0);

            if (last_thirty_days_average_steps == -1) {
                mRecent_30_days_average_steps = "null";
            } else {
                mRecent_30_days_average_steps = Double.toString(last_thirty_days_average_steps);
            }

            // Values were cached as int or float, so the doubles come back with float precision.
            // Realtime ratios can therefore differ in their later digits from those of the run
            // that wrote the cache.
            last_thirty_days_total_steps = mSPref.getInt("lastThirtyDaysSteps", 0);
            last_thirty_days_total_calories = mSPref.getFloat("lastThirtyDaysCalories", 0);
            last_month_total_steps = mSPref.getInt("lastMonthSteps", 0);
            last_month_average_steps = mSPref.getFloat("lastMonthAVGSteps", 0);
            last_month_total_calories = mSPref.getFloat("lastMonthCalories", 0);
            last_month_average_calories = mSPref.getFloat("lastMonthAVGCalories", 0);
            last_month_total_distance = mSPref.getFloat("lastMonthDistance", 0);
            last_month_average_distance = mSPref.getFloat("lastMonthAVGDistance", 0);
            last_two_month_total_steps = mSPref.getInt("lastTwoMonthSteps", 0);
            last_two_month_total_calories = mSPref.getFloat("lastTwoMonthCalories", 0);
            last_two_month_total_distance = mSPref.getFloat("lastTwoMonthDistance", 0);
            last_three_month_total_steps = mSPref.getInt("lastThreeMonthSteps", 0);
            last_three_month_total_calories = mSPref.getFloat("lastThreeMonthCalories", 0);
            last_three_month_total_distance = mSPref.getFloat("lastThreeMonthDistance", 0);
        } else {
            // summationExerciseList returns a list with the step total at index 0 as an Integer,
            // calories at index 1 as a Double and distance at index 2 as a Double. The casts throw
            // if those types differ. The thirty-day distance at index 2 is not used.
            ArrayList<Object> lastThirtyDailyActivityViewInfo = BioITActivityViewData.summationExerciseList(mLastThirtyDailyActivityViewListData);
            last_thirty_days_total_steps = (Integer) lastThirtyDailyActivityViewInfo.get(0);
            last_thirty_days_total_calories = (Double) lastThirtyDailyActivityViewInfo.get(1);

            if (mLastThirtyDailyActivityViewListData != null) {
                if (mLastThirtyDailyActivityViewListData.size() > 0) {
                    // Average over the entries actually present. For example, 240000 steps across
                    // 30 entries gives 8000.0, and across 24 entries gives 10000.0.
                    last_thirty_days_average_steps = (double) (last_thirty_days_total_steps)
                            / (double) mLastThirtyDailyActivityViewListData.size();
                    mRecent_30_days_average_steps = Double.toString(last_thirty_days_average_steps);
                } else { // 데이터 없는 경우
                    mRecent_30_days_average_steps = "null";
                }
            } else { // 데이터 없는 경우
                mRecent_30_days_average_steps = "null";
            }
            // Written even when it is still -1, so that a realtime run can reproduce the "null"
            // result.
            mPresEditor.putFloat("lastThirtyDaysAVGSteps", (float) last_thirty_days_average_steps);


            ArrayList<Object> lastMonthDailyActivityViewInfo = BioITActivityViewData.summationExerciseList(mLastMonthDailyActivityViewListData);
            last_month_total_steps = (Integer) lastMonthDailyActivityViewInfo.get(0);
            last_month_total_calories = (Double) lastMonthDailyActivityViewInfo.get(1);
            last_month_total_distance = (Double) lastMonthDailyActivityViewInfo.get(2);

            ArrayList<Object> lastTwoMonthDailyActivityViewInfo = BioITActivityViewData.summationExerciseList(mLastTwoMonthDailyActivityViewListData);
            last_two_month_total_steps = (Integer) lastTwoMonthDailyActivityViewInfo.get(0);
            last_two_month_total_calories = (Double) lastTwoMonthDailyActivityViewInfo.get(1);
            last_two_month_total_distance = (Double) lastTwoMonthDailyActivityViewInfo.get(2);

            ArrayList<Object> lastThreeMonthDailyActivityViewInfo = BioITActivityViewData.summationExerciseList(mLastThreeMonthDailyActivityViewListData);
            last_three_month_total_steps = (Integer) lastThreeMonthDailyActivityViewInfo.get(0);
            last_three_month_total_calories = (Double) lastThreeMonthDailyActivityViewInfo.get(1);
            last_three_month_total_distance = (Double) lastThreeMonthDailyActivityViewInfo.get(2);

            // When the last-month list is null or empty, all three averages stay 0.0 and are
            // cached as 0.
            if ((mLastMonthDailyActivityViewListData != null) && (mLastMonthDailyActivityViewListData.size() > 0)) {
                int activeDays = mLastMonthDailyActivityViewListData.size();
                last_month_average_calories = last_month_total_calories / mLastMonthDailyActivityViewListData.size();
                last_month_average_distance = last_month_total_distance / mLastMonthDailyActivityViewListData.size();
                // Divides by the entry count, not by the days in the month. For example, 186000
                // steps over 31 entries gives 6000.0, and over 20 entries gives 9300.0.
                last_month_average_steps = (double) (last_month_total_steps) / activeDays;
            }

            mPresEditor.putInt("lastThirtyDaysSteps", last_thirty_days_total_steps);
            mPresEditor.putFloat("lastThirtyDaysCalories", (float) last_thirty_days_total_calories);

            mPresEditor.putInt("lastMonthSteps", last_month_total_steps);
            mPresEditor.putFloat("lastMonthAVGSteps", (float) last_month_average_steps);
            mPresEditor.putFloat("lastMonthCalories", (float) last_month_total_calories);
            mPresEditor.putFloat("lastMonthAVGCalories", (float) last_month_average_calories);
            mPresEditor.putFloat("lastMonthDistance", (float) last_month_total_distance);
            mPresEditor.putFloat("lastMonthAVGDistance", (float) last_month_average_distance);

            mPresEditor.putInt("lastTwoMonthSteps", last_two_month_total_steps);
            mPresEditor.putFloat("lastTwoMonthCalories", (float) last_two_month_total_calories);
            mPresEditor.putFloat("lastTwoMonthDistance", (float) last_two_month_total_distance);

            mPresEditor.putInt("lastThreeMonthSteps", last_three_month_total_steps);
            mPresEditor.putFloat("lastThreeMonthCalories", (float) last_three_month_total_calories);
            mPresEditor.putFloat("lastThreeMonthDistance", (float) last_three_month_total_distance);

            // commit writes synchronously, so an analysis created after this constructor returns
            // sees the new values.
            mPresEditor.commit();
        }

        mAvg_daily_steps_last_month = Double.toString(last_month_average_steps);
        // Calorie values are divided by 1000 before display. For example, an average of 350000
        // becomes "350.0", and the thirty-day and monthly totals below are scaled the same way.
        mAvg_daily_calorie_last_month = Double.toString(last_month_average_calories/1000);

        // Steps stay integers and are printed without scaling or a decimal point.
        mRecent_30_days_total_steps = Integer.toString(last_thirty_days_total_steps);
        mRecent_30_days_total_calories = Double.toString(last_thirty_days_total_calories/1000);
        mRecent_30_days_total_calories_tip_argument = Double.toString(last_thirty_days_total_calories/1000);

        mThe_number_of_steps_last_month = Integer.toString(last_month_total_steps);
        mThe_number_of_steps_last_month_tip_argument = Integer.toString(last_month_total_steps);
        mThe_amount_of_calorie_spent_last_month = Double.toString(last_month_total_calories/1000);
        mThe_amount_of_calorie_spent_last_month_tip_argument = Double.toString(last_month_total_calories/1000);

        mThe_number_of_steps_2_month_ago = Integer.toString(last_two_month_total_steps);
        mThe_amount_of_calorie_spent_2_months_ago = Double.toString(last_two_month_total_calories/1000);

        // The Integer at index 2 is unboxed for the comparison. The km branch divides by 1000, so
        // 154000 becomes "154.0". The mile branch passes that same divided value to
        // BioITCommonUtil.convertKMtoMile.
        if(mUnits.get(2) == 0 ) { // km
            mTotal_distance_last_month = Double.toString(last_month_total_distance/1000);
            mTotal_distance_2_month_ago = Double.toString(last_two_month_total_distance/1000);
            mAvg_daily_distance_last_month = Double.toString(last_month_average_distance/1000);
        } else { // mile
            mTotal_distance_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(last_month_total_distance/1000));
            mTotal_distance_2_month_ago = Double.toString(BioITCommonUtil.convertKMtoMile(last_two_month_total_distance/1000));
            mAvg_daily_distance_last_month = Double.toString(BioITCommonUtil.convertKMtoMile(last_month_average_distance/1000));
        }

        Log.d(TAG, "최근 30일간 걸음수: " + mRecent_30_days_total_steps + " steps");
        Log.d(TAG, "최근 30일간 총 소비칼로리: " + mRecent_30_days_total_calories + " kcal");
        Log.d(TAG, "최근 30일간 일 평균 걸음수: " + mRecent_30_days_average_steps + " steps");

        Log.d(TAG, "지난 달 총 걸음수: " + mThe_number_of_steps_last_month + " steps");
        Log.d(TAG, "지난 달 일 평균 걸음수: " + mAvg_daily_steps_last_month + " steps");
        Log.d(TAG, "2달전 총 걸음수: " + mThe_number_of_steps_2_month_ago + " steps");

        Log.d(TAG, "지난 달 총 소비칼로리: " + mThe_amount_of_calorie_spent_last_month + " kcal");
        Log.d(TAG, "지난 달 일 평균 소비칼로리: " + mAvg_daily_calorie_last_month + " kcal");
        Log.d(TAG, "2달전 총 소비칼로리: " + mThe_amount_of_calorie_spent_2_months_ago + " kcal");

        Log.d(TAG, "지난 달 총 이동거리: " + mTotal_distance_last_month + " km");
        Log.d(TAG, "지난 달 일 평균 이동거리: " + mAvg_daily_distance_last_month + " km");
        Log.d(TAG, "2달전 총 이동거리: " + mTotal_distance_2_month_ago + " km");

        // Each ratio is a percentage of the older month. For example, 9000 steps last month
        // against 12000 two months ago gives "75.0". A zero denominator yields "null" instead of
        // an infinite or NaN result, while a zero numerator still gives "0.0".
        if(last_two_month_total_steps == 0) {
            mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago = "null";
        } else {
            // The cast to double comes before the division. Integer division of 9000 by 12000
            // would give 0 and report 0.0 percent.
            mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago =
                    Double.toString(((double)last_month_total_steps / last_two_month_total_steps) * 100);
        }

        if(last_two_month_total_calories == 0) {
            mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago = "null";
        } else {
            // Uses the unscaled calorie totals, so the divide by 1000 used for display does not
            // affect the percentage.
            mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago =
                    Double.toString((last_month_total_calories / last_two_month_total_calories) * 100);
        }

        if(last_two_month_total_distance == 0) {
            mTotal_distance_last_month_total_distance_2_month_ago = "null";
        } else {
            // Uses raw distances before any km or mile conversion, so the percentage is the same
            // under either unit setting.
            mTotal_distance_last_month_total_distance_2_month_ago =
                    Double.toString((last_month_total_distance / last_two_month_total_distance) * 100);
        }

        // Same rule one month further back: two months ago against three months ago, with "null"
        // when the older total is zero.
        if(last_three_month_total_steps == 0 ) {
            mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago = "null";
        } else {
            // For example, 15000 steps two months ago against 10000 three months ago gives
            // "150.0", so values above 100 mean the count rose.
            mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago =
                    Double.toString(((double)last_two_month_total_steps / last_three_month_total_steps) * 100);
        }

        if(last_three_month_total_calories == 0) {
            mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago = "null";
        } else {
            mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago =
                    Double.toString((last_two_month_total_calories / last_three_month_total_calories) * 100);
        }

        if(last_three_month_total_distance == 0) {
            mTotal_distance_2_month_ago_total_distance_3_month_ago = "null";
        } else {
            mTotal_distance_2_month_ago_total_distance_3_month_ago =
                    Double.toString((last_two_month_total_distance / last_three_month_total_distance) * 100);
        }

        Log.d(TAG, "지난 달 총 걸음수/2달 전 총 걸음수: " + mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago + " %");
        Log.d(TAG, "지난 달 총 소비칼로리/2달 전 총 소비칼로리: " + mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago + " %");
        Log.d(TAG, "지난 달 총 이동거리/2달 전 총 이동거리: " + mTotal_distance_last_month_total_distance_2_month_ago + " %");

        Log.d(TAG, "2달전 총 걸음수/ 3달 전 총 걸음수: " + mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago + " %");
        Log.d(TAG, "2달전 총 소비칼로리/3달전 총 소비칼로리: " + mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago + " %");
        Log.d(TAG, "2달전 총 이동거리/3달전 총 이동거리: " + mTotal_distance_2_month_ago_total_distance_3_month_ago + " %");

        Log.d(TAG, "======================월간 분석 끝=====================");
    }

    /**
     * Month number 1 to 12 as text. It is fixed when the object is built, so an instance kept past
     * a month boundary still returns the old value.
     */
    public String getTwo_month_ago() {
        return mTwo_month_ago;
    }

    public String getRecent_30_days_total_steps() {
        return mRecent_30_days_total_steps;
    }

    /**
     * Either "null" or a double's text such as "8000.0". A missing cache entry gives "0.0", not
     * "null".
     */
    public String getRecent_30_days_average_steps() {
        return mRecent_30_days_average_steps;
    }

    /**
     * Decimal integer text of last month's step total, or "0" when no data was summed or cached.
     */
    public String getThe_number_of_steps_last_month() {
        return mThe_number_of_steps_last_month;
    }

    public String getThe_number_of_steps_last_month_tip_argument() {
        return mThe_number_of_steps_last_month_tip_argument;
    }

    public String getThe_number_of_steps_2_month_ago() {
        return mThe_number_of_steps_2_month_ago;
    }

    /**
     * Percentage text, or "null" when the two-months-ago step total is zero.
     */
    public String getThe_number_of_steps_last_month_the_number_of_steps_2_month_ago() {
        return mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago;
    }

    /**
     * Percentage text, or "null" when the three-months-ago step total is zero.
     */
    public String getThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago() {
        return mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago;
    }

    /**
     * Last month's steps divided by its entry count. It is "0.0" when the list was null or empty.
     */
    public String getAvg_daily_steps_last_month() {
        return mAvg_daily_steps_last_month;
    }

    /**
     * Average calories divided by 1000, formatted by Double.toString.
     */
    public String getAvg_daily_calorie_last_month() {
        return mAvg_daily_calorie_last_month;
    }

    /**
     * Shown in km or in miles, depending on the unit setting that was in effect at construction.
     */
    public String getTotal_distance_last_month() {
        return mTotal_distance_last_month;
    }

    public String getTotal_distance_2_month_ago() {
        return mTotal_distance_2_month_ago;
    }

    /**
     * Percentage from the raw distances, or "null" when the two-months-ago distance is zero.
     */
    public String getTotal_distance_last_month_total_distance_2_month_ago() {
        return mTotal_distance_last_month_total_distance_2_month_ago;
    }

    public String getTotal_distance_2_month_ago_total_distance_3_month_ago() {
        return mTotal_distance_2_month_ago_total_distance_3_month_ago;
    }

    /**
     * Last month's average distance divided by 1000 and then converted when miles are selected,
     * like the totals.
     */
    public String getAvg_daily_distance_last_month() {
        return mAvg_daily_distance_last_month;
    }

    public String getRecent_30_days_total_calories() {
        return mRecent_30_days_total_calories;
    }

    /**
     * Same text as getRecent_30_days_total_calories.
     */
    public String getRecent_30_days_total_calories_tip_argument() {
        return mRecent_30_days_total_calories_tip_argument;
    }

    public String getThe_amount_of_calorie_spent_last_month() {
        return mThe_amount_of_calorie_spent_last_month;
    }

    /**
     * Same text as getThe_amount_of_calorie_spent_last_month.
     */
    public String getThe_amount_of_calorie_spent_last_month_tip_argument() {
        return mThe_amount_of_calorie_spent_last_month_tip_argument;
    }

    public String getThe_amount_of_calorie_spent_2_months_ago() {
        return mThe_amount_of_calorie_spent_2_months_ago;
    }

    /**
     * Percentage text, or "null" when the two-months-ago calorie total is zero.
     */
    public String getThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago() {
        return mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago;
    }

    /**
     * Percentage text, or "null" when the three-months-ago calorie total is zero.
     */
    public String getThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago() {
        return mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago;
    }

}
