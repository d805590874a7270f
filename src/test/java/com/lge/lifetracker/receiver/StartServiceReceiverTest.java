/*
 * Sends the boot broadcast to a phone with a profile and a step goal, then runs the main looper
 * until a widget update broadcast appears, for at most about 30 seconds. The test starts with no
 * content observer on the provider's URI and ends with one, which shows the event receiver was
 * started and began watching the data.
 */
package com.lge.lifetracker.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.widgets.HealthWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After boot, a phone with a profile starts the app's event receiver: it watches the health data and refreshes the widgets. */
@RunWith(RobolectricTestRunner.class)
public class StartServiceReceiverTest {

    @Test
    public void bootStartsTheHealthEventReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthWidgetTest.userWithStepGoal(app);
        // No observer exists yet, so any observer seen later must come from the boot.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(BioDataContract.CONTENT_URI).isEmpty());
        // Clearing earlier broadcasts ensures that an update found later was sent after the boot.
        shadowOf(app).clearBroadcastIntents();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        for (int i = 0; i < 600 && !sentWidgetUpdate(app); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(sentWidgetUpdate(app));
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(BioDataContract.CONTENT_URI).isEmpty());
    }

    private static boolean sentWidgetUpdate(Application app) {
        // Scans every broadcast sent since the clear for the widget update action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (WidgetEvent.LIFETRACKER_APPWIDGET_UPDATE.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
