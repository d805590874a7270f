package com.lge.cic.challenge.view.list;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;

/**
 * Contains information for a row of the list of challenge.
 */
public class ChallengeListViewItem {

    /**
     * Icon, title and unit ids are never set in this class, so they stay 0 unless a subclass
     * assigns them.
     */
    protected int mIcon;
    protected int mIconDimmed;
    protected int mChallengeTitleID;

    protected int mUnitID;
    protected String mStatusText;

    protected boolean mStarted;
    public double mDistances;
    public double mCalories;
    public long mTime;

    private String mTodayTime;
    private float mPercentage;
    private ChallengeType.Type mType;
    /**
     * Item for a challenge that has not been started.
     *
     * @param type               challenge type
     * @param statusText         status text of the challenge
     */
    public ChallengeListViewItem(ChallengeType.Type type, String statusText) {
        // A row that has not started has a null today time and a percentage of 0.
        mStatusText = statusText;
        mStarted = false;
        mType = type;
    }

    /**
     * A started item without a percentage: mPercentage stays 0, so the adapter shows the status
     * text whenever it is non-empty. reserved1 and reserved2 are not stored.
     */
    public ChallengeListViewItem(ChallengeType.Type type, String todayTime, String reserved1, String reserved2, String statusText, long time, double calorie, double distances) {
        mTodayTime = todayTime;

        mDistances = distances;
        mCalories = calorie;
        mTime = time;

        mStarted = true;
        mType = type;
        mStatusText = statusText;

    }
    /**
     * Item for a started challenge.
     *
     * @param type               challenge type
     * @param todayTime          today's progress text
     * @param statusText         status text of the challenge
     * @param time               time value
     * @param percentage         challenge progress percentage
     * @param calorie            calories
     * @param distances          distances
     */
    public ChallengeListViewItem(ChallengeType.Type type, String todayTime, String reserved1, String reserved2, String statusText, long time, float percentage, double calorie, double distances) {
        mTodayTime = todayTime;

        mPercentage = percentage;
        mTime = time;

        mStarted = true;
        mType = type;
        mStatusText = statusText;

        mCalories=calorie;
        mDistances=distances;

    }

    /**
     * Every item uses the same layout; the adapter decides reuse by type, not by layout.
     */
    public int getLayoutID() {
        return R.layout.listview_challenge_item;
    }
    public int getChallengeTitleID() {
        return mChallengeTitleID;
    }
    public String getTodayTime() {return mTodayTime;}
    public double getCalories() {return mCalories;}
    public double getDistances() {return mDistances;}
    public long getTime() {return mTime;}
    public String getStatusText() {
        return mStatusText;
    }
    public int getIconID() {
        return mIcon;
    }
    public int getIconDimmedID() {
        return mIconDimmed;
    }
    public int getUnitID() {
        return mUnitID;
    }
    public boolean isChallengeStarted() {
        return mStarted;
    }
    public ChallengeType.Type getType() {
        return mType;
    }
    public float getPercentage() { return mPercentage; }
}
