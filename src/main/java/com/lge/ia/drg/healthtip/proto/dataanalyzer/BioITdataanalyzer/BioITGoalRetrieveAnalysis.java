/*
 * Turns a goal list into display-ready strings for today's goal and yesterday's goal. The values
 * cover the step, calorie and distance targets, their 80% and 90% marks, 15-day totals, and flags
 * for which goal type is active. All work happens in the constructor: it first records the start
 * time of the oldest goal, then looks up the goals in force at the end of today and yesterday
 * through getGoal. The first step must come first, because the yesterday lookup compares against
 * that start time. Any value with no goal behind it is the text "null", and the getters only
 * return what was stored.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BioITGoalRetrieveAnalysis {
    /**
     * Codes compared with getGoalType(); a goal whose type matches none of them leaves all three
     * personal-goal flags as "null".
     */
    private static final int GOAL_TYPE_STEPS = 1;
    private static final int GOAL_TYPE_CALORIES = 2;
    private static final int GOAL_TYPE_DISTANCE = 3;

    /**
     * Start time (getFromWhen) of the last list entry, which is the oldest goal given the
     * newest-first order getGoal relies on; 0 when the list is null or empty.
     */
    private long mFirstRegisterTimestamp;

    /**
     * Every result below starts as the text "null", so consumers always receive a String and must
     * test for that text rather than a Java null.
     */
    private String mGoal_step_daily = "null";
    private String mGoal_step_daily_tip_argument = "null";
    private String mGoal_step_daily_80 = "null";
    private String mGoal_step_daily_90 = "null";
    private String mGoal_step_yesterday = "null";
    private String mGoal_calorie_daily = "null";
    private String mGoal_calorie_daily_80 = "null";
    private String mGoal_calorie_daily_90 = "null";
    private String mGoal_calorie_yesterday = "null";
    private String mHalf_goal_step_month = "null";
    private String mHalf_goal_calorie_month = "null";
    private String mPersonal_goal_is_calorie = "null";
    private String mPersonal_goal_is_step = "null";
    private String mPersonal_goal_is_distance = "null";
    private String mGoal_distance_daily = "null";
    private String mGoal_distance_yesterday = "null";
    private String mGoal_distance_daily_80 = "null";
    private String mGoal_distance_daily_90 = "null";
    private String mGoal_calorie_daily_tip_argument = "null";

    /**
     * Replaced by the constructor argument; only index 2 is read, where 0 selects kilometres and
     * any other value selects miles.
     */
    private ArrayList<Integer> mUnits = new ArrayList<Integer>();

    /**
     * The timestamp must be set before retrieveGoal runs, because the yesterday branch checks it;
     * the units list needs at least three entries whenever a goal is found.
     */
    public BioITGoalRetrieveAnalysis(GoalList goalList, ArrayList<Integer> units) {
        mUnits = units;
        setFirstRegisterTimestamp(goalList);
        retrieveGoal(goalList);
    }

    /**
     * Builds end-of-day instants for today and yesterday from the device clock, resolves the goal
     * in force at each, and fills the fields; an empty or null list sets all of them to "null".
     */
    private void retrieveGoal(GoalList goalList) {
        Calendar calendar = Calendar.getInstance();

        if (goalList != null && goalList.getSize() > 0) { // If there is measured goal data
            // Using 23:59:59 means a goal that started at any moment during the day already counts
            // for that day.
            GregorianCalendar today =
                    new GregorianCalendar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            23,
                            59,
                            59);

            // Calendar.add rolls over month and year boundaries, so on 1 March this yields the
            // last day of February before the end-of-day instant is rebuilt.
            calendar.add(Calendar.DATE, -1);
            GregorianCalendar yesterday =
                    new GregorianCalendar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                            23,
                            59,
                            59);

            // Unlike yesterday, today has no first-register check, so if today's end precedes
            // every goal, getGoal's fallback still returns the oldest goal.
            Goal todayGoal = getGoal(goalList, today.getTimeInMillis());

            if (todayGoal != null) {
                // Example: a step goal of 10000 gives "10000" daily, "8000.0" at 80% and "9000.0"
                // at 90%, because the percentages use double arithmetic.
                mGoal_step_daily = Integer.toString(todayGoal.getStep());
                mGoal_step_daily_tip_argument = Integer.toString(todayGoal.getStep());
                mGoal_step_daily_80 = Double.toString(todayGoal.getStep() * 0.8);
                mGoal_step_daily_90 = Double.toString(todayGoal.getStep() * 0.9);
                // Integer multiplication, so 10000 steps gives "150000" with no decimal part,
                // unlike the calorie total below.
                mHalf_goal_step_month = Integer.toString(todayGoal.getStep() * 15);
                // Calories are divided by 1000 with a double divisor; a raw value of 2000000 gives
                // "2000.0", with "1600.0" at 80% and "1800.0" at 90%.
                mGoal_calorie_daily = Double.toString(todayGoal.getCalories() / 1000.);
                mGoal_calorie_daily_tip_argument = Double.toString(todayGoal.getCalories() / 1000.);
                mGoal_calorie_daily_80 = Double.toString(todayGoal.getCalories() / 1000. * 0.8);
                mGoal_calorie_daily_90 = Double.toString(todayGoal.getCalories() / 1000. * 0.9);
                // Multiplying by 15 before dividing gives "30000.0" for a raw value of 2000000.
                mHalf_goal_calorie_month = Double.toString(todayGoal.getCalories() * 15. / 1000.);

                // Distance unit at index 2: 0 means kilometres, otherwise miles
                if (mUnits.get(2) == 0) {
                    // Distance is divided by 1000, so a raw 5000 becomes "5.0" km; the miles
                    // branch passes that same kilometre figure to convertKMtoMile before applying
                    // the 80% and 90% factors.
                    mGoal_distance_daily = Double.toString(todayGoal.getDistance() / 1000.);
                    mGoal_distance_daily_80 = Double.toString(todayGoal.getDistance() / 1000. * 0.8);
                    mGoal_distance_daily_90 = Double.toString(todayGoal.getDistance() / 1000. * 0.9);
                } else {
                    mGoal_distance_daily = Double
                            .toString(BioITCommonUtil.convertKMtoMile(todayGoal.getDistance() / 1000.));
                    mGoal_distance_daily_80 = Double.toString(
                            BioITCommonUtil.convertKMtoMile(todayGoal.getDistance() / 1000.) * 0.8);
                    mGoal_distance_daily_90 = Double.toString(
                            BioITCommonUtil.convertKMtoMile(todayGoal.getDistance() / 1000.) * 0.9);
                }

                // At most one of the three flags becomes "true", chosen by the goal type code; the
                // others are explicitly reset to "null".
                if (todayGoal.getGoalType() == GOAL_TYPE_STEPS) {
                    mPersonal_goal_is_step = "true";
                } else {
                    mPersonal_goal_is_step = "null";
                }

                if (todayGoal.getGoalType() == GOAL_TYPE_CALORIES) {
                    mPersonal_goal_is_calorie = "true";
                } else {
                    mPersonal_goal_is_calorie = "null";
                }

                if (todayGoal.getGoalType() == GOAL_TYPE_DISTANCE) {
                    mPersonal_goal_is_distance = "true";
                } else {
                    mPersonal_goal_is_distance = "null";
                }
            } else {
                // Clears every today value when no goal was resolved, so no partial set is left
                // behind.
                mGoal_step_daily = "null";
                mGoal_step_daily_tip_argument = "null";
                mGoal_step_daily_80 = "null";
                mGoal_step_daily_90 = "null";
                mHalf_goal_step_month = "null";
                mGoal_calorie_daily = "null";
                mGoal_calorie_daily_tip_argument = "null";
                mGoal_calorie_daily_80 = "null";
                mGoal_calorie_daily_90 = "null";
                mHalf_goal_calorie_month = "null";
                mPersonal_goal_is_step = "null";
                mPersonal_goal_is_calorie = "null";
                mPersonal_goal_is_distance = "null";
                mGoal_distance_daily = "null";
                mGoal_distance_daily_80 = "null";
                mGoal_distance_daily_90 = "null";
            }

            // getGoal falls back to the oldest goal when nothing started before the timestamp;
            // this check stops that goal being reported for a day before any goal was registered.
            if (yesterday.getTimeInMillis() < mFirstRegisterTimestamp) {
                mGoal_step_yesterday = "null";
                mGoal_calorie_yesterday = "null";
                mGoal_distance_yesterday = "null";
            } else {
                // Yesterday uses the same step, calorie (÷1000) and distance unit rules as today,
                // but has no 80%, 90% or monthly variants.
                Goal yesterdayGoal = getGoal(goalList, yesterday.getTimeInMillis());
                if (yesterdayGoal != null) {
                    mGoal_step_yesterday = Integer.toString(yesterdayGoal.getStep());
                    mGoal_calorie_yesterday = Double.toString(yesterdayGoal.getCalories() / 1000.);
                    if (mUnits.get(2) == 0) {
                        mGoal_distance_yesterday = Double.toString(yesterdayGoal.getDistance() / 1000.);
                    } else {
                        mGoal_distance_yesterday = Double.toString(
                                BioITCommonUtil.convertKMtoMile(yesterdayGoal.getDistance() / 1000.));
                    }
                } else {
                    mGoal_step_yesterday = "null";
                    mGoal_calorie_yesterday = "null";
                    mGoal_distance_yesterday = "null";
                }
            }
        } else {
            // Empty or null list: every value is set to "null"; the two half-month fields are not
            // touched here and keep their initial "null".
            mGoal_step_daily = "null";
            mGoal_step_daily_tip_argument = "null";
            mGoal_step_daily_80 = "null";
            mGoal_step_daily_90 = "null";
            mGoal_calorie_daily = "null";
            mGoal_calorie_daily_tip_argument = "null";
            mGoal_calorie_daily_80 = "null";
            mGoal_calorie_daily_90 = "null";
            mPersonal_goal_is_step = "null";
            mPersonal_goal_is_calorie = "null";
            mPersonal_goal_is_distance = "null";
            mGoal_step_yesterday = "null";
            mGoal_calorie_yesterday = "null";
            mGoal_distance_daily = "null";
            mGoal_distance_daily_80 = "null";
            mGoal_distance_daily_90 = "null";
            mGoal_distance_yesterday = "null";
        }
    }

    /**
     * Scans from index 0 and stops at the first goal whose start time is at or before the
     * timestamp, so the list is assumed to be ordered newest first. Example: start times [300,
     * 200, 100] with timestamp 250 skip 300 and return the 200 entry. Returns null only for a null
     * or empty list.
     */
    private Goal getGoal(GoalList goalList, long Timestamp) {
        Goal goal = null;
        int indexGoal = 0;

        if (goalList != null && goalList.getSize() > 0) {
            for (indexGoal = 0; indexGoal < goalList.getSize(); indexGoal++) {
                if (goalList.getGoalList()[indexGoal].getFromWhen() > Timestamp)
                    continue;
                else
                    break;
            }

            // If every goal starts after the timestamp, the loop ends at size, and the last
            // (oldest) goal is returned instead, e.g. timestamp 50 with [300, 200, 100] yields the
            // 100 entry.
            if (indexGoal < goalList.getSize()) {
                goal = goalList.getGoalList()[indexGoal];
            } else {
                goal = goalList.getGoalList()[goalList.getSize() - 1];
            }
        } else {
            goal = null;
        }

        return goal;
    }

    /**
     * Public, but calling it after construction only changes the stored timestamp; the goal values
     * are computed once in the constructor and are not recalculated.
     */
    public void setFirstRegisterTimestamp(GoalList goalList) {
        if (goalList != null && goalList.getSize() > 0) {
            mFirstRegisterTimestamp = goalList.getGoalList()[goalList.getSize() - 1].getFromWhen();
        } else {
            mFirstRegisterTimestamp = 0;
        }
    }

    /**
     * The getters return the strings fixed at construction; each is either a number rendered by
     * Integer or Double toString, "true" for the flags, or the text "null".
     */
    public String getGoal_step_daily() {
        return mGoal_step_daily;
    }

    public String getGoal_step_daily_tip_argument() {
        return mGoal_step_daily_tip_argument;
    }

    public String getGoal_calorie_daily() {
        return mGoal_calorie_daily;
    }

    public String getGoal_step_yesterday() {
        return mGoal_step_yesterday;
    }

    public String getGoal_calorie_yesterday() {
        return mGoal_calorie_yesterday;
    }

    public String getGoal_step_daily_80() {
        return mGoal_step_daily_80;
    }

    public String getGoal_step_daily_90() {
        return mGoal_step_daily_90;
    }

    public String getGoal_distance_daily() {
        return mGoal_distance_daily;
    }

    public String getGoal_distance_yesterday() {
        return mGoal_distance_yesterday;
    }

    public String getHalf_goal_step_month() {
        return mHalf_goal_step_month;
    }

    public String getHalf_goal_calorie_month() {
        return mHalf_goal_calorie_month;
    }

    public String getGoal_calorie_daily_80() {
        return mGoal_calorie_daily_80;
    }

    public String getGoal_calorie_daily_90() {
        return mGoal_calorie_daily_90;
    }

    public String getGoal_distance_daily_80() {
        return mGoal_distance_daily_80;
    }

    public String getGoal_distance_daily_90() {
        return mGoal_distance_daily_90;
    }

    public String getGoal_calorie_daily_tip_argument() {
        return mGoal_calorie_daily_tip_argument;
    }

    public String getPersonal_goal_is_step() {
        return mPersonal_goal_is_step;
    }

    public String getPersonal_goal_is_calorie() {
        return mPersonal_goal_is_calorie;
    }

    public String getPersonal_goal_is_distance() {
        return mPersonal_goal_is_distance;
    }
}
