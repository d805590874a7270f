package com.lge.lifetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import com.lge.lifetracker_sync_lib.LTService;
import com.lge.lifetracker_sync_lib.config.Def;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The watch's workout screen follows the recording that runs on the phone, and its stop button
 * sends the stop back. The phone's messages arrive as the watch's receiver hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class WorkoutScreenTest {

    private static DataMap runningTrack() {
        DataMap map = new DataMap();
        map.putInt("track_exercise_type", 3);
        map.putDouble("track_data_distance", 2.5);
        map.putString("track_data_distance_unit", "km");
        map.putString("track_data_pace", "6'00\"");
        map.putString("track_data_pace_unit", "/km");
        map.putDouble("track_data_calorie", 180);
        map.putString("track_data_calorie_unit", "kcal");
        map.putLong("track_data_time", 900000);
        map.putInt("recording_started_display", RecordingReceivedDataController.RECORDING_WEAR_ACTIVITY_START);
        return map;
    }

    /** A message from the phone as the data layer delivers it. */
    private static MessageEvent fromPhone(String path, DataMap map) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return path + "/from_handheld"; }
            @Override public byte[] getData() { return map.toByteArray(); }
            @Override public String getSourceNodeId() { return "phone"; }
        };
    }

    @Test
    public void showsThePhonesRecordingAndSendsItsStop() {
        Application app = RuntimeEnvironment.getApplication();
        WearReceiver receiver = Robolectric.buildService(WearReceiver.class).create().get();
        receiver.onMessageReceived(fromPhone("/lifetracker/recording/record_start", runningTrack()));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(WearMainActivity.class.getName(), screen.getComponent().getClassName());
        Intent control = shadowOf(app).getNextStartedService();
        assertEquals(RecordingControlService.class.getName(), control.getComponent().getClassName());
        Robolectric.buildService(RecordingControlService.class, control).create().startCommand(0, 1);

        WearMainActivity activity = Robolectric.buildActivity(WearMainActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        receiver.onMessageReceived(fromPhone("/lifetracker/recording/record_recording", runningTrack()));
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

        // on the phone the stop becomes the recording service's stop action
        new com.lge.lifetracker.wearable.controller.RecordingReceivedDataController(app,
                "/lifetracker/recording/record_stop/from_wear").doExecute(new DataMap());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lge.lifetracker.STOP", sent.get(sent.size() - 1).getAction());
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
