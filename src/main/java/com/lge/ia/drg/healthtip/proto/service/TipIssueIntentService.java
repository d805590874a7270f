/*
 * Handles queued work for tip issuing, picking one action per intent by which extra it carries,
 * checked in this order: "messenger", then "caller", then "debug". A messenger receives a Message
 * whose obj is this service instance, so a component in the same process can reach it, for example
 * to call setTipFactory. A "caller" intent creates the TipFactory if needed, sets the generator's
 * tip filter to the caller name and issues a tip, parsing the "fakeData" extra into a Tip for
 * "tc". A "debug" intent changes generator options or issues a tip through runDebugAPI. Each job
 * writes start and finish lines to a log file in the app's files directory.
 */
package com.lge.ia.drg.healthtip.proto.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.TipServiceImpl;

import com.lge.ia.drg.healthtip.proto.tip.Tip;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TipIssueIntentService extends TipServiceImpl {
    String mTag = "com.lge.ia.drg.healthtip.proto";

    /**
     * Job ID that enqueueWork passes to JobIntentService.enqueueWork. Work for one service class
     * must always be enqueued under the same ID.
     */
    public static final int TIP_ISSUE_INTENT_JOB_ID = 1009;

    /**
     * The what value of the reply message whose obj is this service.
     */
    public static final int MSG_SERVICE_OBJ = 0;

    /**
     * Created on the first caller or debug intent, or supplied through setTipFactory, and then
     * reused for later work handled by the same instance.
     */
    private TipFactory mTipFactory = null;
    File mLogFile = null;
    DateFormat mDf = new SimpleDateFormat("MMddyy_HHmmss");

    public TipIssueIntentService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The same file name that TipIssueService uses, so both services append to one record.
        if (mLogFile == null) {
            mLogFile = new File(getApplicationContext().getFilesDir()
                    + "/tipengine_jobservice_issue_record.log");
        }
        Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                + "   [TipIssueIntentService/onHandleWork()] called "
                + getApplicationContext().getPackageName() + "/" + hashCode(),
                mLogFile);

        if (intent.hasExtra("messenger")) {
            Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                    + "   [TipIssueIntentService/onHandleWork()] intent.hasExtra(\"messenger\")",
                    mLogFile);

            Messenger messenger = intent.getParcelableExtra("messenger");
            Message msg = Message.obtain();
            msg.what = MSG_SERVICE_OBJ;
            // obj holds the service object itself. A non-Parcelable obj can only be delivered
            // within the same process.
            msg.obj = this;

            // A failed send is only logged, and the job still finishes normally.
            try {
                if (messenger != null)
                    messenger.send(msg);
            } catch (Exception e) {
                Log.d(mTag, "[TipIssueIntentService/onHandleWork()] error occured while returning a callback!");
            }

        } else if (intent.hasExtra("caller")) {
            Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                    + "   [TipIssueIntentService/onHandleWork()] intent.hasExtra(\"caller\"), "
                    + intent.getStringExtra("caller"),
                    mLogFile);

            if (mTipFactory == null) {
                Log.d(mTag, "[TipIssueIntentService/onHandleWork()] creating a TipManager");
                mTipFactory = new TipFactory(this);
                mTipFactory.name = "service";
            }
            // Only these four caller values issue a tip. Any other value is logged to the file and
            // then ignored.
            if (intent.getStringExtra("caller").equals("stress")
                    || intent.getStringExtra("caller").equals("tracker")
                    || intent.getStringExtra("caller").equals("goal")
                    || intent.getStringExtra("caller").equals("tc")) {
                String caller = intent.getStringExtra("caller");
                Log.d(mTag, "[TipIssueIntentService/onHandleWork()] " + caller + " received");
                mTipFactory.mTipGenerator.setTipfilter(caller);
                // "tc" issues the tip parsed from fakeData. The other callers let the generator
                // pick the tip.
                if (!caller.equals("tc")) {
                    issuedTip(null);
                } else {
                    issuedTip(Tip.parsingString(intent.getStringExtra("fakeData")));
                }
            } else if (intent.getStringExtra("caller").equals("tc")) {
                Log.d(mTag, "[TipIssueIntentService/onHandleWork()] tc received");
                Tip fakeTip = Tip.parsingString(intent.getStringExtra("fakeData"));
                mTipFactory.mTipGenerator.setTipfilter("tc");
                issuedTip(fakeTip);
            }
        } else if (intent.hasExtra("debug")) {
            Log.d(mTag, "[TipIssueIntentService/onHandleWork()] debug");
            Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                    + "   [TipIssueIntentService/onHandleWork()] intent.hasExtra(\"debug\"), "
                    + intent.getStringExtra("debug") + " to " + intent.getStringExtra("value"),
                    mLogFile);

            if (mTipFactory == null) {
                mTipFactory = new TipFactory(this);
                mTipFactory.name = "service";
            }
            runDebugAPI(intent);
        }
        Utils.logOnFile(mDf.format(new Date(Calendar.getInstance().getTimeInMillis()))
                + "   [TipIssueIntentService/onHandleWork()] finished "
                + getApplicationContext().getPackageName() + "/" + hashCode(),
                mLogFile);
    }

    /**
     * Maps the debug name to an index, then acts on it. An unknown name leaves -1, so nothing
     * happens. Boolean.parseBoolean yields false for any value other than "true" in any case,
     * including a missing value.
     */
    private void runDebugAPI(Intent intent) {
        int api = -1;
        switch (intent.getStringExtra("debug")) {
            case "reissue":
                api = 0;
                break;
            case "issuetip":
                api = 1;
                break;
            case "ignoretipcnt":
                api = 2;
                break;
            case "ignoresleeping":
                api = 3;
                break;
        }
        switch (api) {
            case 0: // reIssue
                mTipFactory.setReIssue(Boolean.parseBoolean(intent.getStringExtra("value")));
                break;
            case 1: // issueTip
                issuedTip(null);
                break;
            case 2: //ignoreTipCnt
                mTipFactory.setIgnoreTipCount(Boolean.parseBoolean(intent.getStringExtra("value")));
                break;
            case 3: //ignoreIsSleepingStatus
                mTipFactory.setIgnoreTipSleepingStatus(Boolean.parseBoolean(intent.getStringExtra("value")));
                break;
        }
    }

    /**
     * A non-null tip goes to issueTip(Tip). null goes to issueTip(), which itself passes null on,
     * so both reach callResult.
     */
    private void issuedTip(Tip fakeTip) {
        if (fakeTip != null) {
            mTipFactory.issueTip(fakeTip);
        } else {
            mTipFactory.issueTip();
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        Log.i("dj", "TipIssueIntentService enqueueWork");
        JobIntentService.enqueueWork(context, TipIssueIntentService.class, TIP_ISSUE_INTENT_JOB_ID, work);
    }

    /**
     * Replaces the factory used by later jobs on this instance. If it is called before any caller
     * or debug intent arrives, no factory is created lazily.
     */
    public void setTipFactory(TipFactory mTipFactory) {
        this.mTipFactory = mTipFactory;
    }
}
