/*
 * Every test shares one service built in setUp, whose binder is registered both for the screen's
 * bind and for the permission helper's, so every bind reaches the same instance. Tests drive that
 * service through the screen's buttons, a voice action or its AIDL interface. Fixes are fed in by
 * fix and walk, while settle moves the looper clock, so recorded times follow the seconds passed
 * to it. Results are read from the screen's text views, the track store and the recording-track
 * preference, and the proxy map keeps every route line drawn.
 */
package com.lge.lifetracker.ui.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.api.elevation.LocalElevationServer;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.permission.framework.RequestPermissionsActivity;
import com.lge.lifetracker.common.permission.framework.RequestPermissionsHelper;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.service.ITrackRecordingService;
import com.lge.lifetracker.tracker.service.TrackRecordingService;
import com.lge.lifetracker.util.HealthSettingPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Workout recording as its user does it: the workout screen binds the recording service, which
 * takes its fixes from the location manager. The service's own package is instrumented so that
 * its wall clock follows the device clock that the test moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lge.lifetracker.tracker.service")
public class RecordTrackTest {
    private Application app;
    private LocalElevationServer elevation;
    private ServiceController<TrackRecordingService> service;
    /**
     * Holds every PolylineOptions passed to the proxy map's addPolyline, in call order, so the
     * last one is the route as most recently drawn.
     */
    private final List<PolylineOptions> routes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location and body-sensor permissions are granted up front; the permission test takes
        // location away again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BODY_SENSORS);
        // High-accuracy location mode, so any check of the location setting finds location
        // switched on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Person person = new Person();
        person.setBirthYear(1980);
        person.setHeight(175f);
        person.setWeight(70f);
        // A stored user with a birth year, height and weight, as a saved profile leaves behind.
        HealthDataProvider.getInstance(app).setUserInfo(person);
        // as the profile screen does once the profile is saved
        new HealthEventReceiver(app).onCreate();
        elevation = new LocalElevationServer(20);
        // The local server's base URL is published as a system property for the code under test to
        // read; tearDown stops the server.
        System.setProperty("lifetracker.elevation.url", elevation.baseUrl());

        // The workout screen is the foreground task, as the service checks when a track ends.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[0]);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, RecordTrackActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        // The service that the screen starts and binds, as the system brings it up; the permission
        // helper binds it once more first to check its permissions.
        service = Robolectric.buildService(TrackRecordingService.class).create();
        ComponentName name = new ComponentName(app, TrackRecordingService.class);
        Intent intent = new Intent().setComponent(name);
        // onBind is called directly to obtain the binder the shadow hands to bindService callers.
        IBinder binder = service.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        // The permission helper's bind carries an extra category, so the shadow treats it as a
        // different intent, and it needs its own entry with the same binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(intent)
                .addCategory(RequestPermissionsHelper.class.getName() + "$BindClient"), name, binder);
        // Unbinding then no longer calls onServiceDisconnected on the client, matching a device,
        // where that call comes only when the service is lost.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @After
    public void tearDown() {
        service.destroy();
        // Stopped after each test because setUp starts a new server every time.
        elevation.stop();
    }

    @Test
    public void recordsAWalkAndPauseStopsTheClock() throws Exception {
        RecordTrackActivity activity = startWalk();
        walk(3);

        assertEquals("0.20", text(activity, R.id.track_info_03_value));
        // The 1 s settled after start plus two 60 s gaps makes 121 s, shown as 0:02:01.
        assertEquals("0:02:01", text(activity, R.id.record_time_text));
        assertNotEquals("0", text(activity, R.id.track_info_01_value));

        activity.findViewById(R.id.tracker_button_pause).performClick();
        settle(60);
        // The 60 s spent paused add nothing; the 30 s after resume bring the total to 151 s, shown
        // as 0:02:31.
        assertEquals("0:02:01", text(activity, R.id.record_time_text));
        activity.findViewById(R.id.tracker_button_resume).performClick();
        settle(30);
        assertEquals("0:02:31", text(activity, R.id.record_time_text));
    }

    @Test
    public void stopShowsTheTotalsAndKeepsTheTrack() throws Exception {
        RecordTrackActivity activity = startWalk();
        // Read while recording, the foreground notification must carry the ongoing flag, so it
        // cannot be swiped away.
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The track id is read before stopping, because stopping resets the preference to -1, as
        // the last assertion checks.
        long trackId = HealthSettingPreference.getLong(app, "recording_track_id", -1);
        walk(3);

        activity.findViewById(R.id.tracker_button_stop).performClick();
        // Two settled seconds let the stop reach the service and the summary dialog appear.
        settle(2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0.20", ((TextView) dialog.findViewById(R.id.record_complete_distance)).getText().toString());
        // Ending the track also takes the service out of the foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        TrackData stored = TrackProviderUtils.getInstance(app).getTrack(trackId);
        assertEquals(0.2, stored.getDistance(), 0.01);
        assertEquals(-1, HealthSettingPreference.getLong(app, "recording_track_id", -1));
    }

    @Test
    public void stopBeforeAnyFixEndsOnAPlaceholderPoint() throws Exception {
        RecordTrackActivity activity = startWalk();
        long trackId = HealthSettingPreference.getLong(app, "recording_track_id", -1);
        activity.findViewById(R.id.tracker_button_stop).performClick();
        settle(2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0.00", ((TextView) dialog.findViewById(R.id.record_complete_distance)).getText().toString());
        // the end point carries only the time, at a position no fix can have
        assertEquals(100, TrackProviderUtils.getInstance(app).getLastWaypoint(trackId).getLatitude(), 0);
    }

    @Test
    public void theGapOverAPauseAndAnInaccurateFixAddNoDistance() throws Exception {
        RecordTrackActivity activity = startWalk();
        walk(2);
        activity.findViewById(R.id.tracker_button_pause).performClick();
        settle(1);
        activity.findViewById(R.id.tracker_button_resume).performClick();
        settle(1);
        // The first fix after resume starts a new stretch, so the step of about 100 m from the
        // last fix before the pause must not count.
        fix(2, 10);
        settle(60);
        // A fix with 250 m accuracy is dropped, so the distance stays at the 0.10 from the two
        // fixes before the pause.
        fix(3, 250);
        assertEquals("0.10", text(activity, R.id.track_info_03_value));
        settle(60);
        // The same point again, now with 10 m accuracy, adds the step from point 2 and brings the
        // distance to 0.20.
        fix(3, 10);
        assertEquals("0.20", text(activity, R.id.track_info_03_value));
    }

    @Test
    public void aSecondTrackOfTheServiceCountsItsOwnCalories() throws Exception {
        // onBind(null) yields the service's binder directly, so tracks are started and ended
        // through its interface without a screen.
        ITrackRecordingService recorder = ITrackRecordingService.Stub.asInterface(service.get().onBind(null));
        long first = recorder.startNewTrack(2);
        walk(2);
        recorder.endCurrentTrack();
        // Ten minutes pass between the tracks, so the second one starts at a later time.
        settle(600);
        long second = recorder.startNewTrack(2);
        walk(2);
        TrackProviderUtils tracks = TrackProviderUtils.getInstance(app);
        assertTrue(tracks.getTrack(first).getCalories() > 0);
        // Equal walks must give equal calories and distance, so nothing from the first track may
        // carry over into the second.
        assertEquals(tracks.getTrack(first).getCalories(), tracks.getTrack(second).getCalories(), 0.01);
        assertEquals(tracks.getTrack(first).getDistance(), tracks.getTrack(second).getDistance(), 0.01);
    }

    @Test
    public void deletingAWaypointKeepsTheOtherWaypoints() throws Exception {
        ITrackRecordingService recorder = ITrackRecordingService.Stub.asInterface(service.get().onBind(null));
        long first = recorder.startNewTrack(2);
        walk(3);
        recorder.endCurrentTrack();
        settle(600);
        long second = recorder.startNewTrack(2);
        walk(2);
        recorder.endCurrentTrack();
        settle(1);
        RepositoryHolder.Waypoint holder = new RepositoryHolder.Waypoint();
        RepositoryComponentFactory.create(app).inject(holder);
        DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider> waypoints = holder.get();
        // Both tracks' lists are read before deleting so their counts can be compared afterwards.
        List<WaypointData> firstPoints = waypoints(waypoints, first);
        int secondCount = waypoints(waypoints, second).size();

        // Deletes the first track's second stored waypoint; the blocking first() waits up to 5 s
        // for the delete to finish.
        waypoints.delete(firstPoints.get(1)).timeout(5, TimeUnit.SECONDS).toBlocking().first();

        assertEquals(firstPoints.size() - 1, waypoints(waypoints, first).size());
        assertEquals(secondCount, waypoints(waypoints, second).size());
    }

    @Test
    public void mapShowsTheRoute() throws Exception {
        startWalk();
        walk(3);
        PolylineOptions route = routes.get(routes.size() - 1);
        // Three fixes give three route points, and the third lies at 37.5 + 2 × 0.0009 = 37.5018.
        assertEquals(3, route.getPoints().size());
        assertEquals(37.5018, route.getPoints().get(2).latitude, 0.0001);
    }

    @Test
    public void voiceActionStartsAndStopsARecording() throws Exception {
        // The start action must start the workout screen, which is then built from that very
        // intent.
        voice("vnd.lge.lifetracker.TRACK_START");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordTrackActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(RecordTrackActivity.class, started).setup();
        // One settled second lets the screen start a track and store its id.
        settle(1);
        long trackId = HealthSettingPreference.getLong(app, "recording_track_id", -1);
        assertNotEquals(-1, trackId);
        assertEquals(3, TrackProviderUtils.getInstance(app).getTrack(trackId).getType());

        voice("vnd.lge.lifetracker.TRACK_STOP");
        settle(1);
        assertEquals(-1, HealthSettingPreference.getLong(app, "recording_track_id", -1));
        assertTrue(TrackProviderUtils.getInstance(app).getTrack(trackId).getEndDate() > 0);
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Setup alone must ask for the permission; stop and destroy then close the screen so it is
        // not left running.
        Robolectric.buildActivity(RecordTrackActivity.class).setup().stop().destroy();
        assertEquals(RequestPermissionsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTrackStateFromAnotherAppLeavesTheRecordingAlone() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // below Android 13, where the signature permission keeps other apps' broadcasts out
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            RecordTrackActivity activity = startWalk();
            PackageInfo other = new PackageInfo();
            // Installs another package whose context sends the track-state broadcast, as that app
            // would.
            other.packageName = "com.example.other";
            shadowOf(app.getPackageManager()).installPackage(other);
            app.createPackageContext(other.packageName, 0)
                    .sendBroadcast(new Intent("com.lge.lifetracker.track_state.action"));
            walk(2);
            // Two fixes still give 0.10, so the outside broadcast neither paused nor ended the
            // recording.
            assertEquals("0.10", text(activity, R.id.track_info_03_value));
        } finally {
            // SDK_INT is a static field that later tests in the same run also see, so it is
            // restored even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static List<WaypointData> waypoints(
            DataByIdObservable<WaypointData, HealthDataProvider, HealthDataProvider> waypoints, long trackId) {
        // readById emits observables of waypoints; first() takes the first of them, toList gathers
        // its items into one list, and the whole read is limited to 5 s.
        return waypoints.readById(trackId).first().concatMap(rx.Observable::toList)
                .timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }

    private void voice(String action) {
        // The intent names the voice activity explicitly and carries "Running" under EXTRA_TYPE.
        Robolectric.buildActivity(ReceiveVoiceActionActivity.class, new Intent(action)
                .setClassName(app, ReceiveVoiceActionActivity.class.getName())
                .putExtra("EXTRA_TYPE", "Running")).setup();
    }

    private RecordTrackActivity startWalk() throws Exception {
        RecordTrackActivity activity = Robolectric.buildActivity(RecordTrackActivity.class).setup().get();
        // the map, as the maps library hands it over once its view is ready
        RecordTrackMapView mapView = (RecordTrackMapView) field(activity, "mTrackMapView");
        // The proxy-backed map goes to the view's ready callback, so every route the view draws is
        // captured in routes.
        mapView.onMapReady(map());
        // settle(0) runs pending work without moving the clock.
        settle(0);
        activity.findViewById(R.id.exercise_type_walking).performClick();
        activity.findViewById(R.id.tracker_button_start).performClick();
        // This settled second is the 0:00:01 that every recorded time in these tests includes.
        settle(1);
        return activity;
    }

    /** Fixes about 100 m apart, a minute after each other. */
    private void walk(int fixes) throws Exception {
        for (int i = 0; i < fixes; i++) {
            if (i > 0) {
                // The gap comes before every fix but the first, so n fixes take 60 × (n − 1)
                // seconds.
                settle(60);
            }
            fix(i, 10);
        }
    }

    /** A fix at the n-th point of the walk north, with the given accuracy in metres. */
    private void fix(int n, float accuracy) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 0.0009° of latitude is about 100 m, so fix n lies roughly n × 100 m north of the start
        // while the longitude stays the same.
        fix.setLatitude(37.5 + n * 0.0009);
        fix.setLongitude(127.0);
        fix.setAccuracy(accuracy);
        fix.setSpeed(1.5f);
        // Both timestamps come from the shadow clock, so each fix carries the time that settle has
        // moved on to.
        fix.setTime(ShadowSystem.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow location manager passes the fix to the listeners registered for GPS.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle(0);
        // a fix that the service keeps is written to the track before it is its last location
        ITrackRecordingService recorder = ITrackRecordingService.Stub.asInterface(service.get().onBind(null));
        // Waits up to 200 settle rounds for the service to report this fix's latitude as its last
        // location; fixes of 200 m accuracy or worse are not waited for, since the tests expect
        // them to be dropped and the wait would otherwise run its full length.
        for (int i = 0; i < 200 && accuracy < 200 && (recorder.getLastLocation() == null
                || recorder.getLastLocation().getLatitude() != fix.getLatitude()); i++) {
            settle(0);
        }
    }

    /** Moves the clock on and lets the screen, the service and the data threads catch up. */
    private void settle(int seconds) throws InterruptedException {
        // idleFor moves the main looper's clock on and runs the tasks that fall due on the way, so
        // timers see the full duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // 25 rounds of 50 ms, about 1.25 s of real time, let background threads post back to the
        // main looper; the looper clock does not move during these sleeps.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(RecordTrackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's own class, so a field inherited from a
        // superclass would not be found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A map whose drawing calls go nowhere but the route lines, which are kept. */
    private GoogleMap map() {
        InvocationHandler handler = new InvocationHandler() {
            @Override public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                // The route line is recorded, and the call is then answered like any other.
                if (method.getName().equals("addPolyline")) {
                    routes.add((PolylineOptions) args[0]);
                }
                Class<?> type = method.getReturnType();
                if (type.isInterface()) {
                    // Interface return types get another proxy on this same handler, so calls
                    // chained on returned objects also land here.
                    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
                }
                if (type == boolean.class) {
                    return false;
                }
                // Other primitives get their zero by reading slot 0 of a one-element array, for
                // example 0 for int and 0.0f for float; void and object types get null.
                return type.isPrimitive() && type != void.class ? java.lang.reflect.Array.get(
                        java.lang.reflect.Array.newInstance(type, 1), 0) : null;
            }
        };
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, handler));
        BitmapDescriptorFactory.zza(proxy(zze.class, handler));
        // The map wraps a delegate proxy, so each call on it reaches the handler above.
        return new GoogleMap(proxy(IGoogleMapDelegate.class, handler));
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
