/*
 * Issues one tip through the given TipFactory when run: with the supplied Tip status if there is
 * one, otherwise through the no-argument issueTip(). If job parameters came through the
 * four-argument constructor, the JobService job is then marked finished.
 */
package com.lge.ia.drg.healthtip.proto.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.tip.Tip;

public class TipIssueThread implements Runnable {
    private String mTag = "com.lge.ia.drg.healthtip.proto";
    private TipFactory mTipFactory;
    private JobService mTS = null;
    private JobParameters mJP = null;
    private Tip mStatus;

    public TipIssueThread(TipFactory tipFactory, Tip status) {
        this.mTipFactory = tipFactory;
        this.mStatus = status;
    }

    public TipIssueThread(TipFactory tipFactory, Tip status, JobService ts, JobParameters jp) {
        this.mTipFactory = tipFactory;
        this.mTS = ts;
        this.mJP = jp;
        this.mStatus = status;
    }

    @Override
    public void run() {
        Log.d(mTag, "[TipIssueThread/run()] called");

        if (mStatus != null) {
            mTipFactory.issueTip(mStatus);
        } else {
            mTipFactory.issueTip();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Job parameters are set only by the four-argument constructor; passing false tells
            // the system not to reschedule the job.
            if (mJP != null) {
                mTS.jobFinished(mJP, false);
            }
        }
        Log.d(mTag, "[TipIssueThread/run()] finished");
    }
}
