/*
 * Runs the phone app's start screens and main screen under Robolectric. The first-run branches are
 * driven by whether a profile exists and by the guide's result. The main-screen test stores a
 * profile, a step goal and a step count before the screens are built. Robolectric's queue of
 * started activities is read after each action to see where the start leads. Some work finishes
 * off the main thread, so the test polls by running the main looper, sleeping, and reading the
 * visible text again.
 */
package com.lge.lifetracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounterIntentService;
import com.lge.cic.challenge.ChallengeActivity;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.ui.circleui.GoalCelebrationView;
import com.lge.lifetracker.ui.settings.ProfileActivity;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

/** The phone app's start under its own Application: first run, or the main screen with today's data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

    @Test
    public void withoutProfileTheStartGoesThroughTheFirstRun() throws Exception {
        // no profile stored (the sensor-data database outlives a single test)
        HealthDataProvider.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfo();
        // setup() runs create, start and resume, so the welcome screen has already made its first
        // decision when the next line reads the started-activity queue.
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity welcome = start.get();
        // getNextStartedActivity removes the intent from the queue, so the later call on this
        // activity sees only what was started after this point.
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(InitialGuideActivity.class.getName(), guide.getComponent().getClassName());

        Robolectric.buildActivity(InitialGuideActivity.class, guide).setup().get()
                .findViewById(com.lge.lifetracker.R.id.legal_confirm).performClick();
        // Pausing and resuming the welcome screen stands in for coming back to it after the guide
        // was confirmed; the profile screen is expected to start only after this.
        start.pause().resume();

        assertEquals(ProfileActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheGuideWithoutConfirmingClosesTheStart() {
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent guide = shadowOf(start.get()).getNextStartedActivity();
        Activity guideScreen = Robolectric.buildActivity(InitialGuideActivity.class, guide).setup().get();
        guideScreen.onBackPressed();

        // The guide's own intent is passed as the request so the shadow matches this result to the
        // welcome screen's launch; no result data is sent.
        shadowOf(start.get()).receiveResult(guide, shadowOf(guideScreen).getResultCode(), null);

        assertTrue(start.get().isFinishing());
    }

    @Test
    public void backingOutOfTheGuideDoesNotOpenItAgain() {
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent guide = shadowOf(start.get()).getNextStartedActivity();
        Activity guideScreen = Robolectric.buildActivity(InitialGuideActivity.class, guide).setup().get();
        // Pausing before the guide answers gives the order of a device: pause, then the cancelled
        // result, then resume; a resume that opened the guide again would leave an intent in the
        // queue.
        start.pause();
        guideScreen.onBackPressed();

        // as on a device, the cancelled result comes before the start's resume
        shadowOf(start.get()).receiveResult(guide, shadowOf(guideScreen).getResultCode(), null);
        start.resume();

        assertNull(shadowOf(start.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenOpenedBeforeTheFirstRunEndedGoesToTheFirstRun() {
        // Registers 1,048,576 blocks in all, with 524,288 free and available, so half the data
        // directory is reported as free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Nothing is marked complete in this test, so the main screen is expected to finish at
        // once and hand over to the welcome screen.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTodaysStepsDistanceCaloriesAndGoal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone with free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The component injects the profile and goal repositories into the two holders; each
        // update is blocked on with a 5-second timeout so the data is stored before any screen
        // reads it.
        RepositoryComponent component = RepositoryComponentFactory.create(app);
        RepositoryHolder.Profile profile = new RepositoryHolder.Profile();
        RepositoryHolder.Goal goal = new RepositoryHolder.Goal();
        component.inject(profile);
        component.inject(goal);
        profile.get().update(ProfileData.builder().gender(ProfileData.Gender.MALE).birthYear(1985)
                .occupation(ProfileData.Occupation.OTHERS).height(Data.length(178, LengthUnit.CM))
                .weight(Data.mass(74, MassUnit.KG)).build()).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        goal.get().update(GoalData.builder().dateTime(new DateTime()).type(MovementData.Type.STEP)
                .goal(MovementData.movement(Data.count(8000), Data.energy(0, EnergyUnit.KCAL),
                        Data.length(0, LengthUnit.KM))).build()).timeout(5, TimeUnit.SECONDS).toBlocking().first();
        // With the initial guide marked as read, the welcome screen is expected to open the main
        // screen instead of the guide.
        LifeTrackerSettingPref.putBoolean(app, LifeTrackerSettingPref.PREFERENCE_INITIAL_GUIDE, true);
        // the step counter's service stores today's 2,500 steps
        StepCounterIntentService.startService(app, 2500, System.currentTimeMillis());
        // The intent queued by startService is handed to a Robolectric intent service, and
        // handleIntent runs its work on the test thread, so the steps are stored before the next
        // line.
        Robolectric.buildIntentService(StepCounterIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        String text = "";
        // Polls at most 100 times, sleeping 50 ms each round (about 5 seconds), and stops once
        // "31%" appears, because the figures can arrive after background work.
        for (int i = 0; i < 100 && !text.contains("31%"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            text = text(screen.getWindow().getDecorView());
        }
        // 2,500 steps of a 178 cm, 74 kg man: 1.95 km and 102 kcal; 2,500 of 8,000 is 31%
        assertTrue(text, text.contains("2500 steps / 102 kcal / 1.95 km"));
        assertTrue(text, text.contains("Goal: 8000"));
        assertTrue(text, text.contains("31%"));

        // a new user's challenge card invites to the challenges, and the tap opens them
        TextView guide = screen.findViewById(R.id.challenge_initial_guide);
        assertEquals("Tap to start a challenge", guide.getText().toString());
        guide.performClick();
        assertEquals(ChallengeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoppedGoalCelebrationShowsNoGifAndCallsNoEnd() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Marking the welcome as complete keeps the main screen open instead of sending it back to
        // the welcome screen.
        LifeTrackerSettingPref.putBoolean(app, LifeTrackerSettingPref.PREFERENCE_WELCOME_COMPLETE, true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoalCelebrationView celebration = main.findViewById(R.id.goal_animation_view);
        // A one-element array lets the lambda raise a counter that the test can read after the
        // callbacks would have run.
        int[] ends = {0};

        celebration.startGoalAnimation(() -> ends[0]++);
        celebration.stopGoalAnimation();
        // Advances the main looper by 5 seconds of simulated time, so any delayed step of the
        // stopped animation would have run before the checks.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertNull(main.findViewById(R.id.goal_image).getBackground());
        assertEquals(0, ends[0]);
    }

    /**
     * Collects text depth-first, with each TextView's text followed by a newline; a view that is
     * not VISIBLE returns "" and hides its whole subtree, so only text a user could see is
     * matched.
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof TextView) {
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
