/*
 * Drives one start-recording message from the phone through the watch app until a heart-rate
 * reading appears in storage and on screen. Robolectric's shadow application queues every activity
 * and service the code starts, and the test follows those queues in order. First the receiver
 * handles the message. Then the started activities are drained, and the permission is granted
 * before the permission-asking screen is set up. Then the started services are scanned for the
 * heart-rate service. Finally one sensor event is sent and the main looper is run, so both checks
 * see its effects.
 */
package com.lge.lifetracker.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.lge.common.Feature;
import com.lge.lifetracker.LifetrackerWearApplication;
import com.lge.lifetracker.R;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker.handheldcomm.WearReceiver;
import com.lge.lifetracker.handheldcomm.controller.RecordingReceivedDataController;
import com.lge.lifetracker.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A recording started on the phone starts the watch's heart-rate measuring; a reading of 72 from
 * the sensor is stored and shown on the workout screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class HeartRateSensorServiceTest {

    @Test
    public void readingFromTheSensorIsStoredAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        // a watch with a heart-rate sensor
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        // Called only after the heart-rate feature flag is set on the shadow package manager, so
        // the flag is already in place when Feature is initialised.
        Feature.init(app);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The same Sensor object is later passed to SensorEventBuilder, so the event reaches
        // listeners registered for this sensor.
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        sensors.addSensor(heart);

        DataMap track = new DataMap();
        track.putInt("track_exercise_type", 3);
        track.putLong("track_data_time", 60000);
        // The display value comes from the controller's own constant, so this message carries the
        // value that the receiving code compares against.
        track.putInt("recording_started_display", RecordingReceivedDataController.RECORDING_WEAR_ACTIVITY_START);
        // Built through Robolectric so the service's onCreate runs before the message is handled;
        // the anonymous MessageEvent supplies only the members it declares, and getData returns
        // the DataMap serialised with toByteArray.
        Robolectric.buildService(WearReceiver.class).create().get().onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return "/lifetracker/recording/record_start/from_handheld"; }
            @Override public byte[] getData() { return track.toByteArray(); }
            @Override public String getSourceNodeId() { return "phone"; }
        });
        // the workout screen opens, and without the body-sensor permission the start asks for it first
        Intent screen = null;
        Intent ask = null;
        // Takes every queued started activity and keeps the last one for each of the two classes;
        // any other activity is dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(WearMainActivity.class.getName())) {
                screen = started;
            } else if (started.getComponent().getClassName().equals(StartHeartRateServiceActivity.class.getName())) {
                ask = started;
            }
        }
        WearMainActivity workout = Robolectric.buildActivity(WearMainActivity.class, screen).setup().get();
        // Granted before the asking screen is set up, so that screen runs with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        Robolectric.buildActivity(StartHeartRateServiceActivity.class, ask).setup();
        Intent measure = shadowOf(app).getNextStartedService();
        // Other services may be queued ahead of the heart-rate service; each one is taken off the
        // queue and skipped.
        while (!HeartRateSensorService.class.getName().equals(measure.getComponent().getClassName())) {
            measure = shadowOf(app).getNextStartedService();
        }
        // startCommand(0, 1) passes flags 0 and start id 1, after create, so the service goes
        // through its normal start path.
        Robolectric.buildService(HeartRateSensorService.class, measure).create().startCommand(0, 1);

        // The single value 72 is the reading; with high accuracy set, the event carries the
        // sensor's top accuracy status.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(heart, new float[] {72})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        // Runs everything posted to the main thread, so the stored value and the text view are
        // both updated before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The delta of 0f makes this an exact check: the stored value must be exactly 72.0, and
        // the default 0f shows up if nothing was stored.
        assertEquals(72f, PreferenceUtils.getFloat(app, "key_heart_rate_bpm", 0f), 0f);
        assertEquals("72", ((TextView) workout.findViewById(R.id.heart_rate)).getText().toString());
    }
}
