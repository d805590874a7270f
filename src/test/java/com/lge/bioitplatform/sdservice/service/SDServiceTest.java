/*
 * Exercises SDService as the app reaches it through the HealthSensorManager client, with
 * Robolectric shadows for storage, sensors and binding. Before each test the service is created
 * and started, bindService for its component is answered with the service's binder, and one proxy
 * is registered as both client listeners. The proxy records every callback as a string in heard,
 * which the tests compare with the expected calls. Stored data is checked both through the content
 * provider on BioDataContract URIs and through the stub HealthDataProvider's queries. Other tests
 * check the database dump sent by email and how broadcast receivers are registered.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.stub.HealthSensorManager;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.lifetracker.layer.manager.SensorLayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The app binds SDService through HealthSensorManager; the step sensor's counts land in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDServiceTest {
    private Application app;
    private ShadowSensorManager sensors;
    private HealthSensorManager client;
    private SDService service;
    /** what the client's listeners heard, as "method args..." */
    private final List<String> heard = new ArrayList<>();
    /**
     * One object serves both listener interfaces; methods of Object get answers of their own so
     * the client can compare and hash it, and every other call is recorded by method name and
     * arguments.
     */
    private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {HealthSensorManager.HealthSensorManagerListener.class,
                    HealthSensorManager.HealthSensorManagerUserInfoListener.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    // Identity equality and a fixed hash code let the client find this same
                    // listener again when it is unregistered; toString answers "listener".
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
                }
                StringBuilder call = new StringBuilder(method.getName());
                for (Object arg : args) {
                    // A Sensor argument is written as its ID and a Person as its height, so a
                    // registration of the step counter reads "onCallbackRegister 0 10103".
                    call.append(' ').append(arg instanceof Sensor ? ((Sensor) arg).getID()
                            : arg instanceof Person ? ((Person) arg).getHeight() : arg);
                }
                heard.add(call.toString());
                return null;
            });

    @Before
    public void bind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone with free storage and a step counter
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER));

        // The service is created and sent a start command (flags 0, start ID 1) before anything
        // binds.
        service = Robolectric.buildService(SDService.class).create().startCommand(0, 1).get();
        // Any bindService for SDService's component is answered with this instance's binder, so
        // the client talks to the service built just above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SDService.class), service.onBind(new Intent()));
        client = HealthSensorManager.getInstance();
        // The casts choose which of the two interfaces each registration takes; the proxy
        // implements both.
        client.registerHealthSensorManagerListener((HealthSensorManager.HealthSensorManagerListener) listener);
        client.registerHealthSensorManagerUserInfoListener((HealthSensorManager.HealthSensorManagerUserInfoListener) listener);
    }

    @After
    public void unbind() {
        // Unregistering keeps the client from calling this test's proxy after the test is over.
        client.unregisterHealthSensorManagerListener((HealthSensorManager.HealthSensorManagerListener) listener);
        client.unregisterHealthSensorManagerUserInfoListener((HealthSensorManager.HealthSensorManagerUserInfoListener) listener);
        client.unbindService(app);
    }

    @Test
    public void passesTheAppsCallsAndTheServicesCallbacks() throws Exception {
        // The 4 passed here comes back in the first callback, "onCallbackBind 0 4".
        assertTrue(client.bindService(app, 4));
        // The bind's result reaches the client through the main looper, so the looper is idled
        // before the next call.
        shadowOf(Looper.getMainLooper()).idle();
        client.enable(app);
        Person me = new Person();
        me.setHeight(172f);
        client.setPersonInfo(me);
        // the watch sends its profile, which the service hands on to the app
        Bundle fromWatch = new Bundle();
        fromWatch.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
        Person watchUser = new Person();
        watchUser.setHeight(181f);
        fromWatch.putParcelable("com.lge.bioitplatform.sdservice.SYNC_USER_INFO", watchUser);
        // The watch manager's listener gets the callback code and the bundle directly, with
        // response 0 and the watch user's height of 181.
        service.mWatchManagerListener.onCallbackReceived(200053, fromWatch);
        shadowOf(Looper.getMainLooper()).idle();

        // In order: the bind answer, then two responses with result 0, then the watch profile
        // handed on, its height written by the proxy as 181.0.
        assertEquals(Arrays.asList("onCallbackBind 0 4", "onCallbackResponse 200001 0",
                "onCallbackResponse 200009 0", "onCallbackUserInfo 0 181.0"), heard);
        // The stored height is still the app's 172, not the watch's 181.
        assertEquals(172f, Database.getInstance(app).getPersonInfo().getHeight(), 0.01f);
    }

    @Test
    public void countsTwoBurstsOfStepsIntoTodaysActivity() throws Exception {
        // the app binds the service, enables it and registers the step sensor
        SensorLayerManager.getInstance(app).bindIfNotBind();
        shadowOf(Looper.getMainLooper()).idle();
        // The step counter's ID, 10103, in a register callback shows that binding, enabling and
        // registration went through before any steps are sent.
        assertTrue(heard.contains("onCallbackRegister 0 10103"));
        Person me = new Person();
        me.setGender(0);
        me.setHeight(180f);
        me.setWeight(75f);
        // Gender 0 with 180 cm and 75 kg is the man whose stride and calories the asserts below
        // work out.
        client.setPersonInfo(me);
        // the day starts without steps (the service's database outlives a single test)
        HealthDataProvider data = HealthDataProvider.getInstance(app);
        long now = System.currentTimeMillis();
        // Only sensor 10103's rows between the day's start and end are removed, so the count below
        // starts from 0.
        data.deleteActivity(CalendarUtils.getStartTimeOfDayInMillis(now), CalendarUtils.getEndTimeOfDayInMillis(now), 10103);

        step(5000);     // the counter's first reading only sets the baseline
        // 5120 less the 5000 baseline gives 120 steps.
        step(5120);
        // Polls the table every 50 ms for up to 100 rounds, about 5 s; it does not fail by itself
        // if the count never arrives, the assert further down does.
        waitForSteps(120);
        // 5200 less 5000 is 200 steps in all, the total the day must end with.
        step(5200);
        waitForSteps(200);

        // through the provider, on the contract's activity table
        assertEquals(200, todaysSteps());
        // and through the client API, with distance and calories of the stored 180 cm, 75 kg man
        CalendarData from = new CalendarData(new GregorianCalendar());
        from.date.setTimeInMillis(CalendarUtils.getStartTimeOfDayInMillis(now));
        CalendarData to = new CalendarData(new GregorianCalendar());
        to.date.setTimeInMillis(CalendarUtils.getEndTimeOfDayInMillis(now));
        ActivityData sum = data.getSumActivity(from, to, 10103);
        // The client API's sum reaches the same 200 steps as the rows read directly.
        assertEquals(200, sum.getStep());
        // a man's stride is his height less 100 cm: 200 steps of 80 cm
        assertEquals(160.0, sum.getDistance(), 0.01);
        // 160 m walked at 5 km/h take 1.92 min at 75 kg * 3.5 * 3.38 METs / 200 = 4.44 kcal a minute
        assertEquals(8520.0, sum.getCalories(), 0.5);
        // Pairs with the bindIfNotBind at the top of the test.
        SensorLayerManager.getInstance(app).destructor();
    }

    @Test
    public void givesTheDaysLowestAndHighestHeartRate() throws Exception {
        HealthDataProvider data = HealthDataProvider.getInstance(app);
        long start = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        // The window runs from midnight to 86400000 ms (24 h) later; the delete and both queries
        // use it.
        String[] today = {String.valueOf(start), String.valueOf(start + 86400000L)};
        app.getContentResolver().delete(BioDataContract.HeartRate.CONTENT_URI,
                "timestamp >= ? AND timestamp < ?", today);
        int[] rates = {72, 58, 90};
        for (int i = 0; i < rates.length; i++) {
            ContentValues values = new ContentValues();
            // Rows at one, two and three minutes after midnight, all well inside the window.
            values.put(BioDataContract.HeartRate.TIMESTAMP, start + 60000L * (i + 1));
            values.put(BioDataContract.HeartRate.SENSOR_ID, 11401);
            values.put(BioDataContract.HeartRate.HEART_RATE, rates[i]);
            app.getContentResolver().insert(BioDataContract.HeartRate.CONTENT_URI, values);
        }
        CalendarData from = new CalendarData(new GregorianCalendar());
        from.date.setTimeInMillis(start);
        CalendarData to = new CalendarData(new GregorianCalendar());
        to.date.setTimeInMillis(start + 86400000L);

        // Of 72, 58 and 90 the lowest is 58 and the highest 90; each comes back as a record whose
        // heart rate is read.
        assertEquals(58, data.getMinHeartRate(from, to, 11401).getHeartRate());
        assertEquals(90, data.getMaxHeartRate(from, to, 11401).getHeartRate());
    }

    @Test
    public void dumpsTheDatabaseIntoTheAppsOwnFolderForTheEmail() throws Exception {
        // With write access to external storage granted, the last assert shows the dump still does
        // not land there.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(client.bindService(app, 4));
        shadowOf(Looper.getMainLooper()).idle();
        // the service's database helper outlives a single test, so this test's folder gets its own file
        app.openOrCreateDatabase("SDHealth.db", 0, null).close();
        client.dumpDBFile(1, "dev@example.com");
        Intent email = null;
        // Sleeps 50 ms and idles the main looper, up to 100 times (about 5 s), until the shadow
        // has recorded a started activity.
        for (int i = 0; i < 100 && email == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            email = shadowOf(app).getNextStartedActivity();
        }
        // The dump travels as the intent's EXTRA_STREAM.
        Uri dump = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // the mail app reads the dump through the app's grant; nothing lies in shared storage
        assertEquals("content", dump.getScheme());
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // read returns -1 at the end of a stream, so a value of 0 or more means the app's resolver
        // opened a dump with at least one byte.
        assertTrue(app.getContentResolver().openInputStream(dump).read() >= 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SDHealth.db.zip").exists());
    }

    @Test
    public void forceDisableTheMigrationsEndAndThePermissionAndMemoryEventsAreHeardFromThisAppOnly() {
        // Each of the three actions needs a receiver registered with RECEIVER_NOT_EXPORTED and
        // without RECEIVER_EXPORTED.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flagsOfReceiverFor(app, "com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE"));
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flagsOfReceiverFor(app, "com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED"));
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flagsOfReceiverFor(app, "com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL"));
    }

    @Test
    public void theDatabaseHearsTheRebuildOfItsViewsFromThisAppOnly() throws Exception {
        // the database registers its receiver with the first context that asks for it
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static instance cleared, the next getInstance builds the database again, now
        // with this test's application, and registers its receiver there.
        instance.set(null, null);
        Database.getInstance(app);
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flagsOfReceiverFor(app, "com.lge.bioitplatform.sdservice.intent.INTENT_RECONSTRUCTION"));
    }

    /** The flags that the receiver of the action was registered with, as far as exporting goes. */
    public static int flagsOfReceiverFor(Application app, String action) {
        // Goes through the receivers the application has registered and stops at the first whose
        // filter has the action.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.intentFilter.hasAction(action)) {
                // Only the two export bits are kept, so other flags do not change the comparison;
                // a receiver registered with neither gives 0.
                return registered.flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED);
            }
        }
        // A missing receiver fails the calling test.
        throw new AssertionError("no receiver for " + action);
    }

    private void step(float total) {
        // The step counter reports a running total in values[0], so each call passes the total,
        // not the steps since the last call.
        SensorManager manager = app.getSystemService(SensorManager.class);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                manager.getDefaultSensor(android.hardware.Sensor.TYPE_STEP_COUNTER), new float[] {total}).build());
    }

    private long todaysSteps() {
        long start = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        // Sums every row of sensor 10103 from today's midnight on, so the total does not depend on
        // how many rows hold the steps.
        Cursor c = app.getContentResolver().query(BioDataContract.Activity.CONTENT_URI,
                new String[] {"step"}, "timestamp >= ? AND sensorID = 10103",
                new String[] {String.valueOf(start)}, null);
        long steps = 0;
        while (c.moveToNext()) {
            steps += c.getLong(0);
        }
        c.close();
        return steps;
    }

    private void waitForSteps(long steps) throws InterruptedException {
        // Stops as soon as the table reaches the count, or after 100 waits of 50 ms.
        for (int i = 0; i < 100 && todaysSteps() < steps; i++) {
            Thread.sleep(50);
        }
    }
}
