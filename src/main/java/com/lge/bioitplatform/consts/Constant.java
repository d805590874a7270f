/*
 * Holds integer codes for method results, permissions, user profile fields, units, sync state,
 * time intervals, sensor ids, motion counters, measurement modes, exercise metrics, activity types
 * and patterns, plus one broadcast action string. The groups are numbered in sequence rather than
 * as bit masks. Several groups overlap numerically, so a number's meaning depends on which field
 * carries it.
 */
package com.lge.bioitplatform.consts;

public class Constant {

    /**
     * SUCCESS is 0 and ERROR is -1, but PENDING is 1 and every other error code is positive, from
     * 2 to 21. Neither result < 0 nor result != 0 on its own singles out failures.
     */
    public static final int SUCCESS = 0;
    public static final int PENDING = 1;
    public static final int ERROR = -1;
    public static final int ERROR_UNSUPPORT_OS = 2;
    public static final int ERROR_INVALID_DATA = 3;
    public static final int ERROR_NO_RESOURCE = 4;
    public static final int ERROR_NO_INFO = 5;
    public static final int ERROR_INVALID_PARAM = 6;
    public static final int ERROR_INVALID_STATE = 7;
    public static final int ERROR_JNI = 8;
    public static final int ERROR_UTIL = 9;
    public static final int ERROR_TIMEOUT = 10;
    public static final int ERROR_SENSOR = 11;
    public static final int ERROR_UNSUPPORT_SENSOR = 12;
    public static final int ERROR_PAIR = 13;
    public static final int ERROR_UNINSTALLED_APP = 14;
    public static final int ERROR_UNREGISTERED_APP = 15;
    public static final int ERROR_IN_PROCESS = 16;
    public static final int ERROR_SERVICE_UNAVAILABLE = 17;
    public static final int ERROR_NETWORK_UNAVAILABLE = 18;
    public static final int ERROR_GOOGLE_SERVICE_VERSION_UPDATE_REQUIRED = 19;
    public static final int ERROR_VERSION = 20;
    public static final int ERROR_INVALID_PHONE_NUMBER = 21;

    public static final String ACTION_MEMORY_FULL = "com.lge.bioitplatform.sdservice.MEMORY_FULL";

    public static final int PERMISSION_DENY = 0;
    public static final int PERMISSION_DONE = 1;

    public static final int MALE = 0;
    public static final int FEMALE = 1;

    /**
     * JOB_NONE is 0 even though it is listed after the jobs numbered 1 to 4.
     */
    public static final int STUDENT = 1;
    public static final int OFFICE = 2;
    public static final int SERVICE = 3;
    public static final int LABORER = 4;
    public static final int JOB_NONE = 0;

    public static final int UNIT_SI = 1;
    public static final int UNIT_ENG = 2;
    public static final int UNIT_ETC = 3;

    /**
     * These have the same values as CommonConstant.DATA_UNSYNC and DATA_SYNC, with no counterpart
     * to DATA_SYNC_IGNORE (-1).
     */
    public static final int UNSYNCFLAG = 0;
    public static final int SYNCFLAG = 1;

    /**
     * Interval codes begin at 6, so they cannot serve as zero-based array indexes without
     * subtracting 6.
     */
    public static final int INTERVAL_HOUR = 6;
    public static final int INTERVAL_DAY = 7;
    public static final int INTERVAL_WEEK = 8;
    public static final int INTERVAL_MONTH = 9;

    public static final int SENSOR_ID_GOOGLE_STEP_COUNTER = 10103;
    public static final int SENSOR_ID_GOOGLE_PPG = 10105;

    public static final int MOTION_COUNTER_JUMP_ROPE = 0;
    public static final int MOTION_COUNTER_SIT_UP = 1;
    public static final int MOTION_COUNTER_SQUAT = 2;
    public static final int MOTION_COUNTER_DUMBBELL = 3;
    /**
     * 10 is not a combination of the counter codes 0 to 3 above it.
     */
    public static final int MOTION_COUNTER_ALL = 10;

    public static final int MSR_NONE = 0;
    public static final int MSR_LATEST = 1;
    public static final int MSR_ACCUM = 2;
    public static final int MSR_ACCUM_LAST = 3; /* 전날까지의 accmulate */
    public static final int MSR_REAL = 4; /* 실시간 */

    public static final int EXERCISE_CALORIES = 1;
    public static final int EXERCISE_STEP = 2;
    public static final int EXERCISE_DISTANCE = 3;

    /**
     * Activity type codes share the values 0 to 6 with the PATTERN_ codes below but diverge above
     * that. For example, 7 is ACTIVITY_INLINE_SKATE here but PATTERN_RUN_UP there, and hiking is 8
     * here but PATTERN_HIKING is 13, so values must be mapped, not copied.
     */
    public static final int ACTIVITY_UNKNOWN = -1;
    public static final int ACTIVITY_IDLE = 0;
    public static final int ACTIVITY_ADL = 1;
    public static final int ACTIVITY_WALK = 2;
    public static final int ACTIVITY_RUN = 3;
    public static final int ACTIVITY_BIKE = 4;
    public static final int ACTIVITY_CLIMB_UP = 5;
    public static final int ACTIVITY_CLIMB_DOWN = 6;
    public static final int ACTIVITY_INLINE_SKATE = 7;
    public static final int ACTIVITY_HIKING = 8;
    public static final int ACTIVITY_TILTING = 9;
    public static final int ACTIVITY_SKIING = 10;
    public static final int ACTIVITY_INTENSITY_WARM_UP = 1;
    public static final int ACTIVITY_INTENSITY_FAT_BURN = 2;
    public static final int ACTIVITY_INTENSITY_CARDIO_TRAINING = 3;
    public static final int ACTIVITY_INTENSITY_INTENSIVE_TRAINING = 4;
    public static final int ACTIVITY_INTENSITY_MAXIMUM_EFFORT = 5;

    /**
     * Codes 0 to 8 and 13 to 15 equal the W2_PATTERN_ values even where the names differ; for
     * example, PATTERN_CLIMB_UP and W2_PATTERN_WALK_UP are both 5. W2 codes 9 to 12 have no entry
     * here.
     */
    public static final int PATTERN_UNKNOWN = -1;
    public static final int PATTERN_IDLE = 0;
    public static final int PATTERN_ADL = 1;
    public static final int PATTERN_WALK = 2;
    public static final int PATTERN_RUN = 3;
    public static final int PATTERN_CYCLING = 4;
    public static final int PATTERN_CLIMB_UP = 5;
    public static final int PATTERN_CLIMB_DOWN = 6;
    public static final int PATTERN_RUN_UP = 7;
    public static final int PATTERN_RUN_DOWN = 8;
    public static final int PATTERN_HIKING = 13;
    public static final int PATTERN_INLINE = 14;
    public static final int PATTERN_SKIING = 15;

    /**
     * These ids run from 300201 to 300204, far above the activity type codes (-1 to 10), so they
     * cannot be confused with them by value.
     */
    public static final int ACTIVITY_PATTERN = 300204;   //detailed activity
    public static final int ACTIVITY_STEP = 300201;      //detailed step
    public static final int ACTIVITY_DISTANCE = 300202;  //detailed distance
    public static final int ACTIVITY_CALORIES = 300203;  //detailed calories
}
