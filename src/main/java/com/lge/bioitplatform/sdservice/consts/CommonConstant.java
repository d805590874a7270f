/*
 * Holds the shared integer codes, bit masks, intent actions, extra keys, file paths and permission
 * lists of the service; the class has no methods, so all behaviour lies in the values and in how
 * they combine. Most members are compile-time constants that javac inlines into every class that
 * reads them, so changing one needs those readers rebuilt. CMC_SENSOR_TYPE and the mutable,
 * non-final GOOGLE_FIT_BACKUP_PERIOD (30, from DAYS_OF_MONTH) are not constant expressions; they
 * are read from this class at run time, and GOOGLE_FIT_BACKUP_PERIOD can be reassigned by any
 * code. The array fields are final only as references: their elements stay writable and are shared
 * by every reader.
 */
package com.lge.bioitplatform.sdservice.consts;

import android.Manifest;

import com.lge.bioitplatform.sdservice.util.Reflector;

public class CommonConstant {
    // Migration State
    public static final int MIGRATION_NOT_NEEDED_STATE = 0;
    /**
     * The migration codes reuse 0, 1 and 2, as the reconstruction codes do, so a stored int alone
     * cannot tell which group it came from. NEEDED is 2 and START is 1, so the numbers are labels,
     * not a progression to compare with < or >.
     */
    public static final int MIGRATION_START_STATE = 1;
    public static final int MIGRATION_NEEDED_STATE = 2;
    // Reconstruction State
    public static final int RECONSTRUCT_END_STATE = 0;
    /**
     * RECONSTRUCT_END_STATE is 0, the same number as MIGRATION_NOT_NEEDED_STATE, so the two groups
     * must be kept apart by the field that stores them.
     */
    public static final int RECONSTRUCT_START_STATE = 1;
    public static final int RECONSTRUCT_NEEDED_STATE = 2;
    // DB Sync
    public static final String SYNC_OPTION = "sync_option";
    /**
     * SYNC_OPTION and SYNC_DATA are key strings. A writer and a reader of the same value must use
     * the identical text, including case.
     */
    public static final String SYNC_DATA = "sync_data";

    /**
     * SYNC_DATA_INIT has no bit set, so it selects no data type. The SYNC_OPTION_* values 0 to 3
     * are sequential codes, not flags: 3 (DELETE) equals GET | POST, so options cannot be OR-ed
     * together.
     */
    public static final int SYNC_DATA_INIT = 0x00000000;
    public static final int SYNC_OPTION_INIT = 0;
    public static final int SYNC_OPTION_GET = 1;
    public static final int SYNC_OPTION_POST = 2;
    public static final int SYNC_OPTION_DELETE = 3;
    /**
     * Each SYNC_* data flag below owns one distinct bit, so several can be combined in one int and
     * tested with &; for example SYNC_SLEEP | SYNC_STRESS is 0x0180, and 0x0180 & SYNC_SLEEP is
     * non-zero while 0x0180 & SYNC_TRACK is 0.
     */
    public static final int SYNC_ACTIVITY = 0x00000001;
    public static final int SYNC_ACTIVITY_ALARM = 0x00000002;
    public static final int SYNC_BLOOD_PRESSURE = 0x00000004;
    public static final int SYNC_TEMPERATURE = 0x00000008;
    public static final int SYNC_GLUCOSE = 0x00000010;
    public static final int SYNC_HEART_RATE = 0x00000020;
    public static final int SYNC_MOTION_COUNTER = 0x00000040;
    public static final int SYNC_SLEEP = 0x00000080;
    public static final int SYNC_STRESS = 0x00000100;
    public static final int SYNC_TRACK = 0x00000200;
    public static final int SYNC_USER_GOAL = 0x00000400;
    public static final int SYNC_WORKOUT = 0x00000800;
    public static final int SYNC_BODY = 0x00001000;
    public static final int SYNC_EXERCISE = 0x00002000;
    public static final int SYNC_ACTIVITY_PATTERN = 0x00004000;
    public static final int SYNC_PROFILE = 0x00008000;
    /**
     * -1 has every bit set, so masking it with any SYNC_* flag gives a non-zero result. It is
     * therefore not a separate bit like the flags above, and it also differs from SYNC_ALL.
     */
    public static final int SYNC_RANKING = -1;
    /**
     * 0x0000FFFF is exactly the OR of the sixteen single-bit flags from SYNC_ACTIVITY (0x0001) to
     * SYNC_PROFILE (0x8000). A new flag at 0x10000 or above would fall outside it.
     */
    public static final int SYNC_ALL = 0x0000FFFF;
    // For user goal table
    public static final int GOAL_DEFAULT_STATE = 0;
    /**
     * Goal state 0 marks the default goal and 1 a non-default one.
     */
    public static final int GOAL_NOT_DEFAULT_STATE = 1;

    // For data type
    public static final int DATA_UNSYNC = 0;
    /**
     * DATA_UNSYNC and DATA_FIM_UNSYNC are both 0 and DATA_SYNC and DATA_FIM_SYNC are both 1, so a
     * stored 0 or 1 reads the same under either name.
     */
    public static final int DATA_SYNC = 1;
    public static final int DATA_SYNC_IGNORE = -1;
    public static final int DATA_FIM_UNSYNC = 0;
    public static final int DATA_FIM_SYNC = 1;
    /**
     * The Google Fit states run 2 to 7 and do not overlap 0 or 1. They are whole-value codes, not
     * bits: 3 equals 2 | 1.
     */
    public static final int DATA_GOOGLEFIT_SYNC = 2;
    public static final int DATA_GOOGLEFIT_UNSYNC = 3;
    public static final int DATA_ALL_UNSYNC = 4;
    public static final int DATA_GOOGLEFIT_SYNC_ONLY = 5;
    public static final int DATA_FIM_SYNC_ONLY = 6;
    public static final int DATA_ALL_SYNC = 7;
    /**
     * DATA_GOOGLEFIT_ERROR shares -1 with DATA_SYNC_IGNORE, so the value alone does not say which
     * of the two was meant.
     */
    public static final int DATA_GOOGLEFIT_ERROR = -1;

    // For migration
    public static final String G4_FILE_PATH_V1 = "/data/user/0/com.lge.bioitplatform.sdservice.service";
    /**
     * Both paths are a standard Android data directory followed by SD_SERVICE_PACKAGE_NAME: V1
     * uses the per-user form /data/user/0/ and V2 the /data/data/ form.
     */
    public static final String G4_FILE_PATH_V2 = "/data/data/com.lge.bioitplatform.sdservice.service";
    public static final String G5_TEMP_FILE_PATH = "/data/data/com.lge.lifetracker/temp";
    /**
     * Both paths sit under the data directory of the package named by LG_HEALTH_APP_NAME, in
     * subfolders temp and databases.
     */
    public static final String G5_DB_FILE_PATH = "/data/data/com.lge.lifetracker/databases";
    public static final String G3_PREFERENCE_FILE_NAME = "com.lge.LifeTracker_preferences.xml";
    /**
     * These are bare file names with no directory, so each must be joined to a base path before
     * use.
     */
    public static final String G3_DB_NAME = "lifetracker2.db";
    public static final String CHALLENGE_LOG_DATABASE_NAME = "challenge_log.db";
    public static final String CHALLENGE_STATUS_DATABASE_NAME = "challenge_status.db";
    public static final String CHALLENGE_PREFERENCE_NAME = "Challenge";

    // For sensor list
    public static final int SENSOR_ID_ALL              = 0x00002710;
    public static final String SENSOR_NAME_ALL         = "Sensor All";
    public static final int SENSOR_ID_DO_NOT_CARE      = 0x00000000;
    /**
     * SENSOR_ID_DO_NOT_CARE and SENSOR_ID_PHONE_FOR_SYNC share the value 0 and cannot be told
     * apart once stored.
     */
    public static final int SENSOR_ID_PHONE_FOR_SYNC   = 0x00000000; // Phone id should be 0
    /**
     * Looked up once, during class initialization, through Reflector.getConstant, with the owning
     * class and field given as strings and -999999 passed as the third argument. Because the
     * result is computed at run time, readers see it only after this class has been initialized.
     */
    public static final int CMC_SENSOR_TYPE            = (int)Reflector.getConstant("com.lge.constants.LGSensor", "TYPE_PRIVATE_ACTIVITY_RECOGNITION", -999999);
    public static final String CMC_SENSOR_NAME         = "Health Activity Pattern Sensor";

    // For device protocol type
    public static final int PROT_NONE                  = 0x0000;
    /**
     * Each protocol type owns one bit, so types can be combined with | and tested with &.
     */
    public static final int PROT_UHCP                  = 0x0001;
    public static final int PROT_IEEE                  = 0x0002;
    public static final int PROT_VENDOR                = 0x0004;
    public static final int PROT_GATT                  = 0x0008;
    public static final int PROT_APP                   = 0x0010;
    public static final int PROT_BUILT_IN              = 0x0020;
    /**
     * PROT_ALL covers the low eight bits, which take in all six protocol flags plus two bits no
     * constant uses.
     */
    public static final int PROT_ALL                   = 0x00ff;
    // For device & app type
    public static final int DEV_APP_AM_LGE_LIFEBAND    = 0x00000001;
    public static final int DEV_APP_HR_LGE_EARPHONE    = 0x00000002;
    public static final int DEV_APP_WATCH_LGE          = 0x00000004;
    /**
     * DEV_APP_ALL covers the low four bits: the three app flags plus 0x0008.
     */
    public static final int DEV_APP_ALL                = 0x000f;
    // For device UHCP type
    public static final int DEV_UHCP_ALL               = 0x000f;
    /**
     * The four UHCP flags 0x1, 0x2, 0x4 and 0x8 OR together to exactly DEV_UHCP_ALL (0x000f).
     */
    public static final int DEV_UHCP_BG                = 0x0001;
    public static final int DEV_UHCP_BP                = 0x0002;
    public static final int DEV_UHCP_BC                = 0x0004;
    public static final int DEV_UHCP_AM                = 0x0008;
    // For device Vendor type
    public static final int DEV_VENDOR_ALL             = 0x0fff;
    /**
     * The twelve vendor flags from 0x0001 to 0x0800 OR together to exactly DEV_VENDOR_ALL
     * (0x0fff), so a thirteenth flag would need that mask widened.
     */
    public static final int DEV_VENDOR_BG_H3_JJ        = 0x0001;
    public static final int DEV_VENDOR_BG_H3_BAYER     = 0x0002;
    public static final int DEV_VENDOR_BG_FORA         = 0x0004;
    public static final int DEV_VENDOR_BP_AND          = 0x0008;
    public static final int DEV_VENDOR_BP_FORA_P20B    = 0x0010;
    public static final int DEV_VENDOR_BP_BG_FORA      = 0x0020;
    public static final int DEV_VENDOR_BC_TANITA       = 0x0040;
    public static final int DEV_VENDOR_BC_BIOSPACE     = 0x0080;
    public static final int DEV_VENDOR_BC_BIOSPACE_H20 = 0x0100;
    public static final int DEV_VENDOR_PO_NONIN        = 0x0200;
    public static final int DEV_VENDOR_TH_FORA_IR20_TYPE1 = 0x0400;
    public static final int DEV_VENDOR_TH_FORA_IR20_TYPE2 = 0x0800;
    // For device Bluetooth 4.0 support type
    public static final int DEV_GATT_ALL               = 0xFFFF;
    /**
     * DEV_GATT_ALL sets all sixteen low bits, including bits that no GATT flag below names.
     */
    public static final int DEV_GATT_AM                = 0x0001;
    public static final int DEV_GATT_HR                = 0x0002;
    public static final int DEV_GATT_ST                = 0x0004;
    public static final int DEV_GATT_HRV               = 0x0008;
    public static final int DEV_GATT_TH                = 0x0010;
    public static final int DEV_GATT_ECG               = 0x0020;
    public static final int DEV_GATT_SL                = 0x0040;
    public static final int DEV_GATT_PPG               = 0x0080;
    public static final int DEV_GATT_MOTION            = 0x0100;
    public static final int DEV_GATT_EVENT             = 0x0200;
    public static final int DEV_GATT_GYRO              = 0x0400;
    /**
     * This flag is at 0x1000, so bit 0x0800 has no named flag in this group.
     */
    public static final int DEV_GATT_BC_WAHOO_FITNESS  = 0x1000;
    /**
     * DEV_SPEC_NONE is 0 and so matches no flag when masked.
     */
    public static final int DEV_SPEC_NONE              = 0x0000;

    // For device registration type
    public static final int DEV_REG_NONE               = 0x0000;
    public static final int DEV_REG_CLIENT             = 0x0001;
    public static final int DEV_REG_SERVER             = 0x0002;
    /**
     * The registration types are plain codes: 3 (CLIENT_AUTH) equals CLIENT | SERVER, so they
     * cannot be combined as bits.
     */
    public static final int DEV_REG_CLIENT_AUTH        = 0x0003;
    public static final int DEV_REG_SERVER_AUTH        = 0x0004;

    // For device role type
    public static final int DEV_ROLE_NONE              = 0;
    /**
     * The two roles use distinct bits, so an agent-and-manager value would be 3.
     */
    public static final int DEV_ROLE_MGR               = 0x0001;
    public static final int DEV_ROLE_AGT               = 0x0002;

    // For device transport protocol
    public static final int TRP_NONE                   = 0x0000;
    public static final int TRP_BT                     = 0x0001;
    public static final int TRP_BT_LE                  = 0x0002;
    /**
     * TRP_WLAN (3) equals TRP_BT | TRP_BT_LE, so transport values are codes to compare whole, not
     * flags.
     */
    public static final int TRP_WLAN                   = 0x0003;
    public static final int TRP_ZIGBEE                 = 0x0004;
    public static final int TRP_BUILT_IN               = 0x0008;
    /**
     * TRP_USB is 5 and TRP_BUILT_IN is 8, so the codes are not contiguous; a loop from 0 to 5
     * would miss TRP_BUILT_IN.
     */
    public static final int TRP_USB                    = 0x0005;

    // IEEE_initialization_type
    public static final int DEV_IEEE_ALL               = 0x0fff;
    /**
     * DEV_IEEE_ALL covers the low twelve bits; the eleven IEEE flags use 0x0001 to 0x0400, one bit
     * each.
     */
    public static final int DEV_IEEE_10404_PO          = 0x00000001;
    public static final int DEV_IEEE_10406_ECG         = 0x00000002;
    public static final int DEV_IEEE_10407_BP          = 0x00000004;
    public static final int DEV_IEEE_10408_TH          = 0x00000008;
    public static final int DEV_IEEE_10415_WS          = 0x00000010;
    public static final int DEV_IEEE_10417_GM          = 0x00000020;
    public static final int DEV_IEEE_10420_BC          = 0x00000040;
    public static final int DEV_IEEE_10421_PF          = 0x00000080;
    public static final int DEV_IEEE_10441_CV          = 0x00000100;
    public static final int DEV_IEEE_10442_ST          = 0x00000200;
    public static final int DEV_IEEE_10443_PAM         = 0x00000400;

    // For Communication type
    public static final int COMMUNICATION_NONE         = 0x00000000;
    /**
     * USE_ACK is a single bit over COMMUNICATION_NONE, so the communication type can be tested
     * with &.
     */
    public static final int COMMUNICATION_USE_ACK      = 0x00000001;

    // For Response type
    public static final int RESPONSE_TYPE_ACK          = 0x00000000;
    /**
     * In the response type ACK is 0 and NACK is 1, the reverse of the communication type, where 1
     * means using ACK.
     */
    public static final int RESPONSE_TYPE_NACK         = 0x00000001;

    // Order is by ASC or DESC
    public static final int ORDER_BY_ASC               = 1;
    /**
     * Neither order is 0, so a zero value matches no ordering constant.
     */
    public static final int ORDER_BY_DESC              = 2;

    // Permission request type
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PROFILE,
            Manifest.permission.GET_ACCOUNTS
    };
    /**
     * Android 6.0 and later return Bluetooth discovery results only when a location permission is
     * held, which this array supplies.
     */
    public static final String[] REQUIRED_PERMISSIONS_FOR_BT = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Writing to shared external storage before Android 10 requires WRITE_EXTERNAL_STORAGE.
     */
    public static final String[] REQUIRED_PERMISSIONS_FOR_DB_EXTRACT = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Permission request codes: 1 to 6 for the backup and ranking calls, with BT discovery at 1000
     * and DB extract at 101, so every code is distinct.
     */
    public static final int PERMISSION_API_BACKUP = 1;
    public static final int PERMISSION_API_RESTORE = 2;
    public static final int PERMISSION_API_DELETE = 3;
    public static final int PERMISSION_API_RANKING = 4;
    public static final int PERMISSION_API_ACTIVATE_BACKUP = 5;
    public static final int PERMISSION_API_ACTIVATE_RANKING = 6;
    public static final int PERMISSION_API_BT_START_DISCOVER = 1000;
    public static final int PERMISSION_API_DB_EXTRACT = 101;

    // Default running sync period
    public static final int DEFAULT_SYNC_PERIOD = 1440; // 24h

    // Time units
    public static final int THIRTY_MINUTES = 30;
    public static final int FIFTEEN_MINUTES = 15;
    /**
     * 15 × 60 × 1000 is 900,000 ms. It is computed in int and widened to long, which fits well
     * under the int limit.
     */
    public static final long FIFTEEN_MINUTE_IN_MILLISECONDS = 15 * 60 * 1000;
    public static final int TEN_MINUTES = 10;
    /**
     * 10 × 60 × 1000 gives 600,000 ms.
     */
    public static final long TEN_MINUTE_IN_MILLISECONDS = 10 * 60 * 1000;
    public static final int FIVE_MINUTES = 5;
    public static final int ONE_MINUTE = 1;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    public static final int DAYS_PER_WEEK = 7;
    public static final int DAYS_OF_MONTH = 30;
    public static final int MONTH_PER_HALF_YEAR = 6;
    public static final int MONTH_PER_YEAR = 12;
    public static final int BYTE_TO_KILOBYTE = 1024;
    /**
     * 2 × 1000 is 2,000 ms, that is two seconds.
     */
    public static final long STEP_DETECTOR_WAITING_TIME = 2 * 1000;

    // Google Fit Backup period
    public static int GOOGLE_FIT_BACKUP_PERIOD = DAYS_OF_MONTH;

    // Google Fit Stress datatype name
    public static final String GOOGLE_FIT_STRESS_DATA_TYPE_NAME = "com.lge.lifetracker.stress";
    /**
     * Custom field index 0 for the stress type, separate from the backup type's indexes below,
     * which also start at 0.
     */
    public static final int GOOGLE_FIT_CUSTOM_DATATYPE_FIELD_AS_STRESSINDEX = 0;

    // Google Fit TS backup datatype name
    public static final String GOOGLE_FIT_BACKUP_TS_DATA_TYPE_NAME = "com.lge.lifetracker.googlefit_backup";
    /**
     * Field indexes 0 to 3 of the backup type; DATATYPE comes first, followed by minimum, maximum
     * and average heart rate.
     */
    public static final int GOOGLE_FIT_CUSTOM_DATATYPE_FIELD_AS_DATATYPE = 0;
    public static final int GOOGLE_FIT_CUSTOM_DATATYPE_FIELD_AS_MIN_HR = 1;
    public static final int GOOGLE_FIT_CUSTOM_DATATYPE_FIELD_AS_MAX_HR = 2;
    public static final int GOOGLE_FIT_CUSTOM_DATATYPE_FIELD_AS_AVG_HR = 3;

    // Google Fit Private error code
    public static final int GOOGLE_FIT_ERROR_CODE_CANCEL_CALLBACK = 5018;
    /**
     * These Google Fit error codes are not contiguous, so they are compared as individual values.
     */
    public static final int GOOGLE_FIT_ERROR_CODE_NETWORK_ISSUES = 5011;
    public static final int GOOGLE_FIT_ERROR_CODE_NOT_IN_PERMITTED_APP_LIST = 5010;
    public static final int GOOGLE_FIT_ERROR_CODE_NEED_USER_CONSENT = 5000;

    public static final int GOOGLE_CLIENT_CONNECT_BY_SYSTEM = 1;
    /**
     * The connect origins are 1 for system and 2 for user; 0 is not assigned.
     */
    public static final int GOOGLE_CLIENT_CONNECT_BY_USER = 2;

    // For TS data
    public static final int GOOGLE_FIT_DATA_STEP = 1;
    /**
     * TS data kinds run 1 to 10 with no gaps; 0 is not assigned.
     */
    public static final int GOOGLE_FIT_DATA_CALORIE = 2;
    public static final int GOOGLE_FIT_DATA_DISTANCE = 3;
    public static final int GOOGLE_FIT_DATA_PATTERN = 4;
    public static final int GOOGLE_FIT_DATA_HEARTRATE = 5;
    public static final int GOOGLE_FIT_DATA_STRESS = 6;
    public static final int GOOGLE_FIT_DATA_LOCATION = 7;
    public static final int GOOGLE_FIT_DATA_WORKOUT = 8;
    public static final int GOOGLE_FIT_DATA_HEIGHT = 9;
    public static final int GOOGLE_FIT_DATA_WEIGHT = 10;

    // W2 user
    public static final int W2_GENDER_FEMALE = 0;
    /**
     * Female is 0 and male is 1.
     */
    public static final int W2_GENDER_MALE = 1;

    // W2 Activity pattern
    public static final int W2_PATTERN_IDLE = 0;
    /**
     * Activity patterns are sequential codes, not bits; 3 (RUN) equals ADL | WALK.
     */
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
     * W2_PATTERN_MAX is 12, yet HIKING, INLINE and SKIING take 13 to 15, so it is not an upper
     * bound for the codes listed here.
     */
    public static final int W2_PATTERN_MAX = 12;
    public static final int W2_PATTERN_HIKING = 13;
    public static final int W2_PATTERN_INLINE = 14;
    public static final int W2_PATTERN_SKIING = 15;

    /**
     * Intensity levels run 1 to 5 in order of effort; 0 is not assigned.
     */
    public static final int W2_INTENSITY_WARM_UP = 1;
    public static final int W2_INTENSITY_FAT_BURN = 2;
    public static final int W2_INTENSITY_CARDIO_TRAINING = 3;
    public static final int W2_INTENSITY_INTENSIVE_TRAINING = 4;
    public static final int W2_INTENSITY_MAXIMUM_EFFORT = 5;

    // W2 Exercise pattern
    public static final int W2_TRACK_EXER_PATTERN_WALKING = 0;
    /**
     * These exercise codes differ from the W2_PATTERN_* codes for the same activity, for example
     * walking 0 here against W2_PATTERN_WALK 2 and running 1 against 3, so one set cannot stand in
     * for the other without a mapping.
     */
    public static final int W2_TRACK_EXER_PATTERN_RUNNING = 1;
    public static final int W2_TRACK_EXER_PATTERN_CYCLING = 2;
    public static final int W2_TRACK_EXER_PATTERN_HIKING = 3;
    public static final int W2_TRACK_EXER_PATTERN_INLINE = 4;
    public static final int W2_TRACK_EXER_PATTERN_SKIING = 5;

    // Bluetooth post-execute actions
    public static final int POST_EXECUTE_BT_DISCOVER = 1;
    /**
     * Bluetooth post-execute actions are distinct codes 1 to 8.
     */
    public static final int POST_EXECUTE_BT_REGISTER = 2;
    public static final int POST_EXECUTE_BT_UNREGISTER = 3;
    public static final int POST_EXECUTE_BT_RETRIEVE = 4;
    public static final int POST_EXECUTE_BT_START_SYNC = 5;
    public static final int POST_EXECUTE_BT_STOPE_SYNC = 6;
    public static final int POST_EXECUTE_BT_START_SLEEP = 7;
    public static final int POST_EXECUTE_BT_STOP_SLEEP = 8;

    // Event ID Definition
    public static final int EVENT_BT_STATE_CHANGED = 9999;

    // Bluetooth state
    public static final int BT_STATE_ENABLE = 1;
    /**
     * Enabled is 1 and disabled is 2, so 0 names neither state.
     */
    public static final int BT_STATE_DISABLE = 2;

    // Unavailable location values
    public static final int UNAVAILABLE_LATITUDE = 100;
    /**
     * Latitude 100 lies outside the valid −90 to 90 range and longitude 200 outside −180 to 180,
     * so neither can be confused with a real position.
     */
    public static final int UNAVAILABLE_LONGITUDE = 200;
    /**
     * Altitude 0 is also the real value at sea level, so it cannot by itself show that altitude is
     * missing.
     */
    public static final int UNAVAILABLE_ALTITUDE = 0;

    // SDService
    public static final String SERVICE_CLASS_NAME = "com.lge.bioitplatform.sdservice.service.SDService";
    /**
     * Android notification IDs are matched per app, so any other notification the package posts
     * with 2014 would replace this one.
     */
    public static final int SDSERVICE_NOTI_ID = 2014;

    // FIM event
    public static final int INVALID_ROW_ID = -1;
    /**
     * Action strings match only as exact text, so senders and receivers must agree character for
     * character.
     */
    public static final String ACTION_EVENT_LOG = "com.lge.lifetracker.action.EVENT_LOG";
    public static final String ALL_DETECTED_ACTIVITY = "com.lge.lifetracker.action.all_detected_activity";

    // Intent for SDService
    public static final String INTENT_SERVICE_READY = "com.lge.bioitplatform.sdservice.SERVICE_READY";
    /**
     * Each intent action must equal the action used in the matching intent filter or explicit
     * intent; a rename here without the same change there breaks delivery.
     */
    public static final String INTENT_EXERCISE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER";
    public static final String INTENT_RESTORE_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER";
    public static final String INTENT_STEP_DETECTOR_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.STEP_DETECTOR_ALARM_RECEIVER";
    public static final String INTENT_ACTIVITY_RECOGNIZER_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER";
    public static final String INTENT_PACKAGE_REPLACED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED";
    public static final String INTENT_PACKAGE_UPDATED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_UPDATED";
    public static final String INTENT_PACKAGE_REMOVED = "com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED";
    public static final String INTENT_PROFILE_MIGRATION_COMPLETE = "com.lge.bioitplatform.sdservice.intent.INTENT_PROFILE_MIGRATION_COMPLETE";
    public static final String INTENT_FORCE_DISABLE = "com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE";
    public static final String INTENT_HEALTH_PACKAGE_REPLACED = "com.lge.bioitplatform.sdservice.intent.INTENT_HEALTH_PACKAGE_REPLACED";
    public static final String INTENT_GOOGLEFIT_ALARM_RECEIVER = "com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER";
    public static final String INTENT_SECURITY_LOGGING_MODE = "com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE";
    public static final String INTENT_LGACCOUNT_PHONE_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT";
    public static final String INTENT_LGACCOUNT_PHONE_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE";
    public static final String INTENT_LGACCOUNT_WATCH_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT";
    public static final String INTENT_LGACCOUNT_WATCH_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE";
    public static final String INTENT_EMPACCOUNT_PHONE_NEED_AGREEMENT = "com.lge.bioitplatform.sdservice.intent.EMP_PHONE_AGREEMENT";
    public static final String INTENT_EMPACCOUNT_PHONE_TOKEN_EXPIRE = "com.lge.bioitplatform.sdservice.intent.EMP_TOKEN_EXPIRE";
    /**
     * This action and INTENT_STOP_SDSERVICE use different namespaces from the rest, so they do not
     * share the service's prefix.
     */
    public static final String INTENT_AGENT_ACCOUNT_REMOVED = "com.lge.agentaccount.action.ACCOUNT_REMOVED";
    /**
     * These three permission actions lack the ".intent." segment used by most actions above; only
     * exact equality matters for matching.
     */
    public static final String INTENT_PERMISSION_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED";
    public static final String INTENT_PERMISSION_NOT_GRANTED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED";
    public static final String INTENT_PERMISSION_NOT_GRANTED_FIXED = "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED";
    public static final String INTENT_MEMORY_FULL = "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL";
    public static final String INTENT_MIGRATION = "com.lge.bioitplatform.sdservice.intent.INTENT_MIGRATION";
    public static final String INTENT_RECONSTRUCTION = "com.lge.bioitplatform.sdservice.intent.INTENT_RECONSTRUCTION";
    public static final String INTENT_STOP_SDSERVICE = "com.lge.bioitplatform.action.STOP_SERVICE";
    public static final String INTENT_RESTORE_DB_COMPLETED = "com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED";
    public static final String INTENT_FINISH_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION";
    public static final String INTENT_START_DB_MIGRATION = "com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION";
    public static final String INTENT_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE";
    public static final String INTENT_WATCH_SYNC_ON = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON";
    public static final String INTENT_WATCH_SYNC_OFF = "com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF";
    public static final String INTENT_FAKE_SIM_TEST_MODE = "com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE";
    public static final String INTENT_FAKE_SIM_NUMBER = "com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER";

    // Intent Extra
    public static final String EXTRA_API = "extra_api";
    /**
     * Bundle keys are case-sensitive: EXTRA_SENSOR_ID is "sensorID" in camel case, unlike the
     * snake-case keys around it.
     */
    public static final String EXTRA_EVENT_BUNDLE = "event_bundle";
    public static final String EXTRA_EVENT_TYPE = "event_type";
    public static final String EXTRA_EVENT_DATA = "event_data";
    public static final String EXTRA_EVENT_NAME = "event_name";
    public static final String EXTRA_SENSOR_ID = "sensorID";
    public static final String EXTRA_RESTORE_TYPE = "extra_restore_type";
    public static final String EXTRA_FAKE_SIM_TEST_MODE = "extra_fake_sim_test_mode";
    public static final String EXTRA_FAKE_SIM_NUMBER = "extra_fake_sim_number";
    public static final String EXTRA_SIM_TEST_MODE = "extra_sim_test_mode";
    public static final String EXTRA_SECURITY_LOGGING_MODE = "extra_security_logging_mode";
    public static final String EXTRA_MEMORY_FULL_TIME = "extra_memory_full_time";
    public static final String EXTRA_REPLACED_PACKAGE_NAME = "extra_replaced_package_name";
    public static final String EXTRA_REMOVED_PACKAGE_NAME = "extra_removed_package_name";

    // package names
    public static final String SD_SERVICE_PACKAGE_NAME = "com.lge.bioitplatform.sdservice.service";
    /**
     * SD_SERVICE_PACKAGE_NAME is the same package that G4_FILE_PATH_V1 and V2 end with, and
     * LG_HEALTH_APP_NAME is the package whose data directory holds the G5 paths.
     */
    public static final String LG_HEALTH_APP_NAME = "com.lge.lifetracker";
    public static final String ANDROID_WEAR_APP_NAME = "com.google.android.wearable.app";
    public static final String WATCH_MANAGER_APP_NAME = "com.lge.wman";
    /**
     * A content provider authority must match the one declared for the provider, so URIs built
     * from it resolve only if both agree.
     */
    public static final String AGENT_AUTHORITY = "com.lge.bioitplatform.sdservice.BioDataProvider";
    public static final String LG_HEALTH_MAIN_ACTIVITY = "com.lge.lifetracker.ui.MainActivity";

    /**
     * Twenty-nine strings with indexes 0 to 28; index 0 is "ERROR" and 1 is "SUCCESS". An index of
     * 29 or below 0 throws ArrayIndexOutOfBoundsException. Inserting an entry ahead of others
     * shifts every later index, while appending at the end keeps existing positions.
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
