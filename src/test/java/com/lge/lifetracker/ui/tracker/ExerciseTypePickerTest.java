/*
 * Builds a host activity that shows the recording screen's layout, attaches the exercise-type
 * picker to it, shows the picker, taps the cycling button and expects CYCLING at the listener.
 */
package com.lge.lifetracker.ui.tracker;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recording screen's layout (with its map fragment) inflates, and its exercise-type picker
 * hands the tapped type to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTypePickerTest {
    public static class Host extends AppCompatActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat needs it in place while the
            // activity is created.
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.record_track_map);
        }
    }

    @Test
    public void tappedTypeReachesTheListener() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        ExerciseTypeDlgManager picker = new ExerciseTypeDlgManager();
        picker.setActivity(activity);
        // A one-element array lets the lambda store its result, since a lambda may capture only
        // effectively final locals.
        ExerciseType[] picked = new ExerciseType[1];
        picker.setOnItemClickListener(type -> picked[0] = type);
        picker.showDialog();

        // The button is found through the activity, so the picker works on views inside the
        // inflated layout.
        activity.findViewById(R.id.exercise_type_cycling).performClick();

        assertEquals(ExerciseType.CYCLING, picked[0]);
    }
}
