/*
 * Handles incoming start, resume, pause and stop intents for track recording, from the app's own
 * voice actions and from a fitness track action carrying an action status. onCreate maps the
 * intent action to an event code, dispatches it and then finishes, so the activity only sets up
 * its toolbar and does its work once. Starting opens RecordTrackActivity in a fresh task with an
 * integer exercise type, while pause, resume and stop are sent as broadcasts only when a track id
 * is stored in preferences and that track exists. Type strings from the intent are looked up in
 * two maps, one giving an ExerciseType and one the integer code.
 */
package com.lge.lifetracker.ui.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.common.collect.ImmutableMap;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.HealthSettingPreference;

public class ReceiveVoiceActionActivity extends BaseActivity {
    /**
     * Values of the EXTRA_TYPE extra that the voice actions may send.
     */
    private static final String EXTRA_TYPE_WALKING = "Walking";
    private static final String EXTRA_TYPE_RUNNING = "Running";
    private static final String EXTRA_TYPE_BIKING = "Biking";
    private static final String EXTRA_TYPE_HIKING = "Hiking";
    private static final String EXTRA_TYPE_INLINE_SKATING = "InlineSkating";

    private static final String ACTION_GOOGLE_FITNESS_TRACK = "vnd.google.fitness.TRACK";
    private static final String VOICE_ACTION_START_FOR_TRACK = "vnd.lge.lifetracker.TRACK_START";
    private static final String VOICE_ACTION_STOP_FOR_TRACK = "vnd.lge.lifetracker.TRACK_STOP";
    private static final String VOICE_ACTION_PAUSE_FOR_TRACK = "vnd.lge.lifetracker.TRACK_PAUSE";
    private static final String VOICE_ACTION_RESUME_FOR_TRACK = "vnd.lge.lifetracker.TRACK_RESUME";
    private static final String ACTIVE_ACTION_STATUS = "ActiveActionStatus";
    private static final String COMPLETED_ACTION_STATUS = "CompletedActionStatus";
    private static final String ACTION_STATUS_NAME = "actionStatus";
    private static final String ACTION_EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Types read from the fitness intent's MIME type rather than from an extra.
     */
    private static final String TYPE_CYCLING = "vnd.google.fitness.activity/biking";
    private static final String TYPE_RUNNING = "vnd.google.fitness.activity/running";


    private static final String TAG = ReceiveVoiceActionActivity.class.getSimpleName();

    /**
     * Used for pause, resume and stop to check the requested type against the recording track;
     * unknown strings become NO_MOVEMENT through getTrackType.
     */
    private static final ImmutableMap<String, ExerciseType> TRACK_TYPE =
            ImmutableMap.<String, ExerciseType>builder()
            .put(EXTRA_TYPE_WALKING, ExerciseType.WALKING)
            .put(EXTRA_TYPE_RUNNING, ExerciseType.RUNNING)
            .put(EXTRA_TYPE_BIKING, ExerciseType.CYCLING)
            .put(EXTRA_TYPE_HIKING, ExerciseType.HIKING)
            .put(EXTRA_TYPE_INLINE_SKATING, ExerciseType.INLINE_SKATING)
            .put(TYPE_CYCLING, ExerciseType.CYCLING)
            .put(TYPE_RUNNING, ExerciseType.RUNNING)
            .build();

    /**
     * Integer codes sent to RecordTrackActivity as exercise_type; extra names and MIME types both
     * map here, so "Biking" and the biking MIME type give the same 4. Unknown strings give 0
     * through getExerciseType.
     */
    private static final ImmutableMap<String, Integer> EXERCISE_TYPE =
            ImmutableMap.<String, Integer>builder()
                    .put(EXTRA_TYPE_WALKING, 2)
                    .put(EXTRA_TYPE_RUNNING, 3)
                    .put(EXTRA_TYPE_BIKING, 4)
                    .put(EXTRA_TYPE_HIKING, 8)
                    .put(EXTRA_TYPE_INLINE_SKATING, 7)
                    .put(TYPE_CYCLING, 4)
                    .put(TYPE_RUNNING, 3)
                    .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_activity_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP |
                    ActionBar.DISPLAY_SHOW_TITLE);
        }

        Intent intent = getIntent();

        String action = intent.getAction();

        // With no action, or nothing able to handle the intent, the method returns here without
        // dispatching anything.
        if (action == null || intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        // -1 stays for unrecognized actions, which match no case in either switch and go straight
        // to finish.
        int event = -1;
        switch (action) {
            case ACTION_GOOGLE_FITNESS_TRACK : event = 0;
                break;
            case VOICE_ACTION_START_FOR_TRACK : event = 1;
                break;
            case VOICE_ACTION_RESUME_FOR_TRACK : event = 2;
                break;
            case VOICE_ACTION_PAUSE_FOR_TRACK : event = 3;
                break;
            case VOICE_ACTION_STOP_FOR_TRACK : event = 4;
                break;
            default: break;
        }

        switch (event) {
            case 1 :
                startTrackFromVoiceAction(intent.getStringExtra(ACTION_EXTRA_TYPE));
                break;

            case 2 :
                resumeTrack(getTrackType(intent.getStringExtra(ACTION_EXTRA_TYPE)));
                // After resume and pause this task is moved to the back before finish runs; start
                // and stop skip this step.
                this.moveTaskToBack(true);
                break;

            case 3 :
                pauseTrack(getTrackType(intent.getStringExtra(ACTION_EXTRA_TYPE)));
                this.moveTaskToBack(true);
                break;

            case 4 :
                stopTrack(getTrackType(intent.getStringExtra(ACTION_EXTRA_TYPE)));
                break;

            case 0 :
                // The fitness action starts a track when its status is active and stops one when
                // completed; any other status does nothing. Its exercise type comes from the
                // intent's MIME type.
                String actionType = intent.getStringExtra(ACTION_STATUS_NAME);
                if (ACTIVE_ACTION_STATUS.equals(actionType)) {
                    String type = intent.getType();
                    startTrackFromGoogle(type);
                } else if (COMPLETED_ACTION_STATUS.equals(actionType)) {
                    String type = intent.getType();
                    stopTrack(getTrackType(type));
                }
                break;
            default: break;
        }
        finish();
    }

    private void startTrackFromVoiceAction(String type) {
        Log.d(TAG, "startTrackFromVoiceAction type : " + type);
        int exerciseType = getExerciseType(type);
        long trackIdWear = HealthSettingPreference.getLong(this,
                "recording_track_id", -1);
        // A stored track id other than -1 means a recording is in progress, so a second start is
        // ignored.
        if (trackIdWear != -1) {
            /* a track is already recording */
            return;
        }
        // An unknown type falls back to code 2; e.g. "Hiking" starts with 8, while "Swimming"
        // starts with 2.
        startTrackWithExerciseType(exerciseType == 0 ? 2 : exerciseType);
    }

    private void startTrackFromGoogle(String type) {
        Log.d(TAG, "startTrackFromGoogle: type :" + type);
        int exerciseType = getExerciseType(type);
        // Unlike the voice start, an unrecognized type starts nothing here, and no check is made
        // for a recording in progress.
        if (exerciseType == 0) return;

        startTrackWithExerciseType(exerciseType);
    }

    private void pauseTrack(ExerciseType type){
        sendEventToTrackService(type, "com.lge.lifetracker.PAUSE");
    }

    private void resumeTrack(ExerciseType type){
        sendEventToTrackService(type, "com.lge.lifetracker.RECORD");
    }

    private void stopTrack(ExerciseType type){
        Log.d(TAG, "stopTrack - trackID : type" + type);
        sendEventToTrackService(type, "com.lge.lifetracker.STOP");
    }


    private void startTrackWithExerciseType(int exerciseType){
        Intent intent = new Intent(this, RecordTrackActivity.class);
        // NEW_TASK with CLEAR_TASK clears any existing task for RecordTrackActivity, so it starts
        // as the root of a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra("exercise_type", exerciseType);
        startActivity(intent);
    }

    private void sendEventToTrackService(ExerciseType type, String event){
        long trackIDforDB = HealthSettingPreference.getLong(this, "recording_track_id", -1);

        if (trackIDforDB == -1) {
            Log.i(TAG, "sendEventToTrackService:  + track is not running ");
            return;
        }
        com.lge.lifetracker.tracker.data.TrackData trackData =
                TrackProviderUtils.getInstance(getApplicationContext()).getTrack(trackIDforDB);

        if(trackData == null) {
            Log.i(TAG, "sendEventToTrackService:  + track is not running - trackData == null");
            return;
        }
        // NO_MOVEMENT, from an unknown or missing type string, skips the type check, so the event
        // goes to whatever track is recording.
        if(type == ExerciseType.NO_MOVEMENT) {
            sendBroadcast(new Intent(event));
            return;
        }

        // Otherwise the stored track's type index must convert to the requested type; e.g. a pause
        // for "Running" while a cycling track records is only logged.
        if(ActivityUtils.activityIndexToExerciseType(trackData.getType()) != type ) {
            Log.i(TAG, "sendEventToTrackService: track type is not matched");
            return;
        }
        sendBroadcast(new Intent(event));

    }

    private ExerciseType getTrackType(String type) {
        if (TRACK_TYPE.containsKey(type)) {
            return TRACK_TYPE.get(type);
        }
        return ExerciseType.NO_MOVEMENT;
    }

    private int getExerciseType(String type) {
        if (EXERCISE_TYPE.containsKey(type)) {
            return EXERCISE_TYPE.get(type);
        }
        return 0;
    }

}
