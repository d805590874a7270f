/*
 * Splits one week of activity records at this week's Friday 23:59:59 and turns them into daily
 * averages of steps, calories and distance for the weekdays and for the weekend, plus
 * weekday-to-weekend ratios in percent. All the work runs once, inside the constructor, which
 * stores the record list and the unit settings and then calls weekendAnalysis(); the getters only
 * return the stored results. Every result is a string: either a Double.toString value or the
 * literal text "null" when the value cannot be computed, so callers must test for that text rather
 * than for a null reference.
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

public class BioITActivityAnalysisForWeekend {
    private static final String TAG = BioITActivityAnalysisForWeekend.class.getSimpleName();
    private static final int REALTIME_ANALYSIS_TYPE = 0;
    private Context mContext;
    private SharedPreferences.Editor mPresEditor;
    private SharedPreferences mSPref;
    private int mAnalysisType;
    private long mAnalysisTime;
    private ArrayList<BioITActivityViewData> mThisWeekActivityViewListData;
    /**
     * Only index 2 is read, to pick the distance unit: 0 gives kilometres and any other value
     * gives miles. The list passed to the constructor therefore needs at least three entries, and
     * it replaces this empty default.
     */
    private ArrayList<Integer> mUnits = new ArrayList<>();

    /*분석 결과 데이터*/
    private String mAvg_daily_steps_this_weekdays = "null";
    private String mAvg_daily_calorie_this_weekdays = "null";
    private String mAvg_daily_distance_this_weekdays = "null";
    private String mAvg_daily_steps_this_weekend = "null";
    private String mAvg_daily_calorie_this_weekend = "null";
    private String mAvg_daily_distance_this_weekend = "null";
    /**
     * The three ratio fields hold the weekday daily average divided by the weekend daily average,
     * times 100.
     */
    private String mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = "null";
    private String mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = "null";
    private String mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = "null";

    /**
     * It analyzes activity of this week's weekdays and weekend
     *
     * @param analysisType 분석 타입 (Type codes by number)
     * @param context 프리퍼런스 쓰려고 필요한 컨텍스트
     */
    public BioITActivityAnalysisForWeekend(int analysisType,
                                           Context context,
                                           ArrayList<BioITActivityViewData> mActivityViewListData,
                                           ArrayList<Integer> units
    ) {
        mAnalysisType = analysisType;
        mContext = context;
        mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        // Reads the stored analysis time from the private "pref" file, or -1 when the key is
        // absent.
        mAnalysisTime = mSPref.getLong("analysisTime", -1);

        mThisWeekActivityViewListData = mActivityViewListData;
        mUnits = units;

        // Results are computed here from the current date, so to run the analysis again on a later
        // day you must build a new instance.
        weekendAnalysis();
    }


    /*이번주 평일/주말 중 무엇을 열심히 했는지 분석*/
    private void weekendAnalysis() {
        int total_steps_of_this_weekdays = 0;
        double total_calories_of_this_weekdays = 0;
        double total_distance_of_this_weekdays = 0;
        // Number of weekdays that have started so far; it is never zero, because a Monday query
        // gives 1.
        int ndays = 0;

        int total_steps_of_this_weekend = 0;
        double total_calories_of_this_weekend = 0;
        double total_distance_of_this_weekend = 0;
        int ndays_weekend = 0;


        Log.d(TAG, "======================" + "이번주 주중/주말 활동량 분석 시작" + "=====================");
        // 이번 주 타임스탬프 정보를 가진 1일치 데이터를 가지고 있는 경우
        if (mThisWeekActivityViewListData != null && mThisWeekActivityViewListData.size() > 0) {
            Calendar calendar = new GregorianCalendar();
            int today = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so 6 - today is the day offset to
            // Friday. Wednesday (4) gives +2, Saturday (7) gives -1, and Sunday (1) would give +5,
            // the next week's Friday, so it is replaced by -2 to reach the Friday just past.
            int d = 6 - today;
            if (d == 5)
                d = -2;
            calendar.add(Calendar.DATE, d);//이번주 금요일
            // This cutoff splits the records: the weekday loop takes start times <= it and the
            // weekend loop takes start times > it, so each record falls into exactly one of the
            // two sums.
            GregorianCalendar lastDayCal = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);


            /*평일에 한 일의 개념을 잡기 위함*/
            switch (today) {
                case Calendar.SATURDAY: //주말 시작
                case Calendar.SUNDAY: //주말에 조회(주중데이터 가져오기)
                    ndays = 5;//Today > Weekend 5(Mon ~ Fri)
                    break;
                default:
                    ndays = today - 1;
            }
            // The loop has no lower bound on the timestamp, so the list must hold only this week's
            // records, or earlier days inflate the weekday totals.
            for (int i = 0; i < mThisWeekActivityViewListData.size(); i++) {
                // 타임스탬프와 query 하기 위해 지정한 요일을 비교
                if (mThisWeekActivityViewListData.get(i).getStartTimestamp() <= lastDayCal.getTimeInMillis()) {
                    total_steps_of_this_weekdays += mThisWeekActivityViewListData.get(i).getStep();
                    total_calories_of_this_weekdays += mThisWeekActivityViewListData.get(i).getCalories();
                    total_distance_of_this_weekdays += mThisWeekActivityViewListData.get(i).getDistance();
                }
            }


            /*금주 평일 하루 평균*/
            mAvg_daily_steps_this_weekdays = Double.toString((total_steps_of_this_weekdays / (double) ndays));
            // The calorie total is divided by 1000 after averaging. For example, 10,000,000 over 5
            // days gives "2000.0".
            mAvg_daily_calorie_this_weekdays = Double.toString((total_calories_of_this_weekdays / ndays) / 1000);//칼로리의 단위는 kcal
            // Distance is averaged in metres and divided by 1000 to get kilometres. When the unit
            // setting is not 0, the kilometre value is then converted to miles.
            if (mUnits.get(2) == 0)
                mAvg_daily_distance_this_weekdays = Double.toString((total_distance_of_this_weekdays / ndays) / 1000);//거리의 단위는 meter임. 그래서 미터를 킬로미터로 바꿈
            else
                mAvg_daily_distance_this_weekdays = Double.toString(BioITCommonUtil.convertKMtoMile((total_distance_of_this_weekdays / ndays) / 1000));


            // 이번 주차에 한 일의 통계의 총 합(이번주 주말에 일주일간 평일에 한 일과 비교)에 대한 계산을 한다.
            //사용자가 토요일, 일요일 아닌 날에 조회하는 경우 주말 데이터를 제공하지 않음
            if (today == Calendar.SATURDAY || today == Calendar.SUNDAY) {
                // Saturday counts one weekend day and Sunday counts two; the enclosing condition
                // already limits today to those two days.
                if (today == Calendar.SUNDAY)
                    ndays_weekend = 2;
                else if (today == Calendar.SATURDAY)
                    ndays_weekend = 1;
                else
                    ndays_weekend = 0;
                for (int i = 0; i < mThisWeekActivityViewListData.size(); i++) {
                    // 타임스탬프와 query 하기 위해 지정한 요일을 비교
                    if (mThisWeekActivityViewListData.get(i).getStartTimestamp() > lastDayCal.getTimeInMillis()) {
                        total_steps_of_this_weekend += mThisWeekActivityViewListData.get(i).getStep();
                        total_calories_of_this_weekend += mThisWeekActivityViewListData.get(i).getCalories();
                        total_distance_of_this_weekend += mThisWeekActivityViewListData.get(i).getDistance();
                    }
                }

                // For example, on Sunday with 20,000 weekend steps, this gives 20000 / 2.0 =
                // "10000.0".
                mAvg_daily_steps_this_weekend = Double.toString((total_steps_of_this_weekend / (double) ndays_weekend));
                mAvg_daily_calorie_this_weekend = Double.toString((total_calories_of_this_weekend / ndays_weekend) / 1000);//칼로리의 단위는 kcal
                if (mUnits.get(2) == 0)
                    mAvg_daily_distance_this_weekend = Double.toString((total_distance_of_this_weekend / ndays_weekend) / 1000);//거리의 단위는 meter임. 그래서 미터를 킬로미터로 바꿈
                else
                    mAvg_daily_distance_this_weekend = Double.toString(BioITCommonUtil.convertKMtoMile((total_distance_of_this_weekend / ndays_weekend) / 1000));


                /*이번주 주말에 일주일간 평일에 한 일과 비교해서 얼마나 더 일을 했는지를 계산*/
                if (total_steps_of_this_weekend != 0)
                    mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = Double.toString(((total_steps_of_this_weekdays / (double) ndays) / (total_steps_of_this_weekend / (double) ndays_weekend)) * 100);
                else
                    mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = "null";
                // As with steps, a ratio is built only when the weekend total is non-zero.
                // Otherwise, double division would give Infinity or NaN instead of the "null"
                // text. For example, 8000 weekday steps a day against 10000 weekend steps a day
                // gives "80.0".
                if (total_calories_of_this_weekend != 0)
                    mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = Double.toString(((total_calories_of_this_weekdays / ndays / 1000) / (total_calories_of_this_weekend / ndays_weekend / 1000)) * 100);
                else
                    mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = "null";
                if (total_distance_of_this_weekend != 0)
                    mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = Double.toString(((total_distance_of_this_weekdays / ndays / 1000) / (total_distance_of_this_weekend / ndays_weekend / 1000)) * 100);
                else
                    mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = "null";

            } else {
                // Before Saturday the weekend has not started, so only the weekday averages
                // computed above are kept and every weekend value and ratio becomes "null".
                mAvg_daily_steps_this_weekend = "null";
                mAvg_daily_calorie_this_weekend = "null";
                mAvg_daily_distance_this_weekend = "null";
                mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = "null";
                mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = "null";
                mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = "null";
            }

        } else {
            // A null or empty list leaves nothing to average, so all nine results become "null".
            mAvg_daily_steps_this_weekdays = "null";
            mAvg_daily_calorie_this_weekdays = "null";
            mAvg_daily_distance_this_weekdays = "null";
            mAvg_daily_steps_this_weekend = "null";
            mAvg_daily_calorie_this_weekend = "null";
            mAvg_daily_distance_this_weekend = "null";
            mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend = "null";
            mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend = "null";
            mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend = "null";
        }

        // Each value is logged as a string, so "null" or a plain Double.toString form appears here
        // exactly as the getters return it.
        Log.d(TAG, "이번 주중 하루 평균 걸음수: " + mAvg_daily_steps_this_weekdays + " steps");
        Log.d(TAG, "이번 주말 하루 평균 걸음수: " + mAvg_daily_steps_this_weekend + " steps");
        Log.d(TAG, "이번 주중 하루 평균 걸음수 / 이번 주말 하루 평균 걸음수: " + mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend + " %");
        Log.d(TAG, "이번 주중 하루 평균 소비칼로리: " + mAvg_daily_calorie_this_weekdays + " kcal");
        Log.d(TAG, "이번 주말 하루 평균 소비칼로리:  " + mAvg_daily_calorie_this_weekend + " kcal");
        Log.d(TAG, "이번 주중 하루 평균 소비칼로리 / 이번 주말 하루 평균 소비칼로리: " + mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend + " %");
        Log.d(TAG, "이번 주중 하루 평균 이동거리: " + mAvg_daily_distance_this_weekdays + " km");
        Log.d(TAG, "이번 주말 하루 평균 이동거리: " + mAvg_daily_distance_this_weekend + " km");
        Log.d(TAG, "이번 주중 하루 평균 이동거리 / 이번 주말 하루 평균 이동거리: " + mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend + " %");
        Log.d(TAG, "=========주중/주말 분석 끝=========");

    }

    /**
     * Like the other getters, this returns the string fixed during construction: a Double.toString
     * value, or "null" when there was no data.
     */
    public String getAvg_daily_steps_this_weekdays() {
        return mAvg_daily_steps_this_weekdays;
    }

    public String getAvg_daily_calorie_this_weekdays() {
        return mAvg_daily_calorie_this_weekdays;
    }

    public String getAvg_daily_distance_this_weekdays() {
        return mAvg_daily_distance_this_weekdays;
    }

    public String getAvg_daily_steps_this_weekend() {
        return mAvg_daily_steps_this_weekend;
    }

    public String getAvg_daily_calorie_this_weekend() {
        return mAvg_daily_calorie_this_weekend;
    }

    public String getAvg_daily_distance_this_weekend() {
        return mAvg_daily_distance_this_weekend;
    }

    /**
     * Returns the weekday-over-weekend percentage. It is "null" on Monday to Friday, and also when
     * the weekend step total is zero.
     */
    public String getAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend() {
        return mAvg_daily_steps_this_weekdays_avg_daily_steps_this_weekend;
    }

    public String getAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend() {
        return mAvg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend;
    }

    public String getAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend() {
        return mAvg_daily_distance_this_weekdays_avg_daily_distance_this_weekend;
    }

}
