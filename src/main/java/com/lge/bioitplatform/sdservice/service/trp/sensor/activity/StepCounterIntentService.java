/*
 * Converts a step count into calories and distance, using the user's stored profile and the last
 * detected activity pattern, and stores an activity record when any of these values is positive.
 * startService sends the count and detection time, and doWakefulWork does the calculation on the
 * service's worker thread.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.content.Intent;

import com.commonsware.cwac.wakeful.WakefulIntentService;
import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;

import java.util.Calendar;

/**
 * IntentService for step counter.
 * 
 */
public class StepCounterIntentService extends WakefulIntentService {
    private static final String EXTRA_STEPS = "extra_steps";
    private static final String DETECTED_TIMESTAMP = "detected_timestamp";
    
    public StepCounterIntentService() {
        super(StepCounterIntentService.class.getSimpleName());
    }

    public static void startService(Context context, int steps, long detectedTimestamp) {
        Intent intent = new Intent(context, StepCounterIntentService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);        
        intent.putExtra(EXTRA_STEPS, steps);
        intent.putExtra(DETECTED_TIMESTAMP, detectedTimestamp);
        sendWakefulWork(context, intent);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        if (intent != null) {
            int detectedSteps = intent.getIntExtra(EXTRA_STEPS, 0);
            // Missing extras fall back to 0 steps and the current time in milliseconds.
            long detectedTimestamp = intent.getLongExtra(DETECTED_TIMESTAMP, Calendar.getInstance().getTimeInMillis());

            Person person = AndroidSensorProviderUtils.getPerson(this);
            // The pattern comes from the same ActivitySensorPreferenceUtils state that the pattern
            // recognizer service maintains, so the calorie figure depends on the last recognized
            // activity.
            int pattern = ActivitySensorPreferenceUtils.getDetectedPatternType(this);

            double calories = ActivityUtils.getCaloriesForSteps(person.getHeight(),
                    person.getWeight(), detectedSteps, pattern);
            double distance = ActivityUtils.getDistanceForSteps(person.getGender(), detectedSteps,
                    person.getHeight());
            
            // This passes when steps are above 0, or calories or distance are above zero; NaN also
            // passes, because both comparisons are false for it. A zero-step event with zero
            // calories and distance writes nothing.
            if (detectedSteps > 0 || (!(calories < 0.0) && Double.compare(calories, 0.0) != 0) || (!(distance <= 0.0) && Double.compare(distance, 0.0) != 0)) {
                AndroidSensorProviderUtils.createActivityData(this, detectedTimestamp, detectedSteps, calories,
                        distance, pattern);
            }
        }
    }
}
