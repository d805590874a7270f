/*
 * Handles fitness voice-action intents without doing any lasting work on screen. It sets up a
 * toolbar, acts on the intent's status, and finishes in onCreate. An active status starts
 * RecordTrackActivity for cycling or running unless a track is already recording. A completed
 * status broadcasts a stop when the recording track's type matches the intent's type. The
 * recording track id comes from preferences.
 */
package com.lge.lifetracker.tracker;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.TrackProviderUtils;
import com.lge.lifetracker.util.HealthSettingPreference;

public class ReceiveVoiceActionActivity extends AppCompatActivity {
    private static final String TAG = ReceiveVoiceActionActivity.class.getSimpleName();

    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    private final static String ACTION_GOOGLE_FITNESS_TRACK = "vnd.google.fitness.TRACK";
    private final static String ACTION_STATUS_NAME = "actionStatus";

    private final static String ACTIVE_ACTION_STATUS = "ActiveActionStatus";

    private final static String COMPLETED_ACTION_STATUS = "CompletedActionStatus";

    private final static String TYPE_CYCLING = "vnd.google.fitness.activity/biking";
    private final static String TYPE_RUNNING = "vnd.google.fitness.activity/running";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_activity_layout);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        // -1 is the default and means no track is recording; both status branches depend on this
        // value.
        long trackId = HealthSettingPreference.getLong(this, "recording_track_id", -1);

        Intent intent = getIntent();
        if (ACTION_GOOGLE_FITNESS_TRACK.equals(intent.getAction())) {
            String actionStatus = intent.getStringExtra(ACTION_STATUS_NAME);
            Log.d(TAG, "[actionStatus] " + actionStatus);
            if (ACTIVE_ACTION_STATUS.equals(actionStatus)) {
                Log.d(TAG, "ACTIVE_ACTION_STATUS [actionStatus] " + actionStatus);
                // A recording is already running, so no new one starts; the task goes to the
                // background and the activity closes.
                if (trackId != -1) {
                    moveTaskToBack(true);
                    finish();
                    return;
                }

                // The chosen code travels in the "exercise_type" extra: cycling sends 4 and
                // running sends 3. Any other MIME type ends the activity without starting a
                // recording.
                int exerciseType;
                if (TYPE_CYCLING.equals(intent.getType())) {
                    exerciseType = 4;
                } else if (TYPE_RUNNING.equals(intent.getType())) {
                    exerciseType = 3;
                } else {
                    finish();
                    return;
                }

                Intent recordTrackActivityIntent = new Intent(ReceiveVoiceActionActivity.this, RecordTrackActivity.class);
                // These flags start the recorder in a fresh task and clear any activities already
                // in it. The zero transition below suppresses the switch animation.
                recordTrackActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                recordTrackActivityIntent.putExtra("exercise_type", exerciseType);


                // The check resolves the received intent, not recordTrackActivityIntent. When it
                // resolves to no activity, no recording is started.
                ComponentName comp = intent.resolveActivity(getPackageManager());
                if (comp != null) {
                    startActivity(recordTrackActivityIntent);
                    overridePendingTransition(0, 0);
                }
            } else if (COMPLETED_ACTION_STATUS.equals(actionStatus)) {
                Log.d(TAG, "COMPLETED_ACTION_STATUS [actionStatus] " + actionStatus);
                TrackData currentTrackData = TrackProviderUtils.getInstance(getApplicationContext()).getTrack(trackId);
                // getTrack may receive -1 when nothing is recording; a null result then moves the
                // task back. For example, if the recording track is a cycling track and the intent
                // type is the biking type, both sides give CYCLING and the stop is broadcast. Any
                // mismatch only moves the task back.
                if (currentTrackData != null && ActivityUtils.activityIndexToExerciseType(currentTrackData.getType()) == convertLGHealthExerciseType(intent.getType())) {
                    Intent stopTrackIntent = new Intent("com.lge.lifetracker.STOP");
                    sendBroadcast(stopTrackIntent);
                } else {
                    moveTaskToBack(true);
                }
            }
        }

        // Every path that does not return early reaches this line, so the activity never stays
        // open.
        finish();
    }

    /**
     * Unlisted types give NO_MOVEMENT. A null type also gives NO_MOVEMENT.
     */
    private com.lge.lifetracker.repository.data.TrackData.ExerciseType convertLGHealthExerciseType(String typeResId) {
        com.lge.lifetracker.repository.data.TrackData.ExerciseType result = com.lge.lifetracker.repository.data.TrackData.ExerciseType.NO_MOVEMENT;
        // A switch on a null String would throw, so null is replaced by an empty string that
        // matches neither case.
        switch (typeResId == null ? "" : typeResId) {
            case TYPE_RUNNING:
                result = com.lge.lifetracker.repository.data.TrackData.ExerciseType.RUNNING;
                break;

            case TYPE_CYCLING:
                result = com.lge.lifetracker.repository.data.TrackData.ExerciseType.CYCLING;
                break;
        }

        return result;
    }


}
