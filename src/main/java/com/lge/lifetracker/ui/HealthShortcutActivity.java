/*
 * Receives launches from the app shortcuts and forwards them by action. The track action opens
 * RecordTrackActivity, the exercise action opens ExerciseEditActivity, and this activity then
 * finishes.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lge.lifetracker.ui.exercise.ExerciseEditActivity;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;

public class HealthShortcutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Without an intent there is no action to route, so the activity closes immediately.
        if (intent == null) {
            finish();
            return;
        }

        if ("com.lge.lifetracker.shorcut.track".equals(intent.getAction())) {
            startActivity(new Intent(this, RecordTrackActivity.class));
            finish();
        } else if ("com.lge.lifetracker.shorcut.exercise".equals(intent.getAction())) {
            startActivity(new Intent(this, ExerciseEditActivity.class));
            finish();
        }
    }
}
