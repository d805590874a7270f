package com.lge.lifetracker.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lge.lifetracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GardisPreferenceTest {

    /** The debug screen opens with its entries; "clear health DB" opens that screen. */
    @Test
    public void clearHealthDbEntryOpensItsScreen() {
        GardisPreferenceActivity gardis = Robolectric.buildActivity(GardisPreferenceActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) gardis.getFragmentManager().findFragmentById(R.id.gardis_preference_fragment);
        Preference clear = fragment.findPreference("gardis_clear_health_db");
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertEquals(ClearHealthDB.class.getName(), shadowOf(gardis).getNextStartedActivity().getComponent().getClassName());
    }
}
