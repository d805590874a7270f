/*
 * Works out the context used when issuing tips: the current month, the days and weeks since the
 * latest goal was registered, a sleeping status, and whether the expected wake-up time has passed.
 * The constructor does all the work. It first checks whether the package named by
 * CHECK_LIAINFORMANT is installed, then runs the wake-up step and then the week step, and the
 * getters only return the stored strings. A result that is not available is the literal text
 * "null". The wake-up step keeps an "Available_WakeupTime" flag in the "pref" preferences that
 * carries from one run to the next.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.api.LiaSmartMoment;
import com.lge.ia.api.sleepwakeup.SleepWakeupInfo;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.tip.Tip;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EnvironmentAnalysis {
    private static final String CHECK_LIAINFORMANT = "com.lge.ia.task.informant";
    private final static String TAG = EnvironmentAnalysis.class.getSimpleName();
    private Context mContext;
    private int mAnalysisType;
    private SharedPreferences mSPref;
    private SharedPreferences.Editor mPresEditor;
    /**
     * These hold the four-letter string "null", not a Java null, so callers must compare text.
     */
    private String mTip_issuepoint_wake_up = "null";
    private String mTip_issuepoint_week = "null";
    private String mIsSleeping = "null";
    private String mRegisteredPeriod = "null";
    private String mTip_issupoint_month = "null";
    private boolean mIsInstalledLIA = false;

    /**
     * constructor
     */
    public EnvironmentAnalysis(Context context, int mode, GoalList goalList) {
        this.mContext = context;
        this.mAnalysisType = mode;
        mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();

        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next lines means it was found.
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm != null) {
                ApplicationInfo liaInfo = pm.getPackageInfo(CHECK_LIAINFORMANT.trim(), PackageManager.GET_META_DATA).applicationInfo;
                mIsInstalledLIA = true;
                Log.d(TAG, "LIAInformant 설치 여부: installed");
            } else {
                Log.d(TAG, "LIAInformant 설치 여부: not installed");
                mIsInstalledLIA = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "LIAInformant 설치 여부: not installed");
            mIsInstalledLIA = false;
        }
        // The wake-up step must run after the install check, because it reads mIsInstalledLIA.
        setTip_issuepoint_wake_up(mContext, mode);
        setTip_issuepoint_week(goalList);
        Log.d(TAG, this.toString());
    }

    public void setTip_issuepoint_week(GoalList goalList) {
        GregorianCalendar greCal = new GregorianCalendar();
        long daysCome = 0;
        // Calendar.MONTH is zero-based, so one is added; January gives "1".
        int month = greCal.get(Calendar.MONTH) + 1;
        mTip_issupoint_month = Integer.toString(month);

        if (goalList != null && goalList.getSize() > 0) {
            long timeMilli = greCal.getTimeInMillis();
            // The last goal in the list supplies the start point. For example, if diffDate returns
            // 10, then daysCome is 9, the period is "10" and the week is 9/7+1 = "2". Returns 1
            // through 7 give week 1, and 8 gives week 2.
            daysCome = BioITCommonUtil.diffDate(timeMilli, goalList.getGoalList()[goalList.getSize() - 1].getFromWhen()) - 1;
            long realDayscome = daysCome + 1;
            long weeksCome = daysCome / 7 + 1;
            mRegisteredPeriod = Long.toString(realDayscome);
            mTip_issuepoint_week = Long.toString(weeksCome);
        } else {
            // With a null or empty goal list, both values become "null" and daysCome stays 0 in
            // the log.
            mRegisteredPeriod = "null";
            mTip_issuepoint_week = "null";
        }
        Log.d(TAG, "how many days come? " + daysCome + ", how many weeks come? " + mTip_issuepoint_week + ", registeredPeriod? " + mRegisteredPeriod);
    }

    /*
     * LIA 가 설치되어 있으면 스마트모멘트에서 수면 상태와 다음 기상 예정 시간을 가져오고,
     * 그렇지 않거나 오류가 나면 수면 상태는 unknown 으로 둔다
     */
    public void setTip_issuepoint_wake_up(Context context, int analysisTime) {
        // The "smartmoment_is_virtual" preference, false by default, is passed straight to
        // getSleepWakeupInfo.
        boolean isVirtual = mSPref.getBoolean("smartmoment_is_virtual", false);
        Log.d(TAG, "SmartMoment is? " + isVirtual);
        // A value of -1 means there is no expected wake-up time. It stays -1 when the package is
        // absent, the info is null, or an exception occurs.
        long expectedWakeupTime = -1;

        try {
            if (mIsInstalledLIA) {
                SleepWakeupInfo sleepWakeInfo = LiaSmartMoment.getSleepWakeupInfo(context, isVirtual);

                if (sleepWakeInfo != null) {
                    switch (sleepWakeInfo.getStatus()) {
                        case SLEEP:
                            mIsSleeping = Tip.SLEELPING_STATUS.sleeping.toString();
                            break;
                        case AWAKE:
                            mIsSleeping = Tip.SLEELPING_STATUS.awaken.toString();
                            break;
                        case UNKNOWN:
                            mIsSleeping = Tip.SLEELPING_STATUS.unknown.toString();
                            break;
                        default:
                            mIsSleeping = Tip.SLEELPING_STATUS.unknown.toString();
                            break;
                    }

                    expectedWakeupTime = sleepWakeInfo.getNextExpectedWakeupTime();
                } else {
                    mIsSleeping = Tip.SLEELPING_STATUS.unknown.toString();
                }
            } else {
                mIsSleeping = Tip.SLEELPING_STATUS.unknown.toString();
            }
        } catch (Exception e) {
            mIsSleeping = Tip.SLEELPING_STATUS.unknown.toString();
        }

        Log.d(TAG, "isSleeping value is " + mIsSleeping);
        // 상태를 알 수 없으면 22시~6시 사이는 수면 중으로 본다
        if (mIsSleeping.compareToIgnoreCase(Tip.SLEELPING_STATUS.unknown.toString()) == 0) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // hour <= 6 covers the whole of 6 o'clock. At 06:45 the status is sleeping, at 07:00
            // it is not.
            if (hour >= 22 || hour <= 6) {
                mIsSleeping = Tip.SLEELPING_STATUS.sleeping.toString();
            }
        }

        // 0 is the real-time mode. Any other value, including the default 2, takes the
        // initial/full path, which always re-evaluates and overwrites the flag.
        if (analysisTime != 0) {
            Log.d(TAG, "It is initial or Full analysis");

            int expectedHourMinute = 420; //기상 예정 시간이 없으면 7시 기준
            if (expectedWakeupTime != -1) {
                GregorianCalendar wakeupCal = new GregorianCalendar();
                wakeupCal.setTimeInMillis(expectedWakeupTime);
                // Times are compared as minutes since midnight, ignoring the date. A wake-up time
                // of 06:30 gives 6*60+30 = 390.
                expectedHourMinute = wakeupCal.get(Calendar.HOUR_OF_DAY) * 60 + wakeupCal.get(Calendar.MINUTE);
            }

            GregorianCalendar greCal = new GregorianCalendar();
            int nowHourMinute = greCal.get(Calendar.HOUR_OF_DAY) * 60 + greCal.get(Calendar.MINUTE);
            // With a wake-up time of 390, a current time of 05:50 (350) gives "null" and flag 0,
            // while 07:10 (430) gives "true" and flag 1.
            if (nowHourMinute < expectedHourMinute) { //현재시간이 기상시간보다 빠를 때,
                mTip_issuepoint_wake_up = "null";
                mPresEditor.putInt("Available_WakeupTime", 0);
                Log.d(TAG, "Early");
            } else { //현재시간이 기상시간보다 늦을 때
                mTip_issuepoint_wake_up = "true";
                mPresEditor.putInt("Available_WakeupTime", 1);
                Log.d(TAG, "Good");
            }
            // commit writes synchronously, so the next real-time run reads the updated flag.
            mPresEditor.commit();
        } else {
            Log.d(TAG, "It is Real analysis");
            // The flag is -1 when it was never stored. Only flag 0, meaning it was still early at
            // the last check, leads to another check.
            int isAvailableFlag = mSPref.getInt("Available_WakeupTime", -1);
            if (isAvailableFlag == 0) {
                int expectedHourMinute = 420; //기상 예정 시간이 없으면 7시 기준
                if (expectedWakeupTime != -1) {
                    GregorianCalendar wakeupCal = new GregorianCalendar();
                    wakeupCal.setTimeInMillis(expectedWakeupTime);
                    expectedHourMinute = wakeupCal.get(Calendar.HOUR_OF_DAY) * 60 + wakeupCal.get(Calendar.MINUTE);
                }

                GregorianCalendar greCal = new GregorianCalendar();
                int nowHourMinute = greCal.get(Calendar.HOUR_OF_DAY) * 60 + greCal.get(Calendar.MINUTE);
                // In real-time runs, "true" is reported only on the run that turns the flag from 0
                // to 1. Later real-time runs see 1 and report "null" until an initial/full run
                // sets the flag again.
                if (nowHourMinute < expectedHourMinute) { //현재시간이 기상시간보다 빠를 때,
                    mTip_issuepoint_wake_up = "null";
                    mPresEditor.putInt("Available_WakeupTime", 0);
                    Log.d(TAG, "Early");
                } else { //현재시간이 기상시간보다 늦을 때
                    mTip_issuepoint_wake_up = "true";
                    mPresEditor.putInt("Available_WakeupTime", 1);
                    Log.d(TAG, "Good");
                }
                mPresEditor.commit();
            } else {
                mTip_issuepoint_wake_up = "null";
            }
        }
        Log.d(TAG, "tip_issuepoint_wake_up: " + mTip_issuepoint_wake_up);
    }

    /**
     * After construction this is always one of the Tip.SLEELPING_STATUS strings, because every
     * path of the wake-up step assigns it.
     */
    public String getIsSleeping() {
        return this.mIsSleeping;
    }

    public String getTip_issuepoint_week() {
        return this.mTip_issuepoint_week;
    }

    public String getTip_issuepoint_wake_up() {
        return this.mTip_issuepoint_wake_up;
    }

    public String getRegisteredPeriod() {
        return this.mRegisteredPeriod;
    }

    public String getTip_issupoint_month() {
        return this.mTip_issupoint_month;
    }

    @Override
    public String toString() {
        // The constructor logs this string once all values are set.
        return "EnvironmentAnalysis{" +
                "tip_issupoint_month='" + mTip_issupoint_month + '\'' +
                ", registeredPeriod='" + mRegisteredPeriod + '\'' +
                ", isSleeping='" + mIsSleeping + '\'' +
                ", tip_issuepoint_week='" + mTip_issuepoint_week + '\'' +
                ", tip_issuepoint_wake_up='" + mTip_issuepoint_wake_up + '\'' +
                '}';
    }
}
