/*
 * Collects shared constants: intent actions and extra keys, sync option codes, data-type and
 * device bit flags, device role, registration, transport and protocol codes, W2 activity codes,
 * and the ERROR_STRING name table. Some groups are plain enumerations numbered in sequence. Others
 * use distinct powers of two so that a set of them fits in one int, with an *_ALL mask covering
 * the group. The two kinds must not be mixed in bitwise tests. Several groups share numbers with
 * Constant, as noted below.
 */
package com.lge.bioitplatform.consts;

public class CommonConstant {

    public static final String SENSOR_NAME_ALL = "Sensor All";
    public static final String SYNC_DATA = "sync_data";
    public static final String SYNC_OPTION = "sync_option";

    public static final int ORDER_BY_ASC = 1;
    public static final int ORDER_BY_DESC = 2;
    /**
     * 100 lies outside the -90 to 90 degree latitude range, and 200 lies outside the -180 to 180
     * longitude range, so neither can be a real coordinate.
     */
    public static final int UNAVAILABLE_LATITUDE = 100;
    public static final int UNAVAILABLE_LONGITUD = 200;
    public static final int UNAVAILABLE_ALTITUDE = 0;
    public static final int INVALID_ROW_ID = -1;

    /**
     * DATA_SYNC_IGNORE is -1, so a test such as state != DATA_SYNC treats it the same as
     * DATA_UNSYNC.
     */
    public static final int DATA_UNSYNC = 0;
    public static final int DATA_SYNC = 1;
    public static final int DATA_SYNC_IGNORE = -1;

    /**
     * 24 * 60 = 1440, the number of minutes in a day.
     */
    public static final int DEFAULT_SYNC_PERIOD = 24 * 60;

    public static final int SYNC_ACTIVITY_ALARM = 2;

    public static final int COMMUNICATION_NONE = 0;
    public static final int COMMUNICATION_USE_ACK = 1;

    /**
     * A literal equal to 10 * 60 * 1000; it is not derived from the unit constants below.
     */
    public static final int TEN_MINUTE_IN_MILLISECONDS = 600000;

    public static final int RESPONSE_TYPE_ACK = 0;
    public static final int RESPONSE_TYPE_NACK = 1;

    public static final int BT_STATE_ENABLE = 1;
    public static final int BT_STATE_DISABLE = 2;

    /**
     * The two ids that follow are both 0, so a sensor id of 0 cannot tell phone sync apart from
     * do-not-care.
     */
    public static final int SENSOR_ID_ALL = 10000;
    public static final int SENSOR_ID_PHONE_FOR_SYNC = 0;
    public static final int SENSOR_ID_DO_NOT_CARE = 0;

    public static final int TEN_MINUTES = 10;
    public static final int FIFTEEN_MINUTES = 15;
    public static final int THIRTY_MINUTES = 30;
    public static final int BYTE_TO_KILOBYTE = 1024;
    public static final int MILLISECONDS_PER_SECOND = 1000;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MILLISECONDS_PER_MINUTE = MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE;
    public static final int ONE_MINUTE = 1;
    public static final int FIVE_MINUTES = 5;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int. Multiplying it by DAYS_OF_MONTH
     * gives 2,592,000,000, which is past Integer.MAX_VALUE (2,147,483,647), so any product
     * covering more than 24 days must be computed in long.
     */
    public static final int MILLISECONDS_PER_DAY = HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND;
    public static final int DAYS_PER_WEEK = 7;
    public static final int DAYS_OF_MONTH = 30;
    public static final int MONTH_PER_YEAR = 12;
    public static final int MONTH_PER_HALF_YEAR = 6;

    public static final int EVENT_BT_STATE_CHANGED = 9999;

    /**
     * Intent actions and extra keys are matched by exact string comparison, so any edit must be
     * mirrored by every sender and receiver of that intent.
     */
    public static final String ALL_DETECTED_ACTIVITY = "com.lge.lifetracker.action.all_detected_activity";

    public static final String INTENT_START_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION";
    public static final String INTENT_FINISH_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION";

    public static final String INTENT_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE";
    public static final String INTENT_SECURITY_LOGGING_MODE = "com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE";
    public static final String INTENT_SERVICE_READY = "com.lge.bioitplatform.sdservice.SERVICE_READY";

    public static final String EXTRA_SIM_TEST_MODE = "extra_sim_test_mode";
    public static final String EXTRA_SECURITY_LOGGING_MODE = "extra_security_logging_mode";
    public static final String EXTRA_REPLACED_PACKAGE_NAME = "extra_replaced_package_name";
    public static final String EXTRA_REMOVED_PACKAGE_NAME = "extra_removed_package_name";
    public static final String LG_HEALTH_APP_NAME = "com.lge.lifetracker";
    public static final String WATCH_MANAGER_APP_NAME = "com.lge.wman";
    public static final String ANDROID_WEAR_APP_NAME = "com.google.android.wearable.app";

    public static final String INTENT_PACKAGE_REPLACED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED";
    public static final String INTENT_PACKAGE_REMOVED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED";
    public static final String INTENT_AGENT_ACCOUNT_REMOVED = "com.lge.agentaccount.action.ACCOUNT_REMOVED";
    public static final String INTENT_ACTIVITY_RECOGNIZER_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER";
    public static final String INTENT_EXERCISE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER";

    /*  watch sync on/off */
    public static final String INTENT_WATCH_SYNC_ON = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON";
    public static final String INTENT_WATCH_SYNC_OFF = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF";

    public static final String INTENT_LGACCOUNT_WATCH_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT";
    public static final String INTENT_LGACCOUNT_WATCH_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE";
    public static final String INTENT_LGACCOUNT_PHONE_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT";
    public static final String INTENT_LGACCOUNT_PHONE_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE";

    public static final String EXTRA_MEMORY_FULL_TIME = "extra_memory_full_time";
    public static final String INTENT_MEMORY_FULL = "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL";

    public static final String INTENT_PERMISSION_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED";
    public static final String INTENT_PERMISSION_NOT_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED";
    public static final String INTENT_PERMISSION_NOT_GRANTED_FIXED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED";

    /* Sync option */
    public static final int SYNC_OPTION_INIT = 0;
    public static final int SYNC_OPTION_GET = 1;
    public static final int SYNC_OPTION_POST = 2;
    public static final int SYNC_OPTION_DELETE = 3;

    /**
     * SYNC_DATA_INIT (0) holds no data flags. SYNC_RANKING (-1) has all 32 bits set, so an AND
     * with any SYNC_ data flag is non-zero, whereas SYNC_ALL (0xffff) sets only the low 16 bits.
     */
    public static final int SYNC_DATA_INIT = 0;
    public static final int SYNC_RANKING = -1;
    public static final int SYNC_ALL = 0xffff;

    /**
     * These are single-bit data-type flags that fit together in one int, e.g. SYNC_ACTIVITY |
     * SYNC_SLEEP = 0x0081. They are not listed in bit order, and none of them uses bit 0x0002.
     */
    public static final int SYNC_ACTIVITY = 0x0001;
    public static final int SYNC_BLOOD_PRESSURE = 0x0004;
    public static final int SYNC_GLUCOSE = 0x0010;
    public static final int SYNC_HEART_RATE = 0x0020;
    public static final int SYNC_TEMPERATURE = 0x0008;
    public static final int SYNC_MOTION_COUNTER = 0x0040; /* 0:Jump rope 1:Sit up 2:Squat 3:Dumbbell Exercise */
    public static final int SYNC_SLEEP = 0x0080;
    public static final int SYNC_STRESS = 0x0100;
    public static final int SYNC_TRACK = 0x0200;
    public static final int SYNC_USER_GOAL = 0x0400;
    public static final int SYNC_WORKOUT = 0x0800; /* 0:Walking 1:Running 2:Cycling 3:Hiking 4:In-line skating 5:Skiing */
    public static final int SYNC_BODY = 0x1000;

    /**
     * Role values are bits, but the DEV_REG_ values below run from 0 to 4 in sequence. OR-ing
     * DEV_REG_CLIENT and DEV_REG_SERVER gives 0x03, which is DEV_REG_CLIENT_AUTH, so registration
     * states must be compared for equality, not combined.
     */
    public static final int DEV_ROLE_NONE = 0x00;
    public static final int DEV_ROLE_MGR = 0x01; /* Manager */
    public static final int DEV_ROLE_AGT = 0x02; /* Agent */

    public static final int DEV_REG_NONE = 0x00;
    public static final int DEV_REG_CLIENT = 0x01;
    public static final int DEV_REG_SERVER = 0x02;
    public static final int DEV_REG_CLIENT_AUTH = 0x03;
    public static final int DEV_REG_SERVER_AUTH = 0x04;

    /* Transport */
    public static final int TRP_NONE = 0;
    public static final int TRP_BT = 1;
    public static final int TRP_BT_LE = 2;
    public static final int TRP_WLAN = 3;
    /**
     * TRP_ZIGBEE and TRP_APP are both 4, so they compare equal and cannot both appear as case
     * labels in one switch. Values 6 and 7 are unassigned.
     */
    public static final int TRP_ZIGBEE = 4;
    public static final int TRP_APP = 4;
    public static final int TRP_USB = 5;
    public static final int TRP_BUILT_IN = 8;

    /**
     * Each protocol flag is a single bit. PROT_ALL (0xFF) also sets bits 0x40 and 0x80, which no
     * named protocol uses.
     */
    public static final int PROT_NONE = 0x00;
    public static final int PROT_UHCP = 0x01; /* UHCP */
    public static final int PROT_IEEE = 0x02; /* IEEE 11073 */
    public static final int PROT_VENDOR = 0x04; /* VENDOR */
    public static final int PROT_GATT = 0x08; /* GATT */
    public static final int PROT_APP = 0x10; /* APP */
    public static final int PROT_BUILT_IN = 0x20; /* BUILT IN */
    public static final int PROT_ALL = 0xFF;

    /**
     * In the device groups below, the same bit names a different device in each group. For
     * example, 0x0001 is DEV_VENDOR_BG_H3_JJ, DEV_GATT_AM, DEV_IEEE_10404_PO, DEV_UHCP_BG and
     * DEV_APP_AM_LGE_LIFEBAND, so a mask value alone does not identify its group.
     */
    public static final int DEV_SPEC_NONE = 0x0000;

    /* Vendor */
    public static final int DEV_VENDOR_BG_H3_JJ = 0x0001;
    public static final int DEV_VENDOR_BG_H3_BAYER = 0x0002;
    public static final int DEV_VENDOR_BG_FORA = 0x0004;
    public static final int DEV_VENDOR_BP_AND = 0x0008;
    public static final int DEV_VENDOR_BP_FORA_P20B = 0x0010;
    public static final int DEV_VENDOR_BP_BG_FORA = 0x0020;
    public static final int DEV_VENDOR_BC_TANITA = 0x0040;
    public static final int DEV_VENDOR_BC_BIOSPACE = 0x0080;
    public static final int DEV_VENDOR_BC_BIOSPACE_H20 = 0x0100;
    public static final int DEV_VENDOR_PO_NONIN = 0x0200;
    public static final int DEV_VENDOR_TH_FORA_IR20_TYPE1 = 0x0400;
    public static final int DEV_VENDOR_TH_FORA_IR20_TYPE2 = 0x0800;
    /**
     * 0x0FFF is the sum of the twelve vendor bits from 0x0001 to 0x0800.
     */
    public static final int DEV_VENDOR_ALL = 0x0FFF;

    /* GATT */
    public static final int DEV_GATT_AM = 0x0001;
    public static final int DEV_GATT_HR = 0x0002;
    public static final int DEV_GATT_ST = 0x0004;
    public static final int DEV_GATT_HRV = 0x0008;
    public static final int DEV_GATT_TH = 0x0010;
    public static final int DEV_GATT_ECG = 0x0020;
    public static final int DEV_GATT_SL = 0x0040;
    public static final int DEV_GATT_PPG = 0x0080;
    /**
     * This is listed before DEV_GATT_MOTION but holds the higher bit. Bit 0x0800 and the bits
     * above 0x1000 are unassigned in this group, yet DEV_GATT_ALL (0xFFFF) sets all sixteen bits.
     */
    public static final int DEV_GATT_EVENT = 0x0200;
    public static final int DEV_GATT_MOTION = 0x0100;
    public static final int DEV_GATT_GYRO = 0x0400;
    public static final int DEV_GATT_BC_WAHOO_FITNESS = 0x1000;
    public static final int DEV_GATT_ALL = 0xFFFF;

    /* IEEE 11073 Protocol Suite */
    public static final int DEV_IEEE_10404_PO = 0x0001;
    public static final int DEV_IEEE_10406_ECG = 0x0002;
    public static final int DEV_IEEE_10407_BP = 0x0004;
    public static final int DEV_IEEE_10408_TH = 0x0008;
    public static final int DEV_IEEE_10415_WS = 0x0010;
    public static final int DEV_IEEE_10417_GM = 0x0020;
    public static final int DEV_IEEE_10420_BC = 0x0040;
    public static final int DEV_IEEE_10421_PF = 0x0080;
    public static final int DEV_IEEE_10441_CV = 0x0100;
    public static final int DEV_IEEE_10442_ST = 0x0200;
    public static final int DEV_IEEE_10443_PAM = 0x0400;
    /**
     * 0x0FFF covers twelve bits, one more than the eleven IEEE flags above, which end at 0x0400.
     */
    public static final int DEV_IEEE_ALL = 0x0FFF;

    /* UHCP */
    public static final int DEV_UHCP_BG = 0x0001;
    public static final int DEV_UHCP_BP = 0x0002;
    public static final int DEV_UHCP_BC = 0x0004;
    public static final int DEV_UHCP_AM = 0x0008;
    public static final int DEV_UHCP_ALL = 0x000F;

    /* App */
    public static final int DEV_APP_AM_LGE_LIFEBAND = 0x0001;
    public static final int DEV_APP_HR_LGE_EARPHONE = 0x0002;
    public static final int DEV_APP_WATCH_LGE = 0x0004;
    /**
     * 0x000F also sets 0x0008, which no app flag uses.
     */
    public static final int DEV_APP_ALL = 0x000F;

    /* W2 daily activity pattern */
    public static final int W2_PATTERN_IDLE = 0;
    public static final int W2_PATTERN_ADL = 1;
    public static final int W2_PATTERN_WALK = 2;
    public static final int W2_PATTERN_RUN = 3;
    public static final int W2_PATTERN_CYCLING = 4;
    public static final int W2_PATTERN_WALK_UP = 5;
    public static final int W2_PATTERN_WALK_DOWN = 6;
    public static final int W2_PATTERN_RUN_UP = 7;
    public static final int W2_PATTERN_RUN_DOWN = 8;
    public static final int W2_PATTERN_NOT_DETERMINED = 9;
    public static final int W2_PATTERN_WALK_CASE1 = 10;
    public static final int W2_PATTERN_WALK_CASE2 = 11;
    /**
     * 12 is one past the highest daily pattern (11), so an array or loop bounded by it covers 0 to
     * 11. The exercise patterns 13 to 15 lie outside that range.
     */
    public static final int W2_PATTERN_MAX = 12;

    /* W2 detailed tracker exercise pattern */
    public static final int W2_PATTERN_HIKING = 13;
    /**
     * The values 13 to 15 equal Constant.PATTERN_HIKING, PATTERN_INLINE and PATTERN_SKIING.
     */
    public static final int W2_PATTERN_INLINE = 14;
    public static final int W2_PATTERN_SKIING = 15;

    /* W2 daily activity intensity event */
    public static final int W2_INTENSITY_WARM_UP = 1;
    /**
     * The levels 1 to 5 equal in value the ACTIVITY_INTENSITY_ codes in Constant.
     */
    public static final int W2_INTENSITY_FAT_BURN = 2;
    public static final int W2_INTENSITY_CARDIO_TRAINING = 3;
    public static final int W2_INTENSITY_INTENSIVE_TRAINING = 4;
    public static final int W2_INTENSITY_MAXIMUM_EFFORT = 5;

    /* W2 tracker exercise pattern */
    public static final int W2_TRACK_EXER_PATTERN_WALKING = 0;
    /**
     * Tracker exercise codes run from 0 to 5 and differ from the W2 pattern codes for the same
     * activity. For example, hiking is 3 here but 13 in W2_PATTERN_HIKING, and walking is 0 here
     * but 2 in W2_PATTERN_WALK, so converting between them needs an explicit mapping.
     */
    public static final int W2_TRACK_EXER_PATTERN_RUNNING = 1;
    public static final int W2_TRACK_EXER_PATTERN_CYCLING = 2;
    public static final int W2_TRACK_EXER_PATTERN_HIKING = 3;
    public static final int W2_TRACK_EXER_PATTERN_INLINE = 4;
    public static final int W2_TRACK_EXER_PATTERN_SKIING = 5;

    /* W2 user info */
    public static final int W2_GENDER_FEMALE = 0;
    /**
     * These are the opposite of Constant, where MALE is 0 and FEMALE is 1, so a gender value
     * moving between the two sets must be swapped. For example, W2 value 0 becomes Constant.FEMALE
     * (1).
     */
    public static final int W2_GENDER_MALE = 1;

    /**
     * These are sequential step codes from 1 to 8 written in hex, not bit flags: 0x03 is its own
     * step, not DISCOVER combined with REGISTER.
     */
    public static final int POST_EXECUTE_BT_DISCOVER = 0x01;
    public static final int POST_EXECUTE_BT_REGISTER = 0x02;
    public static final int POST_EXECUTE_BT_UNREGISTER = 0x03;
    public static final int POST_EXECUTE_BT_RETRIEVE = 0x04;
    public static final int POST_EXECUTE_BT_START_SYNC = 0x05;
    public static final int POST_EXECUTE_BT_STOPE_SYNC = 0x06;
    public static final int POST_EXECUTE_BT_START_SLEEP = 0x07;
    public static final int POST_EXECUTE_BT_STOP_SLEEP = 0x08;

    /* API control */
    public static final String EXTRA_API = "extra_api";
    public static final int EXTRA_API_TRACK = 0x01;
    public static final int EXTRA_API_STRESS = 0x02;

    /**
     * For each Constant code from -1 to 18, the entry at index code + 1 has the same name; for
     * example, ERROR_TIMEOUT (10) is at index 11. The 29 entries span indexes 0 to 28, and any
     * other index throws ArrayIndexOutOfBoundsException. The final modifier fixes only the array
     * reference, so entries can still be overwritten.
     */
    public static final String[] ERROR_STRING = {
            "ERROR",
            "SUCCESS",
            "PENDING",
            "ERROR_UNSUPPORT_OS",
            "ERROR_INVALID_DATA",
            "ERROR_NO_RESOURCE",
            "ERROR_NO_INFO",
            "ERROR_INVALID_PARAM",
            "ERROR_INVALID_STATE",
            "ERROR_JNI",
            "ERROR_UTIL",
            "ERROR_TIMEOUT",
            "ERROR_SENSOR",
            "ERROR_UNSUPPORT_SENSOR",
            "ERROR_PAIR",
            "ERROR_UNINSTALLED_APP",
            "ERROR_UNREGISTERED_APP",
            "ERROR_IN_PROCESS",
            "ERROR_SERVICE_UNAVAILABLE",
            "ERROR_NETWORK_UNAVAILABLE",
            "CONNECTION_EXCEPTION",
            "AUTH_FAIL",
            "NEED_TOKEN_UPDATE",
            "NEED_SIGN_IN",
            "SYNC_DONE",
            "UNKNOWN_ERROR",
            "SIM_ABSENT",
            "ACCOUNT_ABSENT",
            "SYNC_NOT_AVAILABLE"
    };
}
