/*
 * Walks ChallengeActivity through its screens under Robolectric the way a user would: list, goal
 * setup, reminders, detail chart, and leaving a challenge. Fragment changes arrive from a worker
 * thread, so each step that switches fragments is followed by settle(), and settledText() polls
 * for text that counts up after an off-thread read. Each test calls ChallengeHost.start() first;
 * tests that need step challenges turn on the step-counter feature before the activity is set up.
 * State is checked through PreferenceUtils, the fragment in R.id.ll_fragment, toasts, dialogs and,
 * for rope reminders, the reminder database read by ropeReminders().
 */
package com.lge.cic.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.fragment.DailyWaterDetailFragment;
import com.lge.cic.challenge.fragment.DetailFragment;
import com.lge.cic.challenge.fragment.HealthyHabitsGoalSetupFragment;
import com.lge.cic.challenge.fragment.ListFragment;
import com.lge.cic.challenge.fragment.RopeAlarmSetupFragment;
import com.lge.cic.challenge.view.mpchart.charts.BarChart;
import com.lge.cic.challenge.view.mpchart.data.BarEntry;
import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The challenge screen as its user goes through it: join a challenge, set the goal, see its detail, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeActivityTest {

    /** Fragment changes are posted from a worker thread 100 ms later. */
    private static void settle() {
        try {
            // 300 ms leaves a margin over the 100 ms delay, so the posted change is queued before
            // the looper runs.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // Runs the fragment transaction the worker thread posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void joinsWaterSetsGoalLogsAndLeaves() throws Exception {
        ChallengeHost.start();
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.challengeList);
        // Without step sensors only water is offered
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the row as a user would, passing the adapter's view, position and ID to the
        // list's item-click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        settle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof HealthyHabitsGoalSetupFragment);

        // A goal of 0 is refused: the box gets the lowest goal (2 fl oz) and the screen stays
        ((EditText) activity.findViewById(R.id.editgoal)).setText("0");
        activity.findViewById(R.id.save_button).performClick();
        settle();
        assertEquals("Enter a goal from 2 to 237 fl oz.", ShadowToast.getTextOfLatestToast());
        // The refused goal is replaced in the box by the lowest allowed value, 2.
        assertEquals("2", ((EditText) activity.findViewById(R.id.editgoal)).getText().toString());
        assertFalse(PreferenceUtils.IsStarted(activity, ChallengeType.Type.WATER));

        // 8 glasses of 8 fl oz; then the reminder screen, saved as it is, leads to the detail
        ((EditText) activity.findViewById(R.id.editgoal)).setText("64");
        activity.findViewById(R.id.save_button).performClick();
        settle();
        assertTrue(PreferenceUtils.IsStarted(activity, ChallengeType.Type.WATER));
        // This save_button is the reminder screen's, saving the reminders as they are.
        activity.findViewById(R.id.save_button).performClick();
        settle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof DailyWaterDetailFragment);

        for (int i = 0; i < 3; i++) {
            // Three taps on the floating button log three cups.
            activity.findViewById(R.id.fab_image).performClick();
        }
        BarChart chart = activity.findViewById(R.id.water_chart);
        // Bars of the first data set; the last entry is today's bar.
        List<BarEntry> bars = chart.getData().getDataSets().get(0).getYVals();
        // three cups of 150 ml, 5 fl oz each, in today's bar
        assertEquals(15f, bars.get(bars.size() - 1).getVal(), 0f);

        // Stopping asks for confirmation; yes ends the challenge and returns to the list.
        shadowOf(activity).clickMenuItem(R.id.action_stop_logging);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        settle();
        assertFalse(PreferenceUtils.IsStarted(activity, ChallengeType.Type.WATER));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof ListFragment);
    }

    @Test
    public void aRowShownBeforeJoiningShowsProgressOnceJoined() throws Exception {
        ChallengeHost.start();
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.challengeList);
        // Binds row 0, water, while water is not yet joined.
        View row = list.getAdapter().getView(0, null, list);
        // water is joined while the list shows; the list binds the same row again
        PreferenceUtils.CreateGoal(activity, ChallengeType.Type.WATER, 8 * 237);
        // Passes the old row as the convertView, so the adapter rebinds the same view and must
        // update its visibility.
        row = list.getAdapter().getView(0, row, list);
        // its start button gives way to the progress
        assertEquals(View.GONE, row.findViewById(R.id.start).getVisibility());
    }

    @Test
    public void afterRotationBackOnTheGoalScreenReturnsToTheList() throws Exception {
        ChallengeHost.start();
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class).setup();
        tapRow(controller.get(), ChallengeType.Type.WATER);
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof HealthyHabitsGoalSetupFragment);

        // Recreates the activity as a configuration change would, so the goal screen is restored
        // rather than freshly navigated to.
        controller.recreate();
        ChallengeActivity activity = controller.get();
        activity.onBackPressed();
        settle();
        // Back from the restored goal screen returns to the list instead of closing the activity.
        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof ListFragment);
    }

    private static void tapRow(ChallengeActivity activity, ChallengeType.Type type) {
        ListView list = activity.findViewById(R.id.challengeList);
        // Clicks each row whose challenge has the given type, then settles once so the resulting
        // fragment change has run.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Challenge) list.getAdapter().getItem(i)).getType() == type) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        settle();
    }

    @Test
    public void onAPhoneWithAStepCounterEachChallengeJoinsShowsItsChartAndLeaves() throws Exception {
        ChallengeHost.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        // Each row: challenge type, toast expected for a goal of 0, a valid goal, and the ID of
        // the chart its detail shows.
        Object[][] challenges = {
                {ChallengeType.Type.POWERWALKING, "Enter a goal from 5 to 600 minutes.", "30", R.id.barchartview},
                {ChallengeType.Type.RUN, "Enter a goal from 5 to 600 minutes.", "30", R.id.barchartview},
                {ChallengeType.Type.BIKE, "Enter a goal from 5 to 600 minutes.", "30", R.id.barchartview},
                {ChallengeType.Type.ROPE, "Enter a goal of up to 50000 jumps.", "500", R.id.rope_chart}};
        for (Object[] challenge : challenges) {
            ChallengeType.Type type = (ChallengeType.Type) challenge[0];
            tapRow(activity, type);
            // the first challenge that counts steps asks to turn on activity recording; then the user taps again
            Dialog turnOn = ShadowDialog.getLatestDialog();
            // The latest dialog may be an earlier challenge's stop confirmation, so it only counts
            // as the turn-on prompt while it is showing and has a turn-on button.
            if (turnOn != null && turnOn.isShowing() && turnOn.findViewById(R.id.turnon) != null) {
                turnOn.findViewById(R.id.turnon).performClick();
                tapRow(activity, type);
            }

            ((EditText) activity.findViewById(R.id.editgoal)).setText("0");
            activity.findViewById(R.id.save_button).performClick();
            settle();
            // type.name() names the failing challenge in the assert message.
            assertEquals(type.name(), challenge[1], ShadowToast.getTextOfLatestToast());
            assertFalse(PreferenceUtils.IsStarted(activity, type));

            ((EditText) activity.findViewById(R.id.editgoal)).setText((String) challenge[2]);
            activity.findViewById(R.id.save_button).performClick();
            settle();
            assertTrue(PreferenceUtils.IsStarted(activity, type));
            if (type == ChallengeType.Type.ROPE) {
                // rope jumping goes on to its reminders, saved as they are
                assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof RopeAlarmSetupFragment);
                activity.findViewById(R.id.save_button).performClick();
                settle();
            }
            assertTrue(type.name(), activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof DetailFragment);
            View chart = activity.findViewById((Integer) challenge[3]);
            // Visible and laid out with a non-zero width, so the chart was actually drawn into the
            // screen.
            assertTrue(type.name(), chart.isShown() && chart.getWidth() > 0);

            // The step challenges stop through action_stop, water through action_stop_logging.
            shadowOf(activity).clickMenuItem(R.id.action_stop);
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            settle();
            assertFalse(PreferenceUtils.IsStarted(activity, type));
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof ListFragment);
        }
    }

    @Test
    public void deletesOneOfTwoRopeRemindersInDeleteMode() throws Exception {
        ChallengeHost.start();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        tapRow(activity, ChallengeType.Type.ROPE);
        Dialog turnOn = ShadowDialog.getLatestDialog();
        if (turnOn != null && turnOn.isShowing() && turnOn.findViewById(R.id.turnon) != null) {
            turnOn.findViewById(R.id.turnon).performClick();
            tapRow(activity, ChallengeType.Type.ROPE);
        }
        ((EditText) activity.findViewById(R.id.editgoal)).setText("500");
        activity.findViewById(R.id.save_button).performClick();
        settle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.ll_fragment) instanceof RopeAlarmSetupFragment);

        // two reminders, 7:30 and 8:00, added with the + button
        for (int minutes : new int[] {7 * 60 + 30, 8 * 60}) {
            activity.findViewById(R.id.ropeAlarmFab).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // 450 / 60 = 7 and 450 % 60 = 30 give 7:30; 480 gives 8:00.
            picker.updateTime(minutes / 60, minutes % 60);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        ListView list = activity.findViewById(R.id.ropeAlarmList);
        // Both reminders are laid out as children of the list.
        assertEquals(2, list.getChildCount());
        // the second reminder's switch turns that reminder off
        list.getChildAt(1).findViewById(R.id.sb_rope).performClick();
        // Minutes are printed as plain ints, so 8:00 reads "8:0".
        assertEquals(Arrays.asList("7:30 on", "8:0 off"), ropeReminders(activity));

        // delete mode from the menu: tick 7:30 and delete it
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        settle();
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        // In delete mode save_button deletes the ticked rows after the dialog's delete button is
        // pressed.
        activity.findViewById(R.id.save_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("8:0 off"), ropeReminders(activity));

        // ticked in delete mode, then delete mode cancelled: switching it on keeps it
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        settle();
        // Ticks 8:00 in delete mode, then cancel leaves delete mode without deleting it.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.cancel_button).performClick();
        settle();
        list.getChildAt(0).findViewById(R.id.sb_rope).performClick();
        assertEquals(Arrays.asList("8:0 on"), ropeReminders(activity));
    }

    @Test
    public void withMilesTheWalkDistanceIsShownInMiles() throws Exception {
        // Kept to put back the default zone, which middayZone changes, in the finally block.
        TimeZone zone = TimeZone.getDefault();
        // the walks of the last hour lie within today whatever the time of the run
        TipIssueServiceTest.middayZone();
        try {
            ChallengeHost.start();
            Application app = RuntimeEnvironment.getApplication();
            // Registers the lifetracker provider under BioDataContract.AUTHORITY, so content calls
            // to that authority reach it.
            Robolectric.setupContentProvider(com.lge.lifetracker.provider.HealthDataProvider.class, BioDataContract.AUTHORITY);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
            HealthDataProvider provider = HealthDataProvider.getInstance(app);
            // miles in the settings, stored as the units screen stores them; activity recording on
            DisplayUnit miles = new DisplayUnit();
            miles.setTimestamp(System.currentTimeMillis());
            miles.setDisplayAppName("LG Health");
            miles.setDisplayUnitType(4);
            miles.setDisplayUnitValue(1);
            provider.setDisplayUnit(miles);
            provider.setActivityRecognition(true);
            // Takes the screen through a full lifecycle once before any goal exists.
            Robolectric.buildActivity(ChallengeActivity.class).setup().pause().stop().destroy();
            // power walking joined an hour ago; a mile (1,609 m) walked since at 130 steps a minute
            long now = System.currentTimeMillis();
            // A 30-minute power walking goal that started an hour ago.
            PreferenceUtils.CreateGoal(app, ChallengeType.Type.POWERWALKING, 30, now - 3600000L);
            // 1609 m is just under a mile (1609.344 m), about 0.9998 miles, shown as 1.0 with one
            // decimal.
            walk(provider, now - 1800000L, 1609);
            // A second walk of 0 m adds steps but no distance.
            walk(provider, now - 1200000L, 0);

            ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
            tapRow(activity, ChallengeType.Type.POWERWALKING);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TextView distance = activity.findViewById(R.id.distance);
            assertEquals("1.0", settledText(distance, "1.0"));
            // The content description joins label, value and unit with no spaces.
            assertEquals("Distance1.0miles", activity.findViewById(R.id.detail_distance).getContentDescription());

            // a later walk updates the screen, still in miles
            walk(provider, now - 600000L, 0);
            assertEquals("1.0", settledText(distance, "1.0"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The day's data is read off the main thread, and the numbers then count up to it: waits for the text. */
    private static String settledText(TextView view, String expected) {
        // At most 20 rounds of a 300 ms wait plus 2 s of main-looper time; returns the text it has
        // then, so a mismatch shows in the assert.
        for (int i = 0; i < 20 && !expected.equals(view.getText().toString()); i++) {
            settle();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        return view.getText().toString();
    }

    private static void walk(HealthDataProvider provider, long start, double metres) throws Exception {
        ActivityViewData walk = new ActivityViewData();
        walk.setStartTimestamp(start);
        // One-minute walk at 130 steps; only metres vary between calls.
        walk.setEndTimestamp(start + 60000L);
        walk.setStep(130);
        walk.setDistance(metres);
        walk.setPatternType(BioDataContract.ActivityView.PATTERN_TYPE_WALK);
        provider.setActivityView(walk);
    }

    @Test
    public void aCelebrationStoppedOnReturnStaysStopped() throws Exception {
        ChallengeHost.start();
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class).setup();
        ChallengeActivity activity = controller.get();
        tapRow(activity, ChallengeType.Type.WATER);
        ((EditText) activity.findViewById(R.id.editgoal)).setText("2");
        activity.findViewById(R.id.save_button).performClick();
        settle();
        // Saves the reminder screen as it is, leading to the detail screen.
        activity.findViewById(R.id.save_button).performClick();
        settle();
        // one cup reaches the goal and the celebration starts; the user leaves and comes back during it
        activity.findViewById(R.id.fab_image).performClick();
        // Leaving and coming back while the celebration runs stops it.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.goal_animation_frame).getVisibility());
        // Advances the main looper 6 s, past the time the celebration would have run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // the stopped celebration shows no message and no GIF afterwards
        assertEquals(0f, activity.findViewById(R.id.goal_text).getAlpha(), 0f);
        assertNull(activity.findViewById(R.id.goal_image).getBackground());
    }

    private static List<String> ropeReminders(Context context) throws Exception {
        // open() returns the helper opened for queries; it is closed in the finally block.
        RopeAlarmDBOpenHelper db = (RopeAlarmDBOpenHelper) new RopeAlarmDBOpenHelper(context).open();
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.query()) {
            while (c.moveToNext()) {
                // Each row becomes "hour:minute" plus " on" when alarmon is 1, otherwise " off",
                // in the cursor's order.
                rows.add(c.getInt(c.getColumnIndexOrThrow("hour")) + ":" + c.getInt(c.getColumnIndexOrThrow("minute"))
                        + (c.getInt(c.getColumnIndexOrThrow("alarmon")) == 1 ? " on" : " off"));
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
