package com.lge.ia.drg.healthtip.proto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.Environment;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.adapter.TipsAdapter;
import com.lge.lifetracker.data.TipData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * A week of 1,500 steps a day against an 8,000-step goal, in the sensor-data service: the tip job
 * issues the shortfall tip from the shipped tip databases as a notification and into the main
 * screen's tips card; dismissing the notification marks it read, and confirming it in the card
 * removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TipIssueServiceTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private HealthDataProvider provider;
    private Calendar day;

    /**
     * At 1 pm local time with room on the data disk, a goal of 8,000 steps a day since 30 days
     * before today at 10:00, which day is set to.
     */
    @Before
    public void stepGoalOf8000() throws Exception {
        middayZone();
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        provider = HealthDataProvider.getInstance(app);
        day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 10);
        Goal goal = new Goal();
        goal.setGoalType(1);
        goal.setStep(8000);
        goal.setFromWhen(day.getTimeInMillis() - 30L * 24 * 3600 * 1000);
        provider.setGoal(goal);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the user at 1 pm local time (tips are held back from 22:00 to 06:59). */
    public static void middayZone() {
        int offset = 13 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /** Runs the tip job as the job scheduler runs the app's job 7016, until the job reports it finished. */
    static void runTipJob() throws InterruptedException {
        TipIssueService job = Robolectric.setupService(TipIssueService.class);
        job.onStartJob(new JobParameters(null, null, TipIssueService.TIP_ISSUE_JOB_ID, null, null, null, 0,
                false, false, false, null, null, null));
        for (int i = 0; i < 600 && !shadowOf(job).getIsJobFinished(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void weekUnderStepGoalIssuesShortfallTipToNotificationAndCard() throws Exception {
        for (int i = 1; i <= 14; i++) {
            day.add(Calendar.DATE, -1);
            ActivityViewData walk = new ActivityViewData();
            walk.setStartTimestamp(day.getTimeInMillis());
            walk.setEndTimestamp(day.getTimeInMillis() + 3600 * 1000);
            walk.setStep(1500);
            provider.setActivityView(walk);
        }

        runTipJob();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("1500 steps a day, 6500 short of your daily goal"));
        assertEquals(1, app.getSharedPreferences("IssuedTip", Context.MODE_PRIVATE).getInt("CHECKED", -1));
        notification.deleteIntent.send();
        shadowOf(app.getMainLooper()).idle();
        assertEquals(2, app.getSharedPreferences("IssuedTip", Context.MODE_PRIVATE).getInt("CHECKED", -1));

        TipsAdapter card = new TipsAdapter(app);
        List<TipData> shown = new ArrayList<>();
        card.tips().subscribe(shown::add);
        card.initTipManager();
        card.makeTip();
        assertEquals(text, shown.get(0).content());
        assertEquals(TipData.Type.GUIDE, shown.get(0).type());

        card.completeConfirmTip();
        assertEquals(TipData.Type.NO_TIP_GENERATED, shown.get(shown.size() - 1).type());
    }

    @Test
    public void rideEachOfTheLastThreeDaysCountsTowardsTheMonthlyExerciseLevel() throws Exception {
        day.set(Calendar.HOUR_OF_DAY, 7);
        for (int i = 1; i <= 3; i++) {
            day.add(Calendar.DATE, -1);
            ActivityViewData ride = new ActivityViewData();
            ride.setStartTimestamp(day.getTimeInMillis());
            ride.setEndTimestamp(day.getTimeInMillis() + 30 * 60 * 1000);
            ride.setPatternType(4);
            ride.setDistance(8000);
            provider.setActivityView(ride);
        }

        runTipJob();

        assertTrue(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getFloat("avg_num_of_exercise_monthly", 0) > 0);
    }
}
