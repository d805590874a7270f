package com.lge.lifetracker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;
import com.lge.lifetracker.R;
import com.lge.lifetracker.widgets.HealthWidgetTest;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

/**
 * Steps past the goal, stored by the sensor-data service, make the app's event receiver post the
 * goal-achieved notification. The receiver posts it itself only below Android 6 (on later systems
 * the platform shows it), so the phone here runs Android 5.1.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalAchievedNotificationTest {

    @Test
    public void stepsPastTheGoalPostTheGoalAchievedNotification() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        TimeZone zone = TimeZone.getDefault();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // the walk of the last hour lies within today whatever the time of the run
        TipIssueServiceTest.middayZone();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HealthDataProvider provider = HealthWidgetTest.userWithStepGoal(app);
            new HealthEventReceiver(app).onCreate();

            walkPastTheGoal(provider);

            ShadowNotificationManager notifications = shadowOf(
                    (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
            for (int i = 0; i < 600 && notifications.getNotification(100) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Notification posted = notifications.getNotification(100);
            assertEquals(app.getString(R.string.lt_gboard_mission_complete_achieved),
                    posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            TimeZone.setDefault(zone);
        }
    }

    /** The service's copy of the event receiver hands the day's goal summary to the IFTTT manager alone. */
    @Test
    public void theServiceSendsTheGoalSummaryToTheIftttManagerOnly() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TipIssueServiceTest.middayZone();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HealthDataProvider provider = HealthWidgetTest.userWithStepGoal(app);
            Robolectric.buildService(HealthEventReceiverService.class).create();

            walkPastTheGoal(provider);

            Intent summary = goalSummarySent(app);
            assertEquals("com.lge.iftttmanager", summary.getPackage());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The goal summary for the IFTTT manager gives the time of achievement as an ISO timestamp, with the zone's offset. */
    @Test
    public void theGoalSummaryGivesTheAchievedTimeWithTheZoneOffset() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        TipIssueServiceTest.middayZone();
        // the phone's zone goes by a name, as phones' zones do (Etc/GMT-5 is five hours ahead)
        DateTimeZone.setDefault(DateTimeZone.forID(
                String.format("Etc/GMT%+d", -TimeZone.getDefault().getRawOffset() / 3600000)));
        try {
            Application app = RuntimeEnvironment.getApplication();
            HealthDataProvider provider = HealthWidgetTest.userWithStepGoal(app);
            new HealthEventReceiver(app).onCreate();

            walkPastTheGoal(provider);

            Intent summary = goalSummarySent(app);
            String achieved = summary.getStringArrayListExtra("data_values")
                    .get(summary.getStringArrayListExtra("data_keys").indexOf("achieved_date"));
            assertTrue(achieved, achieved.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:\\d\\d"));
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    /** Stores an hour's walk of 8,500 steps that ended ten minutes ago. */
    private static void walkPastTheGoal(HealthDataProvider provider) throws Exception {
        long now = System.currentTimeMillis();
        ActivityData walk = new ActivityData();
        walk.setSensorID(10103);
        walk.setTimestamp(now - 70 * 60000);
        walk.setDuration(60 * 60000);
        walk.setStep(8500);
        walk.setCalories(350);
        walk.setTimezone(TimeZone.getDefault().getID());
        walk.setPatternType(2);
        walk.setInputTime(now - 60000);
        provider.setActivity(walk);
    }

    /** Waits for the goal summary broadcast to the IFTTT manager. */
    private static Intent goalSummarySent(Application app) throws InterruptedException {
        Intent summary = null;
        for (int i = 0; i < 600 && summary == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.lge.iftttmanager.intent.ifttt.client".equals(sent.getAction())) {
                    summary = sent;
                }
            }
        }
        return summary;
    }
}
