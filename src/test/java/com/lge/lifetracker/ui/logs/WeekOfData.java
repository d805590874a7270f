/*
 * Shared test data for the logs and graph tests. store fills the application with a profile, seven
 * days of step counts and two workouts. settle runs the main looper and returns the visible text.
 * store runs the step counter service once for each day: it starts the service and then builds the
 * queued intent's service by hand, because Robolectric only records started services. Tests call
 * settle after each launch or click so that screens loading data off the main thread have
 * finished.
 */
package com.lge.lifetracker.ui.logs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounterIntentService;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

/**
 * A week of data as the phone collects it: the step counter's service stores 3,000 to 9,000 steps
 * on each of the last seven days, and two recorded workouts stand in the sensor-data service.
 */
public final class WeekOfData {
    /**
     * Steps from oldest to newest: index 0 is six days ago and index 6 (9000) is today.
     */
    public static final int[] STEPS = {3000, 4000, 5000, 6000, 7000, 8000, 9000};

    private WeekOfData() {
    }

    public static void store(Application app) throws Exception {
        // a phone with free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        RepositoryHolder.Profile profile = new RepositoryHolder.Profile();
        // Fills the holder's repository. The update below blocks through toBlocking().first with a
        // 5-second timeout, so store throws instead of hanging if the save never emits.
        RepositoryComponentFactory.create(app).inject(profile);
        profile.get().update(ProfileData.builder().gender(ProfileData.Gender.MALE).birthYear(1985)
                .occupation(ProfileData.Occupation.OTHERS).height(Data.length(178, LengthUnit.CM))
                .weight(Data.mass(74, MassUnit.KG)).build()).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        DateTime now = DateTime.now();
        for (int day = 0; day < STEPS.length; day++) {
            // Day d is stamped now minus (6 - d) days: day 0 is six days ago with 3000 steps, day
            // 6 is now with 9000.
            StepCounterIntentService.startService(app, STEPS[day], now.minusDays(STEPS.length - 1 - day).getMillis());
            // Takes the intent startService just queued and runs the service's handler on the test
            // thread. The queue is emptied each round before the next day is started.
            Robolectric.buildIntentService(StepCounterIntentService.class, shadowOf(app).getNextStartedService())
                    .create().handleIntent();
        }
        // the workouts: just after midnight, apart from the step counter's records
        workout(app, now.minusDays(2).withTimeAtStartOfDay().plusMinutes(10), 1, 2400, 1800);
        workout(app, now.minusDays(1).withTimeAtStartOfDay().plusMinutes(10), 2, 5200, 4100);
    }

    /**
     * Every workout lasts 30 minutes: the end is start plus 30 min, and both recording times are
     * 30*60*1000 = 1,800,000 ms. The calories are the same for both workouts.
     */
    private static void workout(Application app, DateTime start, int type, int steps, double meters) throws Exception {
        TrackData track = new TrackData();
        track.setStartTimestamp(start.getMillis());
        track.setEndTimestamp(start.plusMinutes(30).getMillis());
        track.setRecordingTime(30 * 60 * 1000L);
        track.setRealRecordingTime(30 * 60 * 1000L);
        track.setExerciseType(type);
        track.setSteps(steps);
        track.setDistance(meters);
        track.setCalories(150000);
        HealthDataProvider.getInstance(app).setTrack(track);
    }

    /** Runs the main looper for a while and returns the screen's visible text. */
    public static String settle(View root) throws InterruptedException {
        // Thirty rounds of idle followed by a 50 ms sleep, about 1.5 s. Results that background
        // threads post during a sleep run at the next idle.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return text(root);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE drops its whole subtree, an empty
     * TextView adds nothing, and each non-empty text ends with a newline. Buttons are TextViews,
     * so their labels are included.
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            s.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }
}
