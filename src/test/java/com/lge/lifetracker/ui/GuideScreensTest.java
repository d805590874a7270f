/*
 * Checks that the initial guide's confirm button and the Firebase guide's cancel button each store
 * their answer in LifeTrackerSettingPref and finish the screen.
 */
package com.lge.lifetracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    /** OK on the initial guide stores that it was read, for the start to go on. */
    @Test
    public void initialGuideConfirmIsStored() {
        InitialGuideActivity guide = Robolectric.buildActivity(InitialGuideActivity.class).setup().get();
        guide.findViewById(R.id.legal_confirm).performClick();
        // Runs anything the click posted to the main thread before the stored values are read.
        ShadowLooper.idleMainLooper();
        // The default is false, so a true result shows the value was actually written.
        assertTrue(LifeTrackerSettingPref.getBoolean(guide, "preference_initial_guide", false));
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    /** Cancel on the Firebase guide stores the refusal and ends the guide. */
    @Test
    public void firebaseGuideCancelStoresTheRefusal() {
        FirebaseGuideActivity guide = Robolectric.buildActivity(FirebaseGuideActivity.class).setup().get();
        guide.findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        // The default is true, so reading false proves a false was stored rather than the key
        // being absent.
        assertFalse(LifeTrackerSettingPref.getBoolean(guide, "preference_firebase_agree", true));
        // The default of false likewise shows that the guide marked itself as seen.
        assertTrue(LifeTrackerSettingPref.getBoolean(guide, "preference_firebase_guide", false));
        assertTrue(guide.isFinishing());
    }
}
