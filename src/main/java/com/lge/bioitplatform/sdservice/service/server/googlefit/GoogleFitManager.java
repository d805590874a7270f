/*
 * Connects a device's health data to Google Fit and backs it up there, through one shared
 * instance. connect opens a sign-in activity when the network is up. disable turns Fit off for the
 * account that holds the three write scopes, and reports the outcome by broadcast. backup runs
 * five category transfers in order on a background task. That task sets the
 * "google_fit_api_using_now" preference while it runs so that disconnect refuses to proceed. When
 * the task finishes it clears the flag and retries a pending disconnect. The backup period is a
 * shared static value, and changing it restarts the backup alarm.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleActivityTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleBodyTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleHeartRateTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleStressTransfer;
import com.lge.bioitplatform.sdservice.service.server.googlefit.transfer.GoogleTrackTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the database and the application context, so the shared instance keeps no activity
 * alive however long the process lasts.
 */
public class GoogleFitManager {
    private static final String TAG = GoogleFitManager.class.getSimpleName() + "::";
    /**
     * Created lazily on the first getInstance call and never reset.
     */
    private static GoogleFitManager instance = null;

    private Database mDB;
    private Context mContext;

    /**
     * The database comes from the caller's context, but only the application context is stored,
     * because the instance is kept for the life of the process.
     */
    private GoogleFitManager(Context context) {
        mDB = Database.getInstance(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers can't build two instances; after the first call, the
     * context argument is ignored.
     */
    public static synchronized GoogleFitManager getInstance(Context context) {
        if (null == instance) {
            instance = new GoogleFitManager(context);
        }
        return instance;
    }

    // This function will request user to sign in Google Fit.
    public int connect(int googleFitType) {
        // Without network the sign-in activity is never started and 18 is returned; a return of 1
        // only means the activity was launched, not that sign-in succeeded.
        if (!SyncUtils.isNetworkAvailable(mContext)) {
            DataLogger.debug(TAG + "[connect] NETWORK NOT AVAILABLE");
            return 18;
        }

        startConnectActivity(googleFitType);

        return 1;
    }

    private void startConnectActivity(int googleFitType) {
        Intent intent = new Intent(mContext, GoogleFitConnectActivity.class);
        // The activity reads the requested type from the "start_type" extra.
        intent.putExtra("start_type", googleFitType);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public int disconnect() {
        DataLogger.info(TAG + "disconnect: start");

        // BackupDataTask sets this flag for the whole transfer run, so a disconnect during backup
        // returns 16 instead of disabling Fit mid-transfer.
        if (Preference.getBoolean(mContext, "google_fit_api_using_now", false)) {
            DataLogger.debug(TAG + "GoogleFitApi USING......Can't disconnect now");
            return 16;
        }

        if (!SyncUtils.isNetworkAvailable(mContext)) {
            DataLogger.debug(TAG + "[disconnect] NETWORK NOT AVAILABLE");
            return 18;
        }

        int ret = disable();

        return ret;
    }

    /**
     * Returns 1 at once in every case, so the real outcome arrives only as a google_fit_disconnect
     * broadcast carrying google_fit_result: 0 on success, 3 on cancel or other failure, and 5 when
     * no account holds the scopes or the failure is one of the two sign-out codes.
     */
    public int disable() {
        Scope scope1 = new Scope("https://www.googleapis.com/auth/fitness.location.write");
        Scope scope2 = new Scope("https://www.googleapis.com/auth/fitness.body.write");
        Scope scope3 = new Scope("https://www.googleapis.com/auth/fitness.activity.write");
        GoogleSignInAccount gsa = GoogleSignIn.getAccountForScopes(mContext, scope1, scope2, scope3);

        // With no account granted all three scopes, nothing is disabled and result 5 is broadcast
        // straight away.
        if (gsa == null) {
            DataLogger.debug(TAG + "[disconnect] : gsa is NULL!");
            Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
            intent.putExtra("google_fit_result", 5);
            mContext.sendBroadcast(intent);

            return 1;
        }

        DataLogger.debug(TAG + "[disconnect] : gsa is NOT NULL!" + gsa);

        Fitness.getConfigClient(mContext, gsa).disableFit()
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    DataLogger.debug(TAG + "[disconnect] Success");

                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
                    intent.putExtra("google_fit_result", 0);
                    mContext.sendBroadcast(intent);

                    // The connected flag is cleared and the backup alarm stopped only on success,
                    // so a failed or cancelled disable leaves periodic backups scheduled.
                    Preference.putBoolean(mContext, "google_fit_connected", false);

                    // Stop Google Fit Backup Alarm
                    DataLogger.debug(TAG + "[disconnect] Stop Google Fit Backup Alarm!");
                    GoogleFitAlarm.stopGoogleFitAlarm(mContext);
                }
            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    DataLogger.debug(TAG + "[disconnect] Completed");
                }
            }).addOnCanceledListener(new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    DataLogger.debug(TAG + "[disconnect] onCanceled: ");

                    Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
                    intent.putExtra("google_fit_result", 3);
                    intent.putExtra("ERROR_CODE", 5018);
                    mContext.sendBroadcast(intent);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int errorCode = ((ApiException) e).getStatusCode();
                    DataLogger.debug(TAG + "[disconnect] onFailure: ");
                    DataLogger.debug(TAG + "[disconnect] ErrorCode :" + errorCode);

                    Intent intent;
                    // Codes 4 and 5000 get the same result value, 5, as the missing-account case;
                    // the raw code travels in ERROR_CODE either way.
                    if (errorCode == 4 || errorCode == 5000) {  //SignOut Error case
                        intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
                        intent.putExtra("google_fit_result", 5);
                        intent.putExtra("ERROR_CODE", errorCode);
                    } else {    // Any other error code is reported as a failure.
                        intent = new Intent("com.lge.bioitplatform.action.google_fit_disconnect");
                        intent.putExtra("google_fit_result", 3);
                        intent.putExtra("ERROR_CODE", errorCode);
                    }
                    mContext.sendBroadcast(intent);
                }
            }
        );

        return 1;
    }

    public int backup() {
        // The return value only means the task was queued; completion is signalled by the
        // google_fit_backup broadcast.
        new BackupDataTask(this).execute();

        return 1;
    }

    /**
     * Static with a weak reference so that a queued or running task does not hold the manager
     * strongly.
     */
    private static final class BackupDataTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<GoogleFitManager> ref;

        BackupDataTask(GoogleFitManager gfm) {
           this.ref = new WeakReference<>(gfm);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GoogleFitManager gfm = this.ref.get();

            // Set before the first transfer and cleared in onPostExecute, which also runs after
            // the early returns below, so the flag never stays set after a failed category.
            Preference.putBoolean(gfm.mContext, "google_fit_api_using_now", true);

            // ActivityType
            DataLogger.debug(TAG + "[BackupDataTask] Start Activity Backup -------------------------------");
            GoogleActivityTransfer googleActivityTransfer = new GoogleActivityTransfer(gfm.mDB, gfm.mContext);
            // Categories run in a fixed order: activity, heart rate, body, track, stress. A
            // negative result from any transfer skips every later category and the success
            // broadcast.
            if (googleActivityTransfer.sendActivityDataIfNecessary() < 0) return null;

            // HeartRate
            DataLogger.debug(TAG + "[BackupDataTask] Start HR Backup -------------------------------");
            GoogleHeartRateTransfer googleHeartRateTransfer = new GoogleHeartRateTransfer(gfm.mDB, gfm.mContext);
            if (googleHeartRateTransfer.sendHeartRateDataIfNecessary() < 0) return null;

            // Body
            DataLogger.debug(TAG + "[BackupDataTask] Start Body Backup -------------------------------");
            GoogleBodyTransfer googleBodyTransfer = new GoogleBodyTransfer(gfm.mDB, gfm.mContext);
            if (googleBodyTransfer.sendBodyDataIfNecessary() < 0) return null;

            // Track
            DataLogger.debug(TAG + "[BackupDataTask] Start Track Backup -------------------------------");
            GoogleTrackTransfer googleTrackTransfer = new GoogleTrackTransfer(gfm.mDB, gfm.mContext);
            if (googleTrackTransfer.sendTrackDataIfNecessary() < 0) return null;

            // Stress
            DataLogger.debug(TAG + "[BackupDataTask] Start Stress Backup -------------------------------");
            GoogleStressTransfer googleStressTransfer = new GoogleStressTransfer(gfm.mDB, gfm.mContext);
            if (googleStressTransfer.sendStressDataIfNecessary() < 0) return null;

            // Reached only when all five transfers returned zero or more.
            Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
            intent.putExtra("google_fit_result", 0);
            gfm.mContext.sendBroadcast(intent);

            DataLogger.debug(TAG + "[BackupDataTask] Google Fit Backup Finished! -------------------------------");

            return null;
        }

        @Override
        protected void onPostExecute(Void agVoid) {
            super.onPostExecute(agVoid);
            GoogleFitManager gfm = this.ref.get();

            // Runs on the main thread after doInBackground ends, whether it ended early or not.
            Preference.putBoolean(gfm.mContext, "google_fit_api_using_now", false);

            // The retry flag is cleared before disconnect is called, so the retry happens once.
            // Since the in-use flag is already false, disconnect passes its busy check.
            if (Preference.getBoolean(gfm.mContext, "trying_googlefit_disconnect", false)) {
                DataLogger.debug(TAG + "disconnect trying again!!!");
                Preference.putBoolean(gfm.mContext, "trying_googlefit_disconnect", false);
                gfm.disconnect();
            }
        }
    }

    /**
     * Bucketed results take precedence: when any bucket exists, the top-level data sets are not
     * logged.
     */
    private void printData(DataReadResult dataReadResult) {
        if (dataReadResult.getBuckets().size() > 0) {
            DataLogger.info(TAG + "Number of returned buckets of DataSets is: "
                    + dataReadResult.getBuckets().size());
            for (Bucket bucket : dataReadResult.getBuckets()) {
                for (DataSet dataSet : bucket.getDataSets()) {
                    dumpDataSet(dataSet);
                }
            }
        } else if (dataReadResult.getDataSets().size() > 0) {
            DataLogger.info(TAG + "Number of returned DataSets is: "
                    + dataReadResult.getDataSets().size());
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                dumpDataSet(dataSet);
            }
        }
    }

    /**
     * Logs one header line for the set, then one line per point with its start and end times in
     * milliseconds and each field value.
     */
    private void dumpDataSet(DataSet dataSet) {
        int print_count = 0;

        String dataInfo = "[DataSet] " + "Data type: " + dataSet.getDataType().getName()
                + ", DataSource:" + dataSet.getDataSource().getStreamName() + ", No: " + dataSet.getDataPoints().size();
        DataLogger.info(TAG + dataInfo);

        for (DataPoint dp : dataSet.getDataPoints()) {
            print_count++;

            String dataStr = "[Data point]:" + print_count;
            dataStr += ", Type: " + dp.getDataType().getName();
            dataStr += ", ST: " + dp.getStartTime(TimeUnit.MILLISECONDS);
            dataStr += ", End :" + dp.getEndTime(TimeUnit.MILLISECONDS);

            for (Field field : dp.getDataType().getFields()) {
                if (field.getName().equals("activity")) {
                    // The activity field holds an encoded value, and asActivity turns it into its
                    // readable name before it is logged.
                    dataStr += ", " + field.getName() + ": " + dp.getValue(field).asActivity();
                } else {
                    dataStr += ", " + field.getName() + ": " + dp.getValue(field);
                }
            }

            DataLogger.debug(TAG + dataStr);
            try {   // pause briefly every 100 data points
                // With this test the sleep follows points 1, 101, 201 and so on, giving a 1 ms
                // pause once in every hundred points.
                if (print_count % 100 == 1) {
                    Thread.sleep(1);
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }

    public int setGoogleFitBackupPeriod(int period) {
        // The value is stored in a static field shared by the whole process, so every caller of
        // getGoogleFitBackupPeriod sees it; it is not persisted here.
        CommonConstant.GOOGLE_FIT_BACKUP_PERIOD = period;

        DataLogger.debug(TAG + "[setGoogleFitBackupPeriod] : " + CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);

        // The backup alarm is stopped and then started again after the new value is stored; the
        // method always returns 0.
        GoogleFitAlarm.stopGoogleFitAlarm(mContext);
        GoogleFitAlarm.startGoogleFitAlarm(mContext);

        return 0;
    }

    /**
     * Returns whatever the last setGoogleFitBackupPeriod call in this process stored, or the
     * field's initial value.
     */
    public int getGoogleFitBackupPeriod() {
        DataLogger.debug(TAG + "[getGoogleFitBackupPeriod] : " + CommonConstant.GOOGLE_FIT_BACKUP_PERIOD);
        return CommonConstant.GOOGLE_FIT_BACKUP_PERIOD;
    }
}
