/*
 * Tests WearableMessageManager, with messages to and from the watch carried as broadcasts. An
 * incoming heart-rate message arrives as a broadcast whose bundle extra holds the readings, and
 * the phone's answer goes out as a broadcast that the shadow records. The first test checks the
 * stored rows and the acknowledgement; the second calls updateActivityAlarm directly and reads the
 * bundle it sends.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

/** A paired LG watch (11401) sends its heart rates; the phone stores them and answers the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WearableMessageManagerTest {

    @Test
    public void heartRatesFromTheWatchAreStoredAndAcknowledged() {
        Application app = RuntimeEnvironment.getApplication();
        // Half of the data folder's 1 << 20 blocks are free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // as the service does when it starts
        WearableMessageManager.getInstance(app).registerReceiver();

        // The arrays line up by index with totalCount entries: 72 at 1765000000 s, then 95 ten
        // minutes later.
        Bundle message = new Bundle();
        message.putString("type", "HeartRate");
        message.putInt("deviceID", 11401);
        message.putInt("totalCount", 2);
        message.putIntArray("timestamp", new int[] {1765000000, 1765000600});
        message.putIntArray("heartRate", new int[] {72, 95});
        message.putIntArray("sync", new int[] {0, 0});
        app.sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE")
                .putExtra("com.lge.bioitplatform.sdservice.WATCH_RECEIVE_MESSAGE", message));
        // The receiver runs on the main looper, so the looper is idled before the table is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> stored = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BioDataContract.HeartRate.CONTENT_URI,
                new String[] {"timestamp", "heartRate"}, "sensorID = 11401", null, "timestamp")) {
            while (c.moveToNext()) {
                // The table holds milliseconds; dividing by 1000 gives back the watch's seconds,
                // so the first row reads 1765000000:72.
                stored.add(c.getLong(0) / 1000 + ":" + c.getInt(1));
            }
        }
        assertEquals("[1765000000:72, 1765000600:95]", stored.toString());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent out = sent.get(sent.size() - 1);
        // The last broadcast sent is the answer for the watch, its bundle under the same key as
        // the action.
        assertEquals("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE", out.getAction());
        Bundle answer = out.getBundleExtra("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE");
        assertEquals("HeartRate_ACK", answer.getString("type"));
        // The ACK repeats the number of readings, 2.
        assertEquals(2, answer.getInt("totalCount"));
    }

    @Test
    public void restoredActivityAlarmsCarryTheirGoalAndConsumedCalories() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityAlarmData alarm = new ActivityAlarmData();
        alarm.setTimestamp(1765000000000L);
        alarm.setAchievedTime(1765003600000L);
        alarm.setGoalCalories(300);
        alarm.setConsumedCalories(120);

        // A manager built directly, not the one from getInstance; one alarm passed in gives a
        // result of 1.
        assertEquals(1, new WearableMessageManager(app).updateActivityAlarm(new ActivityAlarmData[] {alarm}, 0));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Bundle out = sent.get(sent.size() - 1).getBundleExtra("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE");
        assertEquals("ActivityAlarm", out.getString("type"));
        // Each field goes out as an int array with one entry per alarm, so the single alarm sits
        // at index 0.
        assertEquals(300, out.getIntArray("goalCalorie")[0]);
        assertEquals(120, out.getIntArray("consumedCalorie")[0]);
    }
}
