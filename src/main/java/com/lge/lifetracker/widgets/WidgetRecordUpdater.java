/*
 * Fills the exercise-recording widget for the track being recorded. The constructor follows the
 * main updater's pattern, with a tap opening RecordTrackActivity. update() follows the adapter's
 * track id, skips -1, reads the track, flattens the nested stream and presents it; each
 * presentation goes to updateUI. updateUI sets the exercise image, duration, calories, speed and
 * distance, then the pause or resume button, pushes the views and clears the subscription. Timer
 * and pause state come from HealthSettingPreference in setDuration, which must run before
 * setRecordButton because it sets mIsRecordPaused.
 */
package com.lge.lifetracker.widgets;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackAdapter;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UtilDateTime;

import rx.subscriptions.CompositeSubscription;

class WidgetRecordUpdater implements WidgetUpdater {
    private static final String TAG = WidgetRecordUpdater.class.getSimpleName();
    private final Context mContext;
    private final RemoteViews mRemoteViews;
    private final int mAppWidgetId;
    private WidgetTheme mWidgetTheme;
    private TrackPresentation mTrackPresentation = null;
    /**
     * Set by setDuration from the stored paused flag, then read by setRecordButton and
     * getRecordingTime.
     */
    private boolean mIsRecordPaused;
    /**
     * Refreshed only for auto-pause-capable types, so for other types it keeps its earlier value,
     * which starts as false.
     */
    private boolean mAutoPaused = false;
    private long mActivePauseTime;
    private long mPauseTime;
    /**
     * Timer start on the SystemClock.elapsedRealtime() clock, since getRecordingTime subtracts it
     * from that clock; 0 means timing has not started.
     */
    private long mBaseTime;
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    private final RepositoryHolder.Track track = new RepositoryHolder.Track();
    private final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();

    public WidgetRecordUpdater(WidgetUpdaterData data) {
        Log.d(TAG, "WidgetRecordUpdater");
        mContext = data.getContext();
        mRemoteViews = data.getRemoteViews();
        mAppWidgetId = data.getAppWidgetId();

        mWidgetTheme = data.getWidgetTheme();
        mWidgetTheme.setRecordRemoteViews();

        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(track);
        component.inject(trackAdapter);

        setPendingIntent();
    }

    @Override
    public void setPendingIntent() {
        Intent launchintent = WidgetUtils.newIntent(mContext, RecordTrackActivity.class);
        launchintent.putExtra("is_from_widget", true);

        PendingIntent contentPendingIntent = TaskStackBuilder.create(mContext)
                .addNextIntent(launchintent)
                .getPendingIntent(R.id.widget_layout_record, 0);

        mRemoteViews.setOnClickPendingIntent(R.id.widget_layout_record, contentPendingIntent);
    }

    @Override
    public void update() {
        Log.i(TAG, "update");

        // Each switchMap drops the earlier inner stream when a newer id or data item arrives, so
        // only the latest track is presented.
        mSubscription.add(trackAdapter.get().trackId()
                .filter(id -> id != -1L)
                .switchMap(id -> track.get().readById(id))
                .switchMap(dataObservable -> dataObservable)
                .switchMap(data -> track.presenter().present(data))
                .subscribe(this::updateUI));
    }

    private void updateUI(TrackPresentation info) {
        mTrackPresentation = info;
        Log.i(TAG, "updateUI");

        if ((mRemoteViews != null) && (mTrackPresentation != null)) {
            mRemoteViews.setViewVisibility(R.id.widget_layout_record, View.VISIBLE);

            setExerciseTypeImage();
            // setTrackDataUI runs setDuration, which refreshes mIsRecordPaused, so it must come
            // before setRecordButton.
            setTrackDataUI();

            setRecordButton();

            updateAppWidget();
        }
    }

    private void updateAppWidget() {
        AppWidgetManager.getInstance(mContext).updateAppWidget(mAppWidgetId, mRemoteViews);
        // After one successful push the stream is unsubscribed, so the widget changes only on the
        // next update() call.
        mSubscription.clear();
    }

    private void setRecordButton() {
        Intent intent;
        // When paused, the button broadcasts the RECORD action to resume and shows the paused
        // label; otherwise it broadcasts PAUSE.
        if (mIsRecordPaused) {
            intent = new Intent("com.lge.lifetracker.RECORD");

            mRemoteViews.setTextViewText(R.id.widget_record_status,
                    mContext.getResources().getString(R.string.lt_noti_paused));

            mWidgetTheme.setRecBtn();

            mRemoteViews.setContentDescription(R.id.widget_record_pause_btn,
                    mContext.getString(R.string.recordtrack_resume_bt));
        } else {
            intent = new Intent("com.lge.lifetracker.PAUSE");

            String RecordingStatus;
            // Status text: an auto-pause type that is auto paused shows the auto-paused label; an
            // auto-pause type with no active time yet shows the location search label; anything
            // else shows the tracking label.
            if (TrackUtils.getAutoPauseSupport(mTrackPresentation.data()
                    .type()) && HealthSettingPreference.getBoolean(mContext,
                    "preference_auto_paused", false)) {
                RecordingStatus = mContext.getResources().getString(R.string.lt_auto_paused);
            } else if (TrackUtils.getAutoPauseSupport(mTrackPresentation.data().type())
                    && (HealthSettingPreference.getLong(mContext,
                    "recording_track_active_time", 0L) == 0L)) {
                RecordingStatus = mContext.getResources().getString(R.string.lt_searching_location);
            } else {
                RecordingStatus = mContext.getResources().getString(R.string.lt_widget_traking);
            }
            mRemoteViews.setTextViewText(R.id.widget_record_status, RecordingStatus);
            mRemoteViews.setContentDescription(R.id.widget_record_status, RecordingStatus);

            mWidgetTheme.setPauseBtn();

            mRemoteViews.setContentDescription(R.id.widget_record_pause_btn,
                    mContext.getString(R.string.recordtrack_pause_bt));
        }
        // Both actions use request code 0, but their actions differ, so they remain separate
        // PendingIntents rather than one replacing the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.widget_record_pause_btn, pendingIntent);
    }

    private void setTrackDataUI() {
        setDuration();

        mRemoteViews.setTextViewText(R.id.widget_record_status_calorie,
                mTrackPresentation.movement().calorie().value);

        // The last stored waypoint of this track supplies the current speed; getSpeedParts returns
        // the value first and the unit second.
        Waypoint waypoint = TrackProviderUtils.getInstance(mContext)
                .getLastWaypoint(mTrackPresentation.data()
                        ._id());
        String[] speeds = TrackUtils.getSpeedParts(mContext,
                WidgetUtils.getTrackerType(mTrackPresentation.data().type()), waypoint);
        mRemoteViews.setTextViewText(R.id.widget_record_status_speed, speeds[0]);
        mRemoteViews.setTextViewText(R.id.widget_record_speed_unit, speeds[1]);
        // Talkback reads the speed value with a spoken unit for the track type instead of the
        // on-screen unit.
        mRemoteViews.setContentDescription(R.id.widget_record_speed_layout, speeds[0] + TrackUtils
                .getSpeedAndPaceTalkBackUnit(mContext, mTrackPresentation.data().type()));

        mRemoteViews.setTextViewText(R.id.widget_record_status_distance,
                mTrackPresentation.movement().distance().value);
        mRemoteViews.setTextViewText(R.id.widget_record_distance_unit,
                UnitUtils.getDistanceUnitString(mContext));
        mRemoteViews.setContentDescription(R.id.widget_record_distance_layout,
                mTrackPresentation.movement().distance().value + UnitUtils.getDistanceUnitTalkback(
                        mContext));
    }

    private void setExerciseTypeImage() {

        mWidgetTheme.setRecordTypeImage(WidgetUtils.getTrackerType(mTrackPresentation.data()
                .type()));

        mRemoteViews.setContentDescription(R.id.widget_record_excercise_type_img,
                mTrackPresentation.type());
    }

    private void setDuration() {
        // Must run before the time fields are used, since getRecordingTime branches on the paused
        // flag.
        mIsRecordPaused = HealthSettingPreference.getBoolean(mContext,
                "recording_track_paused", false);

        // Auto-pause types time from the active-time keys and also load the active-pause time and
        // auto-pause flag; other types use the plain track time. The paused time is read in both
        // cases.
        if (TrackUtils.getAutoPauseSupport(mTrackPresentation.data().type())) {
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
        // When paused, not started or auto paused, the chronometer is stopped and the formatted
        // elapsed time is passed as its format, so the view shows a fixed value.
        if (mIsRecordPaused || (mBaseTime == 0) || mAutoPaused) {
            String duration = UtilDateTime.formatElapsedTime(getRecordingTime());
            mRemoteViews.setChronometer(R.id.widget_record_duration, mBaseTime, duration, false);
            mRemoteViews.setTextViewText(R.id.widget_record_duration, duration);
        } else {
            // While running, the chronometer ticks from mBaseTime with format %s; the text set
            // next holds the current elapsed time.
            mRemoteViews.setChronometer(R.id.widget_record_duration, mBaseTime, "%s", true);

            String duration = UtilDateTime.formatElapsedTime(getRecordingTime());
            mRemoteViews.setTextViewText(R.id.widget_record_duration, duration);
        }
    }

    /**
     * Elapsed milliseconds on the elapsedRealtime clock: 0 when not started, paused time minus
     * base when paused, now minus base while running, and active-pause time minus base when auto
     * paused. For example, base 10,000 paused at 70,000 gives 60,000.
     */
    private long getRecordingTime() {
        if (mBaseTime == 0) {
            return 0;
        } else if (mIsRecordPaused) {
            return mPauseTime - mBaseTime;
        } else if (!mAutoPaused) {
            return SystemClock.elapsedRealtime() - mBaseTime;
        } else {
            return mActivePauseTime - mBaseTime;
        }
    }
}
