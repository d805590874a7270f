/*
 * Logs an exercise through the edit screen and checks both the saving and the validation. The type
 * is picked on SelectExerciseTypeActivity and fed back as an activity result. After saving,
 * LogsActivity is opened and its settled text is searched for the type and the duration. The Java
 * and Joda default time zones are both moved for each test and restored afterwards, so the last
 * half hour always falls within the same day. WeekOfData.store is called before any screen is
 * built.
 */
package com.lge.lifetracker.ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.logs.LogsActivity;
import com.lge.lifetracker.ui.logs.WeekOfData;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** Logging an exercise: its type is picked from the list, and the saved exercise shows in the logs. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseEditTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();

    /** The last half hour lies within today whatever the time of the run (the screen keeps time with Joda). */
    @Before
    public void midday() {
        TipIssueServiceTest.middayZone();
        // The Joda default is set from the Java default that middayZone has just changed, keeping
        // both clocks in one zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    @Test
    public void pickedTypeIsSavedAndListedInTheLogs() throws Exception {
        WeekOfData.store(RuntimeEnvironment.getApplication());
        Activity edit = Robolectric.buildActivity(ExerciseEditActivity.class).setup().get();
        edit.findViewById(R.id.select_exercise_type).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(SelectExerciseTypeActivity.class, pick).setup().get();
        ListView types = select.findViewById(android.R.id.list);
        // Position 1 is checked to be RUNNING before it is clicked, so a reordered list fails here
        // instead of saving another type.
        int running = 1;
        assertEquals(ActivityData.ActivityType.RUNNING, types.getAdapter().getItem(running));
        // performItemClick is given no view, position 1 and id 0.
        types.performItemClick(null, running, 0);
        ShadowActivity picked = shadowOf(select);
        // Feeds the picker's result code and intent back to the edit screen as the answer to the
        // pick request.
        shadowOf(edit).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        // The shown label is read rather than a fixed string, so the logs are searched for exactly
        // the text the app produced.
        String type = ((TextView) edit.findViewById(R.id.exercise_type)).getText().toString();

        ((TextView) edit.findViewById(R.id.duration_minute)).setText("30");
        edit.findViewById(R.id.edit_btn_save).performClick();
        // Waits for the save's work to finish before checking that the edit screen is closing.
        WeekOfData.settle(edit.getWindow().getDecorView());
        assertTrue(edit.isFinishing());

        Activity logs = Robolectric.buildActivity(LogsActivity.class).setup().get();
        String listed = WeekOfData.settle(logs.getWindow().getDecorView());
        // Both the type and "30 min" must be in the logs' text; the message shows the list if they
        // are not.
        assertTrue(type + " in\n" + listed, listed.contains(type) && listed.contains("30 min"));
    }

    @Test
    public void anExerciseWithoutDurationIsNotSaved() throws Exception {
        WeekOfData.store(RuntimeEnvironment.getApplication());
        Activity edit = Robolectric.buildActivity(ExerciseEditActivity.class).setup().get();
        // Saving with no duration entered must show the need-time toast and keep the screen open.
        edit.findViewById(R.id.edit_btn_save).performClick();
        WeekOfData.settle(edit.getWindow().getDecorView());
        assertEquals(edit.getString(R.string.lt_need_time_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
