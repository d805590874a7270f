package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;

/**
 *  이번주, 지난주 걸음수, 소비 칼로리, 이동거리를 분석하는 클래스
 *
 */
public class BioITActivityAnalysisForWeekly {

    private static final String TAG = BioITActivityAnalysisForWeekly.class.getSimpleName();
    /**
     * Only this value selects the stored-results path. Every other type runs the full recompute
     * and overwrites the stored totals.
     */
    private static final int REALTIME_ANALYSIS_TYPE = 0;
    private int mAnalysisType;
    private Context mContext;
    private ArrayList<BioITActivityViewData> mLastWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastTwoWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastThreeWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastFourWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mThisWeekDailyActivityViewListData;
    private ArrayList<Integer> mUnits = new ArrayList<Integer>();
    /**
     * All results start as the literal string "null", not Java null. Callers must compare against
     * that text to detect "no value".
     */
    private String mThe_number_of_steps_last_week = "null";
    private String mThe_number_of_steps_last_week_tip_argument = "null";
    private String mCompare_last_week_total_steps_and_goal_steps = "null";
    private String mRatio_of_steps_weeks = "null";
    private String mRatio_of_steps_weeks_2 = "null";
    private String mRatio_of_steps_weeks_3 = "null";
    private String mRatio_of_steps_weeks_4 = "null";
    private String mAvg_daily_steps_last_week_1_1 = "null";
    private String mThe_number_of_steps_this_week = "null";
    private String mThe_number_of_steps_this_week_tip_argument = "null";
    private String mCompare_this_week_total_steps_and_goal_steps = "null";
    private String mThe_calorie_spent_walking_last_week = "null";
    private String mCompare_last_week_total_calorie_and_goal_calorie = "null";
    private String mRatio_of_calorie_weeks = "null";
    private String mRatio_of_calorie_weeks_2 = "null";
    private String mRatio_of_calorie_weeks_3 = "null";
    private String mRatio_of_calorie_weeks_4 = "null";
    private String mThe_calorie_spent_walking_this_week = "null";
    private String mCompare_this_week_total_calorie_and_goal_calorie = "null";
    private String mTotal_distance_this_week = "null";
    private String mCompare_this_week_total_distance_and_goal_distance = "null";
    private String mTotal_distance_last_week = "null";
    private String mCompare_last_week_total_distance_and_goal_distance = "null";
    private String mRatio_of_distance_weeks = "null";
    private long mAnalysisTime;
    private SharedPreferences mSPref;
    private SharedPreferences.Editor mPresEditor;
    /**
     * 이번주, 지난주 걸음수, 소비 칼로리, 이동거리를 분석하는 클래스
     * @param analysisType                              분석 타입
     * @param context                                   context
     * @param lastWeekDailyActivityViewListData         지난 주 데이터
     * @param lastTwoWeekDailyActivityViewListData      2주전 데이터
     * @param lastThreeWeekDailyActivityViewListData    3주전 데이터
     * @param lastFourWeekDailyActivityViewListData     4주전 데이터
     * @param thisWeekDailyActivityViewListData         이번 주 데이터
     * @param units                                     단위 세팅
     */
    public BioITActivityAnalysisForWeekly(int analysisType,
                                          Context context,
                                          ArrayList<BioITActivityViewData> lastWeekDailyActivityViewListData,
                                          ArrayList<BioITActivityViewData> lastTwoWeekDailyActivityViewListData,
                                          ArrayList<BioITActivityViewData> lastThreeWeekDailyActivityViewListData,
                                          ArrayList<BioITActivityViewData> lastFourWeekDailyActivityViewListData,
                                          ArrayList<BioITActivityViewData> thisWeekDailyActivityViewListData,
                                          ArrayList<Integer> units){
        mAnalysisType = analysisType;
        mContext = context;
        // The stored totals live in the "pref" file, so every instance of this class reads and
        // writes the same keys.
        mSPref = mContext.getSharedPreferences("pref",Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        mAnalysisTime = mSPref.getLong("analysisTime", -1);
        mLastWeekDailyActivityViewListData = lastWeekDailyActivityViewListData;
        mLastTwoWeekDailyActivityViewListData = lastTwoWeekDailyActivityViewListData;
        mLastThreeWeekDailyActivityViewListData = lastThreeWeekDailyActivityViewListData;
        mLastFourWeekDailyActivityViewListData = lastFourWeekDailyActivityViewListData;
        mThisWeekDailyActivityViewListData = thisWeekDailyActivityViewListData;
        mUnits = units;
        // The analysis runs inside the constructor and must come after all fields are assigned.
        // Every getter returns values fixed at construction time.
        weekAnalysis();
    }

    /**
     * 이번주, 지난주 걸음수, 소비 칼로리, 이동거리를 분석하는 메소드
     */
    private void weekAnalysis(){

        // weekAnalysis fills every result field exactly once. Last week's figures come either from
        // preferences (realtime) or from the lists, and the lists path also saves them for later
        // realtime runs.
        Log.d(TAG,"======================이번주/지난주 활동량 분석 시작=====================");
        int totalSteps;
        double totalCalories;
        double avgSteps_last;
        double avgSteps_lastWeek_1_1 = 0.0;

        int totalSteps_lastWeek = 0;
        double totalCalories_lastWeek = 0;
        double totalDistance_lastWeek = 0;
        int totalSteps_lastTwoWeek = 0;
        double totalCalories_lastTwoWeek = 0;
        int totalSteps_lastThreeWeek = 0;
        double totalCalories_lastThreeWeek = 0;
        int totalSteps_lastFourWeek = 0;
        double totalCalories_lastFourWeek = 0;
        // Type 0 (realtime) never reads the four past-week lists. It uses the totals that the last
        // non-realtime run saved in "pref". Any other type recomputes those totals from the lists
        // and saves them. Keys that were never written fall back to 0, so a realtime run before
        // any full run reports last-week steps as "0" and every ratio as "null".
        if(mAnalysisType == REALTIME_ANALYSIS_TYPE) {
            // 실시간 분석: 저장된 지난 주 결과 사용
            avgSteps_last = mSPref.getFloat("lastWeekAVGSteps", 0);
            // -1 is the marker saved at 150 when last week had no list or no days. A missing key
            // reads as 0, not -1, so that case gives "0.0" rather than "null".
            if (avgSteps_last == -1) {
                mAvg_daily_steps_last_week_1_1 = "null";
            } else {
                avgSteps_lastWeek_1_1 = avgSteps_last * 1.1;
                mAvg_daily_steps_last_week_1_1 = Double.toString(avgSteps_lastWeek_1_1);
            }
            totalSteps_lastWeek = mSPref.getInt("lastWeekSteps", 0);
            // Values saved with putFloat come back as float. Realtime totals and ratios are
            // therefore float-rounded, while the same figures in the other branch stay full double
            // precision.
            totalCalories_lastWeek = mSPref.getFloat("lastWeekCalories", 0);
            // Distance is stored in meters. The km or mile conversion at 195 runs on every
            // analysis, so a change to the unit setting also applies to the stored last-week
            // figure.
            totalDistance_lastWeek = mSPref.getFloat("lastWeekDistance", 0);

            totalSteps_lastTwoWeek = mSPref.getInt("lastTwoWeekSteps", 0);
            totalCalories_lastTwoWeek = mSPref.getFloat("lastTwoWeekCalories", 0);
            totalSteps_lastThreeWeek = mSPref.getInt("lastThreeWeekSteps", 0);
            totalCalories_lastThreeWeek = mSPref.getFloat("lastThreeWeekCalories", 0);
            totalSteps_lastFourWeek = mSPref.getInt("lastFourWeekSteps", 0);
            totalCalories_lastFourWeek = mSPref.getFloat("lastFourWeekCalories", 0);

        }else{
            // The summary list is read by position: 0 holds steps as an Integer, 1 holds calories
            // as a Double, 2 holds distance as a Double. The casts throw ClassCastException if
            // those types change. The same layout is relied on at 158, 163, 168 and 183.
            ArrayList<Object> exerciseList_lastweek =
                    BioITActivityViewData.summationExerciseList(mLastWeekDailyActivityViewListData);
            // 걸음수, 칼로리, 이동거리
            totalSteps = (int) exerciseList_lastweek.get(0);
            totalCalories = (double) exerciseList_lastweek.get(1);
            totalDistance_lastWeek = (double) exerciseList_lastweek.get(2);

            if(mLastWeekDailyActivityViewListData != null){
                if(mLastWeekDailyActivityViewListData.size() > 0){
                    // This is integer division: the remainder is dropped before the result widens
                    // to double. For example, 7000 steps over 3 days gives 2333, and times 1.1
                    // that is about 2566.3.
                    avgSteps_last = totalSteps / mLastWeekDailyActivityViewListData.size();
                    avgSteps_lastWeek_1_1 = 1.1 * avgSteps_last;
                    mAvg_daily_steps_last_week_1_1 = Double.toString(avgSteps_lastWeek_1_1);
                }else{
                    avgSteps_last = -1;
                    mAvg_daily_steps_last_week_1_1 = "null";
                }
            }else{
                avgSteps_last = -1;
                mAvg_daily_steps_last_week_1_1 = "null";
            }
            // The -1 marker is saved on purpose so that the realtime branch can tell "no data"
            // apart from a real average. It is only written to disk by the commit at 180.
            mPresEditor.putFloat("lastWeekAVGSteps", (float) avgSteps_last);



            // totalSteps is reused for this week at 186, so last week's value must be copied out
            // here first.
            totalSteps_lastWeek = totalSteps;
            totalCalories_lastWeek = totalCalories;
            ArrayList<Object> exerciseList_lastTwoWeek =
                    BioITActivityViewData.summationExerciseList(mLastTwoWeekDailyActivityViewListData);
            totalSteps_lastTwoWeek = (int) exerciseList_lastTwoWeek.get(0);
            totalCalories_lastTwoWeek =(double) exerciseList_lastTwoWeek.get(1);

            ArrayList<Object> exerciseList_lastThreeWeek =
                    BioITActivityViewData.summationExerciseList(mLastThreeWeekDailyActivityViewListData);
            totalSteps_lastThreeWeek = (int) exerciseList_lastThreeWeek.get(0);
            totalCalories_lastThreeWeek =(double) exerciseList_lastThreeWeek.get(1);

            ArrayList<Object> exerciseList_lastFourWeek =
                    BioITActivityViewData.summationExerciseList(mLastFourWeekDailyActivityViewListData);
            totalSteps_lastFourWeek = (int) exerciseList_lastFourWeek.get(0);
            totalCalories_lastFourWeek =(double) exerciseList_lastFourWeek.get(1);

            // These totals let later realtime runs skip summing the past four weeks.
            mPresEditor.putInt("lastWeekSteps", totalSteps_lastWeek);
            mPresEditor.putFloat("lastWeekCalories", (float) totalCalories_lastWeek);
            mPresEditor.putFloat("lastWeekDistance", (float) totalDistance_lastWeek);
            mPresEditor.putInt("lastTwoWeekSteps", totalSteps_lastTwoWeek);
            mPresEditor.putFloat("lastTwoWeekCalories", (float) totalCalories_lastTwoWeek);
            mPresEditor.putInt("lastThreeWeekSteps", totalSteps_lastThreeWeek);
            mPresEditor.putFloat("lastThreeWeekCalories", (float) totalCalories_lastThreeWeek);
            mPresEditor.putInt("lastFourWeekSteps", totalSteps_lastFourWeek);
            mPresEditor.putFloat("lastFourWeekCalories", (float) totalCalories_lastFourWeek);
            // commit() writes synchronously, and it writes every put above in one batch. Only this
            // branch writes, so realtime runs leave the stored values as they were.
            mPresEditor.commit();
        }

        // This week is always summed from the current list, in both modes.
        ArrayList<Object> exerciseList_thisWeek =
                BioITActivityViewData.summationExerciseList(mThisWeekDailyActivityViewListData);
        // 걸음수, 칼로리, 이동거리
        totalSteps = (int) exerciseList_thisWeek.get(0);
        totalCalories = (double) exerciseList_thisWeek.get(1);
        double totalDistance_thisWeek = (double) exerciseList_thisWeek.get(2);

        mThe_number_of_steps_this_week = Integer.toString(totalSteps);
        mThe_number_of_steps_this_week_tip_argument = Integer.toString(totalSteps);
        mCompare_this_week_total_steps_and_goal_steps = Integer.toString(totalSteps);
        // Dividing by 1000 gives the value as kcal. For example, 250000 becomes "250.0".
        mThe_calorie_spent_walking_this_week = Double.toString(totalCalories/1000.0); //kcal
        mCompare_this_week_total_calorie_and_goal_calorie = Double.toString(totalCalories/1000.0); //kcal
        // The unit list must have at least three entries. Index 2 picks the distance unit: 0 keeps
        // km, and any other value converts km to miles.
        if(mUnits.get(2) == 0){
            mTotal_distance_this_week = Double.toString(totalDistance_thisWeek/ 1000.0); //m to km conversion
            mCompare_this_week_total_distance_and_goal_distance = Double.toString(totalDistance_thisWeek/ 1000.0); //m to km conversion
            mTotal_distance_last_week = Double.toString(totalDistance_lastWeek/ 1000.0); //m to km conversion
            mCompare_last_week_total_distance_and_goal_distance= Double.toString(totalDistance_lastWeek/ 1000.0); //m to km conversion
        }else{
            mTotal_distance_this_week = Double.toString(BioITCommonUtil.convertKMtoMile(totalDistance_thisWeek/ 1000.0)); //m to mile conversion
            mCompare_this_week_total_distance_and_goal_distance = Double.toString(BioITCommonUtil.convertKMtoMile(totalDistance_thisWeek/ 1000.0)); //m to mile conversion
            mTotal_distance_last_week = Double.toString(BioITCommonUtil.convertKMtoMile(totalDistance_lastWeek/ 1000.0)); //m to mile conversion
            mCompare_last_week_total_distance_and_goal_distance = Double.toString(BioITCommonUtil.convertKMtoMile(totalDistance_lastWeek/ 1000.0)); //m to mile conversion
        }

        mThe_number_of_steps_last_week = Integer.toString(totalSteps_lastWeek);
        mThe_number_of_steps_last_week_tip_argument = Integer.toString(totalSteps_lastWeek);
        mCompare_last_week_total_steps_and_goal_steps= Integer.toString(totalSteps_lastWeek);
        mThe_calorie_spent_walking_last_week = Double.toString(totalCalories_lastWeek/1000.0); //kcal
        mCompare_last_week_total_calorie_and_goal_calorie = Double.toString(totalCalories_lastWeek/1000.0); //kcal

        Log.d(TAG, "이번주 총 걸음수: " + mThe_number_of_steps_this_week + " steps");
        Log.d(TAG, "지난주 총 걸음수: " + mThe_number_of_steps_last_week + " steps");
        Log.d(TAG, "이번주 총 걷기 소비 칼로리: " + mThe_calorie_spent_walking_this_week + " kcal");
        Log.d(TAG, "지난주 총 걷기 소비 칼로리: " + mThe_calorie_spent_walking_last_week + " kcal");
        Log.d(TAG, "이번주 총 이동 거리: " + mTotal_distance_this_week + " km");
        Log.d(TAG, "지난주 총 이동 거리: " + mTotal_distance_last_week + " km");
        Log.d(TAG, "지난 주 하루 평균 걸음수*1.1: " + mAvg_daily_steps_last_week_1_1 + " steps");


        // Each ratio is numerator / denominator * 100. It is "null" when the denominator is 0;
        // with double division, a zero denominator would give "Infinity" or "NaN" instead. For
        // example, 6000 steps against 8000 gives "75.0".
        if(totalSteps_lastFourWeek == 0 ){
            mRatio_of_steps_weeks_4 = "null";
        }else{
            // The int is cast to double before dividing; without the cast, integer division would
            // turn 6000/8000 into 0.
            mRatio_of_steps_weeks_4 = Double.toString(((double) totalSteps_lastThreeWeek/totalSteps_lastFourWeek) * 100); // %
        }

        if(totalCalories_lastFourWeek == 0){
            mRatio_of_calorie_weeks_4 = "null";
        }else{
            mRatio_of_calorie_weeks_4 = Double.toString((totalCalories_lastThreeWeek/totalCalories_lastFourWeek) * 100); //%
        }

        if(totalSteps_lastThreeWeek == 0 ){
            mRatio_of_steps_weeks_3 = "null";
        }else{
            mRatio_of_steps_weeks_3 = Double.toString(((double) totalSteps_lastTwoWeek/totalSteps_lastThreeWeek) * 100); // %
        }

        if(totalCalories_lastThreeWeek == 0){
            mRatio_of_calorie_weeks_3 = "null";
        }else{
            mRatio_of_calorie_weeks_3 = Double.toString((totalCalories_lastTwoWeek/totalCalories_lastThreeWeek) * 100); //%
        }

        if(totalSteps_lastTwoWeek == 0 ){
            mRatio_of_steps_weeks_2 = "null";
        }else{
            mRatio_of_steps_weeks_2 = Double.toString(((double) totalSteps_lastWeek/totalSteps_lastTwoWeek) * 100); // %
        }

        if(totalCalories_lastTwoWeek == 0){
            mRatio_of_calorie_weeks_2 = "null";
        }else{
            mRatio_of_calorie_weeks_2 = Double.toString((totalCalories_lastWeek/totalCalories_lastTwoWeek) * 100); //%
        }
        if(totalSteps_lastWeek == 0 ){
            mRatio_of_steps_weeks = "null";
        }else{
            // This compares this week with last week. totalSteps now holds this week's total,
            // because it was reassigned at 186.
            mRatio_of_steps_weeks = Double.toString(((double) totalSteps/totalSteps_lastWeek) * 100); // %
        }

        if(totalCalories_lastWeek == 0){
            mRatio_of_calorie_weeks = "null";
        }else{
            mRatio_of_calorie_weeks = Double.toString((totalCalories/totalCalories_lastWeek) * 100); //%
        }

        if(totalDistance_lastWeek == 0){
            mRatio_of_distance_weeks = "null";
        }else{
            // The distance ratio is taken on raw meters, so it does not depend on the km/mile
            // setting.
            mRatio_of_distance_weeks = Double.toString((totalDistance_thisWeek/totalDistance_lastWeek) * 100); //%

        }

        Log.d(TAG, "이번주 총걸음수/지난주 총걸음수: " + mRatio_of_steps_weeks + " %");
        Log.d(TAG, "이번주 총 소비칼로리/ 지난주 총 소비칼로리: " + mRatio_of_calorie_weeks + " %");
        Log.d(TAG, "이번주 총 이동 거리/ 지난주 총 이동 거리: " + mRatio_of_distance_weeks + " %");
        Log.d(TAG, "지난주 총 걸음수/ 2주전 총 걸음수: " + mRatio_of_steps_weeks_2 + " %");
        Log.d(TAG, "지난주 총 소비칼로리/2주전 총 소비칼로리: " + mRatio_of_calorie_weeks_2 + " %");
        Log.d(TAG, "2주전 총 걸음수/3주전 총 걸음수: " + mRatio_of_steps_weeks_3 + " %");
        Log.d(TAG, "2주전 총 소비칼로리/3주전 총 소비칼로리: " + mRatio_of_calorie_weeks_3 + " %");
        Log.d(TAG, "3주전 총 걸음수/4주전 총 걸음수: " + mRatio_of_steps_weeks_4 + " %");
        Log.d(TAG, "3주전 총 소비칼로리/4주전 총 소비칼로리: " + mRatio_of_calorie_weeks_4 + " %");
        Log.d(TAG,"======================이번주/지난주 활동량 분석 끝=====================");
    }


    /**
     * 지난주 총 걸음수 출력
     * @return  지난주 총 걸음수
     */
    public String getThe_number_of_steps_last_week(){
        return mThe_number_of_steps_last_week;
    }

    /**
     * 지난주 총 걸음수 출력
     * @return  지난주 총 걸음수
     */
    public String getThe_number_of_steps_last_week_tip_argument(){
        return mThe_number_of_steps_last_week_tip_argument;
    }

    /**
     * 목표 걸음수와 비교할 지난주 총 걸음수
     * @return  지난주 총 걸음수
     */
    public String getCompare_last_week_total_steps_and_goal_steps(){
        return mCompare_last_week_total_steps_and_goal_steps;
    }

    /**
     * 이번주 총걸음수/ 지난주 총걸음수 비율, return string "null" if totalSteps_lastWeek == 0
     * @return 이번주 총걸음수/ 지난주 총걸음수 비율
     */
    public String getRatio_of_steps_weeks(){
        // Returns the string "null" when last week's total was 0. Otherwise it returns a
        // percentage such as "120.0".
        return mRatio_of_steps_weeks;
    }

    /**
     * 지난주 총 걸음수/2주전 총 걸음수, return string "null" if totalSteps_lastTwoWeek == 0
     * @return 지난주 총 걸음수/2주전 총 걸음수
     */
    public String getRatio_of_steps_weeks_2(){
        return mRatio_of_steps_weeks_2;
    }

    /**
     * 2주전 총 걸음수/ 3주전 총 걸음수, return string "null" if totalSteps_lastThreeWeek == 0
     * @return  2주전 총 걸음수값/ 3주전 총 걸음수
     */
    public String getRatio_of_steps_weeks_3(){
        return mRatio_of_steps_weeks_3;
    }

    /**
     * 3주전 총 걸음수/ 4주전 총 걸음수, return string "null" if totalSteps_lastFourWeek == 0
     * @return 3주전 총 걸음수/ 4주전 총 걸음수
     */
    public String getRatio_of_steps_weeks_4(){
        return mRatio_of_steps_weeks_4;
    }

    /**
     * 지난주 하루 평균 걸음수에 1.1을 곱한 값
     * @return 지난주 하루 평균 걸음수에 1.1을 곱한 값
     */
    public String getAvg_daily_steps_last_week_1_1(){
        return mAvg_daily_steps_last_week_1_1;
    }

    /**
     * 이번주 총 걸음수 출력
     * @return  이번주 총 걸음수
     */
    public String getThe_number_of_steps_this_week(){
        return mThe_number_of_steps_this_week;
    }

    /**
     * 이번주 총 걸음수 출력
     * @return  이번주 총 걸음수
     */
    public String getThe_number_of_steps_this_week_tip_argument(){
        return mThe_number_of_steps_this_week_tip_argument;
    }

    /**
     * 목표 걸음수와 비교할 이번주 총 걸음수
     * @return  이번주 총 걸음수
     */
    public String getCompare_this_week_total_steps_and_goal_steps(){
        return mCompare_this_week_total_steps_and_goal_steps;
    }

    /**
     * 지난주 총 걸음수로 소비된 칼로리 출력
     * @return  kcal : 지난주 총 걸음수로 소비된 칼로리
     */
    public String getThe_calorie_spent_walking_last_week(){
        return mThe_calorie_spent_walking_last_week;
    }

    /**
     * 목표 소비칼로리와 비교할 지난주 총 소비칼로리
     * @return  kcal : 지난주 총 걸음수로 소비된 칼로리
     */
    public String getCompare_last_week_total_calorie_and_goal_calorie(){
        return mCompare_last_week_total_calorie_and_goal_calorie;
    }

    /**
     * 이번주 총 걸음수 로 소비되는 칼로리/ 지난주 총 걸음수로 소비되는 칼로리, return string "null" if totalCalories_lastWeek == 0
     * @return 이번주 총 걸음수 로 소비되는 칼로리/ 지난주 총 걸음수로 소비되는 칼로리
     */
    public String getRatio_of_calorie_weeks(){
        return mRatio_of_calorie_weeks;
    }

    /**
     * 지난주 총 걸음수로 소비되는 칼로리/2주전 총 걸음수 로 소비되는 칼로리, return string "null" if totalCalories_lastTwoWeek == 0
     * @return 지난주 총 걸음수로 소비되는 칼로리/2주전 총 걸음수 로 소비되는 칼로리
     */
    public String getRatio_of_calorie_weeks_2(){
        return mRatio_of_calorie_weeks_2;
    }

    /**
     * 2주전 총 걸음수로 소비되는 칼로리/3주전 총 걸음수 로 소비되는 칼로리, return string "null" if totalCalories_lastThreeWeek == 0
     * @return 2주전 총 걸음수로 소비되는 칼로리/3주전 총 걸음수 로 소비되는 칼로리
     */
    public String getRatio_of_calorie_weeks_3(){
        return mRatio_of_calorie_weeks_3;
    }

    /**
     * 3주전 총 걸음수로 소비되는 칼로리/4주전 총 걸음수 로 소비되는 칼로리, return string "null" if totalCalories_lastFourWeek == 0
     * @return 3주전 총 걸음수로 소비되는 칼로리/4주전 총 걸음수 로 소비되는 칼로리
     */
    public String getRatio_of_calorie_weeks_4(){
        return mRatio_of_calorie_weeks_4;
    }

    /**
     * 이번주 총 걸음수로 소비된 칼로리 출력
     * @return  kcal : 이번주 총 걸음수로 소비된 칼로리
     */
    public String getThe_calorie_spent_walking_this_week(){
        return mThe_calorie_spent_walking_this_week;
    }

    /**
     * 목표 소비칼로리와 비교할 이번주 총 소비칼로리
     * @return  kcal : 이번주 총 걸음수로 소비된 칼로리
     */
    public String getCompare_this_week_total_calorie_and_goal_calorie(){
        return mCompare_this_week_total_calorie_and_goal_calorie;
    }

    /**
     * 이번주 총 이동거리 출력
     * @return  km 또는 mile : 이번주 총 이동거리
     */
    public String getTotal_distance_this_week(){
        return mTotal_distance_this_week;
    }

    /**
     * 목표 이동거리와 비교할 이번주 총 이동거리
     * @return  km 또는 mile : 이번주 총 이동거리
     */
    public String getCompare_this_week_total_distance_and_goal_distance(){
        return mCompare_this_week_total_distance_and_goal_distance;
    }

    /**
     * 지난주 총 이동거리 출력
     * @return  km 또는 mile : 지난주 총 이동거리
     */
    public String getTotal_distance_last_week(){
        return mTotal_distance_last_week;
    }

    /**
     * 목표 이동거리와 비교할 지난주 총 이동거리
     * @return  km 또는 mile : 지난주 총 이동거리
     */
    public String getCompare_last_week_total_distance_and_goal_distance(){
        return mCompare_last_week_total_distance_and_goal_distance;
    }

    /**
     * 이번주 총 이동거리/ 지난주 총 이동거리, return string "null" if totalDistance_lastWeek == 0
     * @return  이번주 총 이동거리/ 지난주 총 이동거리
     */
    public String getRatio_of_distance_weeks(){
        return mRatio_of_distance_weeks;
    }
}
