/*
 * Static helpers read and write activity-related values through the Preference singleton, each
 * with a fixed default. These values cover the recognizer period and running flag, the detected
 * pattern type, bike and jump-rope state, and the last step count. The class also converts sensor
 * event timestamps, taken on the elapsed-realtime clock in nanoseconds, into wall-clock
 * milliseconds. It falls back to the current time when the result lies outside the last day, and
 * it sends a log event only when validity changes.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.os.SystemClock;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;

public class ActivitySensorPreferenceUtils {
    private static final String TAG = ActivitySensorPreferenceUtils.class.getSimpleName();

    // Preference keys
    public static final String KEY_ACTIVITY_RECOGNIZER_PERIOD = "key_activity_recognizer_period";
    public static final String KEY_IS_RUNNING_ACTIVITY_RECOGNIZER = "key_is_run_activity_recognizer";
    public static final String KEY_DETECTED_PATTERN_TYPE = "key_detected_pattern_type";

    public static final String KEY_IS_FIRST_BIKE = "key_is_first_bike";
    public static final String KEY_BIKE_TIMESTAMP = "key_bike_timestamp";

    public static final String KEY_LAST_STEP = "key_last_step";

    public static final String KEY_ROPE_COUNT = "key_rope_count";
    public static final String KEY_ROPE_START_FLAG = "key_rope_start_flag";
    public static final String KEY_ROPE_TIMESTAMP = "key_rope_timestamp";
    public static final String KEY_IS_FIRST_ROPE = "key_is_first_rope";

    // Activity Recognizer
    public static long getActivityRecognizerPeriod(Context context) {
        // Returns 600000 when nothing is stored; setActivityRecognizerPeriod writes only 600000 or
        // 10000.
        Preference pref = Preference.getInstance(context);
        return pref.getLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD,
                600000L);
    }

    /**
     * Shifts the current wall-clock time back by the event's age: the gap to elapsedRealtimeNanos
     * is divided by 1000000 to give milliseconds. Example: an event 2,000,000,000 ns older than
     * now gives currentTimeMillis minus 2000.
     */
    public static long changeToRealTimestamp(Context context, long baseTimestamp) {
        return correctTimestamp(context,
                System.currentTimeMillis() + (baseTimestamp - SystemClock.elapsedRealtimeNanos()) / 1000000L);
    }

    /**
     * Reads the system time a second time. A sensor time equal to or later than it, or 86400000 ms
     * or more older, is replaced by that system time. Example: a sensor time 2000 ms before now is
     * kept.
     */
    private static long correctTimestamp(Context context, long sensorTimestamp) {
        long systemTimestamp = System.currentTimeMillis();
        boolean isValid = validTime(sensorTimestamp, systemTimestamp);

        sendLogEventIfNecessary(
                context, sensorTimestamp - systemTimestamp, isValid);

        if (isValid) {
            return sensorTimestamp;
        }
        return systemTimestamp;
    }

    private static void sendLogEventIfNecessary(Context context, long time, boolean validTime) {
        // "sensor_time_error" remembers whether the last check was invalid. An event is sent only
        // on the switch from valid to invalid ("start") and back ("end"), not once for every bad
        // timestamp.
        boolean isError = Preference.getBoolean(context, "sensor_time_error", false);
        if (!validTime && !isError) {
            DataLogger.info(TAG + "invalid timestamp!! adjust current time");
            // The value sent is the sensor-minus-system difference in milliseconds, narrowed to
            // int.
            int errorTime = (int) time;
            SysUtil.sendFirebaseLog(context, "step time error start", errorTime);
            Preference.putBoolean(context, "sensor_time_error", true);
        } else if (validTime && isError) {
            DataLogger.info(TAG + "valid timestamp!!");
            int errorTime = (int) time;
            SysUtil.sendFirebaseLog(context, "step time error end", errorTime);
            Preference.putBoolean(context, "sensor_time_error", false);
        }
    }

    // A sensor timestamp is valid if it lies within the last 24 hours
    private static boolean validTime(long sensorTimestamp, long systemTimestamp) {
        return sensorTimestamp < systemTimestamp && sensorTimestamp > systemTimestamp - 86400000L;
    }

    public static void setActivityRecognizerPeriod(Context context,
            boolean isPeriod) {
        long period = 0L;

        // true stores 600000 and false stores 10000; this method writes no other value.
        if (isPeriod) {
            period = 600000L;
        } else {
            period = 10000L;
        }

        Preference pref = Preference.getInstance(context);
        pref.putLong(context, KEY_ACTIVITY_RECOGNIZER_PERIOD, period);
    }

    // Bike
    public static boolean isFirstBike(Context context) {
        Preference pref = Preference.getInstance(context);
        // false when never set.
        return pref.getBoolean(context, KEY_IS_FIRST_BIKE, false);
    }

    public static void setFirstBike(Context context, boolean state) {
        Preference pref = Preference.getInstance(context);
        pref.putBoolean(context, KEY_IS_FIRST_BIKE, state);
    }

    public static long getBikeTimestamp(Context context) {
        Preference pref = Preference.getInstance(context);
        // 0 means no bike session is stored; CMCPatternRecognizer tests for 0 before starting one
        // and clears the value back to 0 when ending one.
        return pref.getLong(context, KEY_BIKE_TIMESTAMP, 0);
    }

    public static void setBikeTimestamp(Context context, long timestamp) {
        Preference pref = Preference.getInstance(context);
        pref.putLong(context, KEY_BIKE_TIMESTAMP, timestamp);
    }

    // Step Counter
    public static int getLastStep(Context context) {
        Preference pref = Preference.getInstance(context);
        // 0 when never set.
        return pref.getInt(context, KEY_LAST_STEP, 0);
    }

    public static void setLastStep(Context context, int step) {
        Preference pref = Preference.getInstance(context);
        pref.putInt(context, KEY_LAST_STEP, step);
    }

    // Recognizer
    public static boolean isRunningRecognizer(Context context) {
        Preference pref = Preference.getInstance(context);
        // false when never set; ActivityRecognizer clears it in its constructor and sets it after
        // a successful start.
        return pref.getBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER,
                false);
    }

    public static void setRunRecognizer(Context context, boolean state) {
        Preference pref = Preference.getInstance(context);
        pref.putBoolean(context, KEY_IS_RUNNING_ACTIVITY_RECOGNIZER, state);
    }

    public static int getDetectedPatternType(Context context) {
        Preference pref = Preference.getInstance(context);
        // 0 when never set, the same value that CMCPatternRecognizer.convert gives for sensor
        // values not in its maps.
        return pref.getInt(context, KEY_DETECTED_PATTERN_TYPE,
                0);
    }

    public static void setDetectedPatternType(Context context, int type) {
        Preference pref = Preference.getInstance(context);
        pref.putInt(context, KEY_DETECTED_PATTERN_TYPE, type);
    }

    // Jump Rope

    public static void setRopeCount(Context context, int count) {
        // The rope count, start flag, timestamp and first-rope flag are stored under separate
        // keys; nothing here keeps them consistent with each other, and the getters default to 0
        // or false.
        Preference pref = Preference.getInstance(context);
        pref.putInt(context, KEY_ROPE_COUNT, count);
    }

    public static int getRopeCount(Context context) {
        Preference pref = Preference.getInstance(context);
        return pref.getInt(context, KEY_ROPE_COUNT, 0);
    }

    public static void setRopeDetect(Context context, boolean isFlag) {
        Preference pref = Preference.getInstance(context);
        pref.putBoolean(context, KEY_ROPE_START_FLAG, isFlag);
    }

    public static boolean isRopeDetect(Context context) {
        Preference pref = Preference.getInstance(context);
        return pref.getBoolean(context, KEY_ROPE_START_FLAG, false);
    }

    public static void setRopeTimestamp(Context context, long timestamp) {
        Preference pref = Preference.getInstance(context);
        pref.putLong(context, KEY_ROPE_TIMESTAMP, timestamp);
    }

    public static long getRopeTimestamp(Context context) {
        Preference pref = Preference.getInstance(context);
        return pref.getLong(context, KEY_ROPE_TIMESTAMP, 0);
    }

    public static boolean isFirstRope(Context context) {
        Preference pref = Preference.getInstance(context);
        return pref.getBoolean(context, KEY_IS_FIRST_ROPE, false);
    }

    public static void setFirstRope(Context context, boolean state) {
        Preference pref = Preference.getInstance(context);
        pref.putBoolean(context, KEY_IS_FIRST_ROPE, state);
    }
}
