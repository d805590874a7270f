/*
 * Sends two broadcasts to the app's own package and checks what their receivers do. The
 * goal-achieved action must leave a pending job for TipIssueIntentService under its job id. The
 * delete-tip action must move CHECKED in the IssuedTip preferences from 0 to 2. Each broadcast is
 * followed by idling the main looper so that the receivers run before the checks.
 */
package com.lge.ia.drg.healthtip.proto.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.lge.ia.drg.healthtip.proto.service.TipIssueIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sensor-data service's broadcasts start the tip service; dismissing a tip marks it read. */
@RunWith(RobolectricTestRunner.class)
public class TipReceiversTest {

    @Test
    public void goalAchievedQueuesTheTipService() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers in this app's package.
        app.sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.intent.GOAL_ACHIEVED").setPackage(app.getPackageName()));
        shadowOf(app.getMainLooper()).idle();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean queued = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // The loop ORs over every pending job. The test passes if any one job matches both the
            // id and the service class.
            queued |= job.getId() == TipIssueIntentService.TIP_ISSUE_INTENT_JOB_ID
                    && job.getService().getClassName().equals(TipIssueIntentService.class.getName());
        }
        assertTrue(queued);
    }

    @Test
    public void dismissingAnIssuedTipMarksItChecked() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so CHECKED is 0 when the broadcast is handled.
        app.getSharedPreferences("IssuedTip", Context.MODE_PRIVATE).edit().putInt("CHECKED", 0).commit();

        app.sendBroadcast(new Intent("com.lge.ia.drg.healthtip.deletetip").putExtra("TIP_ID", 12)
                .setPackage(app.getPackageName()));
        shadowOf(app.getMainLooper()).idle();

        // The default of -1 would show that the key had gone missing rather than taken a wrong
        // value.
        assertEquals(2, app.getSharedPreferences("IssuedTip", Context.MODE_PRIVATE).getInt("CHECKED", -1));
    }
}
