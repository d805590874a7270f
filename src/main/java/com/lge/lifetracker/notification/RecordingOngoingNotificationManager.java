/*
 * Keeps one ongoing recording notification alive while a session runs. A lazily created singleton
 * bound to the application context owns a main-looper Handler that reposts the card every second.
 * It also owns a receiver for "action_heart_rate" broadcasts that updates the shown bpm. The
 * controller feeds it status through showRecordingNotificationWithCancel, setAutoPauseMode and
 * setActiveStart, and each TrackData passed in resets the time base that getContText counts from.
 * cancelRecordingNotification stops the ticker, unregisters the receiver and drops the singleton,
 * so the next getInstance starts from zero.
 */
package com.lge.lifetracker.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lge.lifetracker.R;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker.handheldcomm.controller.RecordingReceivedDataController;
import com.lge.lifetracker.trackrecord.model.TrackData;
import com.lge.lifetracker.util.DataUtils;
import com.lge.lifetracker.util.PreferenceUtils;
import com.lge.lifetracker.util.TrackUtils;

public class RecordingOngoingNotificationManager {
    /**
     * Distinct request codes (300 here, 200 for full screen) keep the stop and full-screen
     * PendingIntents from replacing each other.
     */
    private static final int RECORDING_NOTI_STOP_REQUEST_CODE = 300;

    private final String TAG = RecordingOngoingNotificationManager.class.getSimpleName();

    private Context mContext;
    private TrackData mTrackData;

    private static RecordingOngoingNotificationManager sRecordingOngoingNotificationManager;
    private NotificationCompat.Builder mNotiBuilder;
    private static final int RECORDING_NOTI_FULL_SCREEN_REQUEST_CODE = 200;

    private Handler mHandler;
    private Runnable mUpdateRecordingTimeRunnable;
    private final long ONE_SECOND = 1000;
    private boolean mIsPaused;
    private boolean mHRDataIsReceived;
    private volatile BroadcastReceiver mHeartRateReceiver;
    private int mBpm;
    /**
     * mTotalTime and mActiveTime are the durations last received in TrackData, and
     * mTotalTimeTimestamp is the elapsedRealtime when they arrived. A running display shows the
     * stored duration plus the time since that moment.
     */
    private long mTotalTimeTimestamp = 0;
    private long mTotalTime = 0;
    private long mActiveTime = 0;
    private boolean mIsAutoPause = false;
    /**
     * elapsedRealtime at which active recording started, or 0 until setActiveStart is called.
     */
    private long mStartActiveDuration = 0;

    /**
     * Synchronized so concurrent first calls create only one instance; the first caller's context
     * is used and later contexts are ignored.
     */
    public static synchronized RecordingOngoingNotificationManager getInstance(Context context) {
        if (sRecordingOngoingNotificationManager == null) {
            sRecordingOngoingNotificationManager = new RecordingOngoingNotificationManager(context);
        }
        return sRecordingOngoingNotificationManager;
    }

    /**
     * Resets the times, unregisters the heart-rate receiver, and nulls the context and the static
     * reference. Afterwards this instance ignores showRecordingNotificationWithCancel because its
     * context is null.
     */
    private void destroyInstance() {
        mTotalTimeTimestamp = 0;
        mTotalTime = 0;
        mActiveTime = 0;
        mHandler = null;
        mUpdateRecordingTimeRunnable = null;

        if (mHeartRateReceiver != null) {
            mContext.unregisterReceiver(mHeartRateReceiver);
            mHeartRateReceiver = null;
        }

        mContext = null;
        sRecordingOngoingNotificationManager = null;
    }

    /**
     * Leaving auto-pause resets the time base to now, so the running display adds only the time
     * since the resume to the stored total; entering auto-pause leaves the base unchanged.
     */
    public void setAutoPauseMode(boolean isAutoPause) {
        mIsAutoPause = isAutoPause;
        if (!mIsAutoPause) {
            Log.i(TAG, "setAutoPauseMode.. . mIsAutoPause false ");
            mTotalTimeTimestamp = SystemClock.elapsedRealtime();
        }
    }

    public void cancelRecordingNotification() {
        Log.i(TAG, "cancelRecordingNotification() ");
        // Removing the pending tick stops the one-second updates before the card is cancelled and
        // the instance torn down.
        if (mHandler != null && mUpdateRecordingTimeRunnable != null) {
            Log.i(TAG, "cancelRecordingNotification() - mHAndler.removeCallbacks");
            mHandler.removeCallbacks(mUpdateRecordingTimeRunnable);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        notificationManager.cancel(RecordingNotificationManager.RECORDING_NOTIFICATION_ID);
        destroyInstance();
    }

    public void showRecordingNotificationWithCancel(TrackData trackData, int recordingStatus) {
        Log.i(TAG, "showRecordingNotificationWithCancel() recordingStatus:" + recordingStatus + "\t trackData:" + trackData);
        if (mContext == null) {
            Log.i(TAG, "showRecordingNotificationWithCancel(), context is null!!");
            return;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        // Every call first clears the stop and GPS-error notifications, even for REC_STATUS_NONE,
        // which then draws nothing.
        notificationManager.cancel(RecordingNotificationManager.STOP_NOTIFICATION_ID);
        notificationManager.cancel(RecordingNotificationManager.GPS_ERR_NOTIFICATION_ID);

        switch (recordingStatus) {
            case RecordingReceivedDataController.REC_STATUS_NONE:
                break;
            case RecordingReceivedDataController.REC_STATUS_RECORDING:
                mIsPaused = false;
                showRecordingOngoingNotification(false, trackData);
                break;
            // PAUSE and STOP freeze the display; RECORDING, RESUME and any other code except NONE
            // mark it running.
            case RecordingReceivedDataController.REC_STATUS_PAUSE:
            case RecordingReceivedDataController.REC_STATUS_STOP:
                mIsPaused = true;
                showRecordingOngoingNotification(false, trackData);
                break;
            default:
                mIsPaused = false;
                showRecordingOngoingNotification(false, trackData);
                break;

        }
    }

    /**
     * Rebuilding the builder reloads its strings for the new locale while keeping the stored
     * TrackData and times.
     */
    public void changeRecordingNotificationLocale() {
        showRecordingOngoingNotification(true, null);
    }

    private void showRecordingOngoingNotification(boolean isConfigurationChanged, TrackData trackData) {
        Log.i(TAG, "showRecordingOngoingNotification  ");
        // A non-null TrackData replaces the stored one and restarts the time base. For example,
        // recordingtime 60000 ms received now makes a tick 5 s later show 65000 ms. Any pending
        // tick is removed before the next is posted, so only one tick chain runs.
        if (trackData != null) {
            mTrackData = trackData;

            // Start Timer
            mHandler.removeCallbacks(mUpdateRecordingTimeRunnable);
            mTotalTime = mTrackData.getExercise_recordingtime();
            mActiveTime = mTrackData.getExercise_activeTime();
            mTotalTimeTimestamp = SystemClock.elapsedRealtime();
            mHandler.postDelayed(mUpdateRecordingTimeRunnable, ONE_SECOND);
            Log.i(TAG, "showRecordingOngoingNotification mTotalTime  " + mTotalTime);
            Log.i(TAG, "showRecordingOngoingNotification mTotalTimeTimestamp  " + mTotalTimeTimestamp);
            Log.i(TAG, "showRecordingOngoingNotification time  " + DataUtils.formatElapsedTime(SystemClock.elapsedRealtime() - mTotalTimeTimestamp + mTotalTime));
        }
        // The builder is created once, and again on a locale change. Otherwise only the title is
        // refreshed, so the actions and icons keep the values from when it was built.
        if (mNotiBuilder == null || isConfigurationChanged) {
            mNotiBuilder = createBuilder();
        } else {
            mNotiBuilder.setContentTitle(getContText());
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
        notificationManager.notify(RecordingNotificationManager.RECORDING_NOTIFICATION_ID, mNotiBuilder.build());
    }

    private String getContText() {
        String str = "";
        // The first text line is chosen in this order: paused, then auto-paused, then the heart
        // rate once any reading has arrived; otherwise only the time is shown.
        if (mIsPaused) {
            str = mContext.getString(R.string.lt_wear_paused) + "\n";
        } else if (mIsAutoPause) {
            str = mContext.getString(R.string.lt_wear_auto_paused) + "\n";
        } else if (mHRDataIsReceived) {
            str = "\u2665" + mBpm + " \n";
        }
        boolean isHikingExType = false;
        // When isHikingExType holds (exercise type 4), active time is shown instead of total
        // recording time.
        if (mTrackData != null && mTrackData.getExercise_type() == 4) {
            isHikingExType = true;
        }
        long timeForDisplay = isHikingExType ? mActiveTime : mTotalTime;
        // The first matching rule wins. Type 4 with no active time and no active start shows the
        // searching-GPS line and 0. Auto-pause shows the stored time plus 3000 ms without
        // advancing. Type 4 after setActiveStart, but before any active time, counts from that
        // start. Otherwise the stored time plus the time since the base is shown, and a paused
        // display shows the stored time unchanged.
        if (mStartActiveDuration == 0
                && mActiveTime == 0
                && isHikingExType) {
            str += (mContext.getString(R.string.lt_wear_searching_gps) + "\n");
            timeForDisplay = 0;
        } else if (mIsAutoPause) {
            timeForDisplay = timeForDisplay + 3 * ONE_SECOND;
        } else if (mStartActiveDuration != 0
                && mActiveTime == 0
                && isHikingExType) {
            timeForDisplay = SystemClock.elapsedRealtime() - mStartActiveDuration;
        } else if (!mIsAutoPause && !mIsPaused) {
            timeForDisplay = timeForDisplay + (SystemClock.elapsedRealtime() - mTotalTimeTimestamp);
        }
        str += (DataUtils.formatElapsedTimeWithHour(timeForDisplay));
        return str;
    }

    private NotificationCompat.Builder createBuilder() {
        Log.i(TAG, "createBuilder");
        int smallIcon = (mTrackData != null) ?
                TrackUtils.getExerciseTypeContentIcon(mTrackData.getExercise_type()) :
                R.drawable.health_icon;
        Intent fullScreenIntent = new Intent(mContext, WearMainActivity.class);
        fullScreenIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STARTED_DISPLAY_TYPE, RecordingReceivedDataController.RECORDING_WEAR_ACTIVITY_START);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, and FLAG_IMMUTABLE keeps whoever fires it from changing them. The stop
        // button sends an implicit broadcast with the from_notification record_stop action.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext, RECORDING_NOTI_FULL_SCREEN_REQUEST_CODE, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stopIntent = new Intent(NotificationIntentAction.WEAR_NOTIFICATION_RECORD_STOP);
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(mContext, RECORDING_NOTI_STOP_REQUEST_CODE, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // setOngoing keeps the user from swiping the card away while recording.
        return new NotificationCompat.Builder(mContext)
                .setContentTitle(getContText())
                .setSmallIcon(smallIcon)
                .addAction(R.drawable.action_icon_fullscreen, mContext.getString(R.string.lt_wear_full_screen), fullScreenPendingIntent)
                .addAction(R.drawable.action_icon_stop, mContext.getString(R.string.lt_wear_stop), stopPendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .extend(getCommonExtender(R.drawable.fitness_image_bg));
    }

    /**
     * Reads the icon from the stored TrackData, falling back to the health icon when none has
     * arrived.
     */
    private NotificationCompat.WearableExtender getCommonExtender(int bgres) {
        return new NotificationCompat.WearableExtender()
                .setBackground(BitmapFactory.decodeResource(mContext.getResources(), bgres))
                .setHintHideIcon(true)
                .setContentIcon(mTrackData == null ? R.drawable.health_icon :
                        TrackUtils.getExerciseTypeContentIcon(mTrackData.getExercise_type()));
    }


    private class RecordingTimeRunnable implements Runnable {
        @Override
        public void run() {
            recordingTimeRunnableRun();
        }
    }

    /**
     * getContText uses this only for exercise type 4, and only while no active time has arrived.
     */
    public void setActiveStart() {
        mStartActiveDuration = SystemClock.elapsedRealtime();
    }

    /**
     * Each tick refreshes the title, reposts the card and schedules the next tick one second out.
     * While paused it does neither, so the chain ends until a new TrackData restarts it.
     */
    private void recordingTimeRunnableRun() {
        if (!mIsPaused) {
            if (mNotiBuilder != null) {
                mNotiBuilder.setContentTitle(getContText());
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
                notificationManager.notify(RecordingNotificationManager.RECORDING_NOTIFICATION_ID, mNotiBuilder.build());
            }
            if (mUpdateRecordingTimeRunnable != null) {
                mHandler.removeCallbacks(mUpdateRecordingTimeRunnable);
                mHandler.postDelayed(mUpdateRecordingTimeRunnable, ONE_SECOND);
            }
        }
    }

    private RecordingOngoingNotificationManager(Context c) {
        Log.i(TAG, "RecordingOngoingNotificationManager() ");
        // The main looper runs ticks and redraws on the UI thread, and the application context
        // keeps the long-lived singleton from holding an Activity.
        mHandler = new Handler(Looper.getMainLooper());
        mContext = c.getApplicationContext();
        mTotalTimeTimestamp = 0;
        mActiveTime = 0;
        mTotalTime = 0;
        mUpdateRecordingTimeRunnable = new RecordingTimeRunnable();
        // mBpm starts from the stored preference, but getContText shows it only after the first
        // broadcast sets mHRDataIsReceived, which then stays true for this instance.
        mBpm = (int) PreferenceUtils.getFloat(mContext,
                "key_heart_rate_bpm", 0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_heart_rate");
        mHeartRateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast updates mBpm and redraws with a null TrackData, which leaves the
                // timer and the stored times alone.
                if (intent.getAction().equals("action_heart_rate")) {
                    if (!mHRDataIsReceived) {
                        mHRDataIsReceived = true;
                    }
                    mBpm = (int) intent.getFloatExtra("track_data_heart_rate", 0);
                    Log.i(TAG, "mHeartRateReceiver() mBpm:" + mBpm);
                    showRecordingOngoingNotification(false, null);
                }
            }
        };
        // Registered on the application context and unregistered only in destroyInstance, so the
        // receiver lives as long as the singleton.
        mContext.registerReceiver(mHeartRateReceiver, intentFilter);
    }
}
