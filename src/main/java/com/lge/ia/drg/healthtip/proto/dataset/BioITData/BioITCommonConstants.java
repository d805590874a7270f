/*
 * Holds the shared constants for the health tip data set, all static finals, so there is no
 * mutable state and no call order to respect. It defines integer codes for periods, activity
 * types, genders, comparison types and metric indices, and millisecond time thresholds as doubles.
 * Most of the file is string keys grouped by metric and activity. One nested enum maps an integer
 * exercise type to a name string, logging each successful lookup.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

import android.util.Log;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * after changing a value, rebuild those callers too, or they keep the old one.
 */
public class BioITCommonConstants {
    /**
     * These are ordinal codes 1, 2 and 3, not month counts: NUM_OF_THREE_MONTHS is 2 and
     * NUM_OF_SIX_MONTHS is 3.
     */
    public static final int NUM_OF_ONE_MONTH = 1;
    public static final int NUM_OF_THREE_MONTHS = 2;
    public static final int NUM_OF_SIX_MONTHS = 3;
    /**
     * LONG_TERM and SHORT_TERM have the same values as LAST_SIXTY_DAYS and LAST_SEVEN_DAYS, so a
     * reader cannot tell which constant produced a given int.
     */
    public static final int LONG_TERM = 60;
    public static final int SHORT_TERM = 7;
    /**
     * LOWERBOUND is below UPPERBOUND, giving the closed range 1.7 to 2.0; keep that order if
     * either value changes.
     */
    public static final double LOWERBOUND = 1.7;
    public static final double UPPERBOUND = 2.0;

    /**
     * Three distinct codes, 0 to 2, for the comparison types.
     */
    public static final int TYPE_REAL_AVG = 0;
    public static final int TYPE_REAL_REAL = 1;
    public static final int TYPE_AVG_AVG = 2;

    /**
     * STEPS 0, DISTANCE 2 and DURATION 3 leave 1 free, which CALORIES takes further down, so the
     * four metric codes cover 0 to 3. DISTANCE equals CYCLING, so a code's meaning depends on
     * which group the caller means.
     */
    public static final int DURATION = 3;
    public static final int DISTANCE = 2;
    public static final int STEPS = 0;

    public static final int START_DATE = 0;
    public static final int END_DATE = 1;

    /**
     * Pairs each constant with an int value and a name string. Its only constant, Walking, has
     * value 0 and name "BEST_DURATION_TRACK_WALKING". That name is the upper-case identifier text
     * of the key below, not the key's lower-case value.
     */
    public static enum BioITTrackExerciseType {
        Walking(0, "BEST_DURATION_TRACK_WALKING"),
        /**
         * The lone semicolon ends the constant list; new constants go above it, each with a value
         * and a name.
         */
        ;

        /**
         * Both fields are set only by the constructor, and the enum has no setter, so each
         * constant keeps its pair for the whole run.
         */
        private int mExerciseTypeValue;
        private String mExerciseTypeName;

        private BioITTrackExerciseType(final int exerciseTypeValue, final String exerciseTypeName) {
            this.mExerciseTypeValue = exerciseTypeValue;
            this.mExerciseTypeName = exerciseTypeName;
        }

        /**
         * Scans values() in declaration order and returns the name of the first constant whose
         * value matches. If two constants shared a value, the earlier one would win. For example,
         * getTypeName(0) returns "BEST_DURATION_TRACK_WALKING" and logs both fields, while
         * getTypeName(1) finds nothing. values() builds a fresh array on each call.
         */
        public static String getTypeName(final int exerciseTypeValue) {
            for (final BioITTrackExerciseType type : BioITTrackExerciseType.values()) {
                if (type.getExerciseTypeValue() == exerciseTypeValue) {
                    Log.d("BioITTrackExerciseType", "exerciseTypeValue: " + type.getExerciseTypeValue()
                            + ", and exerciseTypeName: " + type.getExerciseTypeName());
                    return type.getExerciseTypeName();
                }
            }
            // A value with no matching constant yields null and writes no log line, so callers
            // must check for null before using the name.
            return null;
        }

        public int getExerciseTypeValue() {
            return this.mExerciseTypeValue;
        }

        public String getExerciseTypeName() {
            return this.mExerciseTypeName;
        }

    }

    /**
     * 5 * 60 * 1000 is worked out as an int, 300000, then widened to double;
     * RESTTIME_CRITERIA_CYCLING works the same way to 600000. They equal FIVE_MINUTES and
     * TEN_MINUTES below.
     */
    public static final double BREAKTIME_CRITERIA_WALKING = 5 * 60 * 1000;
    public static final double RESTTIME_CRITERIA_CYCLING = 10 * 60 * 1000;

    /**
     * Gender codes 0 and 1.
     */
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    /**
     * These pattern codes are 2, 3, 4, 7 and 8, with gaps, and they differ from the activity codes
     * WALKING to SKATING below. Walking is 2 here but 0 there, and cycling is 4 here but 2 there,
     * so converting between the two sets needs an explicit mapping.
     */
    public static final int ACTIVITY_PATTERNTYPE_WALKING = 2;
    public static final int ACTIVITY_PATTERNTYPE_RUNNING = 3;
    public static final int ACTIVITY_PATTERNTYPE_CYCLING = 4;
    public static final int ACTIVITY_PATTERNTYPE_SKATING = 7;
    public static final int ACTIVITY_PATTERNTYPE_CLIMBING = 8;

    /**
     * Each of the five key families below has one entry per activity, in the order walking,
     * running, cycling, skating, climbing. Each value is the lower-case form of its constant's
     * name.
     */
    public static final String BEST_CALORIES_TRACK_WALKING = "best_calories_track_walking";
    public static final String BEST_CALORIES_TRACK_RUNNING = "best_calories_track_running";
    public static final String BEST_CALORIES_TRACK_CYCLING = "best_calories_track_cycling";
    public static final String BEST_CALORIES_TRACK_SKATING = "best_calories_track_skating";
    public static final String BEST_CALORIES_TRACK_CLIMBING = "best_calories_track_climbing";

    public static final String BEST_DURATION_TRACK_WALKING = "best_duration_track_walking";
    public static final String BEST_DURATION_TRACK_RUNNING = "best_duration_track_running";
    public static final String BEST_DURATION_TRACK_CYCLING = "best_duration_track_cycling";
    public static final String BEST_DURATION_TRACK_SKATING = "best_duration_track_skating";
    public static final String BEST_DURATION_TRACK_CLIMBING = "best_duration_track_climbing";

    public static final String BEST_DISTANCE_TRACK_WALKING = "best_distance_track_walking";
    public static final String BEST_DISTANCE_TRACK_RUNNING = "best_distance_track_running";
    public static final String BEST_DISTANCE_TRACK_CYCLING = "best_distance_track_cycling";
    public static final String BEST_DISTANCE_TRACK_SKATING = "best_distance_track_skating";
    public static final String BEST_DISTANCE_TRACK_CLIMBING = "best_distance_track_climbing";

    public static final String BEST_AVGSPEED_TRACK_WALKING = "best_avgspeed_track_walking";
    public static final String BEST_AVGSPEED_TRACK_RUNNING = "best_avgspeed_track_running";
    public static final String BEST_AVGSPEED_TRACK_CYCLING = "best_avgspeed_track_cycling";
    public static final String BEST_AVGSPEED_TRACK_SKATING = "best_avgspeed_track_skating";
    public static final String BEST_AVGSPEED_TRACK_CLIMBING = "best_avgspeed_track_climbing";

    /**
     * The stored text matches the constant name letter for letter, so editing either spelling
     * changes the key that every caller uses.
     */
    public static final String BEST_MAXALTITUTE_TRACK_WALKING = "best_maxaltitute_track_walking";
    public static final String BEST_MAXALTITUTE_TRACK_RUNNING = "best_maxaltitute_track_running";
    public static final String BEST_MAXALTITUTE_TRACK_CYCLING = "best_maxaltitute_track_cycling";
    public static final String BEST_MAXALTITUTE_TRACK_SKATING = "best_maxaltitute_track_skating";
    public static final String BEST_MAXALTITUTE_TRACK_CLIMBING = "best_maxaltitute_track_climbing";

    /**
     * These keys use camelCase, unlike the snake_case families above. Walking gets steps and
     * distance, while the other activities get distance and duration.
     */
    public static final String BEST_WALKING_STEPS = "bestWalkingStep";
    public static final String BEST_WALKING_DISTANCE = "bestWalkingDistance";
    public static final String BEST_RUNNING_DISTANCE = "bestRunningDistance";
    public static final String BEST_RUNNING_DURATION = "bestRunningDuration";
    public static final String BEST_CYCLING_DISTANCE = "bestCyclingDistance";
    public static final String BEST_CYCLING_DURATION = "bestCyclingDuration";
    public static final String BEST_SKATING_DISTANCE = "bestSkatingDistance";
    public static final String BEST_SKATING_DURATION = "bestSkatingDuration";
    public static final String BEST_CLIMBING_DISTANCE = "bestClimbingDistance";
    public static final String BEST_CLIMBING_DURATION = "bestClimbingDuration";

    /**
     * The last-month keys pair largest and smallest for steps, calories and daily values; distance
     * has only a largest key.
     */
    public static final String LARGEST_STEPS_LAST_MONTH = "largestStepLastMonth";
    public static final String SMALLEST_STEPS_LAST_MONTH = "smallestStepLastMonth";
    public static final String LARGEST_CALORIESLAST_MONTH = "largestCaloriesLastMonth";
    public static final String SMALLEST_CALORIESLAST_MONTH = "smallestCaloriesLastMonth";
    public static final String LARGEST_DAILY_LAST_MONTH = "largestDailyLastMonth";
    public static final String SMALLEST_DAILY_LAST_MONTH = "smallestDailyLastMonth";
    public static final String LARGEST_DISTANCE_LAST_MONTH = "largestDistanceLastMonth";

    /**
     * The value "goalAchievementWeekS" does not follow the constant's name, so look this key up
     * only through the constant.
     */
    public static final String WEEKLY_GOAL_LAST_MONTH = "goalAchievementWeekS";
    public static final String NUMBER_OF_WEEKLY_GOAL_LAST_MONTH = "cntGoalAchievementWeek";

    /**
     * Keys for rolling totals. Steps and calories run through one to four weeks and one to three
     * months, while distance has only the week, month, two-month and three-month keys.
     */
    public static final String LASTWEEKSTEPS = "lastWeekSteps";
    public static final String LASTWEEKDISTANCE = "lastWeekDistance";
    public static final String LASTWEEKCALORIES = "lastWeekCalories";
    public static final String LASTTWOWEEKSTEPS = "lastTwoWeekSteps";
    public static final String LASTTWOWEEKCALORIES = "lastTwoWeekCalories";
    public static final String LASTTHREEWEEKSTEPS = "lastThreeWeekSteps";
    public static final String LASTTHREEWEEKCALORIES = "lastThreeWeekCalories";
    public static final String LASTFOURWEEKSTEPS = "lastFourWeekSteps";
    public static final String LASTFOURWEEKCALORIES = "lastFourWeekCalories";
    public static final String LASTMONTHSTEPS = "lastMonthSteps";
    public static final String LASTMONTHDISTANCE = "lastMonthDistance";
    public static final String LASTMONTHCALORIES = "lastMonthCalories";
    public static final String LASTTWOMONTHSTEPS = "lastTwoMonthSteps";
    public static final String LASTTWOMONTHDISTANCE = "lastTwoMonthDistance";
    public static final String LASTTWOMONTHCALORIES = "lastTwoMonthCalories";
    public static final String LASTTHREEMONTHSTEPS = "lastThreeMonthSteps";
    public static final String LASTTHREEMONTHDISTANCE = "lastThreeMonthDistance";
    public static final String LASTTHREEMONTHCALORIES = "lastThreeMonthCalories";
    public static final String LASTTHIRTYDAYSSTEPS = "lastThirtyDaysSteps";
    public static final String LASTTHIRTYDAYSCALORIES = "lastThirtyDaysCalories";
    /**
     * Average keys use an upper-case AVG inside camelCase values, such as "lastWeekAVGSteps".
     */
    public static final String LAST_WEEK_AVG_STEPS = "lastWeekAVGSteps";
    public static final String LAST_THIRTY_DAYS_AVG_STEPS = "lastThirtyDaysAVGSteps";
    public static final String LAST_MONTH_AVG_STEPS = "lastMonthAVGSteps";
    public static final String LAST_MONTH_AVG_DISTANCE = "lastMonthAVGDistance";
    public static final String LAST_MONTH_AVG_CALORIES = "lastMonthAVGCalories";

    /**
     * 999 is far above every other integer code in this class, whose largest is 60, so it cannot
     * clash with them.
     */
    public static final int NONE = 999;

    /**
     * Activity codes 0 to 4 put climbing at 3 before skating at 4. The string key families above
     * list skating before climbing, so do not pair them by position.
     */
    public static final int WALKING = 0;
    public static final int RUNNING = 1;
    public static final int CYCLING = 2;
    public static final int CLIMBING = 3;
    public static final int SKATING = 4;

    /**
     * CALORIES fills index 1 between STEPS 0 and DISTANCE 2.
     */
    public static final int CALORIES = 1;

    /**
     * THIS_WEEK and LAST_WEEK are negative so they stay apart from the day counts 7, 30 and 60.
     * EVER_EXERCISE shares 0 with TODAY, so those two cannot be told apart by value.
     */
    public static final int TODAY = 0;
    public static final int YESTERDAY = 1;
    public static final int THIS_WEEK = -1;
    public static final int LAST_WEEK = -2;
    public static final int LAST_SEVEN_DAYS = 7;
    public static final int LAST_THIRTY_DAYS = 30;
    public static final int LAST_SIXTY_DAYS = 60;
    public static final int EVER_EXERCISE = 0;

    /**
     * These are millisecond products worked out as ints and widened to double: 180000, 300000,
     * 600000 and 1200000, each well inside the int range.
     */
    public static final double THREE_MINUTES = 1000 * 60 * 3;
    public static final double FIVE_MINUTES = 1000 * 60 * 5;
    public static final double TEN_MINUTES = 1000 * 60 * 10;
    public static final double TWENTY_MINUTES = 1000 * 60 * 20;

    /**
     * Per-activity keys for the first time, and for the last time, distance and duration.
     * LAST_ANALYSIS_TIME stores the shorter value "analysisTime".
     */
    public static final String FIRST_WALKING_TIME = "firstWalkingTime";
    public static final String FIRST_RUNNING_TIME = "firstRunningTime";
    public static final String FIRST_CYCLING_TIME = "firstCyclingTime";
    public static final String FIRST_SKATING_TIME = "firstSkatingTime";
    public static final String FIRST_CLIMBING_TIME = "firstClimbingTime";
    public static final String LAST_ANALYSIS_TIME = "analysisTime";
    public static final String LAST_WALKING_TIME = "lastWalkingTime";
    public static final String LAST_WALKING_DISTANCE = "lastWalkingDistance";
    public static final String LAST_WALKING_DURATION = "lastWalkingDuration";
    public static final String LAST_RUNNING_TIME = "lastRunningTime";
    public static final String LAST_RUNNING_DISTANCE = "lastRunningDistance";
    public static final String LAST_RUNNING_DURATION = "lastRunningDuration";
    public static final String LAST_CYCLING_TIME = "lastCyclingTime";
    public static final String LAST_CYCLING_DISTANCE = "lastCyclingDistance";
    public static final String LAST_CYCLING_DURATION = "lastCyclingDuration";
    public static final String LAST_SKATING_TIME = "lastSkatingTime";
    public static final String LAST_SKATING_DISTANCE = "lastSkatingDistance";
    public static final String LAST_SKATING_DURATION = "lastSkatingDuration";
    public static final String LAST_CLIMBING_TIME = "lastClimbingTime";
    public static final String LAST_CLIMBING_DISTANCE = "lastClimbingDistance";
    public static final String LAST_CLIMBING_DURATION = "lastClimbingDuration";

    /**
     * These values abbreviate the metric, as in "largestWeekCl". SMALLEST_WEEK_CL stores
     * "smallestWeeCl", whose text differs from the name pattern, so read it only through the
     * constant.
     */
    public static final String LARGEST_WEEK_CL = "largestWeekCl";
    public static final String LARGEST_WEEK_NUM = "largestWeekNum";
    public static final String LARGEST_WEEK_ST = "largestWeekSt";
    public static final String LARGEST_WEEK_DIS = "largestWeekDis";
    public static final String SMALLEST_WEEK_CL = "smallestWeeCl";
    public static final String SMALLEST_WEEK_NUM = "smallestWeekNum";
    public static final String SMALLEST_WEEK_ST = "smallestWeekSt";

    public static final String FIRST_REGISTER_TIMESTAMP = "firstRegisterTimestamp";

    /**
     * Snake_case keys. The values for THE_AMOUNT_OF_DISTANCE_SPENT_YESTERDAY and
     * THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY are spelled "yeterday", not as their constant names,
     * so always refer to them through the constants.
     */
    public static final String SMARTMOMENT_IS_VIRTUAL = "smartmoment_is_virtual";
    public static final String CHANGE_MODE = "change_mode";
    public static final String READY_TO_ADVANCED = "ready_to_advanced";
    public static final String EXCESS_THE_DISTANCE_OF_THE_LAST_EXERCISE = "excess_the_distance_of_the_last_exercise";
    public static final String RATIO_TO_THE_DISTANCE_OF_THE_LAST_EXERCISE = "ratio_to_the_distance_of_the_last_exercise";
    public static final String EXCESS_THE_DURATION_OF_THE_LAST_EXERCISE = "excess_the_duration_of_the_last_exercise";
    public static final String RATIO_TO_THE_DURATION_OF_THE_LAST_EXERCISE = "ratio_to_the_duration_of_the_last_exercise";
    public static final String THE_AMOUNT_OF_DISTANCE_SPENT_MORNING = "the_amount_of_distance_spent_morning";
    public static final String THE_AMOUNT_OF_DISTANCE_SPENT_YESTERDAY = "the_amount_of_distance_spent_yeterday";
    public static final String AMOUNT_OF_ACTIVITY_MORNING = "amount_of_activity_morning";
    public static final String AVG_ACTIVITY_AMOUNT_BIMONTHLY = "avg_activity_amount_bimonthly";
    public static final String AVG_ACTIVITY_AMOUNT_MONTHLY = "avg_activity_amount_monthly";
    public static final String AVG_ACTIVITY_AMOUNT_WEEKLY = "avg_activity_amount_weekly";
    public static final String AVG_NUM_OF_EXERCISE_BIMONTHLY = "avg_num_of_exercise_bimonthly";
    public static final String AVG_NUM_OF_EXERCISE_MONTHLY = "avg_num_of_exercise_monthly";
    public static final String AVG_NUM_OF_EXERCISE_WEEKLY = "avg_num_of_exercise_weekly";
    public static final String AVG_EXERCISE_DURATION_BIMONTHLY = "avg_exercise_duration_bimonthly";
    public static final String AVG_EXERCISE_DURATION_MONTHLY = "avg_exercise_duration_monthly";
    public static final String AVG_EXERCISE_DURATION_WEEKLY = "avg_exercise_duration_weekly";
    public static final String AVG_EXERCISE_LEVEL_BIMONTHLY = "avg_exercise_level_bimonthly";
    public static final String AVG_EXERCISE_LEVEL_MONTHLY = "avg_exercise_level_monthly";
    public static final String AVG_EXERCISE_LEVEL_WEEKLY = "avg_exercise_level_weekly";
    public static final String WEIGHTED_AVG_NUM_OF_EXERCISE_MONTHLY = "weighted_avg_num_of_exercise_monthly";
    public static final String WEIGHTED_AVG_EXERCISE_DURATION_MONTHLY = "weighted_avg_exercise_duration_monthly";
    public static final String AVG_DAILY_STEPS_LAST_WEEK = "avg_daily_steps_last_week";
    public static final String THE_NUMBER_OF_STEPS_LAST_WEEK = "the_number_of_steps_last_week";
    public static final String THE_DISTANCE_OF_WALKING_LAST_WEEK = "the_distance_of_walking_last_week";
    public static final String THE_DURATION_OF_WALKING_LAST_WEEK = "the_duration_of_walking_last_week";
    public static final String THE_CALORIE_SPENT_WALKING_LAST_WEEK = "the_calorie_spent_walking_last_week";
    public static final String THE_NUMBER_OF_TOTAL_STEPS_YESTERDAY = "the_number_of_total_steps_yesterday";
    public static final String THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY = "the_amount_of_calorie_spent_yeterday";
    public static final String THE_AMOUNT_OF_CALORIE_SPENT_MORNING = "the_amount_of_calorie_spent_morning";
    /**
     * Each longest-distance and longest-duration key comes as a pair, a plain key and one ending
     * in "_broken"; the two are separate keys with separate values.
     */
    public static final String THE_LONGEST_DISTANCE_OF_EXERCISE_COMPARED_DAY_BROKEN = "the_longest_distance_of_exercise_compared_day_broken";
    public static final String THE_LONGEST_DISTANCE_OF_EXERCISE_COMPARED_DAY = "the_longest_distance_of_exercise_compared_day";
    public static final String THE_LONGEST_DURATION_OF_EXERCISE_COMPARED_DAY_BROKEN = "the_longest_duration_of_exercise_compared_day_broken";
    public static final String THE_LONGEST_DURATION_OF_EXERCISE_COMPARED_DAY = "the_longest_duration_of_exercise_compared_day";

    public static final int forToneManner = 30;

    /**
     * Holding the name "pref" in one constant lets every reader and writer refer to the same name;
     * changing it changes that name for all of them at once.
     */
    public static final String SHAREDPREFERENCE_NAME = "pref";

}
