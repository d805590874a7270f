package com.lge.lifetracker.quickcover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.widgets.HealthWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quick cover's window shows today's steps against the goal. */
@RunWith(RobolectricTestRunner.class)
public class QuickCoverTest {

    @Test
    public void showsTodaysStepsAndGoal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthDataProvider provider = HealthWidgetTest.userWithStepGoal(app);
        HealthWidgetTest.walk(provider, System.currentTimeMillis() - 10 * 60000, 2500);

        Activity cover = Robolectric.buildActivity(QuickCover.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2500", ((TextView) cover.findViewById(R.id.quickcover_current_value)).getText().toString().trim());
        assertEquals("8000", ((TextView) cover.findViewById(R.id.quickcover_goal_value)).getText().toString().trim());
    }
}
