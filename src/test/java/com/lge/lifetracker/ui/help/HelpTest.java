/*
 * Calls QHelpUtils.launchQHelp with the Application and expects it to start HelpActivity, because
 * Robolectric's package manager has no other help app installed. It builds HelpActivity from that
 * same intent and checks that its pager holds three pages. One Next click must move the pager from
 * page 0 to page 1.
 */
package com.lge.lifetracker.ui.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.lge.lifetracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** Without the device's help app, the help menu opens the app's own help pages; Next turns a page. */
    @Test
    public void helpMenuOpensTheHelpPages() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application is the context here, so the started intent is queued on the
        // application's shadow.
        QHelpUtils.launchQHelp(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        ViewPager pager = help.findViewById(R.id.help_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        help.findViewById(R.id.help_next_button).performClick();
        // The pager starts at page 0, and one Next click leaves it at 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
