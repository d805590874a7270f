/*
 * Runs the extension API end to end in one Robolectric process. A scale app found through its
 * receiver is subscribed, granted and registered, then binds AgentProxyService and writes a weight
 * through it. Other tests read history and profile, set an activity through the job the agent
 * enqueues, and start and stop a workout. The setup stores a profile and three walks and maps the
 * agent's component to its binder, so bindService reaches the in-process service. The tests poll,
 * idling the main looper and sleeping, wherever a connection or listener finishes later.
 */
package com.lge.lifetracker.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.SDService;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.lifetracker.R;
import com.lge.lifetracker.extensionapi.api.HistoryApi;
import com.lge.lifetracker.extensionapi.api.ProfileApi;
import com.lge.lifetracker.extensionapi.api.TrackControlApi;
import com.lge.lifetracker.extensionapi.api.TrackListener;
import com.lge.lifetracker.extensionapi.data.TrackStatus;
import com.lge.lifetracker.tracker.service.ITrackRecordingService;
import com.lge.lifetracker.ui.graph.HealthActivity;
import com.lge.lifetracker.tracker.service.TrackRecordingService;
import com.lge.lifetracker.extensionapi.connector.AgentConnector;
import com.lge.lifetracker.extensionapi.data.BodyComposition;
import com.lge.lifetracker.extensionapi.data.ExtensionData;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** An extension app (a scale) registers with the app, then uses the extension API against the agent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExtensionJobsTest.KeepsEnqueuedWork.class)
public class ExtensionJobsTest {
    private static final String SCALE = "com.example.scale";
    /**
     * 24 × 60 × 60 × 1000 = 86400000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    private HealthDataProvider data;
    private long today;

    @Before
    public void aUserWithAWeekOfSteps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // 1 << 20 blocks with 1 << 19 free and available, so storage reads as half free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        data = HealthDataProvider.getInstance(app);
        Person me = new Person();
        me.setBirthYear(1985);
        me.setHeight(178f);
        me.setWeight(72f);
        data.setUserInfo(me);
        // Today's local midnight in ms, which every timestamp in these tests is measured from.
        today = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        // Deleting sensor 10103 rows from six days ago up to tomorrow leaves only the walks added
        // below in the week the tests read.
        data.deleteActivity(today - 6 * DAY, today + DAY, 10103);
        // day takes the values 0, 3 and 6, giving walks of 1000, 1003 and 1006 steps, each one
        // minute after midnight on its day.
        for (int day = 0; day < 7; day += 3) {
            ActivityData walk = new ActivityData();
            walk.setTimestamp(today - day * DAY + 60000);
            walk.setDuration(30 * 60000);
            walk.setStep(1000 + day);
            walk.setSensorID(10103);
            data.setActivity(walk);
        }
        // the scale's app holds the extension API's receiver
        ResolveInfo scale = new ResolveInfo();
        scale.activityInfo = new ActivityInfo();
        scale.activityInfo.packageName = SCALE;
        scale.activityInfo.name = SCALE + ".LGHealthExtensionReceiver";
        scale.activityInfo.applicationInfo = new ApplicationInfo();
        // A query for the extension receiver action now resolves to the scale's receiver.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.lge.lifetracker.api.LGHEALTH_EXTENSION_RECEIVER"), scale);
        AgentProxyService agent = Robolectric.buildService(AgentProxyService.class).create().get();
        // Any bindService to the agent's component gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AgentProxyService.class), agent.onBind(null));
    }

    @Test
    public void anExtensionRegistersAndTheAgentAnswersIt() throws Exception {
        // onHandleWork is called directly with an empty intent, and the assertions below show that
        // it found the scale's receiver and sent it a subscribe broadcast.
        Robolectric.buildService(ExtensionAppRegisterService.class).create().get().onHandleWork(new Intent());

        Intent subscribe = null;
        // If there is more than one SUBSCRIBE broadcast, the last one is kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.lge.lifetracker.api.action.SUBSCRIBE".equals(sent.getAction())) {
                subscribe = sent;
            }
        }
        assertEquals(SCALE, subscribe.getComponent().getPackageName());
        ComponentName agentName = subscribe.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT");
        assertEquals(AgentProxyService.class.getName(), agentName.getClassName());
        // The registered key is the package followed by "/." and the receiver's short class name.
        assertTrue(ExtensionAppManager.getInstance(app).contains(SCALE + "/.LGHealthExtensionReceiver"));

        // it asks for the provider's grant, then answers the agent's request for its info (API version 7)
        new ExtensionReceiver().onReceive(app, new Intent("com.lge.lifetracker.api.action.REQ_GRANT_PERMISSION")
                .putExtra("com.lge.lifetracker.api.extra.PACKAGE", SCALE));
        List<Intent> sentOut = shadowOf(app).getBroadcastIntents();
        // The grant is the newest broadcast sent after the request.
        Intent granted = sentOut.get(sentOut.size() - 1);
        assertEquals(SCALE, granted.getPackage());
        assertEquals("PERMISSION_GRANTED", granted.getStringExtra("com.lge.lifetracker.api.extra.TYPE"));
        Robolectric.buildService(ResponseHandlerService.class).create().get().onHandleIntent(
                new Intent("com.lge.lifetracker.api.action.RESPONSE_INFO")
                        .putExtra("com.lge.lifetracker.api.extra.TYPE", "EXTENSION_INFO")
                        .putExtra("com.lge.lifetracker.api.extra.PACKAGE", SCALE)
                        .putExtra("com.lge.lifetracker.api.extra.API_VERSION", 7)
                        .putParcelableArrayListExtra("com.lge.lifetracker.api.extra.ACCESSORIES", new ArrayList<ExtensionData>()));
        // The version from the info response, 7, is now stored for the scale.
        assertEquals(7, ExtensionAppManager.getInstance(app).loadApiVersion(SCALE));

        // the scale binds the agent it was given and sends a weight of 70 kg as its device
        Future<Boolean> sent = Executors.newSingleThreadExecutor().submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return AgentConnector.connectAndBind(app, agentName).getService().insertBodyComposition(
                        BodyComposition.builder().device(SCALE).measuredTime(today + 3600000).weight(70).build());
            }
        });
        while (!sent.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sent.get());
        // The weight is looked up by its timestamp, today + 3600000 ms, which is one hour after
        // midnight.
        Cursor weight = app.getContentResolver().query(BioDataContract.BodyComposition.CONTENT_URI,
                new String[] {BioDataContract.BodyComposition.WEIGHT},
                "timestamp = ?", new String[] {String.valueOf(today + 3600000)}, null);
        assertTrue(weight.moveToFirst());
        assertEquals(70.0, weight.getDouble(0), 0.01);
        weight.close();
    }

    @Test
    public void aClientSetsAnActivityOfCaloriesAndDistanceWithoutSteps() throws Exception {
        // The list is static and collects across tests, so it is emptied before counting this
        // test's jobs.
        KeepsEnqueuedWork.work.clear();
        IAgentProxyService agent = IAgentProxyService.Stub.asInterface(
                Robolectric.buildService(AgentProxyService.class).create().get().onBind(null));
        // The assertions below store this as calories 150 and distance 2.5 with 0 steps.
        assertTrue(agent.setActivity(2, SCALE, today + 60000, 30 * 60000, 0, 150f, 2.5f));

        // the job the agent enqueued stores it
        ProviderIntentService provider = Robolectric.buildService(ProviderIntentService.class).create().get();
        // Exactly one work item was enqueued by the agent's call.
        assertEquals(1, KeepsEnqueuedWork.work.size());
        provider.onHandleWork(KeepsEnqueuedWork.work.get(0));
        Cursor stored = app.getContentResolver().query(BioDataContract.Activity.CONTENT_URI,
                new String[] {BioDataContract.Activity.CALORIES, BioDataContract.Activity.DISTANCE},
                "sensorID = 10107", null, null);
        assertTrue(stored.moveToFirst());
        assertEquals(150.0, stored.getDouble(0), 0.01);
        assertEquals(2.5, stored.getDouble(1), 0.01);
        stored.close();
    }

    @Test
    public void anAppReadsTheWeeksHistoryAndTheProfile() throws Exception {
        // A list that is safe to add to from other threads, since the listeners may not be called
        // on the test thread.
        final List<Object> heard = new CopyOnWriteArrayList<>();
        HistoryApi history = new HistoryApi(app);
        ProfileApi profile = new ProfileApi(app);
        history.connectAsync(new HistoryApi.HistoryListener() {
            @Override public void onConnected() { }
            @Override public void onDisconnected() { }
            @Override public void onDataChanged(HistoryApi.Type type) { heard.add(type); }
        });
        profile.connectAsync(new ProfileApi.ProfileListener() {
            @Override public void onConnected() { }
            @Override public void onDisconnected() { }
            @Override public void onDataChanged(ProfileApi.Type type) { heard.add(type); }
        });
        // Waits up to 200 × 10 ms = 2 s for both connections.
        for (int i = 0; i < 200 && !(history.ready() && profile.ready()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<com.lge.lifetracker.extensionapi.data.ActivityData> week = history.readActivity(today - 6 * DAY, today + DAY);
        long steps = 0;
        for (com.lge.lifetracker.extensionapi.data.ActivityData day : week) {
            steps += day.getStep();
        }
        // The three walks in the week add up to 1000 + 1003 + 1006 = 3009 steps.
        assertEquals(1000 + 1003 + 1006, steps);
        assertEquals(178.0, profile.readUserProfile().height(), 0.01);

        // the user enters today's weight on the app's weight screen; the profile's listener hears it
        Activity weight = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app, HealthActivity.class).putExtra("deviceType", 4)).setup().get();
        // Clicking the weight text opens the dialog for entering a weight.
        weight.findViewById(R.id.last_weight_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) entry.findViewById(R.id.weight_dialog_set_weight_edittext)).setText("71");
        // Saving 71 changes the stored profile, which the profile listener should report after the
        // looper idles.
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains(ProfileApi.Type.PROFILE));

        // a walk that the step counter stores reaches the history's listener
        ActivityData walk = new ActivityData();
        walk.setTimestamp(today + 120000);
        walk.setDuration(60000);
        walk.setStep(100);
        walk.setSensorID(10103);
        // A new step record should make the history listener report an activity change.
        data.setActivity(walk);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains(HistoryApi.Type.ACTIVITY));
    }

    @Test
    public void anAppReadsTodaysTotal() throws Exception {
        HistoryApi history = new HistoryApi(app);
        // A null listener is passed, because this test only reads data.
        history.connectAsync(null);
        for (int i = 0; i < 200 && !history.ready(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        com.lge.lifetracker.extensionapi.data.ActivityData total = history.readTodayTotal();
        // Only today's walk, the one with 1000 steps, falls on today.
        assertEquals(1000, total.getStep());
        // today's walk starts a minute after midnight
        assertTrue(total.getStartMS() >= today && total.getDurationMS() < DAY);
    }

    @Test
    public void anAppStartsAndStopsAWorkoutAndHearsItsStatus() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BODY_SENSORS");
        // the recording service reads the sensors through SDService, as the app binds it
        SDService sd = Robolectric.buildService(SDService.class).create().startCommand(0, 1).get();
        // bindsTo makes a bind with an explicit intent for the component return the given binder.
        bindsTo(new ComponentName(app, SDService.class), sd.onBind(new Intent()));
        TrackRecordingService recorder = Robolectric.buildService(TrackRecordingService.class).create().get();
        bindsTo(new ComponentName(app, TrackRecordingService.class), recorder.onBind(new Intent()));
        final List<String> heard = new CopyOnWriteArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TrackControlApi control = new TrackControlApi(caller);
        control.create(new TrackListener() {
            @Override public void onConnected() { heard.add("connected"); }
            @Override public void onDisconnected() { heard.add("disconnected"); }
            @Override public void onStatusChanged(TrackStatus status) { heard.add(status.status.name()); }
        });
        // Waits for "connected" and the first status, which the final list shows to be STOPPED.
        awaitHeard(heard, 2);

        control.startTrack();
        // the recording screen it opens starts the track on the same service
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals("com.lge.lifetracker.ui.tracker.RecordTrackActivity",
                opened.resolveActivity(app.getPackageManager()).getClassName());
        // Starting a track on the service directly should produce the STARTED status.
        ITrackRecordingService.Stub.asInterface(recorder.onBind(new Intent())).startNewTrack(0);
        awaitHeard(heard, 3);
        control.stopTrack();
        awaitHeard(heard, 4);
        assertEquals(Arrays.asList("connected", "STOPPED", "STARTED", "STOPPED"), heard);
    }

    /**
     * The job scheduler, which keeps the work enqueued for a job so that a test can run it; set for the
     * whole class, as the job queues keep the scheduler they got first in static fields.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeepsEnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, because the job queues keep the scheduler they got first, so the list has to
         * outlive a single shadow and test.
         */
        static final List<Intent> work = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            // The work is still passed on to the real scheduling, so recording it changes nothing
            // else.
            return super.enqueue(job, item);
        }
    }

    private void bindsTo(ComponentName name, android.os.IBinder binder) {
        // Only an intent with exactly this component gets the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
    }

    private static void awaitHeard(List<String> heard, int count) throws InterruptedException {
        // Waits up to 300 × 10 ms = 3 s and returns quietly on timeout, leaving the assertion that
        // follows to report a shortfall.
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
