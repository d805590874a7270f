/*
 * Calls a receiver subclass's onReceive directly and inspects, through Robolectric's shadow
 * application, which services it asked to start. One test sends an action the receiver declares
 * and expects exactly one service start; the other sends an undeclared action and expects none.
 * The receiver subclass supplies only the configuration and tag prefix.
 */
package com.lge.ia.intenttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An assistant task's receiver hands the matching actions to LIAIntentService, naming the task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LIAIntentReceiverTest {

    /** A task's receiver as a task package declares it: its task and the actions it handles. */
    public static class SummaryReceiver extends LIAIntentReceiver {
        @Override
        protected List<IntentConfiguration> getIntentConfiguration() {
            // One configuration: task name "Summary", null as the second argument, and the two
            // actions this task answers.
            return Collections.singletonList(IntentConfiguration.newConfig("Summary",
                    null, Arrays.asList("com.example.action.SUMMARY", "com.example.action.REFRESH")));
        }

        @Override
        protected String getTagPrefix() {
            return "Test_";
        }
    }

    @Test
    public void matchingActionStartsTheIntentServiceForTheTask() {
        Application app = RuntimeEnvironment.getApplication();

        // REFRESH is the second listed action, so the match is not limited to the first entry of
        // the list.
        new SummaryReceiver().onReceive(app, new Intent("com.example.action.REFRESH"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LIAIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(Collections.singletonList("Summary"),
                started.getStringArrayListExtra(LIAIntentReceiver.KEY_TASK_NAME_ARRAY));
        // The default of true makes this check meaningful: it passes only if the receiver actually
        // put false in the extra.
        assertFalse(started.getBooleanExtra(LIAIntentReceiver.KEY_PROCESS_TYPE, true));
        // The queue is now empty, so the single matching action started the service only once.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void otherActionsStartNothing() {
        Application app = RuntimeEnvironment.getApplication();

        new SummaryReceiver().onReceive(app, new Intent("com.example.action.OTHER"));

        assertNull(shadowOf(app).getNextStartedService());
    }
}
