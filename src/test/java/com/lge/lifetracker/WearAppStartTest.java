/*
 * Checks the watch application's start in two passes on one application object. The first pass
 * uses Robolectric's default device, whose start has already run when the test begins. The second
 * re-runs onCreate after the device name and the heart-rate feature are changed. The first pass
 * expects the heart screen disabled and the sync service left at its manifest default, and the
 * second expects both enabled. The second pass relies on onCreate reading the device again and
 * recomputing Feature.sHeartRateAvailable rather than keeping the first run's value.
 */
package com.lge.lifetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.lge.common.Feature;
import com.lge.heart.ui.MainActivity;
import com.lge.lifetracker_sync_lib.LTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The watch app's start: its graph is built and Feature.init switches its screens for the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LifetrackerWearApplication.class)
public class WearAppStartTest {

    @Test
    public void startEnablesTheHeartScreenAndSyncOnlyOnAWatchWithTheSensor() {
        LifetrackerWearApplication app = (LifetrackerWearApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName heartScreen = new ComponentName(app, MainActivity.class);
        ComponentName sync = new ComponentName(app, LTService.class);
        // A non-null component shows that the start built the graph before the test body ran.
        assertNotNull(app.component());
        // a device without the heart-rate sensor
        assertFalse(Feature.sHeartRateAvailable);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(heartScreen));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(sync));

        // the W15 watch ("bass") with the sensor
        ShadowBuild.setDevice("bass");
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        // Robolectric has already called onCreate once, so calling it again makes the start see
        // the new device name and feature.
        app.onCreate();
        assertTrue(Feature.sHeartRateAvailable);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(heartScreen));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(sync));
    }
}
