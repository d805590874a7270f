/*
 * Runs backup, restore and size-query requests that BackupReceiver queues through enqueueWork.
 * onHandleWork picks a branch from the action and the BNR_MODE extra, tags the intent with the
 * package to act on, and hands the intent to a new thread, so onHandleWork returns before the work
 * finishes. The backup and restore threads pass the intent to a BackupAgent. The query thread
 * answers with a broadcast of this app's package name and, for mode 1, the size computed by
 * BackupUtils.
 */
package com.lge.lifetracker.lgbackup;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.JobIntentServiceImpl;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.util.ArrayList;

public class BackupService extends JobIntentServiceImpl {
    private static final String TAG = BackupService.class.getSimpleName() + "::";
    /**
     * Every request is queued under this one ID, as JobIntentService expects a fixed ID for each
     * service class.
     */
    private static final int BACKUP_JOB_ID = 1001;
    public static final String OUT_FILE = "lifetracker_backup.zip";

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, BackupService.class, BACKUP_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        BackupThread backup;
        RestoreThread restore;
        QueryThread query;

        // For this request action, BNR_MODE 1 starts a backup and 2 or 3 starts a restore; any
        // other mode does nothing, including 0 when the extra is missing, because Bundle.getInt
        // defaults to 0.
        if ("com.lge.bnr.intent.action.REQUEST_com.lge.lifetracker".equals(action)) {
            // Set before the thread starts, so the intent later given to BackupAgent names the
            // package it works on.
            intent.putExtra("BackupPackageName", "com.lge.lifetracker");
            int mode = intent.getExtras().getInt("BNR_MODE");
            if (mode == 1) {
                backup = new BackupThread(this.getApplicationContext(), intent);
                new Thread(backup).start();
            } else if (mode == 2 || mode == 3) {
                restore = new RestoreThread(this.getApplicationContext(), intent);
                new Thread(restore).start();
            }
        } else if ("com.lge.bnr.intent.action.REQUEST_com.lge.bioitplatform.sdservice.service".equals(action)) {
            intent.putExtra("BackupPackageName", "com.lge.bioitplatform.sdservice.service");
            int mode = intent.getExtras().getInt("BNR_MODE");
            if (mode == 2 || mode == 3) {
                restore = new RestoreThread(this.getApplicationContext(), intent);
                new Thread(restore).start();
            }
        } else if ("com.lge.bnr.intent.action.QUERY".equals(action)) {
            query = new QueryThread(this.getApplicationContext(), intent);
            new Thread(query).start();
        }
    }

    class BackupThread implements Runnable {
        private Context mContext = null;
        private Intent mIntent;
        private BackupAgent bnr;

        public BackupThread(Context context, Intent intent) {
            mContext = context;
            mIntent = intent;
        }

        public void run() {
            DataLogger.info(TAG + "[run] BackupThread started!!");
            bnr = new BackupAgent(mContext, mIntent);
            bnr.startBackup();
        }
    }

    class RestoreThread implements Runnable {
        private Context mContext = null;
        private Intent mIntent;
        private BackupAgent bnr;

        public RestoreThread(Context context, Intent intent) {
            mContext = context;
            mIntent = intent;
        }

        public void run() {
            DataLogger.info(TAG + "[run] RestoreThread started!!");
            bnr = new BackupAgent(mContext, mIntent);
            // The default 2 applies only if the extra is absent; onHandleWork already limited mode
            // to 2 or 3, so 3 is the only value that reaches startRestoreOld, with OLD_FILELIST
            // null if it was not supplied.
            int mode = mIntent.getIntExtra("BNR_MODE",
                    2);
            ArrayList<String> oldFileList = mIntent
                    .getStringArrayListExtra("OLD_FILELIST");
            if (2 == mode) {
                bnr.startRestore();
            } else {
                bnr.startRestoreOld(oldFileList);
            }
        }
    }

    private class QueryThread implements Runnable {
        private Context mContext = null;
        private Intent mIntent;

        public QueryThread(Context context, Intent intent) {
            mContext = context;
            mIntent = intent;
        }

        public void run() {
            DataLogger.info(TAG + "[run] QueryThread started!!");
            // Any mode other than 1 still sends the response, only without the BackupSize extra.
            int mode = mIntent.getExtras().getInt("BNR_MODE");
            Intent resIntent = new Intent();
            /* packageName, size */
            resIntent.setAction("com.lge.bnr.REPONSE");
            resIntent.putExtra("sPackageName", mContext.getPackageName());
            if (mode == 1) {
                // getBackupFileSize returns an int; the cast widens it to long for the extra.
                resIntent.putExtra("BackupSize",
                        (long) BackupUtils.getBackupFileSize(mContext));

            }
            mContext.sendBroadcast(resIntent);
        }
    }
}
