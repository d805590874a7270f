/*
 * Describes a period query: the constructor turns a calendar and display mode into a start and end
 * time in milliseconds, and stores the token that names the request, so the async handler can read
 * all four values and tag its reply. Tokens are grouped per data type with the same offsets: day
 * is the base, week +1, month +2, year +3, last +4 and all +5. For example, heart rate runs 90 to
 * 95 and stress runs 160 to 165.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Calendar;

class HealthDataEvent extends HealthDataProviderRequestEvent {
    public static final int GET_ALL_HEARTRATE_TOKEN = 95;
    public static final int GET_LAST_HEARTRATE_TOKEN = 94;
    public static final int GET_YEAR_HEARTRATE_TOKEN = 93;
    public static final int GET_MONTH_HEARTRATE_TOKEN = 92;
    public static final int GET_WEEK_HEARTRATE_TOKEN = 91;
    public static final int GET_DAY_HEARTRATE_TOKEN = 90;

    public static final int GET_ALL_MOTIONCOUNTER_TOKEN = 15;
    public static final int GET_LAST_MOTIONCOUNTER_TOKEN = 14;
    public static final int GET_YEAR_MOTIONCOUNTER_TOKEN = 13;
    public static final int GET_MONTH_MOTIONCOUNTER_TOKEN = 12;
    public static final int GET_WEEK_MOTIONCOUNTER_TOKEN = 11;
    public static final int GET_DAY_MOTIONCOUNTER_TOKEN = 10;


    public static final int GET_ALL_WEIGHT_TOKEN = 25;
    public static final int GET_LAST_WEIGHT_TOKEN = 24;
    public static final int GET_YEAR_WEIGHT_TOKEN = 23;
    public static final int GET_MONTH_WEIGHT_TOKEN = 22;
    public static final int GET_WEEK_WEIGHT_TOKEN = 21;
    public static final int GET_DAY_WEIGHT_TOKEN = 20;

    public static final int GET_ALL_STRESS_TOKEN = 165;
    public static final int GET_LAST_STRESS_TOKEN = 164;
    public static final int GET_YEAR_STRESS_TOKEN = 163;
    public static final int GET_MONTH_STRESS_TOKEN = 162;
    public static final int GET_WEEK_STRESS_TOKEN = 161;
    public static final int GET_DAY_STRESS_TOKEN = 160;

    private final long mStartTime;
    private final long mEndTime;
    private final int mToken;
    private final int mDisplayMode;

    /**
     * The end time is always the start of the next period, found by adding one unit to the same
     * calendar after the start has been read.
     */
    public HealthDataEvent(Context context, Calendar calendar, int displayMode, int token) {
        super(context);
        mToken = token;
        mDisplayMode = displayMode;

        Calendar startCal = UtilDateTime.moveToMidnight(calendar);
        if(displayMode == ConstantsLifegram.DISPLAY_MODE_DAY) {
            mStartTime = startCal.getTimeInMillis();
            startCal.add(Calendar.DATE, 1);
            mEndTime = startCal.getTimeInMillis();
        } else if(displayMode == ConstantsLifegram.DISPLAY_MODE_WEEK) {
            // Week windows begin where setMoveFirstOfWeek leaves the calendar and end one week
            // later.
            UtilDateTime.setMoveFirstOfWeek(startCal, 1);

            mStartTime = startCal.getTimeInMillis();
            startCal.add(Calendar.WEEK_OF_YEAR, 1);
            mEndTime = startCal.getTimeInMillis();
        } else if(displayMode == ConstantsLifegram.DISPLAY_MODE_MONTH) {
            // For a date of 17 March, the month window runs from 1 March 00:00 to 1 April 00:00.
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            mStartTime = startCal.getTimeInMillis();
            startCal.add(Calendar.MONTH, 1);
            mEndTime = startCal.getTimeInMillis();
        } else {
            startCal.set(Calendar.DAY_OF_YEAR, 1);
            mStartTime = startCal.getTimeInMillis();
            startCal.add(Calendar.YEAR, 1);
            mEndTime = startCal.getTimeInMillis();
        }
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getToken() {
        return mToken;
    }

    public int getDisplayMode() { return mDisplayMode; }
}
