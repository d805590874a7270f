/*
 * Handles recording commands sent from the handheld to the watch. doExecute turns the DataMap into
 * a TrackData and dispatches on the stripped path. Start opens the main activity and starts
 * services, connected only starts services, a GPS error posts a notification, and every other path
 * goes to doExecuteWithIntent. That method broadcasts an in-package action derived from the path
 * with a REC_STATUS code, starts or stops the heart-rate and recording-control services, and
 * drives the shared RecordingOngoingNotificationManager singleton, which a stop tears down.
 */
package com.lge.lifetracker.handheldcomm.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.wearable.DataMap;
import com.lge.common.Feature;
import com.lge.common.PermissionUtil;
import com.lge.lifetracker.WearMainActivity;
import com.lge.lifetracker.handheldcomm.util.PathAndIntentActionConverter;
import com.lge.lifetracker.notification.RecordingNotificationManager;
import com.lge.lifetracker.notification.RecordingOngoingNotificationManager;
import com.lge.lifetracker.service.HeartRateSensorService;
import com.lge.lifetracker.service.RecordingControlService;
import com.lge.lifetracker.service.StartHeartRateServiceActivity;
import com.lge.lifetracker.trackrecord.model.TrackData;

public class RecordingReceivedDataController extends AbstractReceivedDataController {
    private static final String TAG = RecordingReceivedDataController.class.getSimpleName();
    /**
     * Status codes put in the recordingStatus extra. RecordingOngoingNotificationManager switches
     * on the same values: it treats PAUSE and STOP as paused, and every value other than NONE as
     * something to draw.
     */
    public static final int REC_STATUS_NONE = -1;
    public static final int REC_STATUS_START = 1;
    public static final int REC_STATUS_RECORDING = 2;
    public static final int REC_STATUS_PAUSE = 3;
    public static final int REC_STATUS_RESUME = 4;
    public static final int REC_STATUS_STOP = 5;
    public static final int REC_STATUS_AUTO_PAUSE = 6;
    public static final int REC_STATUS_AUTO_RESUME = 7;
    public static final int REC_STATUS_ACTIVE_START = 8;


    /**
     * Values for the recordingStartedDisplay extra; the ongoing notification's full-screen action
     * sends RECORDING_WEAR_ACTIVITY_START.
     */
    public static final int RECORDING_WEAR_ACTIVITY_START = 1;
    public static final int RECORDING_WEAR_NOTIFICATION_START = 2;

    public RecordingReceivedDataController(Context context, String path) {
        super(context, path);
        Log.d(TAG, "[Constructor] path: " + path);
    }

    /**
     * Runs Feature.enableRecordingMainActivity for every path before dispatching. trackData is
     * null when the map is null or empty, and each branch passes it on as is.
     */
    @Override
    public void doExecute(DataMap dataMap) {
        Feature.enableRecordingMainActivity(mContext);
        Log.d(TAG, "[doExecute] map: " + dataMap);

        final TrackData trackData = createTrackData(dataMap);

        if (trackData != null) {
            Log.d(TAG, "[doExecute] trackData : " + trackData);
        }

        if (mPathWithoutPostfix.equals("/lifetracker/recording/record_start")) {
            // The value under this key must be an Integer: a null value makes the unboxing throw,
            // and another type fails the cast.
            int recordingStartedDisplayType = (Integer) dataMap.get("recording_started_display");
            // The activity is started before the services, and both receive the same TrackData.
            startRecording(trackData, recordingStartedDisplayType);
            startService("/lifetracker/recording/record_start", trackData);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_connected")) {
            startService("/lifetracker/recording/record_connected", trackData);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/gps_error")) {
            // Only the notification is shown here; the services and the broadcast status are left
            // untouched.
            RecordingNotificationManager.showGPSEroorNoti(mContext);
        } else {
            doExecuteWithIntent(trackData, dataMap);
        }
    }

    // create trackData by DataMap
    private TrackData createTrackData(DataMap passedDataMap) {
        // Copies the eleven values the handheld sends into a new TrackData. A key absent from a
        // non-empty map yields the DataMap getter's default instead of an error.
        TrackData trackData = null;
        // A null or empty map gives a null TrackData rather than one with zeroed fields.
        if (passedDataMap != null && !passedDataMap.isEmpty()) {
            trackData = new TrackData();
            trackData.setExercise_speed(passedDataMap.getDouble("track_data_speed"));
            trackData.setExercise_pace(passedDataMap.getString("track_data_pace"));
            trackData.setExercise_calorie(passedDataMap.getDouble("track_data_calorie"));
            trackData.setExercise_calorie_unit(passedDataMap.getString("track_data_calorie_unit"));
            trackData.setExercise_distance(passedDataMap.getDouble("track_data_distance"));
            trackData.setExercise_distance_unit(passedDataMap.getString("track_data_distance_unit"));
            trackData.setExercise_pace_unit(passedDataMap.getString("track_data_pace_unit"));
            trackData.setExercise_speed_unit(passedDataMap.getString("track_data_speed_unit"));
            trackData.setExercise_recordingtime(passedDataMap.getLong("track_data_time"));
            trackData.setExercise_activeTime(passedDataMap.getLong("track_data_active_time"));
            trackData.setExercise_type(passedDataMap.getInt("track_exercise_type"));
        }

        return trackData;
    }

    // start wear's tracker screen
    private void startRecording(TrackData trackData, int recordingStartedDisplayType) {
        // Opens WearMainActivity with the track data, the display type from the handheld and a
        // fixed REC_STATUS_RECORDING status, not REC_STATUS_START.
        Log.d(TAG, "[startRecording] trackData");
        Intent startWearActivityIntent = new Intent(mContext, WearMainActivity.class);
        startWearActivityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_TRACK_DATA, trackData);
        startWearActivityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_RECORDING);
        startWearActivityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STARTED_DISPLAY_TYPE, recordingStartedDisplayType);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Context that
        // need not be an Activity.
        startWearActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(startWearActivityIntent);
    }

    // start heart rate service and recording control
    private void startService(String path, TrackData trackData) {
        // The heart-rate part runs only when Feature.sHeartRateAvailable is set. The
        // recording-control service is started on every call, so each status update reaches it as
        // a new start intent.
        Log.d(TAG, "[startService] path");
        if (Feature.sHeartRateAvailable) {
            // With BODY_SENSORS granted, the heart-rate service is started directly and told the
            // path. Without it, only a record_start path opens StartHeartRateServiceActivity, and
            // other paths skip heart rate entirely.
            if (PermissionUtil.hasPermissions(mContext, Manifest.permission.BODY_SENSORS)) {
                Intent startHeartRateServiceIntent = new Intent(mContext, HeartRateSensorService.class);
                startHeartRateServiceIntent.putExtra("recording_state", path);
                mContext.startService(startHeartRateServiceIntent);
            } else if (path.equals("/lifetracker/recording/record_start")) {
                Intent startHeartRate = new Intent(mContext, StartHeartRateServiceActivity.class);
                startHeartRate.putExtra("recording_state", path);
                startHeartRate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(startHeartRate);

            }
        }

        // start recording control
        Intent startRecordingControlIntent = new Intent(mContext, RecordingControlService.class);
        // A null TrackData leaves the extra out rather than storing a null value.
        if (trackData != null) {
            startRecordingControlIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_TRACK_DATA, trackData);
        }
        mContext.startService(startRecordingControlIntent);
    }

    // broadcast recording status, start services and update notifications
    private void doExecuteWithIntent(TrackData trackData, DataMap dataMap) {
        // Example: "/lifetracker/recording/record_pause" becomes the action
        // "lifetracker.intent.wearcomm.recording.record_pause". setPackage limits the broadcast to
        // receivers in this app.
        Intent activityIntent = new Intent(PathAndIntentActionConverter.pathToAction(mPathWithoutPostfix));
        activityIntent.setPackage(mContext.getPackageName());
        activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_TRACK_DATA, trackData);


        // getInstance builds a new singleton if a previous stop destroyed it. The singleton
        // therefore exists from here on, even when the path matches no branch below and nothing is
        // broadcast.
        RecordingOngoingNotificationManager notificationManager = RecordingOngoingNotificationManager.getInstance(mContext);
        Log.d(TAG, "mPathWithoutPostfix: " + mPathWithoutPostfix + "\n trackData: " + trackData);
        // Pause, resume and recording follow the same order: broadcast the status, refresh the
        // services with the path, then redraw the ongoing notification.
        if (mPathWithoutPostfix.equals("/lifetracker/recording/record_pause")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_PAUSE);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_pause", trackData);
            notificationManager.showRecordingNotificationWithCancel(trackData, REC_STATUS_PAUSE);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_resume")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_RESUME);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_resume", trackData);
            notificationManager.showRecordingNotificationWithCancel(trackData, REC_STATUS_RESUME);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_stop")) {
            // Old stop and ongoing notifications are cancelled before the new stop notification is
            // posted. cancelRecordingNotification then stops the timer and destroys the singleton,
            // and the services are stopped last.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
            notificationManagerCompat.cancel(RecordingNotificationManager.STOP_NOTIFICATION_ID);
            notificationManagerCompat.cancel(RecordingNotificationManager.RECORDING_NOTIFICATION_ID);
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_STOP);
            mContext.sendBroadcast(activityIntent);
            RecordingNotificationManager.showRecordStopNotifcation(mContext, trackData);
            notificationManager.cancelRecordingNotification();
            stopService();

        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_recording")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_RECORDING);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_recording", trackData);
            notificationManager.showRecordingNotificationWithCancel(trackData, REC_STATUS_RECORDING);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_auto_paused")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_AUTO_PAUSE);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_recording", trackData);
            notificationManager.setAutoPauseMode(true);
            notificationManager.showRecordingNotificationWithCancel(trackData, REC_STATUS_RECORDING);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_auto_resumed")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_AUTO_RESUME);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_recording", trackData);
            notificationManager.setAutoPauseMode(false);
            notificationManager.showRecordingNotificationWithCancel(trackData, REC_STATUS_RECORDING);
        } else if (mPathWithoutPostfix.equals("/lifetracker/recording/record_active_started")) {
            activityIntent.putExtra(RecordingNotificationManager.ACTIVITY_INTENT_EXTRA_RECORDING_STATUS, REC_STATUS_ACTIVE_START);
            mContext.sendBroadcast(activityIntent);
            startService("/lifetracker/recording/record_recording", trackData);
            // Only records the active-start time; the card is not redrawn here, so the change
            // shows at the next tick or redraw.
            notificationManager.setActiveStart();
        }

    }

    // stop heart rate service and recording control
    private void stopService() {
        // Stops both services on every call; stopping a service that is not running has no effect.
        Intent heartRateServiceIntent = new Intent(mContext, HeartRateSensorService.class);
        mContext.stopService(heartRateServiceIntent);
        Intent recordingControlServiceIntent = new Intent(mContext, RecordingControlService.class);
        mContext.stopService(recordingControlServiceIntent);
    }

}
