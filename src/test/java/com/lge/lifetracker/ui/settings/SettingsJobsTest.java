/*
 * Drives the profile, goal, units, mode and settings screens under Robolectric as a user does,
 * then reads back what the repository stored. Each test starts from a cleared user and a fresh
 * repository component, whose profile, goal and unit holders are injected before the test body
 * runs. Screens are chained by hand: the intent one screen starts builds the next, and the next
 * screen's result is fed back to the first. Saves and validation can finish off the main thread,
 * so the type, idle and await helpers mix main-looper idling with short real sleeps and poll until
 * a condition holds.
 */
package com.lge.lifetracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Profile, goal, units, mode and the settings screen, used as their user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These holders read the stored profile, goal and units after the screens save them; they stay
     * empty until newUser injects them.
     */
    private final RepositoryHolder.Profile profile = new RepositoryHolder.Profile();
    private final RepositoryHolder.Goal goal = new RepositoryHolder.Goal();
    private final RepositoryHolder.Unit units = new RepositoryHolder.Unit();

    @Before
    public void newUser() {
        // a phone with free storage and no profile yet (the sensor-data database outlives a test)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        HealthDataProvider.getInstance(app).deleteUserInfo();
        // Injected once per test, before any test body reads from the holders.
        RepositoryComponent component = RepositoryComponentFactory.create(app);
        component.inject(profile);
        component.inject(goal);
        component.inject(units);
    }

    @Test
    public void firstRunSavesTheProfileAndTheGoalThenOpensTheMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so its spinners and fields
        // exist before fillProfile touches them.
        ProfileActivity profileScreen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        fillProfile(profileScreen, "165");
        profileScreen.findViewById(R.id.profile_button_next).performClick();
        // The started intent is consumed here and reused to build the goal screen, so the goal
        // screen gets whatever the profile screen put in it.
        Intent next = shadowOf(profileScreen).getNextStartedActivity();
        assertEquals(GoalActivity.class.getName(), next.getComponent().getClassName());

        GoalActivity goalScreen = Robolectric.buildActivity(GoalActivity.class, next).setup().get();
        type(goalScreen, R.id.goal, "10000");
        // The save button's state is polled rather than read at once, since it can settle only
        // after further idling.
        await(() -> goalScreen.findViewById(R.id.goal_button_save).isEnabled());
        goalScreen.findViewById(R.id.goal_button_save).performClick();
        // Finishing is awaited because the save completes asynchronously; the result code is read
        // only after that.
        await(goalScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goalScreen).getResultCode());

        ProfileData saved = first(profile.get().read());
        assertEquals(ProfileData.Gender.FEMALE, saved.gender());
        assertEquals(1990, saved.birthYear());
        assertEquals(165, saved.height().convert(LengthUnit.CM).value(), 0.01);
        assertEquals(60, saved.weight().convert(MassUnit.KG).value(), 0.01);
        // read() emits observables rather than values; switchMap takes one value from the latest
        // inner one, here named today.
        GoalData daily = first(goal.get().read().switchMap(today -> today.take(1)));
        assertEquals(10000, daily.value(), 0);

        // Handing the goal screen's OK back to the profile screen is what makes it start the main
        // screen.
        shadowOf(profileScreen).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(profileScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrOutOfRangeHeightIsRefused() throws Exception {
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        fillProfile(screen, "");
        // An empty height keeps Next off even with every other field filled.
        assertFalse(screen.findViewById(R.id.profile_button_next).isEnabled());
        type(screen, R.id.profile_height_cm, "301");
        // 301 keeps Next off; the check runs right after typing, which has already idled the
        // looper.
        assertFalse(screen.findViewById(R.id.profile_button_next).isEnabled());
        // 300 is accepted, so the top of the range is inclusive; enabling is awaited because it
        // can follow the text only after idling.
        type(screen, R.id.profile_height_cm, "300");
        await(() -> screen.findViewById(R.id.profile_button_next).isEnabled());
    }

    @Test
    public void aHeightTypedOverItsSelectionReplacesIt() throws Exception {
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        fillProfile(screen, "165");
        EditText height = screen.findViewById(R.id.profile_height_cm);
        // With the whole text selected, the first committed key replaces "165" and the next two
        // append to it, giving "170".
        height.selectAll();
        InputConnection keyboard = height.onCreateInputConnection(new EditorInfo());
        for (String key : new String[] {"1", "7", "0"}) {
            // commitText goes through the input connection as a soft keyboard's key does, unlike
            // setText or append.
            keyboard.commitText(key, 1);
        }
        assertEquals("170", height.getText().toString());
    }

    @Test
    public void aGoalPastTheCalorieLimitIsRefused() throws Exception {
        // 999,999 steps of the first run's profile come to more than 9,999 kcal
        ProfileData typed = ProfileData.builder().gender(ProfileData.Gender.FEMALE).birthYear(1990)
                .occupation(ProfileData.Occupation.OTHERS).height(Data.length(165, LengthUnit.CM))
                .weight(Data.mass(60, MassUnit.KG)).build();
        // The profile arrives as the extra the profile screen would send, with the same values
        // fillProfile types.
        Intent intent = new Intent(app, GoalActivity.class).putExtra(ProfileActivity.PROFILE_DATA_EXTRA, typed);
        GoalActivity screen = Robolectric.buildActivity(GoalActivity.class, intent).setup().get();
        type(screen, R.id.goal, "10000");
        // Proving first that the button can turn on makes the later refusal come from the limit,
        // not from a screen that never became ready.
        await(() -> screen.findViewById(R.id.goal_button_save).isEnabled());
        type(screen, R.id.goal, "999999");
        assertFalse(screen.findViewById(R.id.goal_button_save).isEnabled());
    }

    @Test
    public void milesAndPoundsChosenOnTheUnitsScreenShowOnTheMainScreen() throws Exception {
        // after the first run, a scale's reading of 60 kg, its card shown on the main screen (the
        // weight screen's option)
        BodyCompositionData reading = new BodyCompositionData();
        reading.setTimestamp(System.currentTimeMillis());
        reading.setWeight(60f);
        // The stored 60 kg should show as 60 × 2.20462 ≈ 132.28, rounded to "132.3 lb" once pounds
        // are chosen.
        HealthDataProvider.getInstance(app).setBodyComposition(reading);
        HealthSettingPreference.putBoolean(app, "show_weight_card", true);
        // Marks the welcome as complete, the state a finished first run leaves.
        LifeTrackerSettingPref.putBoolean(app, LifeTrackerSettingPref.PREFERENCE_WELCOME_COMPLETE, true);

        Activity unitsScreen = Robolectric.buildActivity(UnitsActivity.class).setup().get();
        ListView list = unitsScreen.findViewById(android.R.id.list);
        // The list's adapter is filled asynchronously, so clicks wait until it is there.
        await(() -> list.getAdapter() != null);
        // rows Height, Weight, Distance, Elevation; Weight offers kg, lb and Distance km, mi
        for (int row : new int[] {2, 1}) {
            // Row 2 (Distance) is clicked first, then row 1 (Weight); each click must start the
            // update screen, as checked next.
            list.performItemClick(null, row, row);
            Intent update = shadowOf(unitsScreen).getNextStartedActivity();
            assertEquals(UnitUpdateActivity.class.getName(), update.getComponent().getClassName());
            Activity choice = Robolectric.buildActivity(UnitUpdateActivity.class, update).setup().get();
            ListView choices = choice.findViewById(android.R.id.list);
            await(() -> choices.getAdapter() != null);
            // Position 1 is the second option of each row: mi for Distance, lb for Weight.
            choices.performItemClick(null, 1, 1);
            assertTrue(choice.isFinishing());
            // The choice screen's result code and intent are replayed into the units screen, as
            // the system would deliver them.
            shadowOf(unitsScreen).receiveResult(update, shadowOf(choice).getResultCode(),
                    shadowOf(choice).getResultIntent());
            idle();
        }
        // Both units are polled from the repository, since storing may finish after the screens
        // close.
        await(() -> first(units.get().readDistance()) == LengthUnit.MI
                && first(units.get().readWeight()) == MassUnit.LB);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main.getWindow().getDecorView()).contains("132.3 lb"));
        // No track has been recorded, so the distance shows zero, now in miles.
        assertTrue(text(main.getWindow().getDecorView()).contains("0.00 mi"));
    }

    @Test
    public void modeScreenStoresTheChosenMode() throws Exception {
        Activity screen = Robolectric.buildActivity(ModeActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null);
        // The click alone must store the mode and close the screen.
        list.performItemClick(null, 2, 2); // Auto, Beginner, Advanced
        assertTrue(screen.isFinishing());

        // A separate mode holder is injected here because the class fields hold none.
        RepositoryHolder.ProfileMode mode = new RepositoryHolder.ProfileMode();
        RepositoryComponentFactory.create(app).inject(mode);
        // The mode is polled until it reads Advanced, since the write may land after the screen
        // finishes.
        await(() -> first(mode.get().readMode()) == ProfileModeData.ProfileMode.ADVANCED);
    }

    @Test
    public void settingsScreenOpensItsScreens() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat)
                screen.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Each row pairs a preference key with the activity its click must start; the help screen
        // is named only by its class name string.
        String[][] opens = {
                {"setting_profile", ProfileActivity.class.getName()},
                {"setting_goal", GoalActivity.class.getName()},
                {"setting_unit", UnitsActivity.class.getName()},
                {"setting_mode", ModeActivity.class.getName()},
                {"setting_help", "com.lge.lifetracker.ui.help.HelpActivity"}};
        for (String[] row : opens) {
            // getNextStartedActivity removes the intent it returns, so each row checks only the
            // activity its own click started.
            settings.findPreference(row[0]).performClick();
            assertEquals(row[1], shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Female, born 1990, the given height in cm, 60 kg, chosen and typed as a user does. */
    private static void fillProfile(Activity screen, String heightCm) throws Exception {
        // Idled first so the screen's pending setup work runs before any selection is made.
        idle();
        Spinner gender = screen.findViewById(R.id.profile_gender);
        gender.setSelection(1); // male, female
        Spinner year = screen.findViewById(R.id.profile_birth_year_spinner);
        // The same offset from ProfileData.BirthYear.MIN that positionOfBirthYear returns for
        // 1990.
        year.setSelection(1990 - ProfileData.BirthYear.MIN);
        // Idled again so the selection listeners run before the text fields are typed.
        idle();
        type(screen, R.id.profile_height_cm, heightCm);
        type(screen, R.id.profile_weight, "60");
    }

    /** Key by key, as a keyboard does. */
    private static void type(Activity screen, int id, String text) throws Exception {
        EditText field = screen.findViewById(id);
        // Cleared first, so typing replaces what the field held instead of extending it.
        field.setText("");
        for (char c : text.toCharArray()) {
            // Appending one character at a time fires the field's text watchers once per key, so
            // validation sees every partial value, for example "3", "30", "301".
            field.append(String.valueOf(c));
        }
        idle();
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of idling with 20 ms sleeps, about 200 ms of real time, let work posted from
        // other threads reach the main looper and run; the last idle runs whatever arrived during
        // the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 idle rounds, roughly 20 s, before giving up; the condition is called once more
        // so that a timeout fails as an assertion.
        for (int i = 0; i < 100 && !done.call(); i++) {
            idle();
        }
        assertTrue(done.call());
    }

    private static String text(View view) {
        StringBuilder s = new StringBuilder();
        // Only visible text views add their text, and a hidden group's children are skipped, so
        // text on hidden views never matches.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            s.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static <T> T first(rx.Observable<T> values) {
        // take(1) ends the stream after its first value, and the timeout makes a stream that never
        // emits fail after 5 s instead of blocking the test.
        return values.take(1).timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }
}
