/*
 * Computes yesterday's activity totals, daily averages over a recent period, and percentage
 * comparisons against yesterday, and keeps each result as text for the getters to return. The
 * constructor runs the whole analysis once, so an instance's results are fixed when it is built.
 * The non-realtime mode sums the passed yesterday and seven-day lists and saves the raw totals and
 * averages to the "pref" SharedPreferences. Realtime mode (type 0) reads those saved numbers back
 * instead, so it only shows real values after a non-realtime run has stored them. Missing data is
 * carried as -1 in numbers and as the text "null" in results, and today's list is summed in both
 * modes.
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
 * Single-use result holder: all work happens in the constructor and the getters only read the
 * strings it left.
 */
public class BioITActivityAnalysisForYesterday {
    private static final String TAG = BioITActivityAnalysisForYesterday.class.getSimpleName();
    private Context mContext;
    private SharedPreferences.Editor mPresEditor;
    private SharedPreferences mSPref;

    private ArrayList<BioITActivityViewData> mYesterdayActivityViewListData;
    private ArrayList<BioITActivityViewData> mTodayActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData;
    /**
     * Captured when the instance is created, so it fixes which calendar day counts as "today" for
     * the noon split below.
     */
    GregorianCalendar mTempDate = new GregorianCalendar();
    private long mAnalysisTime;
    /**
     * Index 2 selects the distance unit: 0 gives kilometres, any other value gives miles.
     */
    private ArrayList<Integer> mUnits = new ArrayList<Integer>();
    /**
     * Results use the literal text "null", not a Java null, to mark a value that could not be
     * computed; callers get a non-null String either way.
     */
    private String mCompare_today_yesterday_steps_and_goal_steps = "null";
    private String mThe_number_of_steps_yesterday = "null";
    private String mThe_number_of_steps_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_steps = "null";
    private String mThe_number_of_steps_yesterday_recent_seven_days_average_steps = "nul;";
    private String mThe_number_of_steps_today_the_number_of_steps_yesterday = "null";

    private String mCompare_yesterday_total_calorie_and_goal = "null";
    private String mThe_amount_of_calorie_spent_yesterday = "null";
    private String mThe_amount_of_calorie_spent_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_calorie_spent = "null";
    private String mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent = "null";
    private String mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday = "null";

    private String mCompare_yesterday_total_distance_and_goal_distance = "null";
    private String mTotal_distance_yesterday = "null";
    private String mTotal_distance_yesterday_tip_argument = "null";
    private String mRecent_seven_days_average_distance = "null";
    private String mThe_number_of_distance_yesterday_recent_seven_days_average_distance = "null";
    private String mThe_distance_of_walking_today_the_distance_of_walking_yesterday = "null";
    /**
     * Compared against REALTIME_ANALYSIS_TYPE: 0 means read cached numbers from preferences,
     * anything else means compute and cache them.
     */
    private int mAnalysisType;
    private static final int REALTIME_ANALYSIS_TYPE = 0;

    /**
     * The context must be non-null because preferences are opened at once, and units needs an
     * element at index 2 whenever a distance is formatted.
     */
    public BioITActivityAnalysisForYesterday(int analysisType, Context context,
            ArrayList<BioITActivityViewData> yesterday_ExerciseViewListData,
            ArrayList<BioITActivityViewData> today_ExerciseViewListData,
            ArrayList<BioITActivityViewData> lastSevenDays_ExerciseViewListData,
            ArrayList<Integer> units)
    {
        mAnalysisType = analysisType;
        mContext = context;
        // Both modes share this "pref" file: keys written by a non-realtime run are the ones a
        // realtime run reads back.
        mSPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        mAnalysisTime = mSPref.getLong("analysisTime", -1);
        mYesterdayActivityViewListData = yesterday_ExerciseViewListData;
        mTodayActivityViewListData = today_ExerciseViewListData;
        mLastSevenDaysActivityViewListData = lastSevenDays_ExerciseViewListData;
        mUnits = units;

        // Running the analysis here means every getter is ready as soon as the constructor
        // returns.
        yesterdayAnalysis();
    }

    private void yesterdayAnalysis() {
        Log.d(TAG, "=============어제 활동량 분석 시작===============");

        int the_number_of_total_steps_yesterday = 0;
        double the_amount_of_calorie_spent_yeterday = 0;
        double the_amount_of_distance_spent_yeterday = 0;
        if (mAnalysisType != REALTIME_ANALYSIS_TYPE) {
            // An empty or missing yesterday list sets all three totals to -1, and these -1 values
            // are saved below so a later realtime run also reports "null".
            if (mYesterdayActivityViewListData == null || mYesterdayActivityViewListData.size() <= 0) {
                mCompare_today_yesterday_steps_and_goal_steps = "null";
                mThe_number_of_steps_yesterday = "null";
                mThe_number_of_steps_yesterday_tip_argument = "null";
                mCompare_yesterday_total_calorie_and_goal = "null";
                mThe_amount_of_calorie_spent_yesterday = "null";
                mThe_amount_of_calorie_spent_yesterday_tip_argument = "null";
                mCompare_yesterday_total_distance_and_goal_distance = "null";
                mTotal_distance_yesterday = "null";
                mTotal_distance_yesterday_tip_argument = "null";
                Log.d(TAG, "No Data in yesterday");
                the_number_of_total_steps_yesterday = -1;
                the_amount_of_calorie_spent_yeterday = -1;
                the_amount_of_distance_spent_yeterday = -1;

            } else {
                // The casts below need index 0 boxed as Integer (steps) and indexes 1 and 2 boxed
                // as Double (calories, distance); any other boxed type throws ClassCastException.
                ArrayList<Object> summation_bioITActivityViewData = BioITActivityViewData
                    .summationExerciseList(mYesterdayActivityViewListData);

                the_number_of_total_steps_yesterday = (int) summation_bioITActivityViewData.get(0);
                the_amount_of_calorie_spent_yeterday = (double) summation_bioITActivityViewData.get(1);
                the_amount_of_distance_spent_yeterday = (double) summation_bioITActivityViewData.get(2);

                //어제 걸음 수 수식, 팁
                mCompare_today_yesterday_steps_and_goal_steps = Integer.toString(the_number_of_total_steps_yesterday);
                mThe_number_of_steps_yesterday = Integer.toString(the_number_of_total_steps_yesterday);
                mThe_number_of_steps_yesterday_tip_argument = Integer.toString(the_number_of_total_steps_yesterday);

                //어제 총 소모 칼로리 수식, 팁
                double the_amount_of_calorie_spent_yesterday_kcal = the_amount_of_calorie_spent_yeterday/1000;
                mCompare_yesterday_total_calorie_and_goal = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);
                mThe_amount_of_calorie_spent_yesterday = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);
                mThe_amount_of_calorie_spent_yesterday_tip_argument = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);

                //어제 이동 거리 수식, 팁
                if(mUnits.get(2) == 0){//metric
                    double the_amount_of_distance_spent_yeterday_km = the_amount_of_distance_spent_yeterday/1000;
                    mTotal_distance_yesterday = Double.toString(the_amount_of_distance_spent_yeterday_km);
                    mTotal_distance_yesterday_tip_argument = Double.toString(the_amount_of_distance_spent_yeterday_km);
                    mCompare_yesterday_total_distance_and_goal_distance =
                        Double.toString(the_amount_of_distance_spent_yeterday_km);
                } else {//English
                    double the_amount_of_distance_spent_yeterday_km = the_amount_of_distance_spent_yeterday/1000;
                    // The displayed, tip and goal distance strings are converted to miles.
                    mTotal_distance_yesterday =
                        Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                    mTotal_distance_yesterday_tip_argument =
                        Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                    mCompare_yesterday_total_distance_and_goal_distance =
                        Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                }

            }

            //어제 데이터 저장
            mPresEditor.putInt("the_number_of_total_steps_yesterday",
                the_number_of_total_steps_yesterday);
            // Raw totals (or the -1 markers) are saved before any /1000 or mile conversion, so the
            // realtime branch has to repeat those conversions itself.
            mPresEditor.putFloat("the_amount_of_calorie_spent_yeterday",
                (float) the_amount_of_calorie_spent_yeterday);
            mPresEditor.putFloat("the_amount_of_distance_spent_yeterday",
                (float) the_amount_of_distance_spent_yeterday);
            // commit() writes synchronously, so the saved values are in place before this
            // constructor finishes.
            mPresEditor.commit();

        } else {
            // Defaults of 0 apply when no non-realtime run has saved anything yet, which shows as
            // "0" steps and "0.0" rather than "null".
            the_number_of_total_steps_yesterday = mSPref.getInt("the_number_of_total_steps_yesterday", 0);
            // Calories and distance went through a float when saved, so values read back here
            // carry float precision only.
            the_amount_of_calorie_spent_yeterday = mSPref.getFloat("the_amount_of_calorie_spent_yeterday", 0);
            the_amount_of_distance_spent_yeterday = mSPref.getFloat("the_amount_of_distance_spent_yeterday", 0);

            //어제 걸음 수 수식, 팁
            if (the_number_of_total_steps_yesterday == -1) {
                mCompare_today_yesterday_steps_and_goal_steps = "null";
                mThe_number_of_steps_yesterday = "null";
                mThe_number_of_steps_yesterday_tip_argument = "null";

            } else {
                mCompare_today_yesterday_steps_and_goal_steps =
                    Integer.toString(the_number_of_total_steps_yesterday);
                mThe_number_of_steps_yesterday = Integer.toString(the_number_of_total_steps_yesterday);
                mThe_number_of_steps_yesterday_tip_argument =
                    Integer.toString(the_number_of_total_steps_yesterday);

            }

            //어제 총 소모 칼로리 수식, 팁
            if (the_amount_of_calorie_spent_yeterday == -1) {
                mCompare_yesterday_total_calorie_and_goal = "null";
                mThe_amount_of_calorie_spent_yesterday = "null";
                mThe_amount_of_calorie_spent_yesterday_tip_argument = "null";

            } else {
                // Same conversion as the non-realtime path, applied to the cached raw value.
                double the_amount_of_calorie_spent_yesterday_kcal = the_amount_of_calorie_spent_yeterday/1000;
                mCompare_yesterday_total_calorie_and_goal = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);
                mThe_amount_of_calorie_spent_yesterday = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);
                mThe_amount_of_calorie_spent_yesterday_tip_argument = Double.toString(the_amount_of_calorie_spent_yesterday_kcal);
            }

            //어제 이동 거리 수식, 팁
            if (the_amount_of_distance_spent_yeterday == -1) {
                mCompare_yesterday_total_distance_and_goal_distance = "null";
                mTotal_distance_yesterday = "null";
                mTotal_distance_yesterday_tip_argument = "null";

            } else {
                // Same unit choice as the non-realtime path: 0 keeps kilometres, other values
                // convert to miles.
                if(mUnits.get(2) == 0){//metric
                        double the_amount_of_distance_spent_yeterday_km = the_amount_of_distance_spent_yeterday/1000;
                        mTotal_distance_yesterday = Double.toString(the_amount_of_distance_spent_yeterday_km);
                        mTotal_distance_yesterday_tip_argument = Double.toString(the_amount_of_distance_spent_yeterday_km);
                        mCompare_yesterday_total_distance_and_goal_distance =
                            Double.toString(the_amount_of_distance_spent_yeterday_km);
                } else {
                        double the_amount_of_distance_spent_yeterday_km = the_amount_of_distance_spent_yeterday/1000;
                        mTotal_distance_yesterday =
                            Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                        mTotal_distance_yesterday_tip_argument =
                            Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                        mCompare_yesterday_total_distance_and_goal_distance =
                            Double.toString(BioITCommonUtil.convertKMtoMile(the_amount_of_distance_spent_yeterday_km));
                }
            }
        }
        Log.d(TAG, "어제 걸음 수: " + mCompare_today_yesterday_steps_and_goal_steps + " steps,"
                + " 어제 소비 칼로리: " + mCompare_yesterday_total_calorie_and_goal + " kcal,"
                + " 어제 이동 거리: " + mTotal_distance_yesterday + " km");

        // Returns three raw daily averages in the order steps, calories, distance; -1 in a slot
        // means no average is available.
        ArrayList<Double> lastSevenDays_summation = calculateLastSevenDaysAverage();

        if(lastSevenDays_summation.get(0) == -1){
            mRecent_seven_days_average_steps = "null";
        } else {
            mRecent_seven_days_average_steps = Double.toString(lastSevenDays_summation.get(0));
        }

        if(lastSevenDays_summation.get(1) == -1){
            mRecent_seven_days_average_calorie_spent = "null";
        } else {
            // The calorie average gets the same /1000 kcal scaling as yesterday's total, for
            // example 300000 gives "300.0".
            mRecent_seven_days_average_calorie_spent = Double.toString(lastSevenDays_summation.get(1)/1000);
        }

        if(lastSevenDays_summation.get(2) == -1){
            mRecent_seven_days_average_distance = "null";
        } else {
            // The distance average is divided by 1000 into km, then converted to miles when the
            // unit flag is not 0.
            if(mUnits.get(2) == 0){//metric
                mRecent_seven_days_average_distance =
                    Double.toString((double)lastSevenDays_summation.get(2)/1000);
            } else {
                mRecent_seven_days_average_distance =
                    Double.toString(BioITCommonUtil.convertKMtoMile((double) lastSevenDays_summation.get(2)/1000));
            }
        }

        Log.d(TAG, "최근 7일 평균 걸음 수: " + mRecent_seven_days_average_steps + " steps");
        Log.d(TAG, "최근 7일 소비 칼로리: " + mRecent_seven_days_average_calorie_spent + " kcal");
        Log.d(TAG, "최근 7일 이동거리: " + mRecent_seven_days_average_distance + " km");

        Log.d(TAG, "=============어제/지난 7일 활동량 분석 시작===============");

        // Ratio is yesterday's raw total over the raw average times 100, so units cancel; a zero
        // or -1 average gives "null" instead of dividing by zero. Example: 8000 / 10000.0 * 100
        // gives "80.0".
        if (lastSevenDays_summation.get(0) == 0 || lastSevenDays_summation.get(0) == -1) {
            mThe_number_of_steps_yesterday_recent_seven_days_average_steps = "null";

        } else {
            // The average is a Double, so the int step total is divided in floating point and is
            // not truncated.
            if (the_number_of_total_steps_yesterday != -1) {
                mThe_number_of_steps_yesterday_recent_seven_days_average_steps
                    = Double.toString(the_number_of_total_steps_yesterday / (lastSevenDays_summation.get(0)) * 100);

            } else {
                mThe_number_of_steps_yesterday_recent_seven_days_average_steps = "null";

            }
        }

        if (lastSevenDays_summation.get(1) == 0 || lastSevenDays_summation.get(1) == -1) {
            mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent = "null";

        } else {
            // Both operands are raw calorie sums, so the /1000 kcal scaling does not affect the
            // percentage, for example 300000 / 250000 * 100 gives "120.0".
            if (the_number_of_total_steps_yesterday != -1) {
                mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent
                    = Double.toString(the_amount_of_calorie_spent_yeterday / (lastSevenDays_summation.get(1)) * 100);

            } else {
                mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent = "null";

            }
        }
        if (lastSevenDays_summation.get(2) == 0 || lastSevenDays_summation.get(2) == -1) {
            mThe_number_of_distance_yesterday_recent_seven_days_average_distance = "null";

        } else {
            // A -1 yesterday distance (no data) gives "null" rather than a negative percentage.
            if (the_amount_of_distance_spent_yeterday != -1) {
                mThe_number_of_distance_yesterday_recent_seven_days_average_distance
                    = Double.toString(the_amount_of_distance_spent_yeterday / (lastSevenDays_summation.get(2)) * 100);

            } else {
                mThe_number_of_distance_yesterday_recent_seven_days_average_distance = "null";

            }
        }
        Log.d(TAG, "어제/지난 7일 걸음 수 비율: "
                + mThe_number_of_steps_yesterday_recent_seven_days_average_steps + " %");
        Log.d(TAG, "어제/지난 7일 칼로리 비율: "
                + mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent + " %");
        Log.d(TAG, "어제/지난 7일 이동거리 비율: "
                + mThe_number_of_distance_yesterday_recent_seven_days_average_distance + " %");

        // Noon of the captured day in the device's default time zone; it is the boundary between
        // the two halves of today.
        long today_half_time = new GregorianCalendar(
                mTempDate.get(Calendar.YEAR),
                mTempDate.get(Calendar.MONTH),
                mTempDate.get(Calendar.DAY_OF_MONTH),
                12, 0).getTimeInMillis();

        // today's activity split into before noon and from noon on
        int half_today_the_number_of_total_steps = 0;
        double half_today_the_amount_of_calorie_spent = 0;
        double half_today_the_amount_of_distance_spent = 0;
        int after_half_today_the_number_of_total_steps = 0;
        double after_half_today_the_amount_of_calorie_spent = 0;
        double after_half_today_the_amount_of_distance_spent = 0;

        // With no data today all sums stay 0, so when yesterday is valid the today/yesterday
        // ratios below come out "0.0", not "null".
        if (mTodayActivityViewListData == null || mTodayActivityViewListData.size() <= 0) {
            Log.d(TAG, "=============오늘 활동량 데이터가 없어 분석을 할 수 없습니다.===============");
            half_today_the_number_of_total_steps = 0;
            half_today_the_amount_of_calorie_spent = 0;
            half_today_the_amount_of_distance_spent = 0;
            after_half_today_the_number_of_total_steps = 0;
            after_half_today_the_amount_of_calorie_spent = 0;
            after_half_today_the_amount_of_distance_spent = 0;

        } else {
            // Each entry is placed only by its start time: one that starts before noon counts
            // wholly in the morning sums, even if it runs past noon.
            for (int i = 0; i < mTodayActivityViewListData.size(); i++) {
                if (mTodayActivityViewListData.get(i).getStartTimestamp() < today_half_time) {
                    half_today_the_number_of_total_steps
                            += mTodayActivityViewListData.get(i).getStep();
                    half_today_the_amount_of_calorie_spent
                            += mTodayActivityViewListData.get(i).getCalories();
                    half_today_the_amount_of_distance_spent
                            += mTodayActivityViewListData.get(i).getDistance();

                } else {
                    after_half_today_the_number_of_total_steps
                            += mTodayActivityViewListData.get(i).getStep();
                    after_half_today_the_amount_of_calorie_spent
                            += mTodayActivityViewListData.get(i).getCalories();
                    after_half_today_the_amount_of_distance_spent
                            += mTodayActivityViewListData.get(i).getDistance();
                }
            }
        }

        // Only these combined totals are used below; the half-day sums are not read after this.
        int the_number_of_total_steps_today = half_today_the_number_of_total_steps
                + after_half_today_the_number_of_total_steps;
        double the_amount_of_calorie_spent_today = half_today_the_amount_of_calorie_spent
                + after_half_today_the_amount_of_calorie_spent;
        double the_amount_of_distance_spent_today = half_today_the_amount_of_distance_spent
                + after_half_today_the_amount_of_distance_spent;

        // A zero or -1 yesterday total leaves the ratio at its initial "null", avoiding division
        // by zero. The double cast stops integer division: 4000 today over 8000 yesterday gives
        // "50.0", where int division would give 0.
        if (the_number_of_total_steps_yesterday == 0
                || the_number_of_total_steps_yesterday == -1) {

        } else {
            mThe_number_of_steps_today_the_number_of_steps_yesterday
                = Double.toString((double) the_number_of_total_steps_today
                    / the_number_of_total_steps_yesterday * 100);
        }

        // Raw calorie totals on both sides, so the result is a plain percentage, for example
        // 175000 / 350000 * 100 gives "50.0".
        if (the_amount_of_calorie_spent_yeterday == 0
                || the_amount_of_calorie_spent_yeterday == -1) {

        } else {
            mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday
                = Double.toString(the_amount_of_calorie_spent_today
                    / the_amount_of_calorie_spent_yeterday * 100);
        }


        // Raw distances on both sides, so the unit flag has no effect on this percentage.
        if (the_amount_of_distance_spent_yeterday == 0
                || the_amount_of_distance_spent_yeterday == -1) {

        } else {
            mThe_distance_of_walking_today_the_distance_of_walking_yesterday
                = Double.toString(the_amount_of_distance_spent_today
                    / the_amount_of_distance_spent_yeterday * 100);
        }
        Log.d(TAG, "the_number_of_steps_today_the_number_of_steps_yesterday? "
                + mThe_number_of_steps_today_the_number_of_steps_yesterday + " %");
        Log.d(TAG, "the_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday? "
                + mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday + " %");
        Log.d(TAG, "the_distance_of_walking_today_the_distance_of_walking_yesterday? "
                + mThe_distance_of_walking_today_the_distance_of_walking_yesterday + " %");

        Log.d(TAG, "=============어제 활동량 분석 끝===============");
    }

    /**
     * In non-realtime mode this computes the averages and saves them (or -1 markers). In realtime
     * mode it only reads what was saved. Either way it returns a three-element list indexed 0
     * steps, 1 calories, 2 distance.
     */
    private ArrayList<Double> calculateLastSevenDaysAverage() {
        ArrayList<Double> aver = new ArrayList<Double>();

        GregorianCalendar time = new GregorianCalendar();
        time.add(Calendar.DATE, -7);

        double temp_last_seven_days_step_summation = 0;
        double temp_last_seven_days_calorie_summation = 0;
        double temp_last_seven_days_distance_summation = 0;

        // Only the non-realtime path writes preferences; the realtime path below only reads.
        if (mAnalysisType != REALTIME_ANALYSIS_TYPE) {
            if (mLastSevenDaysActivityViewListData != null
                    && mLastSevenDaysActivityViewListData.size() > 0) {
                Calendar currentCal= Calendar.getInstance();
                Calendar registerCal = Calendar.getInstance();
                // A missing registration key gives timestamp 0, which is the epoch date.
                registerCal.setTimeInMillis(mSPref.getLong("firstRegisterTimestamp", 0));

                // Both dates are cut to midnight so the time of day drops out of the comparison
                // between today and the registration day.
                GregorianCalendar today = new GregorianCalendar(
                        currentCal.get(Calendar.YEAR),
                        currentCal.get(Calendar.MONTH),
                        currentCal.get(Calendar.DAY_OF_MONTH),
                        0,0
                );

                GregorianCalendar registerDate = new GregorianCalendar(
                        registerCal.get(Calendar.YEAR),
                        registerCal.get(Calendar.MONTH),
                        registerCal.get(Calendar.DAY_OF_MONTH),
                        0,0
                );

                long diffSevenDays = BioITCommonUtil.diffDate(today.getTimeInMillis(), registerDate.getTimeInMillis());

                // Averages are computed only when diffDate returns more than 7 for these two
                // dates; otherwise all three slots are -1 and -1 is saved.
                if(diffSevenDays > 7){
                    // Each call sums the whole list again and divides by the same day span, one
                    // call per metric.
                    temp_last_seven_days_step_summation = calculateAVGSteps(mLastSevenDaysActivityViewListData, 0);
                    temp_last_seven_days_calorie_summation = calculateAVGSteps(mLastSevenDaysActivityViewListData, 1);
                    temp_last_seven_days_distance_summation = calculateAVGSteps(mLastSevenDaysActivityViewListData, 2);

                    // Saved averages are raw units (before /1000 or mile conversion), matching how
                    // the caller scales them.
                    mPresEditor.putFloat("lastSevenDaysAVGSteps",
                        (float) temp_last_seven_days_step_summation);
                    mPresEditor.putFloat("lastSevenDaysAVGCalories",
                        (float) temp_last_seven_days_calorie_summation);
                    mPresEditor.putFloat("lastSevenDaysAVGDistance",
                        (float) temp_last_seven_days_distance_summation);
                } else {
                    // The -1 markers make the caller print "null" for the averages and for the
                    // yesterday/average ratios.
                    temp_last_seven_days_step_summation = -1;
                    temp_last_seven_days_calorie_summation = -1;
                    temp_last_seven_days_distance_summation = -1;
                    mPresEditor.putFloat("lastSevenDaysAVGSteps", (float) -1);
                    mPresEditor.putFloat("lastSevenDaysAVGCalories", (float) -1);
                    mPresEditor.putFloat("lastSevenDaysAVGDistance", (float) -1);
                }
                
            } else {
                // This run returns -1 for all three sums and stores -1. So here the averages
                // and the ratios below become "null". A later realtime run reads -1
                // and prints "null" for the averages too.
                temp_last_seven_days_step_summation = -1;
                temp_last_seven_days_calorie_summation = -1;
                temp_last_seven_days_distance_summation = -1;

                mPresEditor.putFloat("lastSevenDaysAVGSteps", (float) -1);
                mPresEditor.putFloat("lastSevenDaysAVGCalories", (float) -1);
                mPresEditor.putFloat("lastSevenDaysAVGDistance", (float) -1);

            }
            // One commit covers whichever set of values the branches above put into the editor.
            mPresEditor.commit();

        } else {
            // Never-saved keys default to 0, so the averages print "0.0" and the yesterday/average
            // ratios become "null" through the zero check.
            temp_last_seven_days_step_summation
                    = mSPref.getFloat("lastSevenDaysAVGSteps", 0);
            temp_last_seven_days_calorie_summation
                    = mSPref.getFloat("lastSevenDaysAVGCalories", 0);
            temp_last_seven_days_distance_summation
                    = mSPref.getFloat("lastSevenDaysAVGDistance", 0);
        }
        // The caller reads by index, so this add order (steps, calories, distance) must match its
        // get(0), get(1) and get(2).
        aver.add((temp_last_seven_days_step_summation));
        aver.add((temp_last_seven_days_calorie_summation));
        aver.add((temp_last_seven_days_distance_summation));
        return aver;
    }

    /**
     * calculateType 0, 1 and 2 pick steps, calories or distance from the summation; any other
     * value leaves the sum at 0 and returns 0 divided by the span.
     */
    private double calculateAVGSteps(ArrayList<BioITActivityViewData> listData, int calculateType) {
        double temp_sum = 0;

        if(calculateType == 0){
            ArrayList<Object> summation_bioITActivityViewData =
                BioITActivityViewData.summationExerciseList(listData);
            // The boxed Integer step sum is cast to int and widened into the double sum.
            temp_sum = (int) summation_bioITActivityViewData.get(0);

        } else if (calculateType == 1){
            ArrayList<Object> summation_bioITActivityViewData =
               BioITActivityViewData.summationExerciseList(listData);
            temp_sum = (double) summation_bioITActivityViewData.get(1);

        } else if (calculateType == 2){
            ArrayList<Object> summation_bioITActivityViewData =
                BioITActivityViewData.summationExerciseList(listData);
            temp_sum = (double) summation_bioITActivityViewData.get(2);
        }

        // The span runs from the first entry's start to the last entry's start, so it depends on
        // the list's order. Example: 70000 steps over a 7-day span returns 10000.0.
        long diff = BioITCommonUtil.diffDate(listData.get(listData.size()-1).getStartTimestamp(),
            listData.get(0).getStartTimestamp());
        Log.d(TAG, "base 분석 기간: " + diff + " days");

        // Double divided by a long of 0 does not throw: it gives Infinity, or NaN when the sum is
        // also 0.
        return temp_sum/diff;
    }

    /**
     * Same text as the next two getters: yesterday's step total, or "null".
     */
    public String getCompare_today_yesterday_steps_and_goal_steps() {
        return mCompare_today_yesterday_steps_and_goal_steps;
    }

    public String getThe_number_of_steps_yesterday() {
        return mThe_number_of_steps_yesterday;
    }

    public String getThe_number_of_steps_yesterday_tip_argument() {
        return mThe_number_of_steps_yesterday_tip_argument;
    }

    public String getRecent_seven_days_average_steps() {
        return mRecent_seven_days_average_steps;
    }

    /**
     * Yesterday's steps as a percentage of the recent daily average, or "null" when either side is
     * missing or the average is 0.
     */
    public String getThe_number_of_steps_yesterday_recent_seven_days_average_steps() {
        return mThe_number_of_steps_yesterday_recent_seven_days_average_steps;
    }

    /**
     * Today's steps as a percentage of yesterday's, or "null" when yesterday is 0 or missing.
     */
    public String getThe_number_of_steps_today_the_number_of_steps_yesterday() {
        return mThe_number_of_steps_today_the_number_of_steps_yesterday;
    }

    /**
     * Yesterday's calories in kcal as text, shared with the next two getters, or "null".
     */
    public String getCompare_yesterday_total_calorie_and_goal() {
        return mCompare_yesterday_total_calorie_and_goal;
    }

    public String getThe_amount_of_calorie_spent_yesterday() {
        return mThe_amount_of_calorie_spent_yesterday;
    }

    public String getThe_amount_of_calorie_spent_yesterday_tip_argument() {
        return mThe_amount_of_calorie_spent_yesterday_tip_argument;
    }

    /**
     * Daily calorie average in kcal, "null" after a -1 marker, or "0.0" when nothing was cached.
     */
    public String getRecent_seven_days_average_calorie_spent() {
        return mRecent_seven_days_average_calorie_spent;
    }

    public String getThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent() {
        return mThe_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent;
    }

    public String getThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday() {
        return mThe_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday;
    }

    /**
     * Yesterday's distance in km or miles depending on units index 2, the same text as the next
     * two getters.
     */
    public String getCompare_yesterday_total_distance_and_goal_distance() {
        return mCompare_yesterday_total_distance_and_goal_distance;
    }

    public String getTotal_distance_yesterday() {
        return mTotal_distance_yesterday;
    }

    public String getTotal_distance_yesterday_tip_argument() {
        return mTotal_distance_yesterday_tip_argument;
    }

    /**
     * Daily distance average in the same unit as yesterday's distance, or "null".
     */
    public String getRecent_seven_days_average_distance() {
        return mRecent_seven_days_average_distance;
    }

    /**
     * Percentage of raw distances, so it is the same whichever unit is displayed.
     */
    public String getThe_number_of_distance_yesterday_recent_seven_days_average_distance() {
        return mThe_number_of_distance_yesterday_recent_seven_days_average_distance;
    }

    /**
     * Today's distance as a percentage of yesterday's, or "null" when yesterday is 0 or missing.
     */
    public String getThe_distance_of_walking_today_the_distance_of_walking_yesterday() {
        return mThe_distance_of_walking_today_the_distance_of_walking_yesterday;
    }
}
