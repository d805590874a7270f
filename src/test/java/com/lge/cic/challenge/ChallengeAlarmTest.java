/*
 * Drives the water reminder through the real screens and receivers under Robolectric, then checks
 * what lands in the shadow alarm and notification managers. Each test first calls
 * ChallengeHost.start, which clears the static updater left by an earlier test and registers the
 * provider before any activity is built. The first test sets 07:30 through the time picker and
 * delivers the scheduled broadcast to ChallengeAlarmReceiver by hand. It then cancels the alarm
 * and lets BootReceiver set it again. The second test writes a rope reminder straight into its
 * table and checks that the boot path schedules it in the future.
 */
package com.lge.cic.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.service.BootReceiver;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The water reminder: set on the reminder screen, fired by the alarm, re-armed after boot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeAlarmTest {

    /**
     * Asserts that exactly one alarm is scheduled before returning it, so a duplicate alarm from
     * the save path fails the test instead of being skipped over.
     */
    private static ShadowAlarmManager.ScheduledAlarm onlyAlarm(AlarmManager am) {
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        return shadowOf(am).getScheduledAlarms().get(0);
    }

    @Test
    public void reminderAt0730FiresItsNotificationAndBootRearmsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the first activity is built, because the activity reaches both the
        // provider and the static updater.
        ChallengeHost.start();
        // The user opens the challenges, joins water, then its reminder screen
        Robolectric.buildActivity(ChallengeActivity.class).setup();
        // The water goal has to exist before the reminder screen opens, since that screen is
        // opened for this challenge type.
        PreferenceUtils.CreateGoal(app, ChallengeType.Type.WATER, 1893);
        // The extras pick the alarm screen and the challenge it belongs to; the type travels as
        // its ordinal.
        Intent start = new Intent(app, ChallengeActivity.class).putExtra("fragment", "alarm")
                .putExtra("type", ChallengeType.Type.WATER.getOrdinal());
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, start).setup().get();
        // Tapping rl_once is expected to open a TimePickerDialog; the cast below fails if the
        // latest dialog is anything else.
        activity.findViewById(R.id.rl_once).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes the hour, then the minute, in 24-hour form, so this is 07:30.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.sb_default).performClick();
        // Save is pressed only after the time and sb_default are set, so what is stored carries
        // both.
        activity.findViewById(R.id.save_button).performClick();
        // Runs any work the save posted to the main looper, so the alarm exists before it is read
        // back.
        ShadowLooper.idleMainLooper();

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone, the one Calendar.getInstance uses, so
        // hour 7 and minute 30 compare directly.
        at.setTimeInMillis(onlyAlarm(am).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // The alarm goes off: its broadcast reaches the receiver, which posts the notification
        PendingIntent operation = onlyAlarm(am).operation;
        // The shadow keeps the Intent wrapped by the PendingIntent, and delivering it by hand
        // plays the part of the alarm going off.
        new ChallengeAlarmReceiver().onReceive(app, shadowOf(operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the receiver's water id, so a post under any other
        // id fails.
        assertNotNull(shadowOf(nm).getNotification(ChallengeAlarmReceiver.NOTIFICATION_ID_WATER));

        // After a reboot no alarm is left; BootReceiver sets the reminder again
        am.cancel(operation);
        // Cancelling empties the shadow's list, which is the state a reboot leaves behind.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        boolean rearmed = false;
        // Boot may schedule other alarms as well, so the loop only asks that one of them falls at
        // 07:30.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            at.setTimeInMillis(alarm.triggerAtTime);
            rearmed |= at.get(Calendar.HOUR_OF_DAY) == 7 && at.get(Calendar.MINUTE) == 30;
        }
        assertTrue(rearmed);
    }

    @Test
    public void ropeReminderEarlierTodayIsSetForTomorrowAfterBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChallengeHost.start();
        // The activity is built once so the challenge code is set up before the goal and the rope
        // table are written.
        Robolectric.buildActivity(ChallengeActivity.class).setup();
        PreferenceUtils.CreateGoal(app, ChallengeType.Type.ROPE, 500);
        // A rope reminder at midnight, a time that has passed today
        RopeAlarmDBOpenHelper rope = new RopeAlarmDBOpenHelper(app);
        rope.open();
        // Written straight to the rope table without going through the reminder screen, so only
        // the boot path can schedule it.
        rope.insert(new HourMinutes(0, 0), true);
        rope.close();

        // Taken before the boot call: a trigger at or before this moment would mean the alarm was
        // set for today's midnight, which has already passed.
        long now = System.currentTimeMillis();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        boolean ropeSet = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Rope alarms are told apart by an Intent action ending in ROPE_ALARM; every other
            // alarm set at boot is skipped.
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("ROPE_ALARM")) {
                ropeSet = true;
                // set in the past it would fire at once
                assertTrue(alarm.triggerAtTime > now);
            }
        }
        // Fails when boot scheduled no rope alarm at all, a case the loop's own assert would never
        // reach.
        assertTrue(ropeSet);
    }
}
