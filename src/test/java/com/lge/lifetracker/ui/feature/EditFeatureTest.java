/*
 * Moves the editor's card at position 2 up to position 1 through MainAdapter.moveItem, as a drag
 * would, and saves. A newly built main screen must then show view type 2 at position 1. The
 * checkbox view must be visible in the editor and gone on the main screen, so the same card layout
 * is checked in both places.
 */
package com.lge.lifetracker.ui.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.ui.MainAdapter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The card editor: a card moved in the editor and saved stands at its new place on the main screen;
 * the cards' checkboxes show in the editor only.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFeatureTest {

    @Test
    public void movedCardChangesTheMainScreensOrderAndOnlyTheEditorShowsCheckboxes() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app a data directory with half of its 1<<20 blocks free before any activity
        // starts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        LifeTrackerSettingPref.putBoolean(app, LifeTrackerSettingPref.PREFERENCE_WELCOME_COMPLETE, true);

        Activity editor = Robolectric.buildActivity(EditFeatureActivity.class).setup().get();
        // The editor's list adapter is cast to MainAdapter so the test can call moveItem on it
        // directly.
        MainAdapter cards = (MainAdapter) ((RecyclerView) editor.findViewById(R.id.edit_feature_view)).getAdapter();
        // the weight card (third, ordinal 2) is dragged above the challenges card
        assertEquals(2, cards.getItemViewType(2));
        // After the move, the type-2 card sits at position 1 and the card that was at 1 shifts to
        // 2.
        cards.moveItem(2, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first feature_item_checkbox in the hierarchy, so one card's
        // checkbox stands for all the cards on each screen.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.feature_item_checkbox).getVisibility());
        editor.findViewById(R.id.edit_btn_save).performClick();
        // Lets the save's posted work finish before MainActivity reads the stored order.
        shadowOf(Looper.getMainLooper()).idle();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView mainCards = main.findViewById(R.id.main_recycleView);
        assertEquals(2, mainCards.getAdapter().getItemViewType(1));
        // The same view id that is VISIBLE in the editor must be GONE on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.feature_item_checkbox).getVisibility());
    }
}
