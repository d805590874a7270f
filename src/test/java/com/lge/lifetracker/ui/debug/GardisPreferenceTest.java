/*
 * Covers the debug preference screen and the broadcast that opens it. One test clicks the "clear
 * health DB" entry and checks the screen it opens. Two tests send the same debug action through
 * HealthEventReceiver. The only difference between them is whether the app holds the DUMP
 * permission, and each checks whether the debug screen was started on the application.
 */
package com.lge.lifetracker.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.service.HealthEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GardisPreferenceTest {

    /** The debug screen opens with its entries; "clear health DB" opens that screen. */
    @Test
    public void clearHealthDbEntryOpensItsScreen() {
        GardisPreferenceActivity gardis = Robolectric.buildActivity(GardisPreferenceActivity.class).setup().get();
        // The fragment is found by its layout id in the debug activity's fragment manager.
        PreferenceFragment fragment = (PreferenceFragment) gardis.getFragmentManager().findFragmentById(R.id.gardis_preference_fragment);
        Preference clear = fragment.findPreference("gardis_clear_health_db");
        // Calls the entry's click listener directly, without going through the preference list's
        // views.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertEquals(ClearHealthDB.class.getName(), shadowOf(gardis).getNextStartedActivity().getComponent().getClassName());
    }

    /** The debug action with the year's code, sent by an app that lacks DUMP (adb shell has it), opens nothing. */
    @Test
    public void debugActionWithoutDumpOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is created and set up before the broadcast, and DUMP is not granted in this
        // test.
        new HealthEventReceiver(app).onCreate();
        app.sendBroadcast(debugAction());
        // Runs the main looper so the broadcast is delivered before the started-activity queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The same action from adb shell, which holds DUMP, opens the debug screen. */
    @Test
    public void debugActionFromTheShellOpensTheDebugScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The only change from the previous test: DUMP is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.DUMP);
        new HealthEventReceiver(app).onCreate();
        app.sendBroadcast(debugAction());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GardisPreferenceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The code is "lifetracker" followed by the current calendar year, so it matches whatever year
     * the test runs in.
     */
    private static Intent debugAction() {
        return new Intent("com.lge.lifetracker.action.LAUNCH_DEBUG")
                .putExtra("hidden_code", "lifetracker" + Calendar.getInstance().get(Calendar.YEAR));
    }
}
