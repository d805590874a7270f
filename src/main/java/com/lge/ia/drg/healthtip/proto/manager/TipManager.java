/*
 * Wraps a TipFactory so callers can configure, make, issue and confirm tips through one object,
 * and drives periodic background issuing with the platform JobScheduler on Lollipop and later. The
 * constructor builds the TipFactory, stores isJobSchedulerOn as false in its shared preferences,
 * and prepares both the TipIssueService job component and an intent for TipIssueIntentService.
 * That intent carries a Messenger over mHandler, which is how the service gets this TipFactory.
 * startSelfIssue sets the flag, enqueues one immediate service run and schedules a persisted
 * periodic job under TipIssueService.TIP_ISSUE_JOB_ID; stopSelfIssue cancels that ID, and
 * isSelfIssueOn looks for it among pending jobs. These three methods append their steps to a log
 * file in the app's files directory.
 */
package com.lge.ia.drg.healthtip.proto.manager;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.service.TipFactory;
import com.lge.ia.drg.healthtip.proto.service.TipIssueIntentService;
import com.lge.ia.drg.healthtip.proto.service.TipIssueService;
import com.lge.ia.drg.healthtip.proto.tip.Tip;
import com.lge.ia.drg.healthtip.proto.tipgenerator.TipGenerator;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TipManager {

    private String mTag = "com.lge.ia.drg.healthtip.proto";

    private Context mContext = null;

    /**
     * The scheduler and the job component are only set on Lollipop and later; every use of them
     * sits behind the same SDK check, and isSelfIssueOn also tests mJobScheduler for null.
     */
    private JobScheduler mJobScheduler = null;
    private JobInfo.Builder mBuilder = null;
    private ComponentName mTipIssueServiceComponentName = null;
    /**
     * 1000 * 60 * 60 * 2 = 7,200,000 ms, used as the periodic job interval; startSelfIssue doubles
     * it into a 4-hour staleness window.
     */
    private long mSelfIssueInterval = 1000 * 60 * 60 * 2;   // 2 hr
    /**
     * Holds the last isSelfIssueOn answer; below Lollipop nothing ever sets it, so it stays false
     * there.
     */
    private boolean mIsSelfIssueOn = false;

    /**
     * Built once in the constructor on Lollipop and later and reused for every enqueue, so each
     * run carries the same messenger extra.
     */
    private Intent mStartServiceIntent = null;

    private TipFactory mTipFactory = null;

    /**
     * Target of the Utils.logOnFile calls in startSelfIssue, stopSelfIssue and isSelfIssueOn.
     */
    private File mLog_jobservice_issue_record;

    // Receives the started TipIssueIntentService and hands it this TipFactory
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.d(mTag, "[Handler/handleMessage()] called");

            // Messages with any other what value are only logged.
            if (msg.what == TipIssueIntentService.MSG_SERVICE_OBJ) {
                Log.d(mTag, "[Handler/handleMessage()] going to set application's TipManager to JobService");

                if (msg.obj == null) {
                    Log.e(mTag, "[Handler/handleMessage()] msg is null");
                } else {
                    ((TipIssueIntentService) msg.obj).setTipFactory(mTipFactory);
                }
            }

            Log.d(mTag, "[Handler/handleMessage()] finished");
        }
    };


    private long getSelfIssueInterval() {
        return mSelfIssueInterval;
    }

    /**
     * isNotificationOn only decides whether an immediate service run starts here; it is not passed
     * on to the TipFactory.
     */
    public TipManager(Context context, boolean isNotificationOn) {
        mContext = context;

        mTipFactory = new TipFactory(mContext);

        // Clears the isJobSchedulerOn flag on every construction; only startSelfIssue sets it
        // again.
        mTipFactory.mTipGenerator.getSharedPreferencesEditor().putBoolean("isJobSchedulerOn", false);
        mTipFactory.mTipGenerator.getSharedPreferencesEditor().commit();

        mLog_jobservice_issue_record = new File(mContext.getApplicationContext().getFilesDir()
                + "/tipengine_jobservice_issue_record.log");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTipIssueServiceComponentName = new ComponentName(mContext, TipIssueService.class);
            mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStartServiceIntent = new Intent(context, TipIssueIntentService.class);
            mStartServiceIntent.putExtra("messenger", new Messenger(mHandler));

            // Enqueues one immediate run only when the periodic job is already pending and the
            // caller says notifications are off; the isSelfIssueOn check also writes to the log
            // file when it finds the job.
            if(isSelfIssueOn() && !isNotificationOn) {
                Log.d(mTag, "[TipManager/TipManager()] startService()");
                TipIssueIntentService.enqueueWork(mContext, mStartServiceIntent);
            }
        }
    }

    public String getVersion() {
        return mTipFactory.getVersion();
    }

    public void setTipManagerListener(TipFactory.TipFactoryListener listener) {
        Log.d(mTag, "[TipManager/setTipManagerListener()] called");
        mTipFactory.setTipFactoryListener(listener);
    }

    public void unsetTipManagerListener() {
        Log.d(mTag, "[TipManager/unSetTipFactoryListener()] called");
        mTipFactory.unsetTipFactoryListener();
    }

    public void makeTip() {
        mTipFactory.makeTip();
    }

    /**
     * The one-argument form always targets the application category.
     */
    public void setNotificationOn(boolean isNotificationOn) {
        mTipFactory.setNotificationOn(TipFactory.TIP_NOTIFICATION_ON.application, isNotificationOn);
    }

    public void setNotificationOn(TipFactory.TIP_NOTIFICATION_ON category, boolean isNotificationOn) {
        mTipFactory.setNotificationOn(category, isNotificationOn);
    }

    public boolean isNotificationOn() {
        return mTipFactory.isNotificationOn();
    }

    public boolean isNotificationOn(TipFactory.TIP_NOTIFICATION_ON category) {
        return mTipFactory.isNotificationOn(category);
    }

    public void setIgnoreTipCount(boolean ignoreTipCount) {
        mTipFactory.setIgnoreTipCount(ignoreTipCount);
    }

    public void setIgnoreTipDuration(boolean ignoreTipDuration) {
        mTipFactory.setIgnoreTipDuration(ignoreTipDuration);
    }

    public void setIgnoreTipSleepingStatus(boolean ignoreTipSleepingStatus) {
        mTipFactory.setIgnoreTipSleepingStatus(ignoreTipSleepingStatus);
    }

    public void issueTip() {
        mTipFactory.issueTip();
    }

    public void issueTip(Tip tip) {
        mTipFactory.issueTip(tip);
    }

    public void confirmTip() {
        mTipFactory.confirmTip();
    }

    public int getModeIntensity() {
        return mTipFactory.getModeIntensity();
    }

    public void setModeIntensity(int modeIntensity) {
        mTipFactory.setModeIntensity(modeIntensity);
    }

    /**
     * Below Lollipop this only stores false for isJobSchedulerOn. On Lollipop and later it
     * restarts the job when none is pending or when the last trial is stale, so repeated calls
     * while a recent job is pending leave it alone.
     */
    public void startSelfIssue() {

        TipGenerator tipGenerator = mTipFactory.mTipGenerator;

        if(tipGenerator != null) {
            tipGenerator.getSharedPreferencesEditor()
                    .putBoolean("isJobSchedulerOn", Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            mTipFactory.mTipGenerator.getSharedPreferencesEditor().commit();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(mTag, "[TipManager/startSelfIssue()] called " + getSelfIssueInterval());

            long lastTrial = mTipFactory.mTipGenerator.getLastTrial();
            Calendar calendarLastTrialPlusInterval = Calendar.getInstance();
            Calendar calendarNow = Calendar.getInstance();

            // Both calendars now hold the same instant, so when lastTrial is not positive the
            // staleness test below compares equal (compareTo gives 0) and only a missing job leads
            // to a start.
            calendarNow.setTimeInMillis(calendarLastTrialPlusInterval.getTimeInMillis());

            // Restart when the last trial is older than twice the issue interval
            if (lastTrial > 0) {
                calendarLastTrialPlusInterval.setTimeInMillis(lastTrial);
                // Example: 2 * 7,200,000 / 1000 / 60 / 60 = 4, so a last trial at 08:00 counts as
                // stale once now is past 12:00. Integer division drops any fraction of an hour.
                calendarLastTrialPlusInterval.add(Calendar.HOUR, (int) (2 * getSelfIssueInterval() / 1000 / 60 / 60));
            }

            if (!isSelfIssueOn() || calendarLastTrialPlusInterval.compareTo(calendarNow) < 0) {
                Utils.logOnFile("===== startSelfIssue() started ("
                        + new SimpleDateFormat("MMddyy_HHmmss").format(new Date(Calendar.getInstance().getTimeInMillis()))
                        + ")", mLog_jobservice_issue_record);


                if (calendarLastTrialPlusInterval.compareTo(calendarNow) < 0 && lastTrial > 0) {
                    Log.d(mTag, "[TipManager/startSelfIssue()] it's been more than " + (int) (2 * getSelfIssueInterval() / 1000 / 60 / 60) + "hours since the last issue");
                    Utils.logOnFile("it's been more than " + (int) (2 * getSelfIssueInterval() / 1000 / 60 / 60) + "hours since the last issue", mLog_jobservice_issue_record);
                }

                // Cancels the pending job with this ID before scheduling it again; isSelfIssueOn
                // rescans the pending jobs here a second time.
                if (isSelfIssueOn()) {
                	stopSelfIssue();
                }
                
                Log.d(mTag, "[TipManager/startSelfIssue()] starts service with : " + getSelfIssueInterval());
                
                // Gives one run right away, since the scheduler decides when the periodic job
                // first runs.
                TipIssueIntentService.enqueueWork(mContext, mStartServiceIntent);

                // No idle or charging requirement, kept across reboots through setPersisted, and
                // repeated at the 2-hour interval.
                mBuilder = new JobInfo.Builder(TipIssueService.TIP_ISSUE_JOB_ID, mTipIssueServiceComponentName)
                        .setRequiresDeviceIdle(false)
                        .setPersisted(true)
                        .setRequiresCharging(false)
                        .setPeriodic(getSelfIssueInterval());

                mJobScheduler.schedule(mBuilder.build());

                Utils.logOnFile("mJobScheduler.schedule() run", mLog_jobservice_issue_record);

                Utils.logOnFile("===== startSelfIssue() finished", mLog_jobservice_issue_record);
            }

            Log.d(mTag, "[TipManager/startSelfIssue()] finished");
        }
    }

    public void stopSelfIssue() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(mTag, "[TipManager/stopSelfIssue()] called");

            Utils.logOnFile("===== stopSelfIssue() started ("
                    + new SimpleDateFormat("MMddyy_HHmmss").format(new Date(Calendar.getInstance().getTimeInMillis()))
                    + ")", mLog_jobservice_issue_record);

            // This loop only logs whether the job is pending; the cancel below runs either way.
            for (JobInfo j : mJobScheduler.getAllPendingJobs()) {
                Log.d(mTag, "[TipManager/stopSelfIssue()] " + j.getId());

                if (j.getId() == TipIssueService.TIP_ISSUE_JOB_ID) {
                    Utils.logOnFile("j.getId() exists", mLog_jobservice_issue_record);
                }
            }

            mJobScheduler.cancel(TipIssueService.TIP_ISSUE_JOB_ID);

            Utils.logOnFile("mJobScheduler.cancel() run", mLog_jobservice_issue_record);

            Utils.logOnFile("===== stopSelfIssue() finished", mLog_jobservice_issue_record);

            Log.d(mTag, "[TipManager/stopSelfIssue()] finished");
        }
    }

    /**
     * Resets the stored flag and rescans pending jobs on every call, so the answer follows the
     * scheduler's current state rather than an earlier call; with a null scheduler it returns
     * false.
     */
    public boolean isSelfIssueOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIsSelfIssueOn = false;

            if (mJobScheduler == null) {
                Log.e(mTag, "[TipManager/isSelfIssueOn()] mJobScheduler is null");
                return mIsSelfIssueOn;
            }

            for(JobInfo j : mJobScheduler.getAllPendingJobs()) {
                Log.e(mTag, "[TipManager/isSelfIssueOn()] "
                        + j.getId() + "/" + j.getService().getClassName());

                // Matches by job ID only, whatever service class the job names.
                if(j.getId() == TipIssueService.TIP_ISSUE_JOB_ID) {
                    Utils.logOnFile("===== isSelfIssueOn()", mLog_jobservice_issue_record);
                    Utils.logOnFile("j.getId() exists", mLog_jobservice_issue_record);
                    Utils.logOnFile("isPeriodic() : " + Boolean.toString(j.isPeriodic()), mLog_jobservice_issue_record);
                    Utils.logOnFile("isPersisted() : " + Boolean.toString(j.isPersisted()), mLog_jobservice_issue_record);
                    mIsSelfIssueOn = true;
                    Utils.logOnFile("===== isSelfIssueOn() finished", mLog_jobservice_issue_record);
                }
            }
        }

        return mIsSelfIssueOn;
    }
}
