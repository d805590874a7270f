package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.stub.HealthSensorManager;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The app binds SDService through HealthSensorManager; the step sensor's counts land in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDServiceTest {
    private Application app;
    private ShadowSensorManager sensors;
    private HealthSensorManager client;

    @Before
    public void bind() {
        app = RuntimeEnvironment.getApplication();
        // a phone with free storage and a step counter
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        SDService service = Robolectric.buildService(SDService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SDService.class), service.onBind(new Intent()));
        client = HealthSensorManager.getInstance();
        assertTrue(client.bindService(app, 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isServiceBind());
    }

    @Test
    public void countsTwoBurstsOfStepsIntoTodaysActivity() throws Exception {
        Person me = new Person();
        me.setGender(0);
        me.setHeight(180f);
        me.setWeight(75f);
        client.setPersonInfo(me);
        client.enable(app);
        client.register(10103, "", false);
        shadowOf(Looper.getMainLooper()).idle();

        long[] before = today();
        step(5000);     // the counter's first reading only sets the baseline
        step(5120);
        waitForSteps(before[0] + 120);
        step(5200);
        waitForSteps(before[0] + 200);

        long[] after = today();
        assertEquals(200, after[0] - before[0]);
        // distance of 200 steps of the stored 180 cm man
        assertEquals(ActivityUtils.getDistanceForSteps(0, 200, 180f), (after[1] - before[1]) / 1000.0, 0.01);
    }

    private void step(float total) {
        SensorManager manager = app.getSystemService(SensorManager.class);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), new float[] {total}).build());
    }

    /** Today's steps and distance (mm) as the provider answers for the contract's activity table. */
    private long[] today() {
        long start = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        Cursor c = app.getContentResolver().query(BioDataContract.Activity.CONTENT_URI,
                new String[] {"step", "distance"}, "timestamp >= ? AND sensorID = 10103",
                new String[] {String.valueOf(start)}, null);
        long steps = 0, mm = 0;
        while (c.moveToNext()) {
            steps += c.getLong(0);
            mm += Math.round(c.getDouble(1) * 1000);
        }
        c.close();
        return new long[] {steps, mm};
    }

    private void waitForSteps(long steps) throws InterruptedException {
        for (int i = 0; i < 100 && today()[0] < steps; i++) {
            Thread.sleep(50);
        }
    }
}
