/*
 * Singleton that listens to the hardware cumulative step counter and turns each rise in its total
 * into stored activity records. start checks readiness, sets the "step_counter_on" preference and
 * registers this object as a sensor listener; stop unregisters it. The running and registered
 * flags make repeated start and stop calls harmless. onSensorChanged compares each reading with
 * the total last saved in preferences, always saves the new total, and drops several cases. It
 * then starts a thread that adds the steps to a rope count when rope detection is on, and stores
 * calories and distance computed from the user's profile.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.Calendar;

public class StepCounter extends AndroidSensor implements SensorEventListener {

    private static final String TAG = StepCounter.class.getSimpleName() + "::";

    /**
     * Created only by getInstance; isUsable reports whether that has happened.
     */
    private static StepCounter mInstance = null;

    /**
     * Null when getDefaultSensor threw or the device has no step counter; ready then fails.
     */
    private Sensor mStepCountSensor;

    // Flag for whether to ignore the first data
    private boolean mIgnoreFirstData;

    /**
     * Static, unlike mIsRunning; it stops a second registration and lets stop skip unregistering
     * when nothing is registered.
     */
    private static boolean mIsReceiverRegistered;
    private boolean mIsRunning;


    public static synchronized StepCounter getInstance(Context c) {
        if (null == mInstance) {
            mInstance = new StepCounter(c);
        }

        return mInstance;
    }

    public static synchronized boolean isUsable() {
        return null != mInstance;
    }

    private StepCounter(Context context)
    {
        super(context);

        try {
            // Get a handle to the built-in step count sensor
            mStepCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        catch (Exception e) {
            DataLogger.error(TAG + "[StepCounter] mSensorManager.getDefaultSensor fail");
            mStepCountSensor = null;
        }

        mIsReceiverRegistered = false;
        mIsRunning = false;
    }

    @Override
    public int ready()
    {
        // Both failures return 12 and success returns 0; start passes any nonzero result back to
        // its caller.
        if (!getSensorServiceHandle()) {
            DataLogger.error(TAG + "[ready] fail => didn't get a sensor manager handle");
            return 12;
        }
        else if (null == mStepCountSensor) {
            DataLogger.error(TAG + "[ready] fail => didn't get a step counter sensor");
            return 12;
        }

        return 0;
    }


    @Override
    public int start(boolean ignoreFirstData)
    {
        DataLogger.debug(TAG + "[start] flag : " + ignoreFirstData);

        if (Config.ACTIVITY_TEST_MODE) {
            String timeStamp = "StepCounter::start => " + DataLogger.printCurrentTimestamp();
            SysFileManager.getInstance().writeToBackupFile(timeStamp, "/sdcard/activity.txt");
        }

        // Written on every call, even when already running or when the readiness check below
        // fails.
        Preference.putBoolean(AndroidSensor.mContext, "step_counter_on", true);

        // An already running counter returns 0 without updating mIgnoreFirstData, so a second
        // start with true does not skip another reading.
        if (mIsRunning) {
            return 0;
        }

        int ready = ready();
        if (0 != ready) {
            return ready;
        }

        mIgnoreFirstData = ignoreFirstData;

        // A failed registerListener returns 11 and leaves mIsRunning false, so the next start
        // tries again.
        if (!mIsReceiverRegistered) {
            DataLogger.debug(TAG + "[start] registerListener");

            // Register the listener
            if (!mSensorManager.registerListener(this, mStepCountSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                DataLogger.error(TAG + "[start] fail to register a step count listener");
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

        if (Config.ACTIVITY_TEST_MODE) {
            String timeStamp = "StepCounter::stop => " + DataLogger.printCurrentTimestamp();
            SysFileManager.getInstance().writeToBackupFile(timeStamp, "/sdcard/activity.txt");
        }

        // An exception while unregistering is only logged, and the flag is cleared anyway so a
        // later start registers again.
        if (mIsReceiverRegistered) {
            try {
                DataLogger.debug(TAG + "[stop] unregisterListener");

                mSensorManager.unregisterListener(this, mStepCountSensor);
            }
            catch (Exception e) {
                DataLogger.error(TAG + "[stop] fail to unregister a step count listener");
            }

            mIsReceiverRegistered = false;
        }

        // stop always returns 0 and clears the running state, even when no listener was
        // registered.
        mIsRunning = false;

        return 0;
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
        // Nothing to do
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int detectedStep;

        // Only handle step counter events
        if (Sensor.TYPE_STEP_COUNTER != event.sensor.getType()) {
            return;
        }

        // These early returns come before the saved total is updated, so the stored baseline stays
        // unchanged.
        if (event.values[0] < 0) {
            return;
        }

        // The preference defaults to true, so readings are processed unless the setting was turned
        // off.
        if (!Preference.getBoolean(AndroidSensor.mContext, "use_step_counter", true)) {
            return;
        }

        // Get the last saved count of steps
        // If the last saved count is ZERO, it means there is no saved preference
        int lastSavedSteps = ActivitySensorPreferenceUtils.getLastStep(AndroidSensor.mContext);
        // Gets the total number of steps from the Step Counter Sensor
        int totalSteps = (int) event.values[0];

        // Calculate steps taken since the last saved counter value.
        detectedStep = totalSteps - lastSavedSteps;

        // Let's update the last step info. for computing difference next times.
        ActivitySensorPreferenceUtils.setLastStep(AndroidSensor.mContext, totalSteps);

        // Skip when there is no saved count yet or the counter did not increase.
        if ((lastSavedSteps <= 0) || (detectedStep <= 0)) {
            // The new total is saved before this check, so the next reading is compared with it.
            // Example: saved 1000 and reading 1042 give 42 steps and save 1042. With nothing saved
            // yet (0), the reading only sets the baseline. A counter that fell, from 1042 to 15,
            // saves 15 and is skipped.
            return;
        }


        // If first data flag was set, ignore the first data.
        if (mIgnoreFirstData) {
            DataLogger.info(TAG + "[OnSensorChanged] Ignore First Data! detected Step:" + detectedStep);
            // Only one positive difference is dropped, and because the baseline already moved,
            // those steps are lost rather than delayed.
            mIgnoreFirstData = false;
            return;
        }

        // Pattern type 4 is bike
        if (ActivitySensorPreferenceUtils.getDetectedPatternType(AndroidSensor.mContext) == 4) {
            DataLogger.debug(TAG + "[onSensorChanged] step is detected, but pattern is bike => ignore step");
            // The baseline has already moved, so steps counted during this pattern are discarded.
            return;
        }

        if (Config.ACTIVITY_TEST_MODE) {
            String timestamp = CalendarUtils.convertTimestampToString(Calendar.getInstance().getTimeInMillis());

            String text = "[DETECTED STEP] " + timestamp + ", lastStep: " + lastSavedSteps + ", currentSteps: " + totalSteps;

            SysFileManager.getInstance().writeToBackupFile(text, "/sdcard/activity.txt");
        }

        // Storage runs on a new thread for each reading, away from the sensor callback. The thread
        // captures detectedStep and reads the current time when it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                long localtime = calendar.getTimeInMillis();

                // Locking the instance keeps overlapping threads from interleaving the read, add
                // and write of the rope count, which would lose steps.
                synchronized (StepCounter.this) {
                if (ActivitySensorPreferenceUtils.isRopeDetect(AndroidSensor.mContext)) {
                    // Start of a rope session: sets the first flag, sets the start time to now,
                    // resets the count to 0, adds the steps and creates a rope row. Example: 30
                    // steps give a count of 30 and a new row at localtime.
                    if (!ActivitySensorPreferenceUtils.isFirstRope(AndroidSensor.mContext)) {
                        ActivitySensorPreferenceUtils.setFirstRope(AndroidSensor.mContext, true);
                        ActivitySensorPreferenceUtils.setRopeTimestamp(AndroidSensor.mContext, localtime);
                        ActivitySensorPreferenceUtils.setRopeCount(AndroidSensor.mContext, 0);
                        int currentCount = ActivitySensorPreferenceUtils.getRopeCount(AndroidSensor.mContext);
                        currentCount += detectedStep;
                        ActivitySensorPreferenceUtils.setRopeCount(AndroidSensor.mContext, currentCount);
                        AndroidSensorProviderUtils.createRopeData(AndroidSensor.mContext, localtime, currentCount);
                        DataLogger.debug(TAG + "[onSensorChanged] FOUNTERSTEP: " + ActivitySensorPreferenceUtils.getRopeTimestamp(AndroidSensor.mContext) + ":" + ActivitySensorPreferenceUtils.getLastStep(AndroidSensor.mContext) + ":" + ActivitySensorPreferenceUtils.getRopeCount(AndroidSensor.mContext));

                    } else {
                        // Later readings add to the running count and update the row keyed by the
                        // session start time with the elapsed time. Example: count 30 plus 25
                        // steps gives 55, and a start 60000 ms earlier gives a duration of 60000.
                        int currentCount = ActivitySensorPreferenceUtils.getRopeCount(AndroidSensor.mContext);
                        currentCount += detectedStep;
                        ActivitySensorPreferenceUtils.setRopeCount(AndroidSensor.mContext, currentCount);
                        long duration = localtime - ActivitySensorPreferenceUtils.getRopeTimestamp(AndroidSensor.mContext);
                        // A clock set back before the session start would give a negative
                        // duration; it is clamped to 0.
                        if (duration < 0) {
                            duration = 0;
                        }
                        AndroidSensorProviderUtils.updateRopeData(AndroidSensor.mContext, ActivitySensorPreferenceUtils.getRopeTimestamp(AndroidSensor.mContext), duration, currentCount);
                        DataLogger.debug(TAG + "[onSensorChanged] COUNTERSTEP: " + ActivitySensorPreferenceUtils.getRopeTimestamp(AndroidSensor.mContext) + ":" + ActivitySensorPreferenceUtils.getLastStep(AndroidSensor.mContext) + ":" + ActivitySensorPreferenceUtils.getRopeCount(AndroidSensor.mContext) + ":" + duration);
                    }
                }
                }
                // Runs outside the lock, and an activity row is written whether or not rope
                // detection is on.
                Person user = AndroidSensorProviderUtils.getPerson(AndroidSensor.mContext);

                int pattern = ActivitySensorPreferenceUtils.getDetectedPatternType(AndroidSensor.mContext);

                double burnedCalories = ActivityUtils.getCaloriesForSteps(user.getHeight(), user.getWeight(), detectedStep, pattern);
                double distance = ActivityUtils.getDistanceForSteps(user.getGender(), detectedStep, user.getHeight());

                // The row is skipped when calories are negative, or when calories are exactly 0
                // and distance is 0 or less. Example: 0.0 calories with a distance of 0.03 is
                // still stored.
                if (!(burnedCalories < 0.0 || (Double.compare(burnedCalories, 0.0) == 0 && (distance <= 0.0 || Double.compare(distance, 0.0) == 0)))) {
                    AndroidSensorProviderUtils.createActivityData(AndroidSensor.mContext, localtime, detectedStep, burnedCalories, distance, pattern);
                }
            }
        }).start();
    }

    @Override
    public boolean isRegistered() {
        // Reports the static registration flag, which is shared by every instance.
        return mIsReceiverRegistered;
    }

    @Override
    public int flush() {
        // Does nothing and always returns 0.
        return 0;
    }
}
