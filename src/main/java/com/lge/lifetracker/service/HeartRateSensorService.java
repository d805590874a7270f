/*
 * Reads the heart-rate sensor while recording is active and sends each accepted reading two ways:
 * to the paired handheld through WearSender, and as a local broadcast. onStartCommand reads a
 * recording-state path from the intent. Start or resume registers the sensor listener, pause
 * unregisters it, and any other value changes nothing. The last sent value is kept in preferences
 * so onSensorChanged can skip repeated readings, and onDestroy resets it to zero. A receiver for
 * the peer-disconnected action calls stopSelf, which leads to the cleanup in onDestroy.
 */
package com.lge.lifetracker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.lge.lifetracker.handheldcomm.WearSender;
import com.lge.lifetracker.util.PreferenceUtils;

public class HeartRateSensorService extends Service implements SensorEventListener {
    private static final String TAG = HeartRateSensorService.class.getSimpleName();

    public static final String ACTION_HEART_RATE = "action_heart_rate";
    public static final String RECORDING_STATE = "recording_state";
    /**
     * Sampling period in microseconds for registerListener: 1000 * 1000 = 1,000,000 µs, which asks
     * for about one reading per second.
     */
    private static final int HEART_RATE_1HZ_RATIO = (1000 * 1000);

    private SensorManager mSensorManager;
    private Sensor mHeatRateSensor;
    private WearSender mWearSender;

    /**
     * One DataMap is reused for every message; each accepted reading overwrites the same
     * heart-rate key before sending.
     */
    private DataMap mDataMap = new DataMap();

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[HeartRateSensorService] onCreate()");

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mHeatRateSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

        IntentFilter filter = new IntentFilter("com.lge.lifetracker.peer_disconnected");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(mDisconnectReceiver, filter);

        mWearSender = new WearSender();
        // The client is built with this service as context and must exist before connect is
        // called.
        mWearSender.buildGoogleApiClient(this);

        if (mWearSender != null) {
            mWearSender.connect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts the service with a null intent, state stays null, so neither
        // branch runs and the listener is left as it was.
        String state = null;

        if (intent != null) {
            state = intent.getStringExtra(RECORDING_STATE);
        }

        Log.i(TAG, "[HeartRateSensorService] onStartCommand_state : " + state);

        if ("/lifetracker/recording/record_start".equals(state)
                || "/lifetracker/recording/record_resume".equals(state)) {
            registerSensors();

        } else if ("/lifetracker/recording/record_pause".equals(state)) {
            unRegisterSensors();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "[HeartRateSensorService] onDestroy()");

        // clear last value
        setBPM(0);

        // Unregistering here also covers a stop that happens mid-recording, such as one from the
        // disconnect receiver, so the sensor does not keep reporting after the service is gone.
        unRegisterSensors();

        unregisterReceiver(mDisconnectReceiver);

        if (mWearSender != null) {
            mWearSender.disconnect();
        }
    }

    private void registerSensors() {
        Log.i(TAG, "[HeartRateSensorService] registerSensors()");
        mSensorManager.registerListener(this, mHeatRateSensor, HEART_RATE_1HZ_RATIO);
    }

    private void unRegisterSensors() {
        Log.i(TAG, "[HeartRateSensorService] unRegisterSensors()");
        mSensorManager.unregisterListener(this, mHeatRateSensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) {
            final float oldBPM = getBPM();
            final float bpm = event.values[0];
            final int accuracy = event.accuracy;

            // A reading is sent only if all three hold: it is non-negative, it differs from the
            // stored value, and its accuracy is above LOW (MEDIUM or HIGH). Example: stored 72,
            // new 72 at HIGH is skipped; new 75 at LOW is skipped; new 75 at HIGH is sent.
            if (bpm >= 0 && bpm != oldBPM && accuracy > SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                Log.i(TAG, "BPM : " + bpm + " / accuracy : " + accuracy);

                mDataMap.putFloat("track_data_heart_rate", bpm);
                mWearSender.sendMessage("/lifetracker/recording/heart_rate", mDataMap);

                Intent intent = new Intent(ACTION_HEART_RATE);
                intent.putExtra("track_data_heart_rate", bpm);
                sendBroadcast(intent);

                // Stored after both sends, so the next event is compared against this value; the
                // stored value lives in preferences rather than in a field.
                setBPM(bpm);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setBPM(float value) {
        PreferenceUtils.putFloat(this, "key_heart_rate_bpm", value);
    }

    private float getBPM() {
        return PreferenceUtils.getFloat(this, "key_heart_rate_bpm", 0.0f);
    }
    /**
     * Only the peer-disconnected action stops the service; the action check repeats the filter
     * used at registration.
     */
    private BroadcastReceiver mDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lge.lifetracker.peer_disconnected".equals(intent.getAction())) {
                stopSelf();
            }
        }
    };

}
