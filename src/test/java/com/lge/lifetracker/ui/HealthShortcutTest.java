/*
 * Completes a first run at the goal screen and waits for the launcher's dynamic shortcuts to
 * appear. It then opens each shortcut's intent through HealthShortcutActivity and checks where it
 * leads. Last, it sends a locale change and checks that a relabelling job is pending. Background
 * work is waited on by polling helpers that run the main looper and sleep, so each step sees the
 * effects of the one before.
 */
package com.lge.lifetracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.service.ShortcutService;
import com.lge.lifetracker.ui.exercise.ExerciseEditActivity;
import com.lge.lifetracker.ui.settings.GoalActivity;
import com.lge.lifetracker.ui.settings.ProfileActivity;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/** The first run puts the app's two shortcuts on the launcher; each opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class HealthShortcutTest {

    @Test
    public void firstRunPublishesShortcutsThatOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Removing the stored user info makes this count as a first run, and the launcher must
        // start with no dynamic shortcuts.
        HealthDataProvider.getInstance(app).deleteUserInfo();
        ShortcutManager launcher = app.getSystemService(ShortcutManager.class);
        assertEquals(0, launcher.getDynamicShortcuts().size());

        // the first run's last screen, handed the profile typed on the one before, saves the goal
        ProfileData typed = ProfileData.builder().gender(ProfileData.Gender.MALE).birthYear(1985)
                .occupation(ProfileData.Occupation.OTHERS).height(Data.length(178, LengthUnit.CM))
                .weight(Data.mass(74, MassUnit.KG)).build();
        // The typed profile is passed in the same extra that the profile screen uses, as if the
        // previous first-run screen had handed it over.
        Activity goal = Robolectric.buildActivity(GoalActivity.class,
                new Intent(app, GoalActivity.class).putExtra(ProfileActivity.PROFILE_DATA_EXTRA, typed)).setup().get();
        ((EditText) goal.findViewById(R.id.goal)).setText("8000");
        // Polls at most 100 times (about 5 seconds) until the typed goal enables the save button.
        for (int i = 0; i < 100 && !goal.findViewById(R.id.goal_button_save).isEnabled(); i++) {
            idle();
        }
        goal.findViewById(R.id.goal_button_save).performClick();
        // Waits in the same bounded way until both shortcuts are published, so the size check
        // below does not race the publishing.
        for (int i = 0; i < 100 && launcher.getDynamicShortcuts().size() < 2; i++) {
            idle();
        }

        List<ShortcutInfo> shortcuts = launcher.getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        for (ShortcutInfo shortcut : shortcuts) {
            Activity opened = Robolectric.buildActivity(HealthShortcutActivity.class, shortcut.getIntent()).setup().get();
            Intent screen = shadowOf(app).getNextStartedActivity();
            // A shortcut whose id equals TRACKER_ID must open RecordTrackActivity; the other one
            // must open ExerciseEditActivity.
            Class<?> expected = HealthShortcutManager.TRACKER_ID.equals(shortcut.getId())
                    ? RecordTrackActivity.class : ExerciseEditActivity.class;
            assertEquals(expected.getName(), screen.getComponent().getClassName());
            // The shortcut screen only forwards, so it is expected to finish once it has started
            // the target.
            assertTrue(opened.isFinishing());
        }

        // a new language: the shortcuts' service is queued to relabel them
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        // Looks up the pending job by the id 322 and checks that it is bound to ShortcutService.
        JobInfo relabel = app.getSystemService(JobScheduler.class).getPendingJob(322);
        assertEquals(ShortcutService.class.getName(), relabel.getService().getClassName());
    }

    /**
     * Runs the main looper, then sleeps 50 ms so background threads get time to post their next
     * step.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
