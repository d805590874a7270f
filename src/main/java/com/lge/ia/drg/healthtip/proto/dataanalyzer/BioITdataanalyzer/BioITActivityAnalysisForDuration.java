/*
 * Derives walking-duration figures for today, yesterday, this week and last week from activity
 * lists that the caller supplies, all at construction time. The constructor stores its inputs,
 * opens the private "pref" preferences and then calls durationAnalysis. That method fills the
 * string fields and writes a timestamp taken from the goal list back to those preferences. The
 * getters only return what that single pass produced, so a new instance is needed to recompute. A
 * missing or empty list yields the literal text "null", except for the week maximum, which becomes
 * a real null.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class BioITActivityAnalysisForDuration {
    private static final String TAG = BioITActivityAnalysisForDuration.class.getSimpleName();
    int mAnalysisType;
    SharedPreferences mSPref;
    private SharedPreferences.Editor mPresEditor;
    long mAnalysisTime;
    private long mFirstRegisterTimestamp;
    private ArrayList<BioITActivityData> mTodayActivityList;
    ArrayList<BioITActivityData> mYesterdayActivityList;
    ArrayList<BioITActivityData> mThisWeekActivityListData;
    ArrayList<BioITActivityData> mLastWeekActivityListData;
    private Context mContext;
    private ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData;
    private GoalList mGoalList;
    /**
     * Received in milliseconds; durationAnalysis converts it to whole minutes, and 0 is treated as
     * "no data".
     */
    private long mLargestDurationThisWeek = 0;
    private int mLastSevenGoal = 0;

    /*활동시간 관련*/
    private String mThe_duration_of_walking_today = "null"; /*오늘 걸은 시간 (단위: 분)*/
    private String mThe_duration_of_walking_yesterday = "null"; /*어제 걸은 시간 (단위: 분)*/
    private String mThe_duration_of_walking_today_the_duration_of_walking_yesterday = "null"; /*오늘 어제 걸은 시간 차이 (단위: 분)*/

    /**
     * Unlike the minute gap below, this value is whole hours truncated toward zero, taken from the
     * same two week totals.
     */
    private String mThe_duration_of_walking_this_week_the_duration_of_walking_last_week = "null"; /*이번주 지난주 걸은 시간 차이 (단위: 시간)*/
    private String mWalking_time_gap_between_this_week_and_last_week = "null"; /*이번 주와 지난 주의 걸은 시간 차이(단위: 분)*/

    private String mMost_walking_time_this_week = "null";
    /*이번 주 가장 많이 걸은 시간(단위: 분)*/

    private String mSum_physical_activity_time = "null"; /*현재 날짜로부터 이전의 40분간 걸은 시간의 총합*/

    /*리포트용*/
    private String mRecent_7days_PA_amount_recent_7days_target_amount =
            "null"; /* 최근 7일간 실천량 / 최근 7일간 목표량*/

    public BioITActivityAnalysisForDuration(Context context,
                                            ArrayList<BioITActivityViewData> mViewList,
                                            ArrayList<BioITActivityData> thisDayListData,
                                            ArrayList<BioITActivityData> yesterdayListData,
                                            GoalList goalList,
                                            long largestDurationThisWeek,
                                            int lastSevenDaysGoalSum,
                                            ArrayList<BioITActivityData> lastWeekListData,
                                            ArrayList<BioITActivityData> thisWeekListData) {

        setContext(context);

        // analysisTime reads as -1 when it was never stored.
        mSPref = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        mAnalysisTime = mSPref.getLong("analysisTime", -1);

        mLargestDurationThisWeek = largestDurationThisWeek;

        mLastSevenDaysActivityViewListData = mViewList;
        mLastSevenGoal = lastSevenDaysGoalSum;

        mGoalList = goalList;

        mTodayActivityList = thisDayListData;
        mYesterdayActivityList = yesterdayListData;

        mThisWeekActivityListData = thisWeekListData;
        mLastWeekActivityListData = lastWeekListData;

        // All results are computed here, once; the getters never recompute, so later changes to
        // the passed lists are not reflected.
        durationAnalysis();
    }


    private void durationAnalysis() {
        long timeDurationDiff;

        if (mLargestDurationThisWeek != 0) {
            // Both divisions are long integer divisions done before the conversion, so no
            // fractional minutes survive: 750000 ms gives 750, then 12, shown as "12.0", and 59999
            // ms gives "0.0".
            mMost_walking_time_this_week = Double.toString(mLargestDurationThisWeek / 1000 / 60);
        } else {
            // Here the field holds a Java null, not the text "null" that the other fields use for
            // missing data, so a caller comparing against that text will not match it.
            mMost_walking_time_this_week = null;
        }

        Log.d(TAG, "이번 주 가장 오래 걸은 시간: " + mMost_walking_time_this_week);

        // Takes the last entry of the goal array; with no goal list, or an empty one, the stored
        // timestamp is 0.
        if (mGoalList != null && mGoalList.getSize() > 0)
            mFirstRegisterTimestamp =
                    mGoalList.getGoalList()[mGoalList.getSize() - 1].getFromWhen();
        else mFirstRegisterTimestamp = 0;

        // The value is written on every analysis, overwriting any earlier one even with 0, and
        // commit writes it synchronously.
        mPresEditor.putLong("firstRegisterTimestamp", mFirstRegisterTimestamp);
        mPresEditor.commit();

        //Today Walking Time
        if (mTodayActivityList != null && mTodayActivityList.size() > 0) {
            // calculateDuration counts only entries with a nonzero step count; turning the
            // milliseconds into text is left to BioITCommonUtil.
            mThe_duration_of_walking_today =
                    BioITCommonUtil.convertMillisecondsToStringMM(calculateDuration(mTodayActivityList));

            // Same today list, narrowed to activity whose end falls within the last forty minutes.
            mSum_physical_activity_time =
                    BioITCommonUtil.convertMillisecondsToStringHHMM(calculateLastFourtyMinDuration(mTodayActivityList));

        } else {
            mThe_duration_of_walking_today = "null";
            mSum_physical_activity_time = "null";
        }

        Log.d(TAG, "sum_physical_activity_time: " + mSum_physical_activity_time);

        //Yesterday Walking Time
        if (mYesterdayActivityList != null && mYesterdayActivityList.size() > 0) {
            mThe_duration_of_walking_yesterday =
                    BioITCommonUtil.convertMillisecondsToStringMM(calculateDuration(mYesterdayActivityList));
        } else {
            mThe_duration_of_walking_yesterday = "null";
        }

        //Today Yesterday Walking Time Difference
        if (mTodayActivityList != null && mTodayActivityList.size() > 0 && mYesterdayActivityList != null && mYesterdayActivityList.size() > 0) {
            // The difference can be negative, and the minute conversion truncates toward zero:
            // today 1500000 ms and yesterday 2700000 ms give -1200000 ms, which becomes "-20".
            timeDurationDiff = calculateDuration(mTodayActivityList) - calculateDuration(mYesterdayActivityList);
            mThe_duration_of_walking_today_the_duration_of_walking_yesterday = Long.toString(timeDurationDiff / 1000 / 60);
        } else {
            mThe_duration_of_walking_today_the_duration_of_walking_yesterday = "null";
        }

        Log.d(TAG, "오늘 걸은 시간: " + mThe_duration_of_walking_today + " 분");
        Log.d(TAG, "어제 걸은 시간: " + mThe_duration_of_walking_yesterday + " 분");
        Log.d(TAG, "오늘 어제 걸은 시간 차: " + mThe_duration_of_walking_today_the_duration_of_walking_yesterday + " 분");

        //This Week Last Week Time difference
        if (mThisWeekActivityListData != null && mThisWeekActivityListData.size() > 0
                && mLastWeekActivityListData != null && mLastWeekActivityListData.size() > 0) {
            // Each week total is computed twice, once for this minute text and once for the hour
            // text; a negative gap is passed to the converter unchanged.
            mWalking_time_gap_between_this_week_and_last_week =
                    BioITCommonUtil.convertMillisecondsToStringMM(calculateDuration(mThisWeekActivityListData) -
                            calculateDuration(mLastWeekActivityListData));
            // Hours truncate toward zero, so a 5400000 ms gap (90 minutes) reads "1" and any gap
            // shorter than an hour reads "0".
            mThe_duration_of_walking_this_week_the_duration_of_walking_last_week = Long.toString(
                    (calculateDuration(mThisWeekActivityListData) - calculateDuration(mLastWeekActivityListData))
                            / 1000 / 60 / 60);
        } else {
            mWalking_time_gap_between_this_week_and_last_week = "null";
            mThe_duration_of_walking_this_week_the_duration_of_walking_last_week = "null";
        }

        Log.d(TAG, "이번주 저번주 걸은 시간 차: " + mWalking_time_gap_between_this_week_and_last_week + " 분");
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Sums durations in milliseconds over the whole list; the callers guarantee the list is
     * non-null, and an empty list gives 0.
     */
    private long calculateDuration(ArrayList<BioITActivityData> dataList) {
        long totalTime = 0;

        for (int i = 0; i < dataList.size(); ++i) {
            // Entries with zero steps add nothing, so only periods with counted steps contribute
            // their duration.
            if (dataList.get(i).getStep() == 0) totalTime += 0;
            else {
                totalTime += dataList.get(i).getDuration();
            }
        }

        return totalTime;
    }

    // 최근 40분 안에 끝난 활동의 걸은 시간 합
    private long calculateLastFourtyMinDuration(ArrayList<BioITActivityData> dataList) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // The cutoff is the current time minus 40 minutes; the log line below prints the 12-hour
        // HOUR field, not the 24-hour one.
        gregorianCalendar.add(GregorianCalendar.MINUTE, -40);

        Log.d(TAG, "last fourty minute: "
                + gregorianCalendar.get(GregorianCalendar.HOUR) + " : "
                + gregorianCalendar.get(GregorianCalendar.MINUTE) + " :: "
                + gregorianCalendar.get(GregorianCalendar.SECOND));

        long fourtyMinFromCurrent = gregorianCalendar.getTimeInMillis();

        long totalTime = 0;

        for (int i = 0; i < dataList.size(); ++i) {
            // An entry qualifies when its end time, timestamp plus duration on the same
            // millisecond scale as getTimeInMillis, is at or after the cutoff. Its whole duration
            // is then added, not just the part inside the window: with a 10:00 cutoff, a 35-minute
            // entry that starts at 9:30 ends at 10:05 and contributes all 35 minutes.
            if (fourtyMinFromCurrent <= (dataList.get(i).getTimestamp() + dataList.get(i).getDuration())) {
                if (dataList.get(i).getStep() == 0) totalTime += 0;
                else {
                    totalTime += dataList.get(i).getDuration();
                }
            }
        }

        return totalTime;
    }

    public String getThe_duration_of_walking_today() {
        return mThe_duration_of_walking_today;
    }

    public String getSum_physical_activity_time() {
        return mSum_physical_activity_time;
    }

    public String getThe_duration_of_walking_yesterday() {
        return mThe_duration_of_walking_yesterday;
    }

    // 오늘 어제 걸은 시간 차이 (단위: 분)
    public String getThe_duration_of_walking_today_the_duration_of_walking_yesterday() {
        return mThe_duration_of_walking_today_the_duration_of_walking_yesterday;
    }

    // 이번주와 저번주 걸은 시간 차이 (단위: 분)
    public String getWalking_time_gap_between_this_week_and_last_week() {
        return mWalking_time_gap_between_this_week_and_last_week;
    }

    public String getThe_duration_of_walking_this_week_the_duration_of_walking_last_week() {
        return mThe_duration_of_walking_this_week_the_duration_of_walking_last_week;
    }

    public String getMost_walking_time_this_week() {
        return mMost_walking_time_this_week;
    }

    public String getRecent_7days_PA_amount_recent_7days_target_amount() {
        return mRecent_7days_PA_amount_recent_7days_target_amount;
    }
}
