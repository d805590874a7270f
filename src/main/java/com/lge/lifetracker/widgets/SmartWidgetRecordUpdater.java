/*
 * Redraws one home-screen widget's recording card from the track being recorded. update() starts
 * an AsyncTask that reads the recording track id from HealthSettingPreference and loads its
 * TrackData off the main thread. onPostExecute then fills the shared RemoteViews with the exercise
 * icon, duration, calories, speed, distance and a pause/resume button, and pushes them to
 * AppWidgetManager. Inside updateUI, setTrackDataUI (through setDuration) must run before
 * setRecordButton, because setDuration is what refreshes mIsRecordPaused from preferences.
 */
package com.lge.lifetracker.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.TrackConverter;
import com.lge.lifetracker.layer.apihandler.TrackQueryHandler;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.TrackProviderUtils;
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UtilDateTime;

/**
 * Each instance is bound to one widget id and one RemoteViews object, and each update() rewrites
 * that same object.
 */
class SmartWidgetRecordUpdater {

    private final static String TAG = SmartWidgetRecordUpdater.class.getSimpleName();
    private final TrackQueryHandler mTrackQueryHandler;
    private final Context mContext;
    private final RemoteViews mRemoteViews;
    private final int mAppWidgetId;
    /**
     * Start time in the SystemClock.elapsedRealtime() time base, read from preferences; 0 means no
     * start time is stored yet.
     */
    private long mBaseTime;
    private long mPauseTime;
    private TrackData mTrackData = null;
    private boolean mIsRecordPaused;
    /**
     * Refreshed only for types that support auto-pause, so for other types it keeps its earlier
     * value (false on a new instance).
     */
    private boolean mAutoPaused = false;
    private long mActivePauseTime;

    /**
     * Text colours are set once here, while texts, images and intents are rewritten on every
     * update.
     */
    public SmartWidgetRecordUpdater(Context context, RemoteViews remoteViews, int appWidgetId) {
        Log.d(TAG, "WidgetRecordUpdater");
        mContext = context;
        mTrackQueryHandler = new TrackQueryHandler(mContext);
        mRemoteViews = remoteViews;
        mAppWidgetId = appWidgetId;

        mRemoteViews.setTextColor(R.id.widget_record_status,
                ApiConverter.getColor(context, R.color.lt_widget_record_status_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_duration,
                ApiConverter.getColor(context, R.color.lt_widget_record_duration_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_status_calorie,
                ApiConverter.getColor(context, R.color.lt_widget_record_value_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_unit_kcal,
                ApiConverter.getColor(context, R.color.lt_widget_record_unit_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_status_speed,
                ApiConverter.getColor(context, R.color.lt_widget_record_value_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_speed_unit,
                ApiConverter.getColor(context, R.color.lt_widget_record_unit_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_status_distance,
                ApiConverter.getColor(context, R.color.lt_widget_record_value_color_s));
        mRemoteViews.setTextColor(R.id.widget_record_distance_unit,
                ApiConverter.getColor(context, R.color.lt_widget_record_unit_color_s));
    }

    /**
     * THREAD_POOL_EXECUTOR lets tasks from repeated calls run side by side instead of queuing on
     * AsyncTask's serial executor. Their results are applied in whichever order they finish.
     */
    public void update() {
        Log.i(TAG, "update");
        RecordDataAsyncTask task = new RecordDataAsyncTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUI(TrackData trackData) {
        mTrackData = trackData;
        Log.i(TAG, "updateUI");
        // If the query yields null, the widget keeps whatever it last showed and nothing is
        // pushed.
        if (mRemoteViews != null && mTrackData != null) {
            setExerciseTypeImage();
            setTrackDataUI();
            setRecordButton();

            updateAppWidget();
        }
    }

    private void updateAppWidget() {
        AppWidgetManager.getInstance(mContext).updateAppWidget(mAppWidgetId, mRemoteViews);
    }

    private void setRecordButton() {
        Intent intent;

        // When paused, the button broadcasts the RECORD action to resume; when running, it
        // broadcasts PAUSE.
        if (mIsRecordPaused) {
            // pause_img State
            intent = new Intent("com.lge.lifetracker.RECORD");

            mRemoteViews.setTextViewText(R.id.widget_record_status,
                    mContext.getResources().getString(R.string.lt_noti_paused));
            mRemoteViews.setImageViewResource(R.id.widget_record_pause_btn,
                    R.drawable.widget_rec_btn_sb);
            mRemoteViews.setContentDescription(R.id.widget_record_pause_btn,
                    mContext.getString(R.string.recordtrack_resume_bt));
        } else {
            // run_img State
            intent = new Intent("com.lge.lifetracker.PAUSE");
            boolean isAutoPauseSupport = TrackUtils.getAutoPauseSupport(mTrackData.getType());
            String text;
            // The status text has a set priority: the auto-paused flag wins first. Next, an
            // auto-pause type with no active start time yet shows the GPS-search text. Otherwise
            // it shows the tracking text.
            if (isAutoPauseSupport
                    && HealthSettingPreference.getBoolean(mContext, "preference_auto_paused", false)) {
                text = mContext.getResources().getString(R.string.lt_auto_paused);

            } else if (isAutoPauseSupport && HealthSettingPreference.getLong(mContext,
                    "recording_track_active_time", 0L) == 0L) {
                text = mContext.getResources().getString(R.string.lt_searching_gps);
            } else {
                text = mContext.getResources().getString(R.string.lt_widget_traking);
            }

            mRemoteViews.setTextViewText(R.id.widget_record_status, text);
            mRemoteViews.setContentDescription(R.id.widget_record_status, text);
            mRemoteViews.setImageViewResource(R.id.widget_record_pause_btn,
                    R.drawable.widget_pause_btn_sb);
            mRemoteViews.setContentDescription(R.id.widget_record_pause_btn,
                    mContext.getString(R.string.recordtrack_pause_bt));
        }
        // Request code 0 is shared by every widget, but RECORD and PAUSE intents differ by action,
        // so they are distinct PendingIntents. FLAG_IMMUTABLE keeps the receiver from changing the
        // intent's contents.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_record_pause_btn, pendingIntent);

    }

    private void setTrackDataUI() {
        setDuration();

        // The cast truncates, so 123.9 kcal is shown as "123"; String.format uses the default
        // locale's digits.
        mRemoteViews.setTextViewText(R.id.widget_record_status_calorie,
                String.format("%d", (int) mTrackData.getCalories()));

        // Speed comes from the track's last stored waypoint, split into a value part [0] and a
        // unit part [1].
        Waypoint waypoint = TrackProviderUtils.getInstance(mContext).getLastWaypoint(
                mTrackData.getId());
        String[] speedText = TrackUtils.getSpeedParts(mContext, mTrackData.getType(), waypoint);
        mRemoteViews.setTextViewText(R.id.widget_record_status_speed, speedText[0]);
        mRemoteViews.setTextViewText(R.id.widget_record_speed_unit, speedText[1]);
        // The speed layout's spoken description joins the value with a talkback unit chosen by
        // exercise type.
        mRemoteViews.setContentDescription(
                R.id.widget_record_speed_layout,
                speedText[0]
                        + TrackUtils.getSpeedAndPaceTalkBackUnit(mContext,
                                TrackConverter.getExerciseType(mTrackData.getType())));

        // The distance is converted to the user's unit before formatting, and its unit label and
        // spoken unit come from UnitUtils.
        String wgsDistance = TrackUtils.getDistanceForDisplay(mContext,
                mTrackData.getUnitDistance(mContext));
        mRemoteViews.setTextViewText(R.id.widget_record_status_distance, wgsDistance);
        mRemoteViews.setTextViewText(R.id.widget_record_distance_unit,
                UnitUtils.getDistanceUnitString(mContext));
        mRemoteViews.setContentDescription(R.id.widget_record_distance_layout, wgsDistance
                + UnitUtils.getDistanceUnitTalkback(mContext));
    }

    private void setExerciseTypeImage() {
        int resId = WidgetUtils.getTypeColorImageId(mTrackData.getType());
        mRemoteViews.setImageViewResource(R.id.widget_record_excercise_type_img, resId);
        mRemoteViews.setContentDescription(R.id.widget_record_excercise_type_img,
                mContext.getString(WidgetUtils.getTypeStringId(mTrackData.getType())));
    }

    private void setDuration() {
        // The paused flag read here is the one setRecordButton uses later in the same updateUI
        // pass.
        mIsRecordPaused = HealthSettingPreference.getBoolean(mContext,
                "recording_track_paused", false);
        // Auto-pause types count from the active start time and also read the auto-pause state.
        // Other types use the plain start time, and their mAutoPaused and mActivePauseTime are
        // left untouched.
        if (TrackUtils.getAutoPauseSupport(mTrackData.getType())) {
            Log.i(TAG, "WidgetRecordUpdater , exercise type = cycle ");
            mBaseTime = HealthSettingPreference.getLong(mContext,
                    "recording_track_active_time", 0L);
            mPauseTime = HealthSettingPreference.getLong(mContext,
                    "recording_track_paused_time", 0L);
            mActivePauseTime = HealthSettingPreference.getLong(mContext,
                    "recording_track_active_paused_time", 0L);
            mAutoPaused = HealthSettingPreference.getBoolean(mContext,
                    "preference_auto_paused", false);
        } else {
            Log.i(TAG, "WidgetRecordUpdater , exercise type != cycle ");
            mBaseTime = HealthSettingPreference.getLong(mContext,
                    "recording_track_time", 0L);
            mPauseTime = HealthSettingPreference.getLong(mContext,
                    "recording_track_paused_time", 0L);
        }

        // When paused, auto-paused or not started, the chronometer is stopped and shows a fixed,
        // precomputed elapsed text. Otherwise it runs from mBaseTime, and its "%s" format shows
        // the ticking time unchanged.
        if (mIsRecordPaused || mBaseTime == 0 || mAutoPaused) {
            String textStr = UtilDateTime.formatElapsedTime(getRecordingTime());
            mRemoteViews.setChronometer(R.id.widget_record_duration, mBaseTime, textStr, false);
            mRemoteViews.setTextViewText(R.id.widget_record_duration, textStr);
        } else {
            String textStr = "%s";
            mRemoteViews.setChronometer(R.id.widget_record_duration, mBaseTime, textStr, true);
            // The text is also set directly so the view has a value before the chronometer's first
            // tick.
            mRemoteViews.setTextViewText(R.id.widget_record_duration,
                    UtilDateTime.formatElapsedTime(getRecordingTime()));
        }
    }

    /**
     * Elapsed milliseconds up to the pause moment, the auto-pause moment or now, in that order of
     * precedence. For example, base 10,000 and paused at 70,000 give 60,000. A base of 0 always
     * gives 0.
     */
    private long getRecordingTime() {
        long recordingTime = 0;
        if (mBaseTime != 0) {
            if (mIsRecordPaused) {
                recordingTime = mPauseTime - mBaseTime;
            } else if (mAutoPaused) {
                recordingTime = mActivePauseTime - mBaseTime;
            } else {
                recordingTime = SystemClock.elapsedRealtime() - mBaseTime;
            }
        }
        return recordingTime;
    }

    /**
     * As an inner class, the task holds the updater, and onPostExecute runs on the main thread
     * where RemoteViews are applied.
     */
    private class RecordDataAsyncTask extends AsyncTask<Void, Void, TrackData> {

        @Override
        protected TrackData doInBackground(Void... params) {
            // -1 is returned when no recording id is stored, and that id is passed straight to
            // getTrack.
            long id = HealthSettingPreference.getLong(mContext,
                    "recording_track_id", -1L);
            return mTrackQueryHandler.getTrack(id);
        }

        @Override
        protected void onPostExecute(TrackData trackData) {
            updateUI(trackData);
        }

    }
}
