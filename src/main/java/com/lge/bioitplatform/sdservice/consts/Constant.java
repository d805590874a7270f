/*
 * Holds the service's shared constants in one class: unit selectors, broadcast action names and
 * extra keys, result codes, event codes, sensor type and model ids, activity and measurement
 * codes, interval, merge and mask values, and a few flags. It has no methods and no mutable state,
 * and every member is public static final, so callers read the values directly and no call has to
 * come first. Every member except MIN_DURATION_CALC_STEP_SPEED is a compile-time constant, which
 * javac copies into each class that reads it, so a changed value only reaches a caller once that
 * caller is recompiled too. The same numbers recur across groups (0 and 1 appear in dozens of
 * them), so a value has meaning only together with the group the reading code expects.
 */
package com.lge.bioitplatform.sdservice.consts;

import java.util.concurrent.TimeUnit;

/**
 * A constant holder with no instance state; members are grouped by name prefix, and values repeat
 * across groups, e.g. UNIT_GLUCOSE, UNIT_GLUCOSE_MMOLL, SENSOR_TYPE_ACTIVITY and ACTIVITY_ADL all
 * equal 1.
 */
public class Constant {
	/** Data 단위 */
	public static final int UNIT_DISTANCE = 4;
	/**
	 * Within each unit kind the choices are 0 and 1, kept apart from the kind id itself; for
	 * example the pair (UNIT_DISTANCE, UNIT_DISTANCE_MI) is (4, 1), and 0 is always the
	 * first-listed option of a kind.
	 */
	public static final int UNIT_DISTANCE_K_METER = 0;
	public static final int UNIT_DISTANCE_MI = 1;

	/**
	 * The kind id UNIT_GLUCOSE is 1, the same number as the choice UNIT_GLUCOSE_MMOLL, so the kind
	 * and the choice must travel in separate variables or arguments to stay distinguishable.
	 */
	public static final int UNIT_GLUCOSE = 1;
	public static final int UNIT_GLUCOSE_MGDL = 0;
	public static final int UNIT_GLUCOSE_MMOLL = 1;

	public static final int UNIT_HEIGHT = 2;
	public static final int UNIT_HEIGHT_CM = 0;
	public static final int UNIT_HEIGHT_FT = 1;

	public static final int UNIT_TEMPERATURE = 5;
	public static final int UNIT_TEMPERATURE_C = 0;
	public static final int UNIT_TEMPERATURE_F = 1;

	public static final int UNIT_WEIGHT = 3;
	public static final int UNIT_WEIGHT_KG = 0;
	public static final int UNIT_WEIGHT_LB = 1;

	/**
	 * The six kind ids are the distinct values 1 to 6 (glucose 1, height 2, weight 3, distance 4,
	 * temperature 5, elevation 6), declared out of numeric order; a new kind needs a value outside
	 * this set.
	 */
	public static final int UNIT_ELEVATION = 6;
	public static final int UNIT_ELEVATION_METER = 0;
	public static final int UNIT_ELEVATION_FEET = 1;

	// Measurement System
	public static final int UNIT_SI = 1; // System International unit
	/**
	 * UNIT_SI, UNIT_ENG and UNIT_ETC take 1 to 3 and pick a whole measurement system, a separate
	 * scale from the per-kind 0/1 choices above, so one cannot be passed where the other is
	 * expected.
	 */
	public static final int UNIT_ENG = 2; // English unit
	public static final int UNIT_ETC = 3; // Other unit

	/** BroadCast Intent */
	public static final String INTENT_DATA_UPDATED = "com.lge.bioitplatform.sdservice.intent.DATA_UPDATED";
	/**
	 * Extra key declared together with INTENT_DATA_UPDATED; the three *_DATA_UPDATED ints next to
	 * it are the distinct values 1 to 3 (watch 1, body 2, weight 3), listed out of numeric order.
	 */
	public static final String EXTRA_UPDATED_DATA = "extra_updated_data";
	public static final int BODY_DATA_UPDATED = 2;
	public static final int WATCH_DATA_UPDATED = 1;
	public static final int WEIGHT_DATA_UPDATED = 3;

	/**
	 * Action name and extra key for the phone sleep-mode broadcast are declared as a pair; the
	 * action follows the same package-prefixed pattern as INTENT_DATA_UPDATED, and the two strings
	 * differ, so a receiver matching one will not match the other.
	 */
	public static final String INTENT_PHONE_SLEEP_MODE = "com.lge.bioitplatform.sdservice.intent.PHONE_SLEEP_MODE";
	public static final String EXTRA_SLEEP_MODE = "extra_sleep_mode";

	/**
	 * GOAL_TYPE values are 1 to 3 in the order step, calorie, distance, declared out of that
	 * order, so read them by name rather than by position in the source.
	 */
	public static final String INTENT_GOAL_ACHIEVED = "com.lge.bioitplatform.sdservice.intent.GOAL_ACHIEVED";
	public static final int GOAL_TYPE_CALORIE = 2;
	public static final int GOAL_TYPE_DISTANCE = 3;
	public static final int GOAL_TYPE_STEP = 1;

	/**
	 * A plain display string with a space in it, not a package-prefixed identifier like the action
	 * names above.
	 */
	public static final String SERVICE_NAME_BIO_PLATFORM_SD_SERVICE = "LGE uHealth";

	/** Error Code */
	public static final int SUCCESS = 0;
	// ERROR
	public static final int ERROR = -1;
	// No Information
	public static final int ERROR_NO_INFO = 5;

	// No Resource
	public static final int ERROR_NO_RESOURCE = 4;

	// Invalid Data
	public static final int ERROR_INVALID_DATA = 3;

	// The Os Version Does Not Support
	public static final int ERROR_UNSUPPORT_OS = 2;

	// Error Sdk version is different.
	public static final int ERROR_SDK_VERSION = -2;

	// Error permission not granted.
	public static final int ERROR_PERMISSION_NOT_GRANTED_FIXED = -4;

	// Error permission not granted.
	public static final int ERROR_PERMISSION_NOT_GRANTED = -3;

	// Invalid parameter
	public static final int ERROR_INVALID_PARAM = 6;

	// Invalid state
	public static final int ERROR_INVALID_STATE = 7;

	// Native code error.
	public static final int ERROR_JNI = 8;

	// Utility error.
	public static final int ERROR_UTIL = 9;

	// timeout
	public static final int ERROR_TIMEOUT = 10;

	// Sensor error.
	public static final int ERROR_SENSOR = 11;

	// Unsupported sensor
	public static final int ERROR_UNSUPPORT_SENSOR = 12;

	// Fail to connection watch
	public static final int ERROR_PAIR = 13;

	// Error Uninstalled application
	public static final int ERROR_UNINSTALLED_APP = 14;

	// Already registered sensor
	public static final int ERROR_ALREADY_REGISTERED_SENSOR = 15;

	// Operation is in progress.
	public static final int ERROR_IN_PROCESS = 16;

	// Service unavailable
	public static final int ERROR_SERVICE_UNAVAILABLE = 17;

	// Network unavailable
	public static final int ERROR_NETWORK_UNAVAILABLE = 18;

	// Google service version update required
	public static final int ERROR_GOOGLE_SERVICE_VERSION_UPDATE_REQUIRED = 19;

	// DB migration process running
	public static final int ERROR_IN_MIGRATION = 20;

	// Token update needed
	public static final int ERROR_NEED_TOKEN_UPDATE = 21;

	// Sign in needed
	public static final int ERROR_NEED_SIGN_IN = 22;

	// Unknown error
	public static final int ERROR_UNKNOWN = 24;

	// Have not SIM Card
	public static final int ERROR_SIM_ABSENT = 25;

	// Have not MyAccount
	public static final int ERROR_ACCOUNT_ABSENT = 26;

	// Account Sync not available
	public static final int ERROR_SYNC_NOT_AVAILABLE = 27;

	// Invalid phone number
	public static final int ERROR_INVALID_PHONE_NUMBER = 28;

	// Valid sim phone number
	public static final int ERROR_VALID_SIM_PHONE_NUMBER = 29;

	// Need to agree term .
	public static final int ERROR_NEED_AGREEMENT_TERMS = 30;

	// Connection Exception
	public static final int ERROR_CONNECTION_EXCEPTION = 31;

	// Authentication failed
	public static final int ERROR_AUTH_FAIL = 32;

	// Invalid phone number check again
	public static final int ERROR_INVALID_PHONE_NUMBER_IN_SYNC = 33;

	// Memory Exception
	public static final int ERROR_MEMORY_EXCEPTION = 34;

	// UserProfile not found
	public static final int ERROR_USER_NOT_FOUND = 35;

	// Sync operation cancelled.
	public static final int ERROR_SYNC_CANCEL = 36;

	// Google API Error
	public static final int ERROR_GOOGLE_API = 52;

	// Google NOT CONNECTED
	public static final int ERROR_GOOGLE_NOT_CONNECTED = 53;

	// Google Need User Permission
	public static final int ERROR_GOOGLE_NEED_USER_PERMISSION = 54;

	// Google Fit is connecting
	public static final int ERROR_GOOGLE_FIT_CONNECTING = 55;

	// Google Fit is disconnecting
	public static final int ERROR_GOOGLE_FIT_DISCONNECTING = 56;

	// Google Fit back up is in progress
	public static final int ERROR_GOOGLE_FIT_BACK_UP_PROGRESSING = 57;
	
	// User denied operation
	public static final int ERROR_USER_PERMISSION_DENIED = 51;

	/*
	 * Enable
	 */
	public static final int EVENT_ENABLE = 200001;

	/*
	 * Disable
	 */
	public static final int EVENT_DISABLE = 200002;

	/*
	 * Start Discovery
	 */
	public static final int EVENT_START_DISCOVERY = 200003;

	/*
	 * Stop Discovery
	 */
	public static final int EVENT_STOP_DISCOVERY = 200004;

	/*
	 * Get Bond State
	 */
	public static final int EVENT_GET_BOND_STATE = 200005;

	/*
	 * Register
	 */
	public static final int EVENT_REGISTER = 200006;

	/*
	 * Unregister
	 */
	public static final int EVENT_UNREGISTER = 200007;

	/*
	 * Stop Register
	 */
	public static final int EVENT_STOP_REGISTER = 200008;

	/*
	 * Set Person Info
	 */
	public static final int EVENT_SET_PERSON_INFO = 200009;

	/*
	 * Connect
	 */
	public static final int EVENT_CONNECT = 200010;

	/*
	 * Disconnect
	 */
	public static final int EVENT_DISCONNECT = 200011;

	/*
	 * Retrieve Data
	 */
	public static final int EVENT_RETRIEVE_DATA = 200013;

	/**
	 * Unpaired Sensor
	 */
	public static final int EVENT_UNPAIRED_SENSOR = 200014;

	/**
	 * Paired Sensor
	 */
	public static final int EVENT_PAIRED_SENSOR = 200015;

	/**
	 * current battery
	 */
	public static final int EVENT_BATTERY = 200016;

	/**
	 * Start sync
	 */
	public static final int EVENT_START_SYNC = 200017;

	/**
	 * Stop sync
	 */
	public static final int EVENT_STOP_SYNC = 200018;

	/**
	 * EVENT_NONE = 200000 is below every other event code in this class, all of which lie between
	 * 200001 and 200202, so it cannot collide with a real event.
	 */
	public static final int EVENT_NONE = 200000;

	/**
	 * Event codes are not contiguous: 200012, 200019 to 200022, 200026 and 200035 have no constant
	 * here, so a switch over events must list each value rather than assume a range.
	 */
	public static final int EVENT_SET_PHONE_SLEEP_MODE = 200023;

	public static final int EVENT_SERVICE_CONNECTED = 200024;

	public static final int EVENT_SERVICE_DISCONNECTED = 200025;

	public static final int EVENT_SERVICE_STOPPED = 200027;

	public static final int EVENT_SET_ACTIVITY_PATTERN_TYPE = 200028;

	/**
	 * EVENT_DISABLE_BY_FORCE (200029) is a different code from EVENT_DISABLE (200002); a handler
	 * that matches only EVENT_DISABLE does not see it.
	 */
	public static final int EVENT_DISABLE_BY_FORCE = 200029;

	/*
	 * Measure Glucose
	 */
	public static final int EVENT_MEASURE_GLUCOSE = 200030;
	/**
	 * Measure Pressure
	 */
	public static final int EVENT_MEASURE_PRESSURE = 200031;

	/**
	 * Measure Body Composition
	 */
	public static final int EVENT_MEASURE_BODY_COMPOSITION = 200032;

	/**
	 * Measure Oximeter
	 */
	public static final int EVENT_MEASURE_OXIMETER = 200033;

	/**
	 * Measure Activity
	 */
	public static final int EVENT_MEASURE_ACTIVITY = 200034;

	/**
	 * Measure Heart Rate
	 */
	public static final int EVENT_MEASURE_HEART_RATE = 200037;

	/**
	 * Measure Sleep
	 */
	public static final int EVENT_MEASURE_SLEEP = 200036;

	/**
	 * Measure GSR
	 */
	public static final int EVENT_MEASURE_GSR = 200039;

	/**
	 * Measure Stress
	 */
	public static final int EVENT_MEASURE_STRESS = 200038;

	/**
	 * Measure HRV
	 */
	public static final int EVENT_MEASURE_HRV = 200040;

	/**
	 * Measure Body temperature
	 */
	public static final int EVENT_MEASURE_TEMPERATURE = 200041;

	/**
	 * Measure ECG
	 */
	public static final int EVENT_MEASURE_ECG = 200042;

	/**
	 * Measure Motion
	 */
	public static final int EVENT_MEASURE_MOTION = 200043;

	/**
	 * Measure PPG
	 */
	public static final int EVENT_MEASURE_PPG = 200044;

	/**
	 * Measure event.
	 */
	public static final int EVENT_MEASURE_EVENT = 200045;

	/**
	 * Measure motion counter.
	 */
	public static final int EVENT_MEASURE_MOTION_COUNTER = 200046;

	/**
	 * Measure activity alarm
	 */
	public static final int EVENT_MEASURE_ACTIVITY_ALARM = 200047;


	/**
	 * Sync track
	 */
	public static final int EVENT_SYNC_TRACK = 200050;

	/**
	 * Sync Display unit.
	 */
	public static final int EVENT_SYNC_DISPLAY_UNIT = 200051;

	/**
	 * Sync option info
	 */
	public static final int EVENT_SYNC_OPTION_INFO = 200052;
	
	/**
	 * Sync user info
	 */
	public static final int EVENT_SYNC_USER_INFO = 200053;
	/**
	 * ranking server
	 */
	public static final int EVENT_RANKING_SERVER = 200054;
	/**
	 * Set Phone Number
	 */
	public static final int EVENT_SET_PHONE_NUMBER = 200055;

	/**
	 * LG Account Phone Add
	 */
	public static final int EVENT_LGACCOUNT_PHONE_ADD = 200060;

	/**
	 * LG Account Phone Remove
	 */
	public static final int EVENT_LGACCOUNT_PHONE_REMOVED = 200061;

	/**
	 * LG Account Watch Add
	 */
	public static final int EVENT_LGACCOUNT_WATCH_ADD = 200062;

	/**
	 * LG Account Watch Removed
	 */
	public static final int EVENT_LGACCOUNT_WATCH_REMOVED = 200063;

	/**
	 * EMP Account Phone Add
	 */
	public static final int EVENT_EMPACCOUNT_PHONE_ADD = 200164;

	/**
	 * EMP Account Phone Removed
	 */
	public static final int EVENT_EMPACCOUNT_PHONE_REMOVED = 200165;

	/**
	 * Back up server.
	 */
	public static final int EVENT_BACKUP_SERVER = 200064;

	/**
	 * Delete server.
	 */
	public static final int EVENT_DELETE_SERVER = 200066;


	/**
	 * Restore server.
	 */
	public static final int EVENT_RESTORE_SERVER = 200065;


	/**
	 * Cancel sync server.
	 */
	public static final int EVENT_CANCEL_SYNC_SERVER = 200067;


	/**
	 * The event begin Server Synchronize.
	 */
	public static final int EVENT_SERVER_SYNC_IN_PROGRESS = 200068;

	/**
	 * BLE Connected Event.
	 */
	public static final int EVENT_BLE_CONNECT = 200201;

	/**
	 * BLE Disconnected Event.
	 */
	public static final int EVENT_BLE_DISCONNECT = 200202;


	/**
	 * Google Fit Connect
	 */
	public static final int EVENT_GOOGLE_FIT_CONNECT = 200101;

	/**
	 * Google Fit Disconnect
	 */
	public static final int EVENT_GOOGLE_FIT_DISCONNECT = 200102;

	/**
	 * Google Fit Back up
	 */
	public static final int EVENT_GOOGLE_FIT_BACKUP = 200103;
	
	/**
	 * Sync Enable
	 */
	public static final int EVENT_SYNC_ENABLE = 200069;

	/*
	 * Sensor Type
	 */
	public static final int SENSOR_TYPE_NONE = 0;
	/**
	 * Sensor types run contiguously from 1 to 18 after SENSOR_TYPE_NONE = 0, and 0 is the only
	 * value that names no type, so a new type would take 19.
	 */
	public static final int SENSOR_TYPE_ACTIVITY = 1;
	public static final int SENSOR_TYPE_BLOOD_GLUCOSE = 2;
	public static final int SENSOR_TYPE_BLOOD_PRESSURE = 3;
	public static final int SENSOR_TYPE_BODY_COMPOSITION = 4;
	public static final int SENSOR_TYPE_BODY_TEMPERATURE = 5;
	public static final int SENSOR_TYPE_ECG = 6;
	public static final int SENSOR_TYPE_ENVIRONMENT = 7;
	public static final int SENSOR_TYPE_GSR = 8;
	public static final int SENSOR_TYPE_HEART_RATE = 9;
	public static final int SENSOR_TYPE_HRV = 10;
	public static final int SENSOR_TYPE_INERTIA = 11;
	public static final int SENSOR_TYPE_PPG = 12;
	public static final int SENSOR_TYPE_PULSE_OXIMETER = 13;
	public static final int SENSOR_TYPE_MULTI_SENSOR = 14;
	public static final int SENSOR_TYPE_SLEEP = 15;
	public static final int SENSOR_TYPE_STRESS = 16;
	public static final int SENSOR_TYPE_MOTION_COUNTER = 17;
	public static final int SENSOR_TYPE_TRACKER = 18;

	/*
	 * Sensor ID
	 */
	public static final int SENSOR_ID_LG_LIFEGRAM = 10101;
	/**
	 * All sensor ids in this class, including the later blood-pressure, body-composition, oxygen,
	 * watch and manual groups, are distinct five-digit values, so any one of them can key a map or
	 * a switch case without clashing.
	 */
	public static final int SENSOR_ID_LG_LIFEBAND_TOUCH = 10102;
	public static final int SENSOR_ID_GOOGLE_STEP_COUNTER = 10103;
	public static final int SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION = 10104;
	public static final int SENSOR_ID_CMC_ACTIVITY_RECOGNITION = 10105;
	public static final int SENSOR_ID_GOOGLE_STEP_DETECTOR = 10106;
	public static final int SENSOR_ID_TONE_PLUS = 10107;
	/**
	 * SENSOR_ID_PHONE_WEIGHT = 10410 sits numerically beside the body-composition ids 10401 and
	 * 10402 declared further down, not beside the 101xx ids around it.
	 */
	public static final int SENSOR_ID_PHONE_WEIGHT = 10410;

	/**
	 * 10901 is declared before 10701; source order does not follow numeric order here, nor in the
	 * 214xx group below or the watch group.
	 */
	public static final int SENSOR_ID_LG_HEART_RATE_EARPHONE = 10901;
	public static final int SENSOR_ID_GOOGLE_ENVIRONMENT_SENSOR = 10701;

	public static final int SENSOR_ID_I_SENS_CARE_SENS = 20201;
	public static final int SENSOR_ID_H3_BA_110_JNJ = 20202;
	public static final int SENSOR_ID_H3_BA_110_BAYER_CONTOUR = 20203;
	public static final int SENSOR_ID_FORA_P20b = 20304;
	public static final int SENSOR_ID_FORA_IR20b_TYPE_I = 20501;
	public static final int SENSOR_ID_FORA_IR20_TYPE_II = 20502;

	public static final int SENSOR_ID_FORA_D30f = 21402;
	public static final int SENSOR_ID_FORA_D40b = 21401;
	public static final int SENSOR_ID_FORA_D40d = 21403;
	/*
	 * BP List
	 */
	public static final int SENSOR_ID_OMRON_HEM_7081_IT = 20303;
	/**
	 * The blood-pressure ids take 20301, 20302, 20303 and 20305, and SENSOR_ID_FORA_P20b above
	 * holds 20304, so all five values from 20301 to 20305 are in use.
	 */
	public static final int SENSOR_ID_AND_BP_UA_767PBT_C = 20301;
	public static final int SENSOR_ID_AND_BP_UA_767PBT = 20305;
	public static final int SENSOR_ID_AND_BP_UA_851PBT_C = 20302;
	/*
	 * BC List
	 */
	public static final int SENSOR_ID_TANITA_HD_351BT = 10402;
	/**
	 * Body-composition ids form two numeric runs, 10401 to 10402 and 20401 to 20404, the last of
	 * which is completed by SENSOR_ID_BIOSPACE_IH_U070B just below.
	 */
	public static final int SENSOR_ID_AND_UC_321PBT_C = 10401;
	public static final int SENSOR_ID_BIOSPACE_H20 = 20403;
	public static final int SENSOR_ID_OMRON_HBF_206_IT = 20401;
	public static final int SENSOR_ID_TANITA_BC_590BT = 20402;
	
	public static final int SENSOR_ID_BIOSPACE_IH_U070B = 20404;

	/*
	 * SPO2 List
	 */
	public static final int SENSOR_ID_NONIN_ONYX_II_9560 = 21301;

	/**
	 * LG Watch
	 */
	public static final int SENSOR_ID_LG_W1_5 = 11402;
	/**
	 * Watch ids cover 11401 to 11403 but are declared in the order 11402, 11401, 11403.
	 */
	public static final int SENSOR_ID_LG_W2 = 11401;
	public static final int SENSOR_ID_LG_W3A = 11403;

	/**
	 * LG Biomonitor
	 */
	public static final int SENSOR_ID_LG_BIO_DEVICE = 31401;

	/**
	 * Manual data measurement
	 */
	public static final int SENSOR_ID_MANUAL = 77777;

	/*
	 * Activity type.
	 */
	public static final int ACTIVITY_IDLE = 0;
	/**
	 * Activity types run contiguously from ACTIVITY_IDLE = 0 to ACTIVITY_SQUAT = 67, with
	 * ACTIVITY_UNKNOWN = -1 the only value outside that range, so a new type would take 68.
	 */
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
	public static final int ACTIVITY_AEROBICS = 11;
	public static final int ACTIVITY_ARCHERY = 12;
	public static final int ACTIVITY_BADMINTON = 13;
	public static final int ACTIVITY_BALLET = 14;
	public static final int ACTIVITY_BASEBALL = 15;
	public static final int ACTIVITY_BASKETBALL = 16;
	public static final int ACTIVITY_BEACH_VOLLEYBALL = 17;
	public static final int ACTIVITY_BILLIARDS = 18;
	public static final int ACTIVITY_BOWLING = 19;
	public static final int ACTIVITY_BOXING = 20;
	public static final int ACTIVITY_CANOEING = 21;
	public static final int ACTIVITY_CLIMBING_STAIRS = 22;
	public static final int ACTIVITY_CROSS_COUNTRY_RUNNING = 23;
	public static final int ACTIVITY_DANCING = 24;
	public static final int ACTIVITY_FIELD_HOCKEY = 25;
	public static final int ACTIVITY_FISHING = 26;
	public static final int ACTIVITY_GOLF = 27;
	public static final int ACTIVITY_GYMNASTICS = 28;
	public static final int ACTIVITY_HANDBALL = 29;
	public static final int ACTIVITY_ICE_HOCKEY = 30;
	public static final int ACTIVITY_JUDO = 31;
	public static final int ACTIVITY_JUJITSU = 32;
	public static final int ACTIVITY_JUMP_ROPE = 33;
	public static final int ACTIVITY_KICKBOXING = 34;
	public static final int ACTIVITY_PARAGLIDING = 35;
	public static final int ACTIVITY_PILATES = 36;
	public static final int ACTIVITY_PUSH_UPS = 37;
	public static final int ACTIVITY_RACQUET_BALL = 38;
	public static final int ACTIVITY_RIDING = 39;
	public static final int ACTIVITY_ROCK_CLIMBING = 40;
	public static final int ACTIVITY_SCUBA_DIVING = 41;
	public static final int ACTIVITY_SIT_UPS = 42;
	public static final int ACTIVITY_SKATEBOARD = 43;
	public static final int ACTIVITY_SKYDIVING = 44;
	public static final int ACTIVITY_SNORKELING = 45;
	public static final int ACTIVITY_SNOWBOARDING = 46;
	public static final int ACTIVITY_SOCCER = 47;
	public static final int ACTIVITY_SQUASH = 48;
	public static final int ACTIVITY_STRETCHING = 49;
	public static final int ACTIVITY_SURFING = 50;
	public static final int ACTIVITY_SWIMMING = 51;
	public static final int ACTIVITY_TABLE_TENNIS = 52;
	public static final int ACTIVITY_TAE_KWON_DO = 53;
	public static final int ACTIVITY_TENNIS = 54;
	public static final int ACTIVITY_VOLLEYBALL = 55;
	public static final int ACTIVITY_WATER_SKIING = 56;
	public static final int ACTIVITY_WEIGHT_TRAINING = 57;
	public static final int ACTIVITY_YOGA = 58;
	public static final int ACTIVITY_TREADMILL_WALKING = 59;
	public static final int ACTIVITY_TREADMILL_RUNNING = 60;
	public static final int ACTIVITY_ROWING_MACHINE = 61;
	public static final int ACTIVITY_EXERCISE_BICYCLE = 62;
	public static final int ACTIVITY_ELLIPTICAL_MACHINE = 63;
	public static final int ACTIVITY_CLIMBING_MACHINE = 64;
	public static final int ACTIVITY_SKIING_MACHINE = 65;
	public static final int ACTIVITY_STEPPER = 66;
	public static final int ACTIVITY_SQUAT = 67;
	/**
	 * ACTIVITY_UNKNOWN is the one negative activity value, so a test such as type >= 0 separates
	 * every named type from it.
	 */
	public static final int ACTIVITY_UNKNOWN = -1;
	/**
	 * Detail values restart at 0 for each activity, so a detail number means something only next
	 * to its activity type: 0 is NORMAL for aerobics, MODERATE for bike and WLAKING for golf.
	 */
	public static final int ACTIVITY_AEROBICS_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_AEROBICS_DETAIL_INTENSIVE = 1;
	public static final int ACTIVITY_BIKE_DETAIL_MODERATE = 0;
	public static final int ACTIVITY_BIKE_DETAIL_LIGHT = 1;
	public static final int ACTIVITY_BIKE_DETAIL_VIGOROUS = 2;
	public static final int ACTIVITY_GOLF_DETAIL_WLAKING = 0;
	public static final int ACTIVITY_GOLF_DETAIL_DRIVING = 1;
	/**
	 * Intensity levels run 1 to 5 instead of starting at 0 like the detail values around them; no
	 * intensity constant equals 0, which is also the default of an unset int.
	 */
	public static final int ACTIVITY_INTENSITY_WARM_UP = 1;
	public static final int ACTIVITY_INTENSITY_FAT_BURN = 2;
	public static final int ACTIVITY_INTENSITY_CARDIO_TRAINING = 3;
	public static final int ACTIVITY_INTENSITY_INTENSIVE_TRAINING = 4;
	public static final int ACTIVITY_INTENSITY_MAXIMUM_EFFORT = 5;
	public static final int ACTIVITY_JUMP_ROPE_DETAIL_NORMAL = 0; 
	public static final int ACTIVITY_JUMP_ROPE_DETAIL_FAST = 1;
	public static final int ACTIVITY_SWIMMING_DETAIL_FREESTYLE_SLOW = 0;
	public static final int ACTIVITY_SWIMMING_DETAIL_FREESTYLE_FAST = 1;
	public static final int ACTIVITY_SWIMMING_DETAIL_BUTTERFLY = 2;
	public static final int ACTIVITY_SWIMMING_DETAIL_BREASTSTROKE = 3;
	public static final int ACTIVITY_SWIMMING_DETAIL_BACKSTROKE = 4;
	public static final int ACTIVITY_SWIMMING_DETAIL_TREADING_WATER = 5;
	public static final int ACTIVITY_WEIGHT_TRAINING_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_WEIGHT_TRAINING_DETAIL_INTENSIVE = 1;
	public static final int ACTIVITY_ROWING_MACHINE_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_ROWING_MACHINE_DETAIL_VIGOROUS = 1; 
	public static final int ACTIVITY_BADMINTON_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_BADMINTON_DETAIL_MATCH = 1;
	public static final int ACTIVITY_BASKETBALL_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_BASKETBALL_DETAIL_GAME = 1;
	public static final int ACTIVITY_SOCCER_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_SOCCER_DETAIL_GAME = 1;
	public static final int ACTIVITY_VOLLEYBALL_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_VOLLEYBALL_DETAIL_MATCH = 1;
	public static final int ACTIVITY_DANCING_DETAIL_SLOW = 0;
	public static final int ACTIVITY_DANCING_DETAIL_FAST = 1;
	public static final int ACTIVITY_SKIING_DETAIL_MODERATE = 0;
	public static final int ACTIVITY_SKIING_DETAIL_LIGHT = 1;
	public static final int ACTIVITY_SKIING_DETAIL_VIGOROUS = 2;
	public static final int ACTIVITY_BASEBALL_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_BASEBALL_DETAIL_GAME = 1;
	public static final int ACTIVITY_CANOEING_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_CANOEING_DETAIL_RACE = 1;
	/**
	 * Boxing puts MATCH at 0 and SPARING at 1, so its 0 is not a NORMAL entry as it is for most
	 * other sports in this list.
	 */
	public static final int ACTIVITY_BOXING_DETAIL_MATCH = 0;
	public static final int ACTIVITY_BOXING_DETAIL_SPARING = 1;
	public static final int ACTIVITY_RACQUET_BALL_DETAIL_NORMAL = 0;
	public static final int ACTIVITY_RACQUET_BALL_DETAIL_GAME = 1;

	/**
	 * These four are reporting codes, not activity types: they share the 3002xx range with the
	 * measurement codes below, and step (300201) is declared after calories and distance.
	 */
	public static final int ACTIVITY_CALORIES = 300203;
	public static final int ACTIVITY_DISTANCE = 300202;
	public static final int ACTIVITY_STEP = 300201;
	public static final int ACTIVITY_PATTERN = 300204;

	/*
	 * Blood Pressure Type
	 */
	public static final int BLOOD_PRESSURE_DIASTOLIC = 300232;
	/**
	 * Blood-pressure codes occupy 300231 to 300234; systolic is 300231 even though it is declared
	 * last.
	 */
	public static final int BLOOD_PRESSURE_HEARTBEAT = 300234;
	public static final int BLOOD_PRESSURE_MEAN = 300233;
	public static final int BLOOD_PRESSURE_SYSTOLIC = 300231;

	/*
	 * Blood Glucose Type
	 */
	public static final int BLOOD_GLUCOSE_GLUCOSE = 300241;
	/**
	 * Glucose uses 300241 and 300242, the next block of ten after the blood-pressure codes.
	 */
	public static final int BLOOD_GLUCOSE_CONDITION = 300242;

	/*
	 * Body Composition Type
	 */
	public static final int BODYCOMPOSITION_BMI = 300260;
	/**
	 * Body-composition codes leave gaps: only 300251, 300254, 300256, 300258, 300260 and 300263
	 * are defined, and the values between them have no constant here.
	 */
	public static final int BODYCOMPOSITION_BODYFAT = 300254;
	public static final int BODYCOMPOSITION_MUSCLE_MASS = 300256;
	public static final int BODYCOMPOSITION_SKELETAL_MUSCLE_MASS = 300258;
	public static final int BODYCOMPOSITION_WEIGHT = 300251;
	public static final int BODYCOMPOSITION_MINERAL_LEVEL = 300263;

	/*
	 * Pulse Oximeter Type
	 */
	public static final int PULSE_OXIMETER_PULSE = 300272;
	/**
	 * Oximeter codes are 300271 (SP) and 300272 (pulse), declared in reverse numeric order.
	 */
	public static final int PULSE_OXIMETER_SP = 300271;

	/*
	 * Exercise Type
	 */
	public static final int EXERCISE_CALORIES = 300603;
	/**
	 * Exercise codes use 300601 to 300603, away from the 3002xx block, and match the activity
	 * codes in their last digit: step ends in 1, distance in 2, calories in 3.
	 */
	public static final int EXERCISE_DISTANCE = 300602;
	public static final int EXERCISE_STEP = 300601;

	/*
	 * Sleep type.
	 */
	public static final int SLEEP_STAGE_SLEEP = 0;
	/**
	 * Stages 0 to 4 are the sleep states, while SLEEP_STAGE_START = 100 and SLEEP_STAGE_STOP = 200
	 * lie far outside that range, so a test of value <= 4 separates the five stages from those
	 * two.
	 */
	public static final int SLEEP_STAGE_WAKE = 1;
	public static final int SLEEP_STAGE_REM = 2;
	public static final int SLEEP_STAGE_LIGHT = 3;
	public static final int SLEEP_STAGE_DEEP = 4;
	public static final int SLEEP_STAGE_START = 100;
	public static final int SLEEP_STAGE_STOP = 200;

	/*
	 * Stress Type
	 */
	public static final int STRESS_STRESS_INDEX = 300291;
	/**
	 * Stress codes fill 300291 to 300294 without gaps.
	 */
	public static final int STRESS_MIN_HR = 300292;
	public static final int STRESS_MAX_HR = 300293;
	public static final int STRESS_AVG_HR = 300294;

	// Stress Level
	public static final int STRESS_LEVEL_VERY_BAD = 1;
	/**
	 * Stress levels ascend from VERY_BAD = 1 to GOOD = 4; no level constant equals 0.
	 */
	public static final int STRESS_LEVEL_BAD = 2;
	public static final int STRESS_LEVEL_MEDIUM = 3;
	public static final int STRESS_LEVEL_GOOD = 4;

	/**
	 * Three strictly descending thresholds, 75 > 50 > 25, in equal steps of 25; this class does
	 * not link them to the four STRESS_LEVEL values.
	 */
	public static final int STRESS_THREADSHOLD_HIGH = 75;
	public static final int STRESS_THREADSHOLD_MEDIUM = 50;
	public static final int STRESS_THREADSHOLD_LOW = 25;

	/**
	 * HRV Type
	 */
	public static final int HRV_FREQ_RATIO = 300211;
	/**
	 * HRV codes take 300211 to 300213 and motion codes 300221 to 300223, each its own block of ten
	 * within 3002xx.
	 */
	public static final int HRV_TP = 300212;
	public static final int HRV_SDNN = 300213;

	/**
	 * motion Type
	 */
	public static final int MOTION_ACCX = 300221;
	public static final int MOTION_ACCY = 300222;
	public static final int MOTION_ACCZ = 300223;

	/**
	 * Motion counter
	 */
	public static final int MOTION_COUNTER_JUMP_ROPE = 0;
	/**
	 * Counter kinds are 0 to 3, and MOTION_COUNTER_ALL = 10 sits apart from them, so a loop over 0
	 * to 3 visits every single kind and never yields ALL.
	 */
	public static final int MOTION_COUNTER_SIT_UP = 1;
	public static final int MOTION_COUNTER_SQUAT = 2;
	public static final int MOTION_COUNTER_DUMBBELL = 3;
	public static final int MOTION_COUNTER_ALL = 10;

	/**
	 * FIM
	 */
	public static final int FIM_INTERVAL_THIRTY_MINUTES = 0;
	/**
	 * FIM interval codes do not follow duration order: THIRTY_MINUTES is 0 while ONE_MINUTE is 8,
	 * after THREE_DAYS = 7, so comparing codes with < or > does not compare interval lengths.
	 */
	public static final int FIM_INTERVAL_ONE_MINUTE = 8;
	public static final int FIM_INTERVAL_HOUR = 1;
	public static final int FIM_INTERVAL_TWO_HOURS = 2;
	public static final int FIM_INTERVAL_THREE_HOURS = 3;
	public static final int FIM_INTERVAL_SIX_HOURS = 4;
	public static final int FIM_INTERVAL_TWELVE_HOURS = 5;
	public static final int FIM_INTERVAL_ONE_DAY = 6;
	public static final int FIM_INTERVAL_THREE_DAYS = 7;
	/**
	 * FIM_INTERVAL_NONE is -1, while INTERVAL_NONE below is 0; the two interval sets use different
	 * numbering and cannot be substituted for each other.
	 */
	public static final int FIM_INTERVAL_NONE = -1;

	/**
	 * Each mask holds one distinct bit (bits 0, 4, 8 and 12), so masks combine with | and are
	 * tested with &: DATA_MASK_ACTIVITY | DATA_MASK_BIO_DATA is 0x1001 (4097), and 0x1001 &
	 * DATA_MASK_EXERCISE is 0, meaning exercise is not set.
	 */
	public static final int DATA_MASK_ACTIVITY = 0x1;
	public static final int DATA_MASK_EXERCISE = 0x10;
	public static final int DATA_MASK_COUNTER = 0x100;
	public static final int DATA_MASK_BIO_DATA = 0x1000;


	/**
	 * These general interval codes 0 to 9 do rise with duration, from none and one minute up to
	 * month, unlike the FIM set, so numeric order here matches length order.
	 */
	public static final int INTERVAL_NONE = 0;
	public static final int INTERVAL_ONE_MINUTE = 1;
	public static final int INTERVAL_FIVE_MINUTES = 2;
	public static final int INTERVAL_TEN_MINUTES = 3;
	public static final int INTERVAL_FIFTEEN_MINUTES = 4;
	public static final int INTERVAL_THIRTY_MINUTES = 5;
	public static final int INTERVAL_HOUR = 6;
	public static final int INTERVAL_DAY = 7;
	public static final int INTERVAL_WEEK = 8;
	public static final int INTERVAL_MONTH = 9;

	/**
	 * MSR codes run 0 to 4, and MSR_NONE = 0 equals the value an int field holds before it is
	 * assigned.
	 */
	public static final int MSR_NONE = 0;
	public static final int MSR_LATEST = 1;
	public static final int MSR_ACCUM = 2;
	public static final int MSR_ACCUM_LAST = 3;
	public static final int MSR_REAL = 4;

	/**
	 * A float limit whose unit is not stated in this class; 6.5f is exactly representable in
	 * binary, so widening it to double gives exactly 6.5.
	 */
	public static final float MAX_STEP_SPEED = 6.5f;
	/**
	 * TimeUnit.SECONDS.toMillis(30L) yields 30000; because it comes from a method call this field
	 * is not a compile-time constant, so it is set once when the class initializes, is read at run
	 * time instead of being inlined, and cannot serve as a switch case label.
	 */
	public static final long MIN_DURATION_CALC_STEP_SPEED = TimeUnit.SECONDS
			.toMillis(30L);

	/**
	 * Track statuses are bytes 10 to 50 in steps of 10; the int literals narrow to byte without a
	 * cast only because each fits in the byte range of -128 to 127.
	 */
	public static final byte TRACK_RECORDING_STATUS_START = 10;
	public static final byte TRACK_RECORDING_STATUS_PLAY = 20;
	public static final byte TRACK_RECORDING_STATUS_PAUSE = 30;
	public static final byte TRACK_RECORDING_STATUS_RESTART = 40;
	public static final byte TRACK_RECORDING_STATUS_END = 50;

	public static final int PENDING = 1;



	/**
	 * A string literal, so like the int constants it is copied into each reading class at compile
	 * time, and a reader compiled earlier keeps the copy it was built with.
	 */
	public static final String VERSION_NAME = "2.3.9.7";

	/**
	 * Uses the same package prefix as the INTENT_ actions but without their .intent segment, so a
	 * matcher must use this exact string.
	 */
	public static final String ACTION_MEMORY_FULL = "com.lge.bioitplatform.sdservice.MEMORY_FULL";

	/**
	 * Merge types run 0 to 3, and MERGE_TYPE_NONE = 0 is what an unset int field holds by default.
	 */
	public static final int MERGE_TYPE_NONE = 0;
	public static final int MERGE_TYPE_AVERAGE = 1;
	public static final int MERGE_TYPE_SUM = 2;
	public static final int MERGE_TYPE_LAST = 3;

	public static final int ACCOUNT_NOTI_ID = 900;

	/**
	 * Ranking order types are lowercase literals; String.equals is case-sensitive, so "Steps"
	 * would not equal RANKING_ORDER_TYPE_STEPS.
	 */
	public static final String RANKING_ORDER_TYPE_STEPS = "steps";
	public static final String RANKING_ORDER_TYPE_CALORIES = "calories";
	public static final String RANKING_ORDER_TYPE_DISTANCE = "distance";
	
	/**
	 * Debug commands start at 1; no debug command constant equals 0.
	 */
	public static final int DEBUG_COMMAND_DUMP_DB = 1;
	public static final int DEBUG_COMMAND_CLEAN_UP = 2;

	/**
	 * LGACCOUNT_PHONE, LGACCOUNT_WATCH and EMP_PHONE are the distinct values 0, 1 and 2, so the
	 * three do not clash if held in one int.
	 */
	public static final int LGACCOUNT_PHONE = 0;
	public static final int LGACCOUNT_WATCH = 1;

	public static final int EMP_PHONE = 2;

	/**
	 * FEMALE is 1 and MALE is 0, so an int field left at its default value of 0 compares equal to
	 * MALE.
	 */
	public static final int FEMALE = 1;
	public static final int MALE = 0;

}
