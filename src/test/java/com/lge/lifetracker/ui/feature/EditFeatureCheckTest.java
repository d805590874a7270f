/*
 * Drives the card editor on a 2000dp-tall screen: it taps the card at position 2 to clear its
 * check and saves. It then builds the main screen and checks that no card there has view type 2.
 * The two activities share state only through what the save stores, so the main looper is idled
 * before MainActivity is built.
 */
package com.lge.lifetracker.ui.feature;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** The card editor: a card whose check is taken off leaves the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EditFeatureCheckTest {

    /**
     * The h2000dp qualifier makes the screen tall enough for the RecyclerView to lay out position
     * 2. findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void uncheckedCardLeavesTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the data directory with 1<<20 blocks, half of them (1<<19) free and available,
        // so the app sees free storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Set before either activity is built, so both start with the welcome preference already
        // stored.
        LifeTrackerSettingPref.putBoolean(app, LifeTrackerSettingPref.PREFERENCE_WELCOME_COMPLETE, true);

        Activity editor = Robolectric.buildActivity(EditFeatureActivity.class).setup().get();
        RecyclerView cards = editor.findViewById(R.id.edit_feature_view);
        // on a tall screen every card shows; a tap on the weight card takes its check off
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        editor.findViewById(R.id.edit_btn_save).performClick();
        // Runs the work the save button posted to the main looper before the main screen reads the
        // saved cards.
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView mainCards = main.findViewById(R.id.main_recycleView);
        // Passes only if no position has view type 2, the type of the card unchecked above. An
        // empty adapter passes without any assertion running.
        for (int i = 0; i < mainCards.getAdapter().getItemCount(); i++) {
            assertNotEquals(2, mainCards.getAdapter().getItemViewType(i));
        }
    }
}
