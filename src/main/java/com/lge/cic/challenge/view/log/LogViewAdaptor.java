/*
 * Holds one day's challenge log values and turns them into what a month calendar needs: a day
 * index within the month, a completion percentage and a popup summary string. getIndex must be
 * called with the month's start timestamp before the stored index means anything. getPercentage
 * and getPopupText both branch on the challenge type. Water and the default branch measure
 * progress with time, while rope and climb-up measure it with steps.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;

import java.util.Locale;

public class LogViewAdaptor {
    private static final boolean DEBUG = false;

    private Context mContext;
    private ChallengeType.Type mType;
    private double mDistances;
    private double mCalories;
    private long mTime;
    private long mSteps;
    private long mGoal;
    private long mTimestamp;
    /**
     * Set only by getIndex, so it holds the index from the most recent call and is not set by the
     * constructor.
     */
    private int mIndex;

    /**
     * The parameter order is goal, steps, time, which differs from the field order, so callers
     * must pass the arguments in that order.
     */
    public LogViewAdaptor(Context context, ChallengeType.Type type, double distances,
            double calories, long goal, long steps, long time, long timestamp) {
        mContext = context;
        mType = type;
        mDistances = distances;
        mCalories = calories;
        mSteps = steps;
        mTime = time;
        mGoal = goal;
        mTimestamp = timestamp;
    }

    public void setType(ChallengeType.Type type) {
        mType = type;
    }

    public void setDistances(double distances) {
        mDistances = distances;
    }

    public void setCalories(double calories) {
        mCalories = calories;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setSteps(long steps) {
        mSteps = steps;
    }

    public ChallengeType.Type getType() {
        return mType;
    }

    public double getDistances() {
        return mDistances;
    }

    public double getCalories() {
        return mCalories;
    }

    public long getTime() {
        return mTime;
    }

    public long getSteps() {
        return mSteps;
    }

    public long getGoal() {
        return mGoal;
    }

    /**
     * Integer division by the milliseconds in a day truncates, so a timestamp 36 hours after the
     * month start gives 129600000 / 86400000 = 1, the second day. Any timestamp earlier than the
     * start gives -1.
     */
    public int getIndex(long start_month_timestamp) {
        if (mTimestamp >= start_month_timestamp) {
            mIndex = (int) ((mTimestamp - start_month_timestamp) / 24 / 60 / 60 / 1000);
        } else {
            mIndex = -1;     // before the start of this month
        }

        return mIndex;
    }

    /**
     * Each branch first brings the goal into the units of the progress value. Water converts the
     * goal through ConvertMLtoOZ. Climb-up multiplies floors by the steps-per-floor resource. The
     * default multiplies minutes by 60000, so a goal of 30 is compared with mTime as 1800000.
     */
    public float getPercentage() {
        if (mType == ChallengeType.Type.WATER) {
            return Challenge.GetPercentage(mContext, mTime, WaterChallenge.ConvertMLtoOZ(mContext, (int) mGoal));
        } else if (mType == ChallengeType.Type.ROPE) {
            return Challenge.GetPercentage(mContext, mSteps, mGoal);
        } else if (mType == ChallengeType.Type.CLIMBUP) {
            return Challenge.GetPercentage(mContext, mSteps, mGoal * mContext.getResources().getInteger(R.integer.floor_in_steps));
        } else {
            return Challenge.GetPercentage(mContext, mTime, mGoal * 60 * 1000);
        }
    }

    public String getPopupText() {
        String result = null;
        // Despite its name, this holds the calorie unit string, used as the suffix after the
        // calories value in both multi-part formats.
        String minute_unit = mContext.getResources().getString(R.string.challenge_cal);   // default header is kcal for showing kcal always
        String distance_unit = null;

        boolean show_mile = false;
        // Miles are used only when the context is a ChallengeActivity whose mile setting is on;
        // any other context falls back to kilometres.
        if (mContext instanceof ChallengeActivity && ((ChallengeActivity)mContext).getMileUsed()) {
            show_mile = true;
            distance_unit = mContext.getResources().getString(R.string.unit_mi);
        } else {
            distance_unit = mContext.getResources().getString(R.string.unit_km);
        }

        String default_format = null;
        mContext.getResources().getConfiguration().locale.equals(Locale.US);
        // The Korean-locale formats put no space between each value and its unit.
        if (Locale.KOREA.equals(mContext.getResources().getConfiguration().locale)) {
            default_format = new String("%s%s / %s%s / %s%s");
        } else {
            default_format = new String("%s %s / %s %s / %s %s");
        }

        if (mType == ChallengeType.Type.WATER) {
                String water_log = null;
                if (Locale.KOREA.equals(mContext.getResources().getConfiguration().locale)) {
                    water_log = new String("%d / %d%s");
                } else {
                    water_log = new String("%d / %d %s");
                }
                String unit_type_oz = null;
                unit_type_oz = mContext.getResources().getString(WaterChallenge.GetUnitOZStringResID(mContext));
                // In mL mode the goal is printed as stored. Otherwise it is converted to ounces
                // and rounded. The progress value is printed unchanged in both cases.
                if (WaterChallenge.IsMLUnit(mContext)) {
                    result = String.format(water_log,
                        getTime(), getGoal(), unit_type_oz);
                } else {
                    result = String.format(water_log,
                            getTime(), Math.round(WaterChallenge.MLtoOZ(getGoal())), unit_type_oz);
                }
        } else if (mType == ChallengeType.Type.ROPE) {
            String rope_hdr = null;
            if (Locale.KOREA.equals(mContext.getResources().getConfiguration().locale)) {
                rope_hdr = new String("%d / %d%s");
            } else {
                rope_hdr = new String("%d / %d %s");
            }
            String unit_times = mContext.getResources().getString(mType.getShortUnitRes());
            result = String.format(rope_hdr, getSteps(), getGoal(), unit_times);

        } else if (mType == ChallengeType.Type.CLIMBUP) {
            // The floor count is derived from the step count using the steps-per-floor resource.
            // The distance value comes straight from GetDistanceString, while its unit label still
            // follows the mile setting.
            result = String.format(default_format,
                    Challenge.GetFloorString(getSteps(), mContext.getResources().getInteger(R.integer.floor_in_steps)),
                    mContext.getResources().getString(mType.getShortUnitRes()),
                    Challenge.GetDistanceString(mContext, getDistances()), distance_unit,
                    Challenge.GetCaloriesString(mContext, getCalories()), minute_unit);
        } else {
            String formatted_distance = null;
            if (show_mile) {
                // Dividing by 1000 implies the distance is stored in metres. A non-zero distance
                // under 0.1 mile is raised to 0.1 so it does not display as 0.0. For example, 50 m
                // is 0.05 km, about 0.03 mi, and shows as 0.1. Only an exact zero shows 0.0.
                double distance = getDistances() / 1000;
                double mile = UtilDateTime.KilometerToMile(distance);
                if (mile < 0.1) {
                    if (distance != 0) {
                        mile = (float)0.1;
                    } else {
                        mile = (float)0.0;
                    }
                }
                // Without an explicit Locale, the decimal separator follows the default locale.
                formatted_distance = String.format("%.1f", mile);
            } else {
                formatted_distance = Challenge.GetDistanceString(mContext, getDistances());
            }

            result = String.format(default_format,
                    Challenge.GetMinutesString(getTime()),
                    mContext.getResources().getString(mType.getShortUnitRes()),
                    formatted_distance, distance_unit,
                    Challenge.GetCaloriesString(mContext, getCalories()), minute_unit);
        }

        // Every type branch assigns result, so the null initial value is never returned.
        return result;
    }
}
