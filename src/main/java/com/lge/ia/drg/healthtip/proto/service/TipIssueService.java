/*
 * A platform JobService that issues tips when the scheduler starts its job. onStartJob creates a
 * TipFactory with this service as Context if needed, clears the generator's tip filter and submits
 * a TipIssueThread to a shared single-thread executor. It returns at once, reporting that the job
 * is still running. Lifecycle calls are logged, and onStartJob and onDestroy also append to the
 * same record file as the intent service.
 */
package com.lge.ia.drg.healthtip.proto.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@TargetApi(21)
public class TipIssueService extends JobService {
    String mTag = "com.lge.ia.drg.healthtip.proto";

    /**
     * Job ID for this service's scheduled job.
     */
    public static final int TIP_ISSUE_JOB_ID = 7016;

    /**
     * A label appended to log lines only.
     */
    private String mFrom = "jobservice";
    /**
     * Static, so it is shared by every instance of this service: issuing jobs run one at a time,
     * in submission order, off the main thread.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private TipFactory mTipFactory = null;
    File mLogFile = null;
    DateFormat mDf = new SimpleDateFormat("MMddyy_HHmmss");

    public TipIssueService() {
    }

    @Override
    public void onCreate() {
        Log.d(mTag, "[TipIssueService/onCreate()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode());

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(mTag, "[TipIssueService/onDestroy()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode());
        if (mLogFile == null) {
            mLogFile = new File(getApplicationContext().getFilesDir()
                    + "/tipengine_jobservice_issue_record.log");
        }
        Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                + "   [TipIssueService/onDestroy()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode()
                + "/" + mFrom,
                mLogFile);

        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(mTag, "[TipIssueService/onStartJob()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode()
                + "/" + mFrom);
        if (mLogFile == null) {
            mLogFile = new File(getApplicationContext().getFilesDir()
                    + "/tipengine_jobservice_issue_record.log");
        }
        Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                + "   [TipIssueService/onStartJob()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode()
                + "/" + mFrom,
                mLogFile);

    	if (mTipFactory == null) {
            Log.d(mTag, "[TipIssueService/onStartJob()] creating a TipManager");
            mTipFactory = new TipFactory(this);
            mTipFactory.name = "service";
        }
    	// Passes a null filter here, whereas TipIssueIntentService passes the caller name.
    	mTipFactory.mTipGenerator.setTipfilter(null);

    	// The worker takes the factory, this service and the job parameters. Issuing happens on
    	// the executor, not on the main thread that runs onStartJob.
    	TipIssueThread thread = new TipIssueThread(mTipFactory, null, this, params);
    	executorService.submit(thread);

        //
        // check if TipManagerListener has been added
        //
        if (mTipFactory.getTipFactoryListener() == null) {
            Log.d(mTag, "[TipIssueService/onStartJob()] no TipManagerListener");
        }
        Log.d(mTag, "[TipIssueService/onStartJob()] finished");
        // true tells the scheduler the job stays active until jobFinished is called for these
        // params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(mTag, "[TipIssueService/onStopJob()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode());
        // false asks the scheduler not to reschedule the job when it is stopped early.
        return false;
    }

}
