/*
 * Shared compile-time constants for the app: intent actions, notification channel ids and ids,
 * device, unit, display, graph, exercise and motion codes, conversion factors, result codes and
 * job ids. Several groups reuse the same numeric values, so a code means something only together
 * with the group it is compared against.
 */
package com.lge.lifetracker.layer;

public class ConstantsLifegram {
    public static final String PACKAGE_NAME = "com.lge.lifetracker";
    public static final String APP_NAME = "LG Health";
    public static final int NOTI_VERIFY_PHONENUMBER = 5;
    /**
     * Evaluates to 60000, built from a long product so arithmetic with it stays in long.
     */
    public static final long MILLISECONDS_PER_MINUTE = 60L * 1000L;
    public static final String NOTIFICATION_CHANNEL_GENERAL = "general";
    public static final String NOTIFICATION_CHANNEL_TRACKING = "tracking";
    public static final String NOTIFICATION_CHANNEL_CHALLENGES = "challenges";
    public static final String NOTIFICATION_CHANNEL_TIPS = "tips";
    public static final int NOTIFICATION_RECORDING = 0x4D3;
    public static final String ACTION_NOTIFY_PHONE_NUMBER_VERIFICATION = "com.lge.lifetracker.action.NOTIFY_PHONE_NUMBER_VERIFICATION";
    public static final String ACTION_APP_STARTED = "com.lge.lifetracker.action.APP_STARTED";
    public static final String ACTION_SHORTCUT_EXERCISE = "com.lge.lifetracker.shorcut.exercise";
    public static final String ACTION_SHORTCUT_TRACK = "com.lge.lifetracker.shorcut.track";

    public static final String INTENT_RESTORE_DB_COMPLETE = "com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED";

    // Unclassified
    public static final int DEVICE_WEIGHT = 4;
    public static final int DEVICE_HEART_RATE = 9;
    public static final int DEVICE_COUNTER = 17;
    public static final int DEVICE_STRESS = 16;
    public static final String MODEL_LIGER = "LG-F490";

    /**
     * UNIT_TYPE_ values name a measured quantity from 1 to 6, while the per-quantity _UNIT_TYPE_
     * pairs below pick the unit within one quantity using 0 and 1.
     */
    public static final int UNIT_TYPE_GLUCOSE = 1;
    public static final int UNIT_TYPE_HEIGHT = 2;
    public static final int UNIT_TYPE_WEIGHT = 3;
    public static final int UNIT_TYPE_DISTANCE = 4;
    public static final int UNIT_TYPE_TEMPERATURE = 5;
    public static final int UNIT_TYPE_ELEVATION = 6;

    public static final int PROFILE_GENDER_TYPE_MALE = 0;
    public static final int PROFILE_GENDER_TYPE_FEMALE = 1;

    public static final int WEIGHT_UNIT_TYPE_KG = 0;
    public static final int WEIGHT_UNIT_TYPE_LB = 1;

    public static final int HEIGHT_UNIT_TYPE_CM = 0;
    public static final int HEIGHT_UNIT_TYPE_FT = 1;

    public static final int DISTANCE_UNIT_TYPE_KM = 0;
    public static final int DISTANCE_UNIT_TYPE_MI = 1;

    public static final int ELEVATION_UNIT_TYPE_M = 0;
    public static final int ELEVATION_UNIT_TYPE_FT = 1;

    /**
     * DEFAULT and STEP are both 1, so a stored 1 cannot tell which was meant, and the default
     * selects the step display.
     */
    public static final int SETTING_GOAL_DISPLAY_TYPE_DEFAULT = 1;
    public static final int SETTING_GOAL_DISPLAY_TYPE_STEP = 1;
    public static final int SETTING_GOAL_DISPLAY_TYPE_KCAL = 2;
    public static final int SETTING_GOAL_DISPLAY_TYPE_DISTANCE = 3;

    public static final int GRAPH_TYPE_LINE_CHART = 0;
    public static final int GRAPH_TYPE_CUBIC_LINE_CHART = 1;
    public static final int GRAPH_TYPE_BAR_CHART = 2;
    public static final int GRAPH_TYPE_COLOR_BAR_CHART = 3;
    public static final int GRAPH_TYPE_COLOR_LINE_CHART = 4;

    /**
     * Each conversion pair is reciprocal: 2500 m times M_TO_KM gives 2.5 km, and 2.5 km times
     * KM_TO_M gives 2500 m back.
     */
    public static final double M_TO_KM = 0.001;

    public static final double KM_TO_M = 1000.0;

    /**
     * Energy follows the same pattern: 1500 cal times CAL_TO_KCAL is 1.5 kcal.
     */
    public static final double CAL_TO_KCAL = 0.001;

    public static final double KCAL_TO_CAL = 1000.0;

    public static final float MARKER_POINT_X_FACTOR = 0.5f;
    public static final float MARKER_POINT_Y_FACTOR = 0.5f;
    public static final float MARKER_ICON_Y_FACTOR = 0.8f;

    public static final String OPERATOR_SKT = "SKT";
    public static final String OPERATOR_LGU = "LGU";
    public static final String OPERATOR_VZW = "VZW";

    /**
     * Thresholds rise in steps of 25 up to 100, while the STRESS_LEVEL_ codes below run the other
     * way, from VERY_HIGH 1 to LOW 4, so a higher stress level has a lower code.
     */
    public static final int STRESS_THREADSHOLD_LOW = 25;
    public static final int STRESS_THREADSHOLD_MEDIUM = 50;
    public static final int STRESS_THREADSHOLD_HIGH = 75;
    public static final int STRESS_THREADSHOLD_VERYHIGH = 100;

    public static final int STRESS_LEVEL_VERY_HIGH = 1;
    public static final int STRESS_LEVEL_HIGH = 2;
    public static final int STRESS_LEVEL_MEDIUM = 3;
    public static final int STRESS_LEVEL_LOW = 4;

    /**
     * General result codes: negative for failure, zero for success, positive for still pending.
     */
    public static final int ERROR = -1;
    public static final int SUCCESS = 0;
    public static final int PENDING = 1;
    public static final int SENSOR_ID_MANUAL_WEIGHT = 10410;
    public static final int SENSOR_ID_GOOGLE_STEP_COUNTER = 10103;
    /**
     * The FROM_ values are DEFAULT -1, RANKING 1, RESTORE 2, RESET 3, RANKING_NOW 4 and BACKUP 5.
     */
    public static final int FROM_RANKING = 1;
    /**
     * Exercise codes are not contiguous: 5 and 6 are not defined in this class, and UNKNOWN is -1,
     * apart from NO_MOVEMENT at 0.
     */
    public static final int EXERCISE_TYPE_UNKNOWN = -1;
    public static final int EXERCISE_TYPE_NO_MOVEMENT = 0;
    public static final int EXERCISE_TYPE_OTHER = 1;
    public static final int EXERCISE_TYPE_WALKING = 2;
    public static final int EXERCISE_TYPE_RUNNING = 3;
    public static final int EXERCISE_TYPE_CYCLING = 4;
    public static final int EXERCISE_TYPE_INLINE_SKATING = 7;
    public static final int EXERCISE_TYPE_HIKING = 8;
    public static final int FROM_RANKING_NOW = 4;
    /**
     * MOTION_TYPE_ codes run from 0 to 3 but are declared out of order, with SQUAT and DUMBBELL
     * further down.
     */
    public static final int MOTION_TYPE_JUMP_ROPE = 0;

    public static final int MOTION_TYPE_SIT_UP = 1;

    public static final int DISPLAY_MODE_FULL = 4;

    /**
     * The job ids 0x141 to 0x144 are four consecutive values, 321 to 324, all distinct from each
     * other.
     */
    public static final int APPINDEXING_UPDATE_UNIQUE_JOB_ID = 0x141;
    public static final int VOICE_ACTION_JOB_ID = 0x144;              // Voice Action 처리용
    public static final int MOTION_TYPE_SQUAT = 2;
    public static final int EVENT_LOGGING_UNIQUE_JOB_ID = 0x143;
    public static final int SHORTCUT_UNIQUE_JOB_ID = 0x142;           // Shortcut 처리용
    public static final int ERROR_GOOGLE_NOT_CONNECTED = 0x35;
    public static final int MOTION_TYPE_DUMBBELL = 3;
    public static final int FROM_BACKUP = 5;
    public static final int FROM_DEFAULT = -1;
    public static final int FROM_RESET = 3;
    public static final int FROM_RESTORE = 2;

    public static final int DISPLAY_MODE_LAST = 5;
    /**
     * DISPLAY_MODE_DEFAULT and DISPLAY_MODE_DAY share 0, so the default mode is the day mode; FULL
     * 4 and LAST 5 follow YEAR 3.
     */
    public static final int DISPLAY_MODE_DEFAULT = 0;
    public static final int SIM_ABSENT = 25;
    public static final int DISPLAY_MODE_DAY = 0;
    public static final int DISPLAY_MODE_WEEK = 1;
    public static final int DISPLAY_MODE_MONTH = 2;
    public static final int DISPLAY_MODE_YEAR = 3;
    /**
     * SYNC_RESULT_ codes are scattered between 18 and 32, with SIM_ABSENT at 25 falling in the
     * same span without clashing with any of them.
     */
    public static final int SYNC_RESULT_UNKNOWN_ERROR = 24;           // UNKNOWN
    public static final int SYNC_RESULT_AUTH_FAIL = 32;
    public static final int SYNC_RESULT_NEED_TOKEN_UPDATE = 21;
    public static final int SYNC_RESULT_CONNECTION_EXCEPTION = 31;
    public static final int SYNC_RESULT_INVALID_PHONE_NUMBER = 28;
    public static final int SYNC_RESULT_NEED_SIGN_IN = 22;
    public static final int SYNC_RESULT_NETWORK_UNAVAILABLE = 18;
    public static final int SYNC_RESULT_NEED_AGREEMENT = 30;          // 약관 동의 필요
    public static final int EMP_ACCOUNT_SETTING = 2;
}
