/*
 * Holds the service's constants together with a few mutable static flags that are shared across
 * the process. These cover intervals, data-size limits, sensor thresholds, service identifiers and
 * supported countries. The non-final fields are plain statics with no synchronization, so any
 * write is seen by every later reader. setAgentDebugModeOn sets DEBUG_MODE and SECURITY together,
 * while the remaining methods return fixed answers or read the platform manufacturer string.
 */
package com.lge.bioitplatform.sdservice.config;

import android.os.Build;

/**
 * SDK default configurations.
 */
public class Config {

  // Debugging
  public static final boolean BT = true;
  public static final boolean BT_ON = false;

  public static final int COMMUNICATION = 1;
  public static final String T = "BIO SDSERVICE 2";
  public static final boolean D = true;

  // FIM Server
  public static final boolean FIM_TEST_MODE = false;

  // DB LOG
  public static final boolean DB_LOG = false;
  public static final boolean SERVER_LOG = true;

  //to set transport and protocol
  public static final int PROTOCOL = 0x003f;
  public static final int TRANSPORT = 0x000f;

  // Google Play Store
  public static final String GOOGLE_PLAY_STORE_PATH = "https://play.google.com/store/apps/details?id=com.test.sampleapp.myapplication01&ah=YOUR_AH_TOKEN";

  // Default Activity Interval Settings
  public static final long ACTIVITY_DEFAULT_INTERVAL_MILLISECONDS = 5 * 60 * 1000;
  /**
   * Must agree with the millisecond value above: 5 × 60 × 1000 = 300000 ms, so changing one
   * without the other leaves them out of step.
   */
  public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES = 5;

  // LG Device default activity interval
  public static final int ACTIVITY_DEFAULT_INTERVAL_MINUTES_FOR_WATCH = 10;

  // Default Exercise Interval Settings
  public static final long EXERCISE_DEFAULT_INTERVAL_MILLISECONDS = 15 * 60 * 1000;
  /**
   * Paired the same way: 15 × 60 × 1000 = 900000 ms.
   */
  public static final int EXERCISE_DEFAULT_INTERVAL_MINUTES = 15;

  // Preference version
  public static final int PREFERENCE_VERSION = 1;

  /**
   * Defines minimum SDK Version to interact with this SDK
   */
  public static final int TARGET_SDK_VERSION = 4;
  /**
   * Not final, unlike TARGET_SDK_VERSION; it starts at 1 and can be changed at runtime.
   */
  public static int SDK_NEGOTIATED_VERSION = 1;

  public static boolean SECURITY = false;
  public static boolean DEBUG_MODE = false;

  public static boolean BACKUP_DATA_FILE_LOGGING = false;

  public static boolean ACTIVITY_TEST_MODE = false;

  public static boolean SIM_TEST_MODE = true;
  public static boolean FAKE_SIM_TEST_MODE = false;
  /**
   * Null until assigned, since a static String field defaults to null.
   */
  public static String FAKE_SIM_CARD_NUMBER;

  // FIM data size limits
  public static final int FIM_DELETE_CONTACT_SIZE_LIMIT = 5;

  public static final int FIM_GET_DATA_SIZE_LIMIT_100 = 100;
  public static final int FIM_GET_DATA_SIZE_LIMIT_300 = 300;
  public static final int FIM_GET_DATA_SIZE_LIMIT_1000 = 1000;
  public static final int FIM_GET_DATA_SIZE_LIMIT_10000 = 10000;

  // POST device data size limits
  public static final int FIM_POST_DATA_SIZE_LIMIT_100 = 100;
  public static final int FIM_POST_DATA_SIZE_LIMIT_200 = 200;
  public static final int FIM_POST_DATA_SIZE_LIMIT_500 = 500;
  public static final int FIM_POST_DATA_SIZE_LIMIT_1000 = 1000;
  /**
   * TRACK_DETAIL_BULK_DB_INSERT_LIMIT_2000 below is defined from this constant, so changing it
   * changes both.
   */
  public static final int FIM_POST_DATA_SIZE_LIMIT_2000 = 2000;
  public static final int FIM_POST_DATA_SIZE_LIMIT_5000 = 5000;
  public static final int FIM_POST_DATA_SIZE_LIMIT_10000 = 10000;
  // Maximum number of rows inserted into the track detail table at once
  public static final int TRACK_DETAIL_BULK_DB_INSERT_LIMIT_2000 = FIM_POST_DATA_SIZE_LIMIT_2000;

  /**
   * Two-letter country codes; the field is not final, so the table can be reassigned or edited at
   * runtime.
   */
  public static String[] fimSupportCountryTable = {
      // US
      "US",
      // KR
      "KR",
      // Canada
      "CA",
      // Japan
      "JP"
  };

  public static final long MEMORY_UPPER_THRESHOLD_MB = 100;

  /**
   * 10 × 60 × 1000 = 600000 ms (ten minutes), against 10 × 1000 = 10000 ms (ten seconds) for the
   * visible period below.
   */
  public static final long SENSOR_INVISIBLE_DEFAULT_PERIOD_MILLISECONDS = 10 * 60 * 1000;
  public static final long SENSOR_VISIBLE_DEFAULT_PERIOD_MILLISECONDS = 10 * 1000;

  // confidence
  public static final int SENSOR_ACTIVITY_DEFAULT_CONFIDENCE_THRESHOLD = 65;

  /**
   * Unlike the neighbouring confidence thresholds this one is not final, so it can be changed at
   * runtime.
   */
  public static int SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD = 70;
  public static final int SENSOR_ACTIVITY_ON_FOOT_CONFIDENCE_THRESHOLD = 25;

  // Tracking state
  public static boolean TRACKING_STATE = false;

  public static final String LG_HEALTH_SERVICE_CODE = "SVC708";
  public static final String LG_HEALTH_W_SERVICE_CODE = "SVC408";

  public static final String SERVICE_APP_NAME = "com.lge.bioitplatform.sdservice.service";
  public static final String SERVICE_NAME = "LGE uHealth";

  /**
   * Case-insensitive match on Build.MANUFACTURER; a null manufacturer gives false, since
   * equalsIgnoreCase on a literal returns false for null.
   */
  public static boolean isLGEDevice() {
    if ("LGE".equalsIgnoreCase(Build.MANUFACTURER)) {
      return true;
    }
    return false;
  }

  /**
   * Both flags follow the one argument, so this method cannot set debug mode without also setting
   * SECURITY.
   */
  public static void setAgentDebugModeOn(boolean bOn) {
    DEBUG_MODE = bOn;
    SECURITY = bOn;
  }

  public static int getBackupData()
  {
    // The same fixed value is returned on every call; no state is read.
    int data = 0xF76F;

    return data;
  }

  /**
   * Returns true unconditionally; neither BT nor BT_ON is consulted.
   */
  public static boolean turnOnBT() {
    return true;
  }

  /**
   * Always reports the OS as supported; no platform check is made.
   */
  public static boolean isUnsupportedOS() {
    boolean isUnsupported;

    isUnsupported = false;

    return isUnsupported;
  }
}
