/*
 * Holds an interval in minutes, with an optional Runnable, and renders it as localized hour and
 * minute text through toString.
 */
package com.lge.cic.challenge;

import android.content.Context;

public class IntervalStringWrapper {
    private Context mContext;
    private int mIntervalInMinute;
    private Runnable mCallback;

    public IntervalStringWrapper(Context context, int intervalInMinute) {
        mContext = context;
        mIntervalInMinute = intervalInMinute;
    }

    public IntervalStringWrapper(Context context, int intervalInMinute, Runnable callback) {
        mContext = context;
        mIntervalInMinute = intervalInMinute;
        mCallback = callback;
    }

    public int getInterval() {
        return mIntervalInMinute;
    }

    @Override
    public String toString() {
        int hour = mIntervalInMinute / 60;
        int minute = mIntervalInMinute % 60;
        String intervalString = new String();

        if (hour != 0) {
            String format = mContext.getResources().getString(R.string.format_interval_hour);
            intervalString += String.format(format, mIntervalInMinute / 60) + " ";
        }

        if (minute != 0) {
            String format = mContext.getResources().getString(R.string.format_interval_min);
            intervalString += String.format(format, minute);
        }

        return intervalString;
    }

    /**
     * Null when the two-argument constructor was used.
     */
    public Runnable getCallback() {
        return mCallback;
    }
}
