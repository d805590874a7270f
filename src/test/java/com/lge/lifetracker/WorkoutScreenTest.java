/*
 * Drives the watch and phone sides of a workout through their message listeners in one Robolectric
 * process, using MessageEvent objects built by message() and handed straight to each side's
 * receiver. The phone's recording, serialized by TrackRecordWearableDataSender, feeds the watch's
 * screen. The screen's stop and data request go out through WearSender, and the tests read its log
 * lines. The DataLayer and SyncLink shadows collect what the phone's sender and the watch's sync
 * sender would put on the data layer, so a test can pass it to the other side. The sync tests
 * acknowledge each sync message with the phone's ACK broadcast through answerEachMessage. The
 * shadows' lists are static and outlive a test, so the tests clear them around their use.
 */
package com.lge.lifetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.maps.api.elevation.LocalElevationServer;
import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.db.DB_TrackingLocData;
import com.lge.bioitplatform.db.DB_stressData;
import com.lge.bioitplatform.provider.BPBioDataContract;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.service.SDServiceTest;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.handheldcomm.WearReceiver;
import com.lge.lifetracker.handheldcomm.controller.RecordingReceivedDataController;
import com.lge.lifetracker.service.RecordingControlService;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.service.ITrackRecordingService;
import com.lge.lifetracker.tracker.service.TrackRecordingService;
import com.lge.lifetracker.tracker.wearable.TrackRecordWearableDataSender;
import com.lge.lifetracker.wearable.AbstractHandheldSender;
import com.lge.lifetracker.wearable.HandheldReceiver;
import com.lge.lifetracker_sync_lib.LTService;
import com.lge.lifetracker_sync_lib.config.Def;
import com.lge.lifetracker_sync_lib.data_sync.WearSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch's workout screen follows the recording that runs on the phone, and its stop button
 * sends the stop back. The phone's messages arrive as the watch's receiver hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class WorkoutScreenTest {

    /** The phone's running recording as its sender puts it on the data layer. */
    private static DataMap runningTrack(Application app) {
        // A running track with distance 2.5, calories 180 and recording time 900000; the screen
        // later shows the distance as "2.50".
        TrackData track = new TrackData();
        track.setType(3);
        track.setDistance(2.5);
        track.setCalories(180);
        track.setRecordingTime(900000);
        // generate gives the DataMap the phone's sender builds for this track, which message()
        // serializes again when the receiver asks for data.
        return new TrackRecordWearableDataSender(app).generate(track);
    }

    /** A message from the phone as the data layer delivers it. */
    private static MessageEvent message(String path, DataMap map) {
        // getData serializes the map on each call, so the receiver reads the map as it stands at
        // that moment.
        return new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return map.toByteArray(); }
            @Override public String getSourceNodeId() { return "node"; }
        };
    }

    @Test
    public void showsThePhonesRecordingAndSendsItsStop() {
        Application app = RuntimeEnvironment.getApplication();
        // One receiver instance handles both the start and the later update, as the watch's
        // listener service would.
        WearReceiver receiver = Robolectric.buildService(WearReceiver.class).create().get();
        // The start message should make the receiver queue both an activity start and a service
        // start, and the two checks below read each of them back.
        receiver.onMessageReceived(message("/lifetracker/recording/record_start/from_handheld", runningTrack(app)));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(WearMainActivity.class.getName(), screen.getComponent().getClassName());
        Intent control = shadowOf(app).getNextStartedService();
        assertEquals(RecordingControlService.class.getName(), control.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, so the control
        // service handles the exact intent that the receiver queued.
        Robolectric.buildService(RecordingControlService.class, control).create().startCommand(0, 1);

        // Building the screen from the queued intent gives it the same extras the receiver put on
        // it.
        WearMainActivity activity = Robolectric.buildActivity(WearMainActivity.class, screen).setup().get();
        // Idling runs the work posted during setup before the update message arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // An update carrying the same track; the screen fills its fields from it once the looper
        // idles.
        receiver.onMessageReceived(message("/lifetracker/recording/record_recording/from_handheld", runningTrack(app)));
        shadowOf(Looper.getMainLooper()).idle();
        // The distance 2.5 is shown with two decimals as "2.50".
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.exercise_distance)).getText().toString());
        assertEquals("kcal", ((TextView) activity.findViewById(R.id.exercise_calorie_unit)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exercise_recordingtime).getVisibility());

        // the stop page: its button sends the stop to the phone and closes the screen
        ((GridViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, 2);
        // setCurrentItem(0, 2) moves the pager to row 0, column 2, and child index 2 is taken to
        // be that page's view.
        GridViewPager pager = activity.findViewById(R.id.pager);
        View stopPage = pager.getChildAt(2);
        // The click should send the stop and finish the activity, which shows only after the
        // looper runs.
        stopPage.findViewById(R.id.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The stops are counted from the log lines WearSender writes for each path it sends,
        // filtered to the stop path.
        long stopsSent = ShadowLog.getLogsForTag("WearSender").stream()
                .filter(log -> log.msg.startsWith("[sendMessage] path: /lifetracker/recording/record_stop"))
                .count();
        // once from the screen and once from the recording control service
        assertEquals(2, stopsSent);

        // on the phone the watch's stop reaches the recording service through the watch link
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BODY_SENSORS");
        // The service is created before the stop arrives so the stop has a running service to
        // reach, and its shadow records whether it stopped itself.
        TrackRecordingService recording = Robolectric.buildService(TrackRecordingService.class).create().get();
        // Messages from the watch end in /from_wear and messages to the watch end in
        // /from_handheld; the shared manifest is why the path tells them apart.
        String stopPath = "/lifetracker/recording/record_stop/from_wear";
        Intent delivered = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://watch" + stopPath));
        // the watch's listener shares this manifest; each skips the other side's messages
        assertTrue(app.getPackageManager().queryIntentServices(delivered, 0).stream()
                .anyMatch(info -> info.serviceInfo.name.equals(HandheldReceiver.class.getName())));
        // The phone's listener is built from the same delivery intent that the manifest query
        // matched.
        HandheldReceiver phone = Robolectric.buildService(HandheldReceiver.class, delivered).create().get();
        phone.onMessageReceived(message(stopPath, runningTrack(app)));
        // Idling lets the listener's posted work reach TrackRecordingService before the test
        // checks whether it stopped itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(recording).isStoppedBySelf());
    }

    /** The data layer: what the phone's sender puts on it, as the watch would receive it. */
    @Implements(AbstractHandheldSender.class)
    public static class DataLayer {
        /**
         * Robolectric makes a shadow for each sender object, so the list is static to collect from
         * every sender. It keeps entries between tests until it is cleared.
         */
        static final List<MessageEvent> sent = new ArrayList<>();
        /**
         * The real sender is needed so that its own generate builds the map.
         */
        @RealObject private AbstractHandheldSender<Object> sender;

        @Implementation
        public void sendData(String path, Object data) {
            // Adds the /from_handheld suffix that the watch's receiver looks for and stores the
            // message instead of sending it, so the test can hand it to WearReceiver unchanged.
            sent.add(message(path + "/from_handheld", sender.generate(data)));
        }
    }

    /**
     * This test runs under the phone application, and the DataLayer shadow catches what the phone
     * sends.
     */
    @Test
    @Config(application = LifetrackerApplication.class, shadows = DataLayer.class)
    public void aScreenOpenedMidWorkoutAsksThePhoneForItsTimeAndDistance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BODY_SENSORS");
        // 1 << 20 = 1048576 blocks in all, with 1 << 19 = 524288 free and available: the data
        // directory is reported as half free for any code that reads its storage figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        HealthDataProvider.getInstance(app).setUserInfo(new Person());
        // High-accuracy mode makes the location settings read as fully on when the recording
        // service starts.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The server's address goes into the system property before the recording service is
        // created, and the server is stopped once the fixes are in.
        LocalElevationServer elevation = new LocalElevationServer(20);
        System.setProperty("lifetracker.elevation.url", elevation.baseUrl());
        TrackRecordingService recording = Robolectric.buildService(TrackRecordingService.class).create().get();
        // Going through the AIDL stub gives the same interface that a bound client of the service
        // gets.
        ITrackRecordingService recorder = ITrackRecordingService.Stub.asInterface(recording.onBind(new Intent()));
        recorder.startNewTrack(2);
        // a walk of two fixes 100 m apart, a minute after each other, then half a minute on
        for (int i = 0; i < 2; i++) {
            // At i = 0 the clock moves 0 s, and at i = 1 it moves 60 s, so the second fix lands a
            // minute after the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60 * i));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // At i = 1 the latitude is 37.5009. A degree of latitude is about 111 km, so 0.0009°
            // is about 100 m, with the longitude left at 0 for both fixes.
            fix.setLatitude(37.5 + i * 0.0009);
            fix.setAccuracy(10);
            // The fix takes its time from the clock the looper idling has advanced, so it counts
            // as current.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            // Waits up to 100 × 20 ms = 2 s for the service to report this fix as its last
            // location, sleeping and idling in turn so the work on other threads and on the main
            // looper can both finish.
            for (int wait = 0; wait < 100 && (recorder.getLastLocation() == null
                    || recorder.getLastLocation().getLatitude() != fix.getLatitude()); wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Another 30 s makes 60 + 30 = 90 s since the first fix, which the watch later shows as
        // "0:01:30".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        elevation.stop();

        // the watch's screen opens and asks; the request reaches the phone's listener
        WearMainActivity activity = Robolectric.buildActivity(WearMainActivity.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("WearSender").stream()
                .anyMatch(log -> log.msg.startsWith("[sendMessage] path: /lifetracker/recording/request_data_from_wear")));
        // Clearing the list here makes the first entry afterwards the phone's answer to the
        // request.
        DataLayer.sent.clear();
        HandheldReceiver phone = Robolectric.buildService(HandheldReceiver.class).create().get();
        // The request arrives at the phone with its /from_wear path, and an empty map is all it
        // carries.
        phone.onMessageReceived(message("/lifetracker/recording/request_data_from_wear/from_wear", new DataMap()));
        shadowOf(Looper.getMainLooper()).idle();
        // The phone's reply, with the /from_handheld suffix already added by DataLayer.
        MessageEvent answer = DataLayer.sent.get(0);
        assertEquals("/lifetracker/recording/record_recording/from_handheld", answer.getPath());

        // A fresh watch receiver passes the phone's answer to the screen that was opened above.
        Robolectric.buildService(WearReceiver.class).create().get().onMessageReceived(answer);
        shadowOf(Looper.getMainLooper()).idle();
        // The 90 s of recording, formatted as hours:minutes:seconds.
        assertEquals("0:01:30", ((TextView) activity.findViewById(R.id.exercise_recordingtime)).getText().toString());
        // About 100 m between the two fixes gives 0.10 with two decimals.
        assertEquals("0.10", ((TextView) activity.findViewById(R.id.exercise_distance)).getText().toString());
    }

    @Test
    public void syncWithThePhoneStartsWhenTheWatchStoresAReading() {
        Application app = RuntimeEnvironment.getApplication();
        // Only creating the sync service comes before the notification, so the service's creation
        // has to set up what hears the change.
        Robolectric.buildService(LTService.class).create();
        // the platform announces a new heart-rate row
        app.getContentResolver().notifyChange(BPBioDataContract.HeartRate.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The sync's start shows through the static flag in Def.
        assertTrue(Def.SYNC_STARTED);
    }

    @Test
    public void theSyncHearsItsStartAndThePhonesAnswersFromThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LTService.class).create();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver, while
        // the app's own sendBroadcast calls, as in the sync tests, still reach it.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, SDServiceTest.flagsOfReceiverFor(app, "LT_ACTION_SYNC_START"));
    }

    /** The watch's sync sender: what it puts on the data layer for the phone. */
    @Implements(WearSender.class)
    public static class SyncLink {
        /**
         * The maps arrive in send order, so the last entry is the last message of the sync.
         */
        static final List<DataMap> sent = new ArrayList<>();

        @Implementation
        public void sendData(PutDataMapRequest request) {
            // The request's map is recorded, and nothing leaves the process.
            sent.add(request.getDataMap());
        }
    }

    @Test
    @Config(shadows = SyncLink.class)
    public void aW3SyncOfManyStressReadingsAndNoProfileEnds() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo w3 = new PackageInfo();
        w3.packageName = "com.lge.lifetracker.whealth";
        // From here on, the package manager reports a package with this name as installed.
        shadowOf(app.getPackageManager()).installPackage(w3);
        DB_stressData stress = new DB_stressData(app);
        // 501 rows, each 60 s after the previous one, with timestamps from 1500000000 to
        // 1500000000 + 500 × 60 = 1500030000.
        for (int i = 0; i < 501; i++) {
            StressData row = new StressData();
            row.setTimestamp(1500000000 + i * 60);
            stress.insertStressData(row);
        }
        Robolectric.buildService(LTService.class).create();
        // The broadcast starts the sync that the newly created LTService listens for.
        app.sendBroadcast(new Intent("LT_ACTION_SYNC_START"));
        shadowOf(Looper.getMainLooper()).idle();
        // Acknowledges the Connect, SyncStart and Stress messages in turn until the first message
        // of another type, which should be SyncEnd.
        answerEachMessage(app, "Stress", "LT_ACTION_STRESS_ACK");
        DataMap last = SyncLink.sent.get(SyncLink.sent.size() - 1);
        assertEquals("SyncEnd", last.getString("type"));
        // A null list means that no stress row is left unsynced, so all 501 rows went over.
        assertNull(stress.getUnPhoneSyncedList());
    }

    @Test
    @Config(shadows = SyncLink.class)
    public void aW3SyncKeepsTheTrackPointsStillBeingRecordedForTheNextSync() {
        SyncLink.sent.clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo w3 = new PackageInfo();
        w3.packageName = "com.lge.lifetracker.whealth";
        shadowOf(app.getPackageManager()).installPackage(w3);
        // a track whose second point ends a stretch and whose third is still being recorded
        DB_TrackingLocData points = new DB_TrackingLocData(app);
        // The points get statuses 0, 50 and 0 at timestamps 1500000000, 1500000010 and 1500000020.
        int[] statuses = {0, 50, 0};
        for (int i = 0; i < statuses.length; i++) {
            TrackingLocData point = new TrackingLocData();
            point.setStarttimestamp(1500000000);
            point.setTimestamp(1500000000 + i * 10);
            point.setLatitude(37.5);
            point.setRecordingStatus(statuses[i]);
            points.insertTrackingLocData(point);
        }
        Robolectric.buildService(LTService.class).create();
        app.sendBroadcast(new Intent("LT_ACTION_SYNC_START"));
        shadowOf(Looper.getMainLooper()).idle();
        answerEachMessage(app, "TrackDetail", "LT_ACTION_TRACKDETAIL_ACK");
        // A totalCount of 2 means the first two points were sent and the third, still being
        // recorded, was held back.
        assertEquals(2, SyncLink.sent.stream().filter(message -> message.getString("type").equals("TrackDetail"))
                .findFirst().get().getInt("totalCount"));
        assertEquals("SyncEnd", SyncLink.sent.get(SyncLink.sent.size() - 1).getString("type"));
        TrackingLocData[] waiting = points.getUnPhoneSyncedList();
        assertEquals(1, waiting.length);
        // The held-back point is the third one, at 1500000000 + 2 × 10.
        assertEquals(1500000020, waiting[0].getTimestamp());
        // Clearing again leaves no messages from this test for a later test that uses the same
        // shadow.
        SyncLink.sent.clear();
    }

    /** The phone answers each message with its ACK, echoing the count it got, until a message of another type than dataType. */
    private static void answerEachMessage(Application app, String dataType, String dataAck) {
        // The size is read again on each pass, so messages sent in reaction to an ACK are answered
        // in the same loop.
        for (int answered = 0; answered < SyncLink.sent.size(); answered++) {
            DataMap message = SyncLink.sent.get(answered);
            String type = message.getString("type");
            // Connect maps to LT_ACTION_CONNECT_ACK, SyncStart maps to LT_ACTION_START_ACK, and
            // dataType maps to dataAck; any other type gives null and ends the loop.
            String action = type.equals("Connect") ? "LT_ACTION_CONNECT_ACK"
                    : type.equals("SyncStart") ? "LT_ACTION_START_ACK"
                    : type.equals(dataType) ? dataAck : null;
            if (action == null) {
                break;
            }
            Bundle ack = new Bundle();
            ack.putString("type", type + "_ACK");
            // A message without totalCount echoes 0, since DataMap.getInt returns 0 for an absent
            // key.
            ack.putInt("totalCount", message.getInt("totalCount"));
            app.sendBroadcast(new Intent(action).putExtra("DT_BUNDLE", ack));
            // Idling lets the sync handle the ACK and possibly append its next message before the
            // loop checks the size again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
