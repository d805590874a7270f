/*
 * Shows the summary dialog that appears after a track recording ends. It draws the recorded route
 * on a map and fills text views with formatted statistics from repository streams. The
 * constructor's order matters: it connects the location provider, inflates and binds the views,
 * injects the two repository holders, and only then subscribes, because the subscriptions read the
 * injected holders. The map camera fits the track's bounding box, or centres on the last known
 * location when the track has no valid bounds. Nothing is visible until showDialog is called, and
 * closing the dialog finishes the host activity, clears all subscriptions and disconnects the
 * location provider.
 */
package com.lge.lifetracker.ui.tracker;

import android.app.AlertDialog;
import android.location.Location;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.converter.TrackConverter;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.tracker.manager.FusedLocationProvider;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.ui.logs.LogsResource;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.List;

import org.joda.time.base.AbstractDateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RecordCompleteDialog {
    private static final String TAG = RecordCompleteDialog.class.getSimpleName();
    /**
     * Zoom applied only in the fallback case, when the camera centres on the last known location
     * because the track has no valid bounds.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 16f;

    /**
     * Both holders are empty until the constructor injects them, and initSubscribe relies on get()
     * and presenter() being ready.
     */
    private final RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    /**
     * Holds both repository subscriptions so that dialogDismissOperation can stop them with one
     * clear().
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final RecordTrackActivity mActivity;
    private final FusedLocationProvider mFusedLocationProvider;

    private View mView;
    private View mTitleView;
    /**
     * Starts as the presentation passed in, which initView needs for the exercise type. It is
     * replaced by each newer presentation from the track stream, and the camera-idle callback
     * reads whichever value is current when it fires.
     */
    private TrackPresentation mPresentation;
    /**
     * Stays null until showDialog, which is why dismiss checks for null.
     */
    private AlertDialog mDialog;

    @BindView(R.id.record_complete_exercise_type)
    ImageView mExerciseTypeView;
    @BindView(R.id.record_complete_start_time)
    TextView mStartTimeView;
    @BindView(R.id.record_complete_end_time)
    TextView mEndTimeView;
    @BindView(R.id.record_complete_calorie)
    TextView mCalorieView;
    @BindView(R.id.record_complete_distance)
    TextView mDistanceView;
    @BindView(R.id.record_complete_avg_speed)
    TextView mAvgSpeedView;
    @BindView(R.id.record_complete_max_speed)
    TextView mMaxSpeedView;
    @BindView(R.id.record_complete_max_altitude)
    TextView mMaxAltitude;
    @BindView(R.id.record_complete_min_altitude)
    TextView mMinAltitude;
    @BindView(R.id.record_complete_max_altitude_unit)
    TextView mMaxAltitudeUnit;
    @BindView(R.id.record_complete_min_altitude_unit)
    TextView mMinAltitudeUnit;

    @BindView(R.id.record_complete_distance_unit)
    TextView mDistanceUnitView;
    @BindView(R.id.record_complete_avg_speed_unit)
    TextView mAvgSpeedUnitView;
    @BindView(R.id.record_complete_max_speed_unit)
    TextView mMaxSpeedUnitView;

    @BindView(R.id.record_complete_avg_speed_title)
    TextView mAvgSpeedTitleView;
    @BindView(R.id.record_complete_max_speed_title)
    TextView mMaxSpeedTitleView;

    /**
     * Shown only for exercise types that support auto-pause, and hidden otherwise, so
     * mActiveTimeView is filled only in that case.
     */
    @BindView(R.id.active_time_layout)
    LinearLayout mActiveViewLayout;
    @BindView(R.id.record_complete_duration)
    TextView mDurationView;
    @BindView(R.id.record_complete_active)
    TextView mActiveTimeView;
    @BindView(R.id.record_complete_popup_date)
    TextView mDateView;

    public RecordCompleteDialog(RecordTrackActivity activity, TrackPresentation presentation) {
        Log.d(TAG, "RecordCompleteDialog id:" + presentation.data()._id());
        mActivity = activity;
        mFusedLocationProvider = new FusedLocationProvider(mActivity);
        // Connected before any subscription registers a last-location listener on it.
        mFusedLocationProvider.connect();
        mPresentation = presentation;

        // Must come after mPresentation is set, because initView reads the exercise type from it.
        initView();

        RepositoryComponent component = RepositoryComponentFactory.create(mActivity);
        component.inject(waypointHolder);
        component.inject(trackHolder);

        // Must follow the injections above, since both streams dereference the holders.
        initSubscribe();
    }

    /**
     * Does nothing before showDialog or when the dialog is already hidden.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void initSubscribe() {
        // Route stream: each inner waypoint observable for this track id is collected into a list,
        // and empty lists are dropped. The list is then paired with the map, so nothing is drawn
        // until both exist, and a new value from either side redraws the route on the main thread.
        mSubscription.add(
                Observable.combineLatest(
                        ((DataByIdObservable<?, ?, ?>) waypointHolder.get())
                                .readById(mPresentation.data()._id())
                                .switchMap(Observable::toList)
                                .filter(list -> list.size() > 0),
                        googleMap(),
                        Tuples::tuple)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                tuple -> TrackUtils.drawRouteList(
                                        mActivity,
                                        tuple.t2,
                                        (List) tuple.t1,
                                        false
                                ),
                                err -> Log.e(TAG, "draw route")));

        // Track stream: readById yields observables of track data, and the first switchMap
        // flattens them. The second switchMap turns each TrackData into a presentation; switchMap
        // drops an older inner stream as soon as a newer one arrives, so only the latest track is
        // presented.
        mSubscription.add(
                ((DataByIdObservable<TrackData, ?, ?>) trackHolder.get())
                        .readById(mPresentation.data()._id())
                        // flatten the nested observable of the track
                        .switchMap(observable -> observable)
                        .switchMap(d -> ((TrackPresenter<?>) trackHolder.presenter())
                                .present(d))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                presentation -> {
                                    // Stored before setCompleteInfo because that method reads the
                                    // field rather than taking a parameter.
                                    mPresentation = presentation;
                                    setCompleteInfo();
                                },
                                err -> Log.e(TAG, "set complete info", err)));
    }

    /**
     * Wraps getMapAsync in an observable and pairs the map with the first last-known location.
     * Every pair moves the camera before only the map is passed on. Because combineLatest waits
     * for both inputs, the map, and with it route drawing, only emits after a location has
     * arrived. share() lets one upstream serve all current subscribers.
     */
    private Observable<GoogleMap> googleMap() {
        return Observable.combineLatest(
                Observable.create(
                        (Subscriber<? super GoogleMap> s) -> ((SupportMapFragment) mActivity
                                .getSupportFragmentManager()
                                .findFragmentById(R.id.record_complete_map))
                                .getMapAsync(s::onNext)),
                lastLocationChangedListener(),
                Tuples::tuple)
                .doOnNext(tuple -> setMapCameraLocation(tuple.t1, tuple.t2))
                .map(tuple -> tuple.t1)
                .share();
    }

    /**
     * Emits a single location from the provider's last-location callback and then completes.
     * Unsubscribing removes the listener through the hook added below.
     */
    private Observable<Location> lastLocationChangedListener() {
        return Observable.create(
                (Subscriber<? super Location> subscriber) -> {
                    LocationListener locationListener =
                            (Location location) -> {
                                subscriber.onNext(location);
                                // Completing after the first fix means combineLatest keeps that
                                // one location for every later map emission.
                                subscriber.onCompleted();
                            };

                    mFusedLocationProvider.setLastLocationListener(locationListener);
                    // Ties listener removal to unsubscription, so clearing mSubscription also
                    // detaches the provider callback.
                    subscriber.add(Subscriptions.create(
                            () -> {
                                mFusedLocationProvider.removeLastLocationListener();
                            }));
                })
                .doOnError(err -> Log.e(TAG, "lastLocationChangedListener"))
                .share();
    }

    private void initView() {
        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Resolves a layout by name at runtime; getIdentifier returns 0 when no such resource
        // exists.
        int resId = mActivity.getResources().getIdentifier(
                "dialog_t_1", "layout", "com.lge");
        // With the layout missing, the test flag is turned off so that showDialog falls back to a
        // plain string title instead of the custom title view.
        if (resId == 0) {
            Feature.setTestVersion(false);
        }

        // mTitleView is inflated only under this flag, and showDialog reads it only under the same
        // flag.
        if (Feature.sTest) {
            mTitleView = inflater.inflate(resId, null);
            ((TextView) (mTitleView.findViewById(android.R.id.title)))
                    .setText(R.string.lt_exercise_summary);
        }

        if (mView == null) {
            mView = inflater.inflate(R.layout.record_track_complete_dialog, null);
        }

        // Fills every @BindView field from mView through the generated binding class; the
        // visibility check below needs mActiveViewLayout to be bound.
        ButterKnife.bind(this, mView);

        if (TrackUtils.getAutoPauseSupport(TrackConverter.getExerciseType(mPresentation.data().type()))) {
            mActiveViewLayout.setVisibility(View.VISIBLE);
            mActiveTimeView = (TextView) (mView.findViewById(R.id.record_complete_active));
        } else {
            mActiveViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Defers the camera move until the map first reports idle, then clears the listener, so each
     * call moves the camera at most once. Track bounds take priority: for example, min (37.50,
     * 127.00) and max (37.52, 127.03) become a bounds box framed with the dimension padding.
     * Otherwise it centres on the location at zoom 16, and if neither applies the camera stays
     * where it is.
     */
    private void setMapCameraLocation(GoogleMap googleMap, Location location) {
        googleMap.setOnCameraIdleListener(() -> {
            CameraUpdate cameraUpdate = null;
            if (TrackUtils.isValidLocation(mPresentation.data().minLat(), mPresentation.data().minLon())
                    && TrackUtils.isValidLocation(mPresentation.data().maxLat(), mPresentation.data().maxLon())) {
                Log.d(TAG, "track has location");
                LatLng southwest = new LatLng(mPresentation.data().minLat(), mPresentation.data().minLon());
                LatLng northeast = new LatLng(mPresentation.data().maxLat(), mPresentation.data().maxLon());
                try {
                    LatLngBounds bounds = LatLngBounds.builder().include(southwest).include(northeast).build();
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            mActivity.getResources().getDimensionPixelSize(
                                    R.dimen.lt_tracker_complete_dialog_map_padding));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL);
            }

            if (cameraUpdate != null) {
                googleMap.moveCamera(cameraUpdate);
            }

            // Cleared after the first idle so that later pans or zooms by the user do not re-run
            // this logic.
            googleMap.setOnCameraIdleListener(null);
        });
    }

    /**
     * Builds a new AlertDialog on each call and stores it in mDialog for dismiss().
     */
    public void showDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mActivity);

        if (Feature.sTest) {
            builder.setCustomTitle(mTitleView);
        } else {
            builder.setTitle(mActivity.getString(R.string.lt_exercise_summary));
        }

        builder.setView(mView);

        // The close button runs the cleanup itself and then dismisses; the dismiss listener set
        // below also runs the cleanup on any dismissal.
        builder.setPositiveButton(mActivity.getString(R.string.lt_close), (di, which) -> {
            dialogDismissOperation();
            di.dismiss();
        });

        mDialog = builder.create();

        // Only blocks outside touches; a back-key cancel still dismisses and reaches the dismiss
        // listener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(di -> dialogDismissOperation());

        mDialog.show();
    }

    /**
     * Ends the host activity and stops both repository streams and location updates, so no
     * callback touches the views afterwards.
     */
    private void dialogDismissOperation() {
        mActivity.finish();

        mSubscription.clear();
        if (mFusedLocationProvider != null) {
            mFusedLocationProvider.disconnect();
        }
    }

    /**
     * Runs on the main thread for each new presentation and rewrites every field from
     * mPresentation.
     */
    private void setCompleteInfo() {
        TrackData.ExerciseType type = mPresentation.data().type();

        AbstractDateTime start = mPresentation.data().interval().getStart();
        AbstractDateTime end = mPresentation.data().interval().getEnd();
        // Zero-padded 24-hour time: 7:05 shows as "07:05" and 19:30 as "19:30".
        mStartTimeView.setText(
                String.format(
                        "%02d:%02d",
                        start.getHourOfDay(),
                        start.getMinuteOfHour()));
        mEndTimeView.setText(
                String.format(
                        "%02d:%02d",
                        end.getHourOfDay(),
                        end.getMinuteOfHour()));

        mExerciseTypeView.setImageResource(TrackUtils.getTypeIcon(type));
        mExerciseTypeView.setColorFilter(
                ApiConverter.getColor(
                        mActivity,
                        LogsResource.getTypeColor(type)));

        // Passing the start time as both ends of the range formats a single date, with an
        // abbreviated weekday and month plus the year.
        mDateView.setText(DateUtils.formatDateRange(
                mActivity,
                mPresentation.data().interval().getStartMillis(),
                mPresentation.data().interval().getStartMillis(),
                DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH));
        // The duration shows the total recordingTime, while the active row below uses
        // realRecordingTime.
        mDurationView.setText(
                UtilDateTime.formatElapsedTimeWithHour(
                        mPresentation.data().recordingTime().getMillis()));
        mDurationView.setContentDescription(
                UtilDateTime.talkBackElapsedTimeWithHour(
                        mActivity,
                        mPresentation.data().recordingTime().getMillis()));
        mCalorieView.setText(mPresentation.movement().calorie().value);
        mDistanceView.setText(mPresentation.movement().distance().value);
        mDistanceUnitView.setText(mPresentation.movement().distance().unit);
        mDistanceUnitView.setContentDescription(
                TrackUtils.getDistanceTalkBackUnit(mActivity));

        // Same condition as in initView, so the active time is written only when its row is
        // visible.
        if (TrackUtils.getAutoPauseSupport(
                TrackConverter.getExerciseType(mPresentation.data().type()))) {
            mActiveTimeView.setText(
                    UtilDateTime.formatElapsedTimeWithHour(
                            mPresentation.data().realRecordingTime().getMillis()));
            mActiveTimeView.setContentDescription(
                    UtilDateTime.talkBackElapsedTimeWithHour(
                            mActivity,
                            mPresentation.data().realRecordingTime().getMillis()));
        }

        mMaxAltitude.setText(mPresentation.maxAlt().value);
        mMinAltitude.setText(mPresentation.minAlt().value);
        mMaxAltitudeUnit.setText(mPresentation.maxAlt().unit);
        mMinAltitudeUnit.setText(mPresentation.minAlt().unit);

        // Defaults to speed, using maxSpeed's unit for both rows. Walking, running and hiking
        // switch both rows to pace values with avgPace's unit and the pace talkback unit; the
        // average and maximum rows always share one unit.
        int maxTitle = R.string.lt_max_speed;
        int avgTitle = R.string.lt_track_record_avg_speed;
        String avgValue = mPresentation.avgSpeed().value;
        String maxValue = mPresentation.maxSpeed().value;
        String sUnit = mPresentation.maxSpeed().unit;
        String sTalkBackUnit = TrackUtils.getSpeedTalkBackUnit(mActivity);
        if (type == TrackData.ExerciseType.WALKING
                || type == TrackData.ExerciseType.RUNNING
                || type == TrackData.ExerciseType.HIKING) {
            maxTitle = R.string.lt_max_pace;
            avgTitle = R.string.lt_track_record_avg_pace;
            avgValue = mPresentation.avgPace().value;
            maxValue = mPresentation.maxPace().value;
            sUnit = mPresentation.avgPace().unit;
            sTalkBackUnit = TrackUtils.getPaceTalkBackUnit(mActivity);
        }

        mAvgSpeedTitleView.setText(avgTitle);
        mAvgSpeedView.setText(avgValue);
        mAvgSpeedUnitView.setText(sUnit);
        mAvgSpeedUnitView.setContentDescription(sTalkBackUnit);

        mMaxSpeedTitleView.setText(maxTitle);
        mMaxSpeedView.setText(maxValue);
        mMaxSpeedUnitView.setText(sUnit);
        mMaxSpeedUnitView.setContentDescription(sTalkBackUnit);
    }
}
