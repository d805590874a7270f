package com.lge.lifetracker.ui.tracker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordLayoutProbeTest {
    public static class Host extends AppCompatActivity {
        @Override protected void onCreate(Bundle b) {
            setTheme(R.style.AppTheme);
            super.onCreate(b);
            setContentView(R.layout.record_track_map);
        }
    }

    @Test
    public void probe() {
        Host a = Robolectric.buildActivity(Host.class).setup().get();
        ExerciseTypeDlgManager m = new ExerciseTypeDlgManager();
        m.setActivity(a);
        ExerciseType[] picked = new ExerciseType[1];
        m.setOnItemClickListener(t -> picked[0] = t);
        m.showDialog();
        a.findViewById(R.id.exercise_type_running).performClick();
        assertEquals(ExerciseType.RUNNING, picked[0]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.exercise_type_layout).getVisibility());
    }
}
