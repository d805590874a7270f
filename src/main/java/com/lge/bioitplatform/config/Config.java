/*
 * Holds build-wide settings as static members: final flags, limits and service names, a few
 * mutable flags that other code can reassign while the process runs, default timing periods
 * derived from CommonConstant's unit counts, and three static methods that each return a fixed
 * result. Java copies final primitives and strings set from constant expressions into every class
 * that uses them, so changing one means recompiling those classes; the non-final fields are read
 * at runtime instead.
 */
package com.lge.bioitplatform.config;

import com.lge.bioitplatform.consts.CommonConstant;

public class Config {

    public static final String GOOGLE_PLAY_STORE_PATH = "https://play.google.com/store/apps/details?id=com.test.exampleuser.myapplication01&ah=nr-nxJ0xy6i2hhDpHOvnLiHccgU";

    public static final String T = "BIO PLATFORM";
    public static final int PREFERENCE_VERSION = 1;
    public static final boolean D = true;

    public static final boolean BT = true;
    public static final boolean BT_ON = false;
    public static final boolean DB_LOG = false;
    public static final boolean SERVER_LOG = true;

    public static final int DATABASE_VERSION = 12;

    /**
     * These flags are non-final, so any code in the process can reassign them, and every later
     * reader sees the new value.
     */
    public static boolean BACKUP_DATA_FILE_LOGGING = false;
    public static boolean DEBUG_MODE = false;
    public static boolean SIM_TEST_MODE = false;
    public static boolean ACTIVITY_TEST_MODE = false;
    public static boolean FAKE_SIM_TEST_MODE = false;
    /**
     * This field has no initializer, so it stays null until something assigns it.
     */
    public static String FAKE_SIM_CARD_NUMBER;
    public static boolean SECURITY = false;
    public static boolean LSRUX = false;

    public static final long MEMORY_UPPER_THRESHOLD_MB = 100L;

    public static final int FIM_GET_DATA_SIZE_LIMIT_100 = 100;
    public static final int FIM_GET_DATA_SIZE_LIMIT_1000 = 1000;
    public static final int FIM_GET_DATA_SIZE_LIMIT_10000 = 10000;
    public static final int FIM_POST_DATA_SIZE_LIMIT_100 = 100;
    public static final int FIM_POST_DATA_SIZE_LIMIT_200 = 200;
    public static final int FIM_POST_DATA_SIZE_LIMIT_500 = 500;
    public static final int FIM_POST_DATA_SIZE_LIMIT_5000 = 5000;
    public static final int FIM_POST_DATA_SIZE_LIMIT_10000 = 10000;

    public static final boolean FIM_TEST_MODE = false;
    public static final String LG_HEALTH_SERVICE_CODE = "SVC708";
    public static final String LG_HEALTH_W_SERVICE_CODE = "SVC408";

    // String array of FIM supporting countries
    // It needs the country code to identify if the country supports FIM or not
    public static String[] fimSupportCountryTable = new String[]{"US", "KR", "CA", "JP"};

    public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;
    /**
     * 5 * 1000 * 60 = 300000 milliseconds, computed in int at compile time.
     */
    public static final int ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS =
            ACTIVITY_DEFAULT_INTERVAL_MINUTES * CommonConstant.MILLISECONDS_PER_SECOND * CommonConstant.SECONDS_PER_MINUTE;

    public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;
    /**
     * 15 * 1000 * 60 = 900000 milliseconds.
     */
    public static final int EXERCISE_DEFAULT_INTERVAL_MILLISECONDS =
            EXERCISE_DEFAULT_INTERVAL_MINUTES * CommonConstant.MILLISECONDS_PER_SECOND * CommonConstant.SECONDS_PER_MINUTE;

    /**
     * 10 * 1000 = 10000 milliseconds.
     */
    public static final int SENSOR_VISIBLE_DEFAULT_PERIOD_MILLISECONDS =
            10 * CommonConstant.MILLISECONDS_PER_SECOND;
    /**
     * 10 * 60 * 1000 = 600000. This is the same number as
     * CommonConstant.TEN_MINUTE_IN_MILLISECONDS, but it is derived separately, so editing one does
     * not change the other.
     */
    public static final int SENSOR_INVISIBLE_DEFAULT_PERIOD_MILLISECONDS =
            10 * CommonConstant.SECONDS_PER_MINUTE * CommonConstant.MILLISECONDS_PER_SECOND;

    public static final int SENSOR_ACTIVITY_DEFAULT_CONFIDENCE_THRESHOLD = 65;
    public static final int SENSOR_ACTIVITY_ON_FOOT_CONFIDENCE_THRESHOLD = 25;

    public static final int COMMUNICATION = 1;
    public static final int TRANSPORT = 15;
    public static final int PROTOCOL = 63;

    public static final int TARGET_SDK_VERSION = 2;

    public static final String SERVICE_NAME = "LGE uHealth";
    public static final String SERVICE_APP_NAME = "com.lge.bioitplatform.sdservice.service";

    /**
     * Returns the compile-time constant BT, so every call yields true; BT_ON is not consulted.
     */
    public static boolean turnOnBT() {
        return BT;
    }

    /**
     * Unlike the other two confidence thresholds, this one is non-final, so it can be changed at
     * runtime.
     */
    public static int SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = 70;

    public static int SDK_NEGOTIATED_VERSION = 1;

    /**
     * Always returns false without checking the OS.
     */
    public static boolean isUnsupportedOS() {
        return false;
    }

    /**
     * Returns the fixed value 5999 without reading any state.
     */
    public static int getBackupData() {
        return 5999;
    }

}
