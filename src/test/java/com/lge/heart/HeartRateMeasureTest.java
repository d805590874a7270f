/*
 * Drives the heart-rate screens end to end under Robolectric. The first test grants the
 * body-sensor permission, answers the bind to the platform service, then walks the main activity
 * through the whole flow: a measurement fed by a shadow heart-rate sensor, the detail and chooser
 * activities, the list page and the delete countdown. It reads stored results back through
 * ProviderDelegate. The second test stores a reading directly, stops the detail activity while the
 * chooser is up, and checks that the picked type still reaches the store. Each UI step is followed
 * by idle() so that posted work has run before the assertions.
 */
package com.lge.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.bioitplatform.service.BPService;
import com.lge.heart.data.ActivityType;
import com.lge.heart.data.HeartRate;
import com.lge.heart.ui.ChooseActivity;
import com.lge.heart.ui.DetailActivity;
import com.lge.heart.ui.MainActivity;
import com.lge.heart.ui.WarningActivity;
import com.lge.heart.utils.ProviderDelegate;
import com.lge.lifetracker.LifetrackerWearApplication;
import com.lge.lifetracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/**
 * The watch's heart-rate screen as its user runs it: measure, see the reading stored, listed and
 * in detail, and delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class HeartRateMeasureTest {

    /**
     * The pager keeps several page views as children. The page on screen is taken to be the first
     * child whose visibility is VISIBLE. The test fails with an AssertionError if no child is
     * visible.
     */
    private static View currentPage(Activity activity) {
        GridViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Runs the main looper's tasks that are due now, so that work posted by a click finishes
     * before the next check. Delayed tasks stay queued, which is why the delete countdown uses
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one event to every listener registered with the shadow sensor manager, with accuracy
     * set to high. values[0] holds the bpm, widened from int to float, so 72 arrives as 72.0f.
     */
    private static void feed(ShadowSensorManager sensors, Sensor sensor, int bpm) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {bpm})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
    }

    @Test
    public void measuresStoresListsShowsAndDeletesAReading() {
        Application app = RuntimeEnvironment.getApplication();
        // The heart-rate sensor needs BODY_SENSORS on Android, so the permission is granted before
        // any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        // the watch has the platform service installed
        ComponentName platform = new ComponentName("com.lge.bioitplatform.sdservice.service",
                "com.lge.bioitplatform.service.BPService");
        // Any bindService call whose intent names this component is answered with the binder of a
        // BPService that Robolectric creates in process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(platform),
                platform, Robolectric.setupService(BPService.class).onBind(null));
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // first start: the warning is shown over the screen
        assertEquals(WarningActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // no heart-rate sensor: the start button does nothing, the idle screen stays
        currentPage(main).findViewById(R.id.cmd_buttons).performClick();
        // With no heart-rate sensor listed, the click leaves the page without a measurement_text
        // view, so findViewById returns null.
        idle();
        assertNull(currentPage(main).findViewById(R.id.measurement_text));

        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        // From here the sensor manager lists a heart-rate sensor, and the same click now switches
        // the page to the measuring view.
        sensors.addSensor(heart);
        currentPage(main).findViewById(R.id.cmd_buttons).performClick();
        idle();
        // The view is looked up once and read after the events arrive, so the page must keep the
        // same view while measuring.
        TextView measurement = currentPage(main).findViewById(R.id.measurement_text);
        feed(sensors, heart, 70);
        feed(sensors, heart, 72);
        // The three events are 70, 72 and 74. The text shows the latest value, 74. The stored
        // result checked after stopping is their mean: (70 + 72 + 74) / 3 = 72.
        feed(sensors, heart, 74);
        assertEquals("74", measurement.getText().toString());

        // stop: the average is stored and shown in detail
        currentPage(main).findViewById(R.id.cmd_buttons).performClick();
        idle();
        // getNextStartedActivity pops the oldest start not yet checked. The warning start was
        // already taken above, so this is the start of the detail activity.
        Intent measured = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), measured.getComponent().getClassName());
        assertEquals(72, ProviderDelegate.getInstance(main).getLastHeartRate().bpm());

        // its detail offers the tag: the type picked in the chooser is stored with the reading
        DetailActivity tagged = Robolectric.buildActivity(DetailActivity.class, measured).setup().get();
        // The detail activity is built from the same intent the main activity started, so it shows
        // the just-measured reading.
        currentPage(tagged).findViewById(R.id.cmd_buttons).performClick();
        Intent choose = shadowOf(tagged).getNextStartedActivity();
        // The chooser is built from the very intent the detail activity started. receiveResult
        // below matches the result to that request by this intent.
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        idle();
        ((ViewGroup) chooser.findViewById(R.id.wearable_list)).getChildAt(3).performClick();
        // Clicking the fourth row (index 3) finishes the chooser. The assertion below shows that
        // this row stands for RUNNING.
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result intent back to the detail activity's onActivityResult, as the
        // system would.
        shadowOf(tagged).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(ActivityType.RUNNING, ProviderDelegate.getInstance(main).getLastHeartRate().activityType());

        // the list page shows it, and a tap on it opens the detail
        ((GridViewPager) main.findViewById(R.id.pager)).setCurrentItem(0, 1);
        idle();
        // setCurrentItem(0, 1) moved the pager to row 0, column 1. After idle the visible child is
        // the list page.
        View list = currentPage(main);
        // The empty-list view is hidden only when the list has at least one reading.
        assertEquals(View.GONE, list.findViewById(R.id.no_contents_view).getVisibility());
        TextView row = list.findViewById(R.id.list_item_bpm_text);
        assertEquals("72", row.getText().toString());
        ((View) row.getParent().getParent()).performClick();
        // The bpm text sits two levels inside the row view. Clicking that outer view started the
        // detail activity for the reading.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        idle();
        assertEquals("72", ((TextView) detail.findViewById(R.id.detail_view_bpm)).getText().toString());

        // delete page: tap, and the three-second countdown deletes the reading
        ((GridViewPager) detail.findViewById(R.id.pager)).setCurrentItem(0, 1);
        // On the detail pager, page (0, 1) holds the delete action. The click starts the
        // three-second countdown.
        detail.findViewById(R.id.action_icon).performClick();
        // idleFor moves the shadow clock forward by three seconds and runs the delayed countdown
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ConfirmationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // After the delete, the provider's list is empty, so it held only the one measured
        // reading.
        assertTrue(ProviderDelegate.getInstance(main).getHeartRateList().isEmpty());
    }

    @Test
    public void typePickedWhileTheDetailIsCoveredIsStored() {
        // A plain Activity serves only as a Context for ProviderDelegate. No heart-rate screen is
        // needed to seed the store.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HeartRate reading = HeartRate.builder().bpm(80).timestamp(System.currentTimeMillis()).duration(60000).build();
        // insertHeartRate returns the new row's id. The reading is rebuilt with it so that
        // getHeartRate and deleteHeartRate below can find it.
        reading = reading.cloneBuilder().id(ProviderDelegate.getInstance(host).insertHeartRate(reading)).build();
        ActivityController<DetailActivity> shown = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("com.lge.lifetracker.intent.heartrate", reading)).setup();
        idle();
        // The first page's button on the detail screen asks for the chooser, as in the tag step of
        // the other test.
        currentPage(shown.get()).findViewById(R.id.cmd_buttons).performClick();
        Intent choose = shadowOf(shown.get()).getNextStartedActivity();
        // the chooser covers the detail screen, which stops until the pick comes back
        shown.pause().stop();
        // The chooser is created only after the detail activity has been paused and stopped, so
        // the pick arrives while the detail activity is stopped.
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        idle();
        ((ViewGroup) chooser.findViewById(R.id.wearable_list)).getChildAt(3).performClick();
        // The result is delivered to the stopped detail activity, whose handler must still write
        // the type into the store.
        shadowOf(shown.get()).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(ActivityType.RUNNING, ProviderDelegate.getInstance(host).getHeartRate(reading.id()).activityType());
        // the platform's database is shared with the other case
        ProviderDelegate.getInstance(host).deleteHeartRate(reading.id());
    }
}
