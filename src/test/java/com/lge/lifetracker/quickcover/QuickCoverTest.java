/*
 * Checks the quick cover's step display against data written the way the sensor writes it. A
 * shared helper creates a user with a step goal that the assertions read as 8000. Steps are stored
 * by building the step counter's intent service from the intent its startService helper sent, and
 * the cover's text is read by polling while the main looper runs. The second test stores a
 * recording track, posts the track-changed event on the default event bus, and expects the goal
 * view still to show.
 */
package com.lge.lifetracker.quickcover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounterIntentService;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeTrackDetailChanged;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.widgets.HealthWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** The quick cover's window shows today's steps against the goal and follows the steps counted while it shows. */
@RunWith(RobolectricTestRunner.class)
public class QuickCoverTest {

    @Test
    public void showsTodaysStepsAndGoalAndFollowsNewSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthWidgetTest.userWithStepGoal(app);
        // as after the profile is saved, the app starts its event receiver
        new HealthEventReceiver(app).onCreate();
        // 3000 steps stored before the cover opens must appear on its first display.
        count(app, 3000);

        Activity cover = Robolectric.buildActivity(QuickCover.class).setup().get();
        // shownWhen returns the last text it read, so a mismatch fails with the value actually
        // shown.
        assertEquals("3000", shownWhen(cover, "3000"));
        assertEquals("8000", ((TextView) cover.findViewById(R.id.quickcover_goal_value)).getText().toString().trim());

        // 2500 more steps while the cover is up: 3000 + 2500 = 5500.
        count(app, 2500);
        assertEquals("5500", shownWhen(cover, "5500"));
    }

    @Test
    public void aWorkoutStartedWhileTheDayShowsKeepsTheCoverUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthWidgetTest.userWithStepGoal(app);
        Activity cover = Robolectric.buildActivity(QuickCover.class).setup().get();

        // a workout starts on the phone and stores its first waypoint
        TrackData track = new TrackData();
        track.setStartTimestamp(System.currentTimeMillis());
        track.setExerciseType(1);
        // The id returned by setTrack is saved as the recording track's id, which marks a workout
        // as in progress.
        HealthSettingPreference.putLong(app, "recording_track_id", HealthDataProvider.getInstance(app).setTrack(track));
        // Posting on the default bus reaches every subscriber registered there.
        EventBus.getDefault().post(new EventTypeTrackDetailChanged());
        // Runs the main looper 20 times with 50 ms pauses, about a second, so reactions from other
        // threads can land.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("8000", ((TextView) cover.findViewById(R.id.quickcover_goal_value)).getText().toString().trim());
    }

    /** The step counter's service stores the steps it is handed, as the sensor hands them. */
    private static void count(Application app, int steps) {
        // Clearing first makes getNextStartedService return the intent sent by this call, not an
        // earlier one.
        shadowOf(app).clearStartedServices();
        StepCounterIntentService.startService(app, steps, System.currentTimeMillis());
        // Robolectric does not run started services by itself, so the intent service is built from
        // that intent and its handler is run directly.
        Robolectric.buildIntentService(StepCounterIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    private static String shownWhen(Activity cover, String expected) throws InterruptedException {
        String shown = null;
        // Polls up to 100 times at 50 ms, about five seconds, stopping as soon as the text
        // matches.
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = ((TextView) cover.findViewById(R.id.quickcover_current_value)).getText().toString().trim();
        }
        return shown;
    }
}
