/*
 * Holds shared extra keys and notification ids, plus static builders for two one-off
 * notifications: the completed-recording card with its elapsed time, and the GPS-error card. Each
 * notification posts under a fixed id, so a new post replaces the previous one with that id.
 * RecordingOngoingNotificationManager cancels both ids whenever it redraws the ongoing card, which
 * itself uses RECORDING_NOTIFICATION_ID.
 */
package com.lge.lifetracker.notification;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lge.lifetracker.R;
import com.lge.lifetracker.trackrecord.model.TrackData;
import com.lge.lifetracker.util.DataUtils;
import com.lge.lifetracker.util.TrackUtils;

public class RecordingNotificationManager {
    /**
     * Extra keys shared by the activity intents and broadcasts that
     * RecordingReceivedDataController and RecordingOngoingNotificationManager build.
     */
    public static final String ACTIVITY_INTENT_EXTRA_TRACK_DATA = "trackData";
    public static final String ACTIVITY_INTENT_EXTRA_RECORDING_STATUS = "recordingStatus";
    public static final String ACTIVITY_INTENT_EXTRA_RECORDING_STARTED_DISPLAY_TYPE = "recordingStartedDisplayType";
    /**
     * On a stop, the controller cancels this id and RECORDING_NOTIFICATION_ID before posting a
     * fresh completed card.
     */
    public static final int STOP_NOTIFICATION_ID = 105;
    public static final int RECORDING_NOTIFICATION_ID = 100;
    public static final int GPS_ERR_NOTIFICATION_ID = 205;

    /**
     * Falls back to the generic health icon when there is no TrackData, otherwise uses the icon
     * for its exercise type.
     */
    private static NotificationCompat.WearableExtender getCommonExtender(Context context, TrackData trackData,
                                                                         int bgres) {
        return new NotificationCompat.WearableExtender()
                .setBackground(BitmapFactory.decodeResource(context.getResources(), bgres))
                .setHintHideIcon(true)
                .setContentIcon(trackData == null ? R.drawable.health_icon :
                        TrackUtils.getExerciseTypeContentIcon(trackData.getExercise_type()));
    }

    public static void showRecordStopNotifcation(Context context, TrackData trackData) {
        // A null TrackData shows an elapsed time of 0.
        long exercise_recording_time = 0;
        if (trackData != null) {
            exercise_recording_time = trackData.getExercise_recordingtime();
        }
        // The title puts the completed string and the formatted time on two lines.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.health_icon)
                .setContentTitle(context.getString(R.string.lt_wear_completed) + "\n" +
                        DataUtils.formatElapsedTime(exercise_recording_time))
                .extend(getCommonExtender(context, trackData, R.drawable.fitness_image_bg));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(STOP_NOTIFICATION_ID, notiBuilder.build());

    }

    public static void showGPSEroorNoti(Context context) {
        NotificationManagerCompat notiManagerCompat = NotificationManagerCompat.from(context);
        // Any earlier GPS-error notification is cancelled before the new one is posted under the
        // same id.
        notiManagerCompat.cancel(GPS_ERR_NOTIFICATION_ID);

        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.health_icon)
                .setContentTitle(context.getString(R.string.gps_err_noti_title))
                .setContentText(context.getString(R.string.gps_err_text))
                .extend(new NotificationCompat.WearableExtender()
                        .setHintHideIcon(true)
                        .setContentIcon(R.drawable.card_cancle_icon));

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(GPS_ERR_NOTIFICATION_ID, notiBuilder.build());

    }

}
