/*
 * Runs a periodic activity-detection update request as a single shared sensor object whose running
 * state is kept in preferences. start checks that state and the availability status, then
 * registers the broadcast receiver once. It then requests updates through a new
 * DetectionRequester/DetectionRemover pair, copies the newest stored activity pattern into
 * preferences and marks itself running; stop undoes these steps. When the recognizer alarm action
 * arrives, the receiver calls onStopUpdates and then onStartUpdates, so the request is rebuilt.
 * Each outcome of start and stop is written to the sensor log table as a start/stop flag plus an
 * outcome code.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;

import java.util.Calendar;

public class ActivityRecognizer extends AndroidSensor {
    private static final String TAG = ActivityRecognizer.class.getSimpleName()
            + "::";

    /**
     * onStartUpdates replaces both objects and onStopUpdates sets both to null, so a null pair
     * means no update request is held here.
     */
    private DetectionRequester mDetectionRequester;
    private DetectionRemover mDetectionRemover;

    private static ActivityRecognizer mInstance = null;
    /**
     * Static, and it records whether mActivityRecognitionReceiver is currently registered with
     * mContext across start and stop calls.
     */
    private static boolean mIsRegistered = false;

    // Restarts the activity updates when the recognizer alarm fires
    private BroadcastReceiver mActivityRecognitionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (action == null || (action.length() == 0)) {
                return;
            }

            if (action
                    .equals("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER")) {
                DataLogger.debug(TAG
                        + "[BroadcastReceiver:: onReceive] interval update: "
                        + ActivitySensorPreferenceUtils
                                .getActivityRecognizerPeriod(mContext));
                // Stopping first removes the old request and cancels its pending intent before
                // onStartUpdates builds a new pair, so only one request is held at a time.
                onStopUpdates();
                onStartUpdates();
            }
        }
    };

    private final Database mDB;

    public static synchronized ActivityRecognizer getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ActivityRecognizer(context);
        }
        return mInstance;
    }

    private ActivityRecognizer(Context context) {
        super(context);

        mDB = Database.getInstance(context);

        // The running flag is persisted, so a true value left from an earlier process would make
        // start return early; the constructor clears it once when the single instance is created.
        ActivitySensorPreferenceUtils.setRunRecognizer(mContext, false);
    }

    public static synchronized boolean isUsable() {
        if (mInstance == null) {
            return false;
        }

        return true;
    }

    @Override
    public int ready() {
        return isGooglePlayServicesAvailable();
    }

    @Override
    public int start(boolean foreground) {
        DataLogger.debug(TAG + "[start]");

        // Already running: logs outcome 1 and returns 0 without touching the receiver or the
        // update request.
        if (ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
            setSensorLog(1, 1);
            return 0;
        }

        int status = isGooglePlayServicesAvailable();
        // A non-zero availability status is handed straight back to the caller, and nothing is
        // registered or requested.
        if (0 != status) {
            setSensorLog(1, 2);
            return status;
        }

        // The receiver is registered before updates are requested, so when registration fails
        // no request is left behind: -1 is returned and the running flag stays false.
        if (!mIsRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER");
            try {
                mContext.registerReceiver(mActivityRecognitionReceiver,
                        intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
                DataLogger.error(e.toString());
                setSensorLog(1, 3);
                return -1;
            }
            mIsRegistered = true;
        }

        onStartUpdates();

        long now = Calendar.getInstance().getTimeInMillis();

        // Reads the most recent stored activity view up to now; if its pattern differs from the
        // stored detected pattern, the stored value is overwritten, so later pattern comparisons
        // start from what the database last saved.
        ActivityViewData activityViewData = mDB.getRecentActivityView(0, now, 0, -1);
        if (activityViewData != null
                && activityViewData.getPatternType() != ActivitySensorPreferenceUtils
                        .getDetectedPatternType(mContext)) {
            ActivitySensorPreferenceUtils.setDetectedPatternType(mContext,
                    activityViewData.getPatternType());
        }

        ActivitySensorPreferenceUtils.setRunRecognizer(mContext, true);
        setSensorLog(1, 4);

        return 0;
    }

    @Override
    public int stop() {
        DataLogger.debug(TAG + "[stop]");

        if (!ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
            setSensorLog(0, 1);
            return 0;
        }

        // Updates are removed only when the availability status is 0; the receiver and the running
        // flag are cleared in either case.
        if (0 == isGooglePlayServicesAvailable()) {
            onStopUpdates();
        }

        if (mIsRegistered) {
            try {
                mContext.unregisterReceiver(mActivityRecognitionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
                DataLogger.error(e.toString());
            }
            // Cleared even if unregistering threw, so the next start registers the receiver again.
            mIsRegistered = false;
        }

        ActivitySensorPreferenceUtils.setRunRecognizer(mContext, false);
        setSensorLog(0, 2);

        return 0;
    }

    @Override
    public boolean isRegistered() {
        return mIsRegistered;
    }

    @Override
    public int flush() {
        return 0;
    }

    /**
     * The first argument is 1 on start paths and 0 on stop paths, and the second picks the outcome
     * within that path; the database result is returned unchanged.
     */
    private long setSensorLog(int start, int occurred) {
        long now = Calendar.getInstance().getTimeInMillis();
        return mDB.setSensorLog(now, start, Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION,
                occurred);
    }

    /**
     * Builds a new pair on every call without removing an earlier one, which is why the receiver
     * calls onStopUpdates before this.
     */
    private void onStartUpdates() {
        mDetectionRequester = new DetectionRequester(mContext);
        mDetectionRemover = new DetectionRemover(mContext);

        mDetectionRequester.requestUpdates();
    }

    /**
     * Returns at once unless both objects exist, so calling it twice, or before any start, does
     * nothing.
     */
    private void onStopUpdates() {
        if (mDetectionRemover == null) {
            return;
        }
        if (mDetectionRequester == null) {
            return;
        }

        mDetectionRemover.removeUpdates(mDetectionRequester
                .getRequestPendingIntent());

        // After the remover is given the pending intent, the same intent is also cancelled here.
        PendingIntent pendingIntent = mDetectionRequester
                .getRequestPendingIntent();
        if (pendingIntent != null) {
            pendingIntent.cancel();
        }

        mDetectionRequester = null;
        mDetectionRemover = null;
    }

}
