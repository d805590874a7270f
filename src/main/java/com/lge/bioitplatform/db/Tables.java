/*
 * Names the database tables as string constants, so code can refer to a table by constant instead
 * of repeating its literal name. Most names fall into two groups, plain lowercase names and names
 * prefixed with t_, and a few end in view.
 */
package com.lge.bioitplatform.db;

/**
 * Fields declared in an interface are implicitly public, static and final, and each one here is a
 * compile-time constant. Classes that use them get the string copied in at compile time, so they
 * must be recompiled to see a changed value.
 */
public interface Tables {
    public static final String BUDDY = "buddy";

    /**
     * The profile and GFitness names use the t_ prefix, as does the group starting at
     * HEARTRATE_DATA; the names between these two groups do not.
     */
    public static final String USER_PROFILE = "t_usr";
    public static final String GFITNESS_USER = "t_gfitness_user";
    public static final String GFITNESS_REPORT = "t_gfitness_report";
    public static final String GFITNESS_MUSIC = "t_gfitness_music";

    public static final String ACTIVITY_PATTERN = "activity_pattern";

    public static final String ACTIVITY = "activity";
    public static final String MOTION_COUNTER = "motion_counter";
    public static final String EXERCISE = "exercise";
    public static final String TRACK = "track";
    public static final String TRACK_DETAIL = "track_detail";
    public static final String SLEEP = "sleep";
    public static final String SLEEP_DETAIL = "sleep_detail";
    public static final String BODY_COMPOSITION = "body_composition";
    public static final String TEMPERATURE = "temperature";
    public static final String PULSE_OXIMETER = "pulse_oximeter";
    public static final String BLOOD_PRESSURE = "blood_pressure";
    public static final String BLOOD_GLUCOSE = "blood_glucose";
    public static final String HEART_RATE = "heart_rate";
    public static final String ECG = "ecg";
    public static final String EVENT = "event";
    public static final String STRESS = "stress";
    public static final String HRV = "hrv";
    public static final String PPG = "ppg";
    public static final String GSR = "gsr";

    public static final String MOTION = "motion";

    public static final String SENSOR_INFO = "sensor_info";
    public static final String SENSOR = "sensor";
    public static final String EXERCISE_SUM_VIEW = "exercise_sum_view";

    public static final String EXERCISE_VIEW = "exercise_view";
    public static final String GOAL = "goal";
    public static final String GOAL_ACHIEVEMENT = "goal_achievement";

    public static final String GOAL_ACHIEVEMENT_RATIO_VIEW = "goal_achievement_ratio_view";
    public static final String SYNC_METADATA = "sync_metadata";
    public static final String SYNC_OPTION = "sync_option";

    public static final String ACTIVITY_ALARM = "activity_alarm";

    public static final String RANKING = "ranking";


    /**
     * Each value is a literal table name. Renaming one changes which table any code using the
     * constant addresses, while rows already stored under the old name stay in the old table.
     */
    public final static String HEARTRATE_DATA  = "t_heartrate";
    public final static String AM_DATA  = "t_am_data";
    public final static String UNIT_AM_DATA  = "t_unit_am_data";
    public final static String SUM_AM_DATA  = "t_sum_am_data";
    public final static String STRESS_DATA = "t_stress";
    public final static String STRESS_BALANCE = "t_stress_balance";
    public final static String STRESS_CURRENT_BALANCE = "t_stress_current_balance";
    public final static String MOTION_DATA = "t_motion";
    public final static String ACTIVITY_INFO = "t_activity_info";
    public final static String RANKING_DATA = "t_raking";
    public final static String RANKING_HISTORY_DATA = "t_raking_history";
    public final static String DISPLAY_UNIT = "t_display_unit";
    public final static String CLIENT_INFO = "t_client";
    /**
     * This constant names the time-range table, but DB_timeRange reaches those rows through the
     * provider's TIME_RANGE content URI rather than through this constant.
     */
    public final static String TIME_RANGE = "t_time_range";
    public final static String SENSOR_STATUS = "t_sensor_status";

    public final static String TRACKING_DATA = "t_tracking";
    public final static String TRACKING_LOC_DATA = "t_tracking_loc";
    public final static String ACTIVITY_ALARM_DATA  = "t_activity_alarm";

}
