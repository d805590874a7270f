/*
 * Connects the tracker's exercise types and its activity-recognition lifecycle to the health
 * sensor service. A static two-way map converts between the service's activity indices and
 * TrackData.ExerciseType, and either lookup falls back to the no-movement value. Starting
 * recognition registers the activity-recognition sensor through SensorLayerManager only when no
 * recording service runs and the device has a step sensor. Stopping unregisters it and, when no
 * recording track id is stored, writes pattern type 0 to HealthSensorManager at the current time.
 * The option toggle flips a stored flag and calls start or stop, and the interval helpers set the
 * service's phone sleep mode.
 */
package com.lge.lifetracker.layer.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.stub.HealthSensorManager;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.manager.SensorLayerManager;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.tracker.service.TrackRecordingServiceConnectionUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.PermissionCheckUtil;

public final class ActivityUtils {

    private static final String TAG = ActivityUtils.class.getSimpleName();

    // Activity index reported by the sensor service <-> exercise type
    private static final ImmutableBiMap<Integer, TrackData.ExerciseType> EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP;

    static {
        ImmutableBiMap.Builder<Integer, TrackData.ExerciseType> builder = ImmutableBiMap.builder();
        // ImmutableBiMap rejects a repeated key or a repeated value at build(), so each index and
        // each exercise type may appear only once; a clash would make class initialisation fail.
        EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP = builder.put(ConstantsLifegram.EXERCISE_TYPE_WALKING, TrackData.ExerciseType.WALKING)
                .put(ConstantsLifegram.EXERCISE_TYPE_RUNNING, TrackData.ExerciseType.RUNNING)
                .put(ConstantsLifegram.EXERCISE_TYPE_CYCLING, TrackData.ExerciseType.CYCLING)
                .put(ConstantsLifegram.EXERCISE_TYPE_HIKING, TrackData.ExerciseType.HIKING)
                .put(ConstantsLifegram.EXERCISE_TYPE_INLINE_SKATING, TrackData.ExerciseType.INLINE_SKATING)
                .build();
    }

    @SuppressWarnings("WeakerAccess")
    public static int exerciseTypeToActivityIndex(TrackData.ExerciseType type) {
        // The lookup goes through the inverse view, so any type outside the five mapped ones,
        // NO_MOVEMENT included, yields EXERCISE_TYPE_NO_MOVEMENT.
        return EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP.inverse().containsKey(type)
                ? EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP.inverse().get(type) : ConstantsLifegram.EXERCISE_TYPE_NO_MOVEMENT;
    }

    public static TrackData.ExerciseType activityIndexToExerciseType(int activityIndex) {
        // An index that is not one of the five mapped constants comes back as NO_MOVEMENT rather
        // than null, so callers never need a null check.
        return EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP.containsKey(activityIndex)
                ? EXERCISE_TYPE_INTEGER_IMMUTABLE_MAP.get(activityIndex) : TrackData.ExerciseType.NO_MOVEMENT;
    }

    /**
     * The false flag is passed to SensorLayerManager.register as given, while
     * startActivityRecognition uses the single-argument overload instead.
     */
    public static void registerStepSensor(Context context) {
        SensorLayerManager.getInstance(context).register(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, false);
    }

    public static void startActivityRecognition(final Context context) {
        Log.d(TAG, "[startActivityRecognition]");
        // Returns early while the recording service runs, so no activity-recognition registration
        // is made during a track.
        if (isTrackRecording(context)) {
            Log.d(TAG, "[startActivityRecognition] Recording...");
            return;
        }

        // Devices with neither a step detector nor a step counter get no registration.
        if (!isPedometerAvailable(context)) {
            return;
        }

        SensorLayerManager.getInstance(context).register(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
    }

    public static boolean isTrackRecording(Context context) {
        return TrackRecordingServiceConnectionUtils.isRecordingServiceRunning(context);
    }

    public static void stopActivityRecognition(final Context context) {
        Log.i(TAG, "[stopActivityRecognition]");
        SensorLayerManager.getInstance(context).unregister(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
        // After unregistering, pattern type 0 is written at the current time, unless a recording
        // track id is stored in preferences.
        insertStillActivityPattern(context);
    }

    public static void stopPedometerSensor(Context context) {
        SensorLayerManager.getInstance(context).unregister(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
    }

    public static void insertStillActivityPattern(final Context context) {
        final long trackId = HealthSettingPreference.getLong(context,
                "recording_track_id", -1L);
        Log.i(TAG, "trackId = " + trackId);
        // -1 is the preference default, used when no id is stored; any stored id skips the write.
        if (trackId != -1L) {
            return;
        }
        forceInsertStillActivityPattern(System.currentTimeMillis());
    }

    public static void forceInsertStillActivityPattern(long timestamp) {
        try {
            Log.i(TAG, "forceInsertStillActivityPattern");
            // Service failures are only printed, so the caller gets no signal that the write did
            // not happen.
            HealthSensorManager.getInstance().setActivityPatternType(timestamp, 0);
        } catch (RemoteException | ServiceException exception) {
            exception.printStackTrace();
        }
    }

    public static void onOptionActivityRecognition(Context context) {
        final Context applicationContext = context.getApplicationContext();
        final LifeTrackerSettingPref settingPref = LifeTrackerSettingPref.getInstance(applicationContext);
        Log.d(TAG, "recordActivityOption: " + settingPref.isRecordActivityOption());

        // On API 29 and above, context must be an Activity or the cast throws ClassCastException;
        // 1001 is the request code that the activity's permission callback receives. The toggle
        // below runs at once, without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionCheckUtil.checkAndRequestPermission((Activity) context, 1001,
                    PermissionCheckUtil.PERMISSIONS_ACTIVITY_RECOGNITION);
        }

        // Flips the stored option: true becomes false and stops recognition, and false becomes
        // true and starts it. Start can still do nothing if a track is recording or no step sensor
        // exists.
        if (settingPref.isRecordActivityOption()) {
            settingPref.setRecordActivityOption(false);
            stopActivityRecognition(applicationContext);
        } else {
            settingPref.setRecordActivityOption(true);
            startActivityRecognition(applicationContext);
        }
    }

    public static void setActivityRecognitionIntervalToScreenOnIfAvailable() {
        setActivityRecognitionInterval(false);
    }

    public static void setActivityRecognitionIntervalToSleepIfAvailable() {
        setActivityRecognitionInterval(true);
    }

    /**
     * The screen-on helper passes false and the sleep helper passes true as the service's phone
     * sleep mode; failures are only printed.
     */
    private static void setActivityRecognitionInterval(boolean sleepMode) {
        Log.d(TAG, "[setActivityRecognitionInterval]" + "sleepMode = " + sleepMode);
        try {
            HealthSensorManager.getInstance().setPhoneSleepMode(sleepMode);
        } catch (RemoteException | ServiceException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPedometerAvailable(final Context context) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensorStepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        final Sensor sensorStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Either sensor is enough; getDefaultSensor returns null when the device lacks that type.
        return sensorStepDetector != null
                || sensorStepCounter != null;
    }
}
