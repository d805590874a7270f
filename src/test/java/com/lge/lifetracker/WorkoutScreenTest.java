package com.lge.lifetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.lge.bioitplatform.provider.BPBioDataContract;
import com.lge.lifetracker.handheldcomm.WearReceiver;
import com.lge.lifetracker.handheldcomm.controller.RecordingReceivedDataController;
import com.lge.lifetracker.service.RecordingControlService;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.service.TrackRecordingService;
import com.lge.lifetracker.tracker.wearable.TrackRecordWearableDataSender;
import com.lge.lifetracker.wearable.HandheldReceiver;
import com.lge.lifetracker_sync_lib.LTService;
import com.lge.lifetracker_sync_lib.config.Def;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The watch's workout screen follows the recording that runs on the phone, and its stop button
 * sends the stop back. The phone's messages arrive as the watch's receiver hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class WorkoutScreenTest {

    /** The phone's running recording as its sender puts it on the data layer. */
    private static DataMap runningTrack(Application app) {
        TrackData track = new TrackData();
        track.setType(3);
        track.setDistance(2.5);
        track.setCalories(180);
        track.setRecordingTime(900000);
        return new TrackRecordWearableDataSender(app).generate(track);
    }

    /** A message from the phone as the data layer delivers it. */
    private static MessageEvent message(String path, DataMap map) {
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
        WearReceiver receiver = Robolectric.buildService(WearReceiver.class).create().get();
        receiver.onMessageReceived(message("/lifetracker/recording/record_start/from_handheld", runningTrack(app)));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(WearMainActivity.class.getName(), screen.getComponent().getClassName());
        Intent control = shadowOf(app).getNextStartedService();
        assertEquals(RecordingControlService.class.getName(), control.getComponent().getClassName());
        Robolectric.buildService(RecordingControlService.class, control).create().startCommand(0, 1);

        WearMainActivity activity = Robolectric.buildActivity(WearMainActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        receiver.onMessageReceived(message("/lifetracker/recording/record_recording/from_handheld", runningTrack(app)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.exercise_distance)).getText().toString());
        assertEquals("kcal", ((TextView) activity.findViewById(R.id.exercise_calorie_unit)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exercise_recordingtime).getVisibility());

        // the stop page: its button sends the stop to the phone and closes the screen
        ((GridViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0, 2);
        GridViewPager pager = activity.findViewById(R.id.pager);
        View stopPage = pager.getChildAt(2);
        stopPage.findViewById(R.id.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        long stopsSent = ShadowLog.getLogsForTag("WearSender").stream()
                .filter(log -> log.msg.startsWith("[sendMessage] path: /lifetracker/recording/record_stop"))
                .count();
        // once from the screen and once from the recording control service
        assertEquals(2, stopsSent);

        // on the phone the watch's stop reaches the recording service through the watch link
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BODY_SENSORS");
        TrackRecordingService recording = Robolectric.buildService(TrackRecordingService.class).create().get();
        String stopPath = "/lifetracker/recording/record_stop/from_wear";
        Intent delivered = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://watch" + stopPath));
        // the watch's listener shares this manifest; each skips the other side's messages
        assertTrue(app.getPackageManager().queryIntentServices(delivered, 0).stream()
                .anyMatch(info -> info.serviceInfo.name.equals(HandheldReceiver.class.getName())));
        HandheldReceiver phone = Robolectric.buildService(HandheldReceiver.class, delivered).create().get();
        phone.onMessageReceived(message(stopPath, runningTrack(app)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(recording).isStoppedBySelf());
    }

    @Test
    public void syncWithThePhoneStartsWhenTheWatchStoresAReading() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LTService.class).create();
        // the platform announces a new heart-rate row
        app.getContentResolver().notifyChange(BPBioDataContract.HeartRate.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Def.SYNC_STARTED);
    }
}
