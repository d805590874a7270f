/*
 * Stores a week of data, opens LogsActivity and checks its visible text for today's steps and a
 * workout's length. It then clicks the first workout in TrackLogsFragment's list and follows the
 * started intent into TrackListDetailView with location granted. A second test opens the detail
 * screen without location permission and expects RequestPermissionsActivity to be started. Play
 * services are shadowed to report an available install.
 */
package com.lge.lifetracker.ui.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.framework.RequestPermissionsActivity;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersListView;
import com.lge.lifetracker.ui.tracker.TrackListDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /** The phone's Play services (the device's part): present and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesOnThePhone {
        /**
         * Robolectric calls this method in place of GoogleApiAvailability's own. It returns 0, the
         * library's success result.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    /**
     * instrumentedPackages has Robolectric instrument the gms common package. Without it the
     * shadow would not replace the library class's method.
     */
    @Test
    @Config(shadows = PlayServicesOnThePhone.class, instrumentedPackages = "com.google.android.gms.common")
    public void logsListTheDaysAndWorkoutsWithTheirTotalsAndAWorkoutOpensItsDetail() throws Exception {
        WeekOfData.store(RuntimeEnvironment.getApplication());
        FragmentActivity logs = Robolectric.buildActivity(LogsActivity.class).setup().get();
        // settle returns all visible text. It is printed, and passed as the assertion message, so
        // a failure shows the whole screen.
        String text = WeekOfData.settle(logs.getWindow().getDecorView());
        System.out.println(text);
        // 9000 is STEPS' last entry, stored for today. 30 min is each workout's recording time.
        assertTrue(text, text.contains("9000 steps") && text.contains("30 min"));

        // The click is made only inside a TrackLogsFragment. If none is attached, no intent is
        // started and the check on detail below fails.
        for (Fragment page : logs.getSupportFragmentManager().getFragments()) {
            if (page instanceof TrackLogsFragment) {
                StickyListHeadersListView workouts = page.getView().findViewById(R.id.listView);
                // the first workout, under the list's type selectors
                workouts.getWrappedList().performItemClick(null, 1, 0);
            }
        }
        WeekOfData.settle(logs.getWindow().getDecorView());
        Intent detail = shadowOf(logs).getNextStartedActivity();
        assertEquals(TrackListDetailView.class.getName(), detail.getComponent().getClassName());
        // the user lets the detail show the workout's map
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location permissions are granted before the build, so the detail screen sees them
        // from its first lifecycle step.
        TrackListDetailView screen = Robolectric.buildActivity(TrackListDetailView.class, detail).setup().get();
        System.out.println(WeekOfData.settle(screen.getWindow().getDecorView()));
    }

    @Test
    public void aWorkoutDetailWithoutLocationPermissionAsksForIt() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TrackListDetailView.class)
                .putExtra(TrackListDetailView.EXTRA_KEY_TRACK_ID, 1L);
        // The activity runs from setup through stop and destroy before the check, so a request
        // started at any of these steps counts. Robolectric gives this test a new application,
        // with no permissions granted.
        Robolectric.buildActivity(TrackListDetailView.class, detail).setup().stop().destroy();
        assertEquals(RequestPermissionsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
