/*
 * Feeds Play services activity-recognition results straight to
 * ActivityRecognitionReceiver.onReceive and reads back the pattern type the receiver stores in
 * ActivitySensorPreferenceUtils. setUp gives the data directory free space, runs AsyncTasks at
 * once on the calling thread and turns the recognizer's run flag on; tearDown undoes the executor
 * change. The single test checks that a weak STILL result does not replace a recorded walk, while
 * a strong one does.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/** A detected activity reaches the recognizer's receiver and is recorded as the current pattern. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityRecognitionReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone with free storage, so the pattern's activity rows are written
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Runs each AsyncTask's work on the calling thread at once, so whatever onReceive hands to
        // a task is done before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Sets the recognizer's run flag before any detection arrives.
        ActivitySensorPreferenceUtils.setRunRecognizer(app, true);
    }

    @After
    public void tearDown() {
        // Puts back Robolectric's AsyncTask executor so other tests don't inherit the direct one.
        ShadowPausedAsyncTask.reset();
    }

    private void detect(int type, int confidence) {
        Intent intent = new Intent();
        // The result is a single detected activity with time and elapsed time of 1000 ms; the
        // receiver reads it from this extra.
        intent.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(new DetectedActivity(type, confidence), 1000L, 1000L));
        new ActivityRecognitionReceiver().onReceive(app, intent);
    }

    @Test
    public void recordsWalkingAndKeepsItAgainstAWeakStill() {
        detect(DetectedActivity.WALKING, 80);
        // WALKING at 80 is stored as pattern type 2.
        assertEquals(2, ActivitySensorPreferenceUtils.getDetectedPatternType(app));

        // falling back to idle needs a confidence of 65
        detect(DetectedActivity.STILL, 40);
        // STILL at 40 stays below 65, so the stored type is still 2.
        assertEquals(2, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
        detect(DetectedActivity.STILL, 90);
        // STILL at 90 passes 65 and the stored type drops to 0.
        assertEquals(0, ActivitySensorPreferenceUtils.getDetectedPatternType(app));
    }
}
