/*
 * Listens to a device sensor whose type number comes from preferences, turns each reported value
 * into an activity pattern code and stores it. onSensorChanged converts the event time to
 * wall-clock time and the value to a pattern. It then hands both to handlePattern on a new thread
 * that locks the instance. When the "use_step_counter" preference is true, a pattern is saved only
 * when it differs from the stored detected pattern, and pattern 4 is also tracked as a bike
 * session through a stored timestamp. When the preference is false, every pattern goes into a
 * temporary activity table. start and stop register and unregister the listener, guarded by
 * separate running and registered flags.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.google.common.collect.ImmutableMap;
import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

/** Receives notifications when new activities are detected. */
public class CMCPatternRecognizer extends AndroidSensor implements SensorEventListener {

    private static final String TAG = CMCPatternRecognizer.class.getSimpleName() + "::";

    private Sensor mCMCSensor = null;
    private static CMCPatternRecognizer mInstance = null;

    /**
     * Static, but reset to false in the constructor; stop clears it even when unregistering threw.
     */
    private static boolean mIsReceiverRegistered = false;
    /**
     * Per instance; while it is true, start returns 0 at once.
     */
    private boolean mIsRunning;

    /**
     * Read once from resources; it decides which of the two maps convert uses.
     */
    private final boolean mSupportStairClimbing;
    // CMC sensor value -> pattern type, used when stair climbing is supported
    private ImmutableMap<Integer, Integer> patternMapWithStairClimbing = ImmutableMap.<Integer, Integer>builder()
            .put(1, 0)
            .put(6, 2)
            .put(7, 3)
            .put(9, 5)
            .put(10, 6)
            .put(11, 5)
            .put(12, 6)
            .build();
    // CMC sensor value -> pattern type
    private ImmutableMap<Integer, Integer> patternMap = ImmutableMap.<Integer, Integer>builder()
            .put(1, 0)
            .put(6, 2)
            .put(7, 3)
            .put(9,
                    2)
            .put(10,
                    2)
            .put(11,
                    3)
            .put(12,
                    3)
            .build();

    public static synchronized CMCPatternRecognizer getInstance(
            Context context) {
        if (mInstance == null) {
            mInstance = new CMCPatternRecognizer(context);
        }
        return mInstance;
    }

    public static synchronized boolean isUsable() {
        if (mInstance == null) {
            return false;
        }

        return true;
    }

    protected CMCPatternRecognizer(Context context) {
        super(context);

        try {
            // The sensor type number comes from preference "cmc_sensor_type_number", with a fixed
            // fallback when unset. getDefaultSensor may give null, which ready later reports.
            int cmcSensorType = Preference.getInt(context,
                    "cmc_sensor_type_number",
                    499898109);
            mCMCSensor = mSensorManager.getDefaultSensor(cmcSensorType);
            if (mCMCSensor != null) {
                DataLogger.info(TAG + "[CMCPatternRecognizer] " + mCMCSensor.getName() + " / "
                        + mCMCSensor.getType());
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[CMCPatternRecognizer] mSensorManager.getDefaultSensor fail");
            mCMCSensor = null;
        }

        mIsReceiverRegistered = false;
        mIsRunning = false;

        mSupportStairClimbing = mContext.getResources().getBoolean(R.bool.support_stair_climbing);
    }

    @Override
    public int ready() {
        // Both failures return 12, so start refuses to register a listener.
        if (getSensorServiceHandle() == false) {
            // Couldn't get a mSensorManager handle.
            DataLogger.error(TAG + "[ready] fail => didn't get a sensor manager handle");
            return 12;
        }
        if (mCMCSensor == null) {
            // Couldn't get the CMC sensor.
            DataLogger.error(TAG + "[ready] fail => didn't get a step counter sensor");
            return 12;
        }

        // all is fine
        return 0;
    }

    @Override
    public int start(boolean foreground) {
        DataLogger.debug(TAG + "[start] flag : " + foreground);

        // Once running, a second start returns 0 without calling ready again.
        if (mIsRunning == true) {
            // It's already StartUp.
            return 0;
        }

        int status = ready();
        if (0 != status) {
            return status;
        }

        if (mIsReceiverRegistered == false) {
            DataLogger.debug(TAG + "[start] registerListener");
            // Sampling period 1000000 µs and maximum report latency 5000000 µs, so events may be
            // batched and arrive up to five seconds late. A refused registration returns 11 and
            // leaves both flags false.
            if (mSensorManager.registerListener(this, mCMCSensor, 1000000, 5000000) == false) {
                DataLogger.error(TAG + "[start] fail to register a CMC Sensor listener");
                return 11;
            }

            mIsReceiverRegistered = true;
        }

        mIsRunning = true;

        return 0;
    }

    @Override
    public int stop() {
        DataLogger.debug(TAG + "[stop]");

        if (mIsReceiverRegistered == true) {
            try {

                DataLogger.debug(TAG + "[stop] unregisterListener");
                mSensorManager.unregisterListener(this, mCMCSensor);
            } catch (Exception e) {
                DataLogger.error(TAG + "[stop] fail to unregister a CMC Sensor listener");
            }
            mIsReceiverRegistered = false;
        }

        mIsRunning = false;

        return 0;
    }

    @Override
    public boolean isRegistered() {
        return mIsReceiverRegistered;
    }

    @Override
    public int flush() {
        // Asks the sensor manager to deliver any batched events for this listener now; always
        // returns 0.
        mSensorManager.flush(this);
        return 0;
    }

    /**
     * Values missing from the chosen map give 0. Example: 9 gives 5 with stair climbing and 2
     * without; 8 is in neither map and gives 0.
     */
    int convert(int value) {
        int result = 0;
        ImmutableMap<Integer, Integer> patternMap;
        if (mSupportStairClimbing) {
            patternMap = patternMapWithStairClimbing;
        } else {
            patternMap = this.patternMap;
        }

        if (patternMap.containsKey(value)) {
            result = patternMap.get(value);
        }

        return result;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        DataLogger.info(TAG + "CMC [onSensorChanged] :" + (int) event.values[0]);
        handleSensorEvent(event.timestamp, event.values);
    }

    void handleSensorEvent(long eventTimestamp, float[] values) {
        // Negative readings are dropped before any timestamp work.
        if (values[0] < 0) {
            return;
        }

        // eventTimestamp is on the elapsed-realtime nanosecond clock; this gives wall-clock
        // milliseconds, or the current time when the result is out of range.
        final long timestamp = ActivitySensorPreferenceUtils.changeToRealTimestamp(mContext, eventTimestamp);
        final int val = (int) values[0];
        final int pattern = convert(val);

        DataLogger.info(TAG + "[onSensorChanged] PATTERN TS: "
                + CalendarUtils.convertTimestampToString(timestamp)
                + " , Val :" + val + ", Pattern :" + pattern);

        // Each event gets its own thread. The instance lock makes handlePattern calls run one at a
        // time, but it does not make them run in the order the events arrived.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (CMCPatternRecognizer.this) {
                    handlePattern(timestamp, pattern);
                }
            }
        }).start();
    }

    void handlePattern(long timestamp, int pattern) {
        // Default true selects the compare-with-stored-pattern path; false buffers every pattern
        // into the temporary table.
        if (Preference.getBoolean(mContext, "use_step_counter", true)) {
            if (!activityChanged(mContext, pattern)) {
                // An unchanged pattern 4 extends the bike session. updateBikeData gets the stored
                // timestamp and the time since it, then the stored timestamp moves to this event,
                // so each update covers only the gap since the previous one. Example: stored
                // 10000, event 25000 → duration 15000, and the stored value becomes 25000.
                if (pattern == 4) {
                    long bikeTS = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                    AndroidSensorProviderUtils.updateBikeData(mContext, bikeTS, timestamp - bikeTS);
                    ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, timestamp);
                } else {
                    // An unchanged pattern other than 4 with a leftover bike timestamp clears that
                    // timestamp; this backup-file line is written even outside test mode.
                    long bikeTS = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                    if (bikeTS != 0) {
                        ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);

                        ActivitySensorPreferenceUtils.setDetectedPatternType(mContext, pattern);

                        String temp = "[BIKE INSERT-activityChanged-end] " + CalendarUtils
                                .convertTimestampToString(bikeTS) + ", pretime: " +
                                CalendarUtils.convertTimestampToString(bikeTS) +
                                ", activityChanged: " + pattern + ", timestamp: " + timestamp;
                        SysFileManager.getInstance().writeToBackupFile(temp, "/sdcard/activity.txt");
                    }
                }
                DataLogger.debug(TAG + "[doWakefulWork] Same Pattern : " + pattern);
                return;
            }

            // Leaving pattern 4 closes the session with endBikeData, timed from the last stored
            // bike timestamp. Example: stored 40000, new pattern 0 at 100000 → duration 60000, and
            // the timestamp is reset to 0.
            if (ActivitySensorPreferenceUtils.getDetectedPatternType(mContext) == 4) {
                if (pattern != 4) {
                    // stop biking process
                    long bikeTS = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                    AndroidSensorProviderUtils.endBikeData(mContext, bikeTS, timestamp - bikeTS);

                    ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);
                } else {
                    long bikeTS = ActivitySensorPreferenceUtils.getBikeTimestamp(mContext);
                    if (bikeTS != 0) {
                        ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, 0);

                        if (Config.ACTIVITY_TEST_MODE) {
                            String temp = "[BIKE INSERT-endBike] " + CalendarUtils
                                    .convertTimestampToString(bikeTS) + ", pretime: " +
                                    CalendarUtils.convertTimestampToString(bikeTS) +
                                    ", activityChanged: " + pattern + ", timestamp: " + timestamp;
                            SysFileManager.getInstance().writeToBackupFile(temp, "/sdcard/activity.txt");
                        }
                    }
                }

                DataLogger.debug(TAG + "[doWakefulWork] BIKE to Other Pattern : " + pattern);
            }

            AndroidSensorProviderUtils.setPatternType(mContext, timestamp, pattern);
            DataLogger.debug(TAG + "[doWakefulWork] Save Pattern : " + pattern);
            if (Config.ACTIVITY_TEST_MODE) {
                String temp = "[PATTERN INSERT2] " + CalendarUtils.convertTimestampToString(timestamp) + ", activityType: " + pattern;
                SysFileManager.getInstance().writeToBackupFile(temp, "/sdcard/activity.txt");
            }

            // A bike session starts only when none is stored, so the first 4 after another pattern
            // sets the start time.
            if (pattern == 4 && ActivitySensorPreferenceUtils.getBikeTimestamp(mContext) == 0) {
                ActivitySensorPreferenceUtils.setBikeTimestamp(mContext, timestamp);
            }
        } else {
            long time = System.currentTimeMillis();
            // The temporary row keeps both the event time and the time it was saved.
            TempActivityData data = new TempActivityData();
            data.setTimestamp(timestamp);
            data.setSavedTimestamp(time);
            data.setSensorID(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
            data.setValue(pattern);

            try {
                Database database = Database.getInstance(mContext);
                database.setTempActivity(data);
                // "last_buffer_ts" only moves forward: an older event saved after a newer one
                // leaves it unchanged.
                if (timestamp > Preference.getLong(mContext, "last_buffer_ts", 0L)) {
                    Preference.putLong(mContext, "last_buffer_ts", timestamp);
                }
            } catch (MemoryException e) {
                // A MemoryException is printed and dropped; "last_buffer_ts" is then not updated,
                // but the logging and the pattern 0 handling below still run.
                e.printStackTrace();
            }

            if (Config.ACTIVITY_TEST_MODE) {
                String temp = "[TEMP : CMC PATTERN] " + CalendarUtils.convertTimestampToString(time) + " / " + CalendarUtils.convertTimestampToString(
                        timestamp) + "Pattern : " + pattern + ", Event TS:" + timestamp;
                SysFileManager.getInstance().writeToBackupFile(temp, "/sdcard/activity.txt");
            }
            DataLogger.info(TAG + "[TEMP : CMC PATTERN] " + CalendarUtils.convertTimestampToString(time) + " / " + CalendarUtils.convertTimestampToString(
                    timestamp) + "Pattern : " + pattern + ", Event TS:" + timestamp);

            // Only pattern 0 calls TempActivityHelper.handleTempActivityPattern.
            if (pattern == 0) {
                TempActivityHelper.handleTempActivityPattern(mContext);
            }
        }
    }

    /**
     * Compares with the stored detected pattern type, not with the previous event, so the result
     * depends on whatever value was last written there.
     */
    private boolean activityChanged(Context context, int activityChanged) {
        int curActivity = ActivitySensorPreferenceUtils.getDetectedPatternType(context);
        if (curActivity == activityChanged) {
            return false;
        }
        return true;
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
