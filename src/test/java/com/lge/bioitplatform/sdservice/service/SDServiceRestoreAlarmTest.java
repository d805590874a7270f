/*
 * Checks SDServiceRestoreAlarm against Robolectric's shadow AlarmManager: starting schedules a
 * PendingIntent whose intent carries the restore receiver's action, and cancelling removes it.
 */
package com.lge.bioitplatform.sdservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The restore alarm is set ten minutes ahead for the restore broadcast, and cancelling drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDServiceRestoreAlarmTest {

    @Test
    public void schedulesTheRestoreBroadcastTenMinutesAhead() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Read before the call, so a trigger set ten minutes after the alarm code's own clock
        // reading is at least before + 600000 ms.
        long before = System.currentTimeMillis();

        SDServiceRestoreAlarm.startRestoreAlarm(app);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 600000L);
        assertEquals("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        SDServiceRestoreAlarm.cancelRestoreAlarm(app);
        // After the cancel the shadow holds no alarm at all, so getNextScheduledAlarm returns
        // null.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
