/*
 * Registers a real remote service in Robolectric's bind table, then starts LIAIntentService with
 * an intent naming the Summary task and waits until SummaryTask records that it handled the
 * action. The static ANSWERED list is the state shared between the task and the test, so it is
 * cleared first. Because the answer arrives asynchronously, the test pumps the main looper in a
 * bounded poll before asserting.
 */
package com.lge.ia.intenttask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.remote.LIARemoteService;
import com.lge.ia.task.summary.SummaryTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An intent for an assistant task goes through LIAIntentService to the task, which answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LIAIntentServiceTest {

    /** The remote service that hosts the task, as a task package declares it. */
    public static class SummaryRemoteService extends LIARemoteService {
        @Override
        protected List<TaskProperty> getTaskProperties() {
            // Declares the task under the name "Summary", the same name the intent's task list
            // carries.
            return Collections.singletonList(new TaskProperty().setParams("Summary", true, false));
        }

        @Override
        protected Boolean needResetTaskPropertyInSharedPreference(Boolean isInitialized, List<TaskProperty> properties) {
            return false;
        }
    }

    @Test
    public void intentIsAnsweredByTheTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ANSWERED is static and outlives a single test, so entries left from an earlier run would
        // otherwise end the wait loop at once.
        SummaryTask.ANSWERED.clear();
        LIARemoteService remote = Robolectric.buildService(SummaryRemoteService.class).create().get();
        String pkg = app.getPackageName();
        IBinder binder = remote.onBind(new Intent(pkg));
        // Robolectric hands this component and binder to any bindService call whose intent equals
        // this one: action and package both set to the app's package name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(pkg).setPackage(pkg),
                new ComponentName(app, SummaryRemoteService.class), binder);

        ServiceController<LIAIntentService> controller = Robolectric.buildService(LIAIntentService.class).create();
        ArrayList<String> tasks = new ArrayList<String>(Collections.singletonList("Summary"));
        Intent intent = new Intent("com.example.action.SUMMARY")
                .putStringArrayListExtra(LIAIntentReceiver.KEY_TASK_NAME_ARRAY, tasks)
                .putExtra(LIAIntentReceiver.KEY_PROCESS_TYPE, true);
        controller.get().onStartCommand(intent, 0, 1);

        // Polls for at most 15 seconds in 20 ms steps, idling the main looper each round, and
        // stops as soon as the task has answered.
        long until = System.currentTimeMillis() + 15000;
        while (SummaryTask.ANSWERED.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one entry: the intent reached the task once, through the synchronous path.
        assertEquals(Collections.singletonList("sync:com.example.action.SUMMARY"), SummaryTask.ANSWERED);
        controller.destroy();
    }
}
