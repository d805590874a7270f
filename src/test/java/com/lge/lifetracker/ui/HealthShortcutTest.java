package com.lge.lifetracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.lge.lifetracker.ui.exercise.ExerciseEditActivity;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's shortcuts that the app adds open the screen each names. */
@RunWith(RobolectricTestRunner.class)
public class HealthShortcutTest {

    @Test
    public void eachShortcutOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        HealthShortcutManager shortcuts = new HealthShortcutManager(app);
        shortcuts.setHealthShortcut(HealthShortcutManager.TRACKER_ID);
        shortcuts.setHealthShortcut(HealthShortcutManager.ADD_EXERCISE_ID);

        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            Activity opened = Robolectric.buildActivity(HealthShortcutActivity.class, shortcut.getIntent()).setup().get();
            Intent screen = shadowOf(app).getNextStartedActivity();
            Class<?> expected = HealthShortcutManager.TRACKER_ID.equals(shortcut.getId())
                    ? RecordTrackActivity.class : ExerciseEditActivity.class;
            assertEquals(expected.getName(), screen.getComponent().getClassName());
            assertTrue(opened.isFinishing());
        }
        assertEquals(2, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }
}
