/*
 * Shows an end-of-exercise summary as an AlertDialog, with a map of the recorded route and the
 * track's times, calorie, distance, altitude and speed or pace figures. The constructor inflates
 * and binds the layout, injects the waypoint and track repositories, and then starts two Rx
 * streams. One stream waits for the waypoint list and a ready GoogleMap, then draws the route. The
 * other re-reads the track, presents it, and fills the text views. Both streams live in one
 * CompositeSubscription, which is cleared when the dialog is closed or cancelled; that same step
 * also finishes the activity. showDialog must be called separately to display anything.
 */
package com.lge.lifetracker.tracker;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.lge.lifetracker.adapter.TrackConverter;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.tracker.manager.GPSLocationManager;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.UtilDateTime;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RecordCompleteDialog {

    private static final String TAG = RecordCompleteDialog.class.getSimpleName();

    /**
     * Zoom used only when the track has no valid bounds but a last known location exists.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 16;

    /**
     * Holds both streams started in initSubscribe. Clearing it unsubscribes them, which also runs
     * the location-listener removal registered in lastLocationChangedListener.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    private final RecordTrackActivity mActivity;

    private final GPSLocationManager mLocationManager;

    /**
     * Stays null unless Feature.sTest is true after initView, in which case showDialog uses it as
     * the custom title.
     */
    private View mTitleView;

    private View mView;

    /**
     * Starts as the presentation passed in and is replaced each time the track stream emits. The
     * camera listener reads it only when it fires, so it sees the latest value.
     */
    private TrackPresentation mPresentation;

    /**
     * Filled in by the repository component in the constructor, before initSubscribe calls get()
     * on it.
     */
    private final RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();

    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();

    /**
     * Bound fields have package access so the view binder can assign them.
     */
    @Bind(R.id.record_complete_exercise_type) ImageView mExerciseTypeView;

    @Bind(R.id.record_complete_start_time) TextView mStartTimeView;

    @Bind(R.id.record_complete_end_time) TextView mEndTimeView;

    @Bind(R.id.record_complete_calorie) TextView mCalorieView;

    @Bind(R.id.record_complete_distance) TextView mDistanceView;

    @Bind(R.id.record_complete_avg_speed) TextView mAvgSpeedView;

    @Bind(R.id.record_complete_max_speed) TextView mMaxSpeedView;

    @Bind(R.id.record_complete_max_altitude) TextView mMaxAltitude;

    @Bind(R.id.record_complete_min_altitude) TextView mMinAltitude;

    @Bind(R.id.record_complete_max_altitude_unit) TextView mMaxAltitudeUnit;

    @Bind(R.id.record_complete_min_altitude_unit) TextView mMinAltitudeUnit;

    @Bind(R.id.record_complete_distance_unit) TextView mDistanceUnitView;

    @Bind(R.id.record_complete_avg_speed_unit) TextView mAvgSpeedUnitView;

    @Bind(R.id.record_complete_max_speed_unit) TextView mMaxSpeedUnitView;

    @Bind(R.id.record_complete_avg_speed_title) TextView mAvgSpeedTitleView;

    @Bind(R.id.record_complete_max_speed_title) TextView mMaxSpeedTitleView;

    @Bind(R.id.active_time_layout) LinearLayout mActiveViewLayout;

    @Bind(R.id.record_complete_duration) TextView mDurationView;

    @Bind(R.id.record_complete_active) TextView mActiveTimeView;

    @Bind(R.id.record_complete_popup_date) TextView mDateView;


    /**
     * The order matters. initView binds the views before any stream can call setCompleteInfo, and
     * injection must come before initSubscribe uses the holders. The log line dereferences the
     * presentation, so a null argument fails immediately.
     */
    public RecordCompleteDialog(RecordTrackActivity activity, TrackPresentation trackPresentation) {
        Log.d(TAG, "RecordCompleteDialog id:"+ trackPresentation.data()._id());
        mActivity = activity;
        mLocationManager = new GPSLocationManager(mActivity);
        mPresentation = trackPresentation;

        initView();

        RepositoryComponent component = RepositoryComponentFactory.create(mActivity);
        component.inject(waypointHolder);
        component.inject(trackHolder);

        initSubscribe();
    }

    /**
     * readById yields an observable of waypoints. switchMap collects it into a list, and the
     * filter drops empty lists, so a track without waypoints draws nothing. combineLatest emits
     * only once both a list and the map are available. Drawing is moved to the main thread, and
     * errors are only logged.
     */
    private void initSubscribe() {
        // draw route
        mSubscription.add(Observable.combineLatest(
                waypointHolder.get().readById(mPresentation.data()._id())
                        .switchMap(o -> o.toList())
                        .filter(listWaypoint -> listWaypoint.size() > 0),
                googleMap(),
                (o, o2) -> Tuples.tuple(o , o2)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> TrackUtils.drawRouteList(mActivity, o.t2, o.t1, false),
                        e ->Log.e(TAG, "draw route")));

        // show track complete info
        mSubscription.add(trackHolder.get().readById(mPresentation.data()._id())
                .switchMap(trackDataObservable -> trackDataObservable)
                .switchMap(trackData -> trackHolder.presenter().present(trackData))
                .subscribe(trackPresentation -> {
                    // Stored before refreshing the views so the camera listener also uses these
                    // newest bounds.
                    mPresentation = trackPresentation;
                    setCompleteInfo();
                }, e -> Log.e(TAG, "set complete info", e)));
    }

    /**
     * Wraps the asynchronous map request in an observable that emits the map when it is ready. It
     * pairs the map with the last known location, positions the camera for each pair, and passes
     * on just the map. Because combineLatest needs both inputs, no map is emitted, and no route
     * drawn, until a location arrives. share() lets concurrent subscribers use one map and
     * location request instead of repeating them.
     */
    private Observable<GoogleMap> googleMap() {
        return Observable.combineLatest(
                Observable.create((Subscriber<? super GoogleMap> subscriber) -> {
                    // The cast assumes a SupportMapFragment with id record_complete_map is
                    // registered in the activity's fragment manager; otherwise the subscription
                    // fails here.
                    SupportMapFragment mapFragment = (SupportMapFragment) mActivity.getSupportFragmentManager()
                            .findFragmentById(R.id.record_complete_map);
                    mapFragment.getMapAsync(subscriber::onNext);
                }),
                lastLocationChangedListener(),
                (o, o2) -> Tuples.tuple(o, o2))
                .doOnNext(o -> setMapCameraLocation(o.t1, o.t2))
                .map(o -> o.t1)
                .share();
    }

    private Observable<Location> lastLocationChangedListener() {
        // Emits the first location delivered to the listener and then completes. Completion ends
        // the subscription, which runs the removal registered below; unsubscribing early through
        // mSubscription does the same.
        return Observable.create((Subscriber<? super Location> subscriber) -> {
            LocationListener lastLocationChangedListener = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) { }

                @Override
                public void onProviderEnabled(String provider) { }

                @Override
                public void onProviderDisabled(String provider) { }
            };

            // The location manager reports the last location through the listener rather than
            // returning it.
            mLocationManager.getLastKnownLocation(lastLocationChangedListener);
            subscriber.add(Subscriptions.create(() -> mLocationManager.removeLocationUpdates(lastLocationChangedListener)));
        }).doOnError(e -> Log.e(TAG, "lastLocationChangedListener"))
                .share();
    }

    private void initView() {
        // getIdentifier returns 0 when the named layout does not exist in that package. In that
        // case the test flag is switched off, so the custom title is never inflated with id 0.
        LayoutInflater inflater = mActivity.getLayoutInflater();
        int customTitleResId = mActivity.getResources().getIdentifier("dialog_t_1", "layout", "com.lge");
        if (customTitleResId == 0) {
            Feature.setTestVersion(false);
        }
        if(Feature.sTest) {
            mTitleView = inflater.inflate(customTitleResId, null);
            ((TextView)mTitleView.findViewById(android.R.id.title)).setText(R.string.lt_exercise_summary);
        }

        if(mView == null) {
            mView = inflater.inflate(R.layout.record_track_complete_dialog, null);
        }
        // Must follow inflation because the binder looks the views up inside mView. Binding fails
        // if any required view is missing from the layout.
        ButterKnife.bind(this, mView);

        // The active-time row is shown only for exercise types that support auto pause;
        // setCompleteInfo checks the same condition before writing that row.
        if (TrackUtils.getAutoPauseSupport(TrackConverter.getExerciseType(mPresentation.data().type()))) {
            mActiveViewLayout.setVisibility(View.VISIBLE);
            mActiveTimeView = (TextView) mView.findViewById(R.id.record_complete_active);
        } else {
            mActiveViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Instead of moving the camera now, this waits for the map's first camera change. By then the
     * map has been laid out, which newLatLngBounds needs. Valid min and max coordinates frame the
     * whole route with the padding dimension. For example, corners (37.00, 127.00) and (37.01,
     * 127.02) become the bounds' southwest and northeast. Otherwise the camera centres on the last
     * location at zoom 16, and with neither it stays put. An exception while building the bounds
     * leaves cameraUpdate null, so the camera is not moved.
     */
    private void setMapCameraLocation(GoogleMap googleMap, Location lastLocation) {
        googleMap.setOnCameraChangeListener(cameraPosition -> {
            CameraUpdate cameraUpdate = null;
            if (TrackUtils.isValidLocation(mPresentation.data().minLat(), mPresentation.data().minLon())
                    && TrackUtils.isValidLocation(mPresentation.data().maxLat(), mPresentation.data().maxLon())) {
                Log.d(TAG, "track has location");
                // have route, move camera to show whole route
                LatLng southwest = new LatLng(mPresentation.data().minLat(), mPresentation.data().minLon());
                LatLng northeast = new LatLng(mPresentation.data().maxLat(), mPresentation.data().maxLon());

                try {
                    LatLngBounds bounds = LatLngBounds
                            .builder()
                            .include(southwest)
                            .include(northeast)
                            .build();
                    int padding = mActivity.getResources().getDimensionPixelSize(
                            R.dimen.lt_tracker_complete_dialog_map_padding);
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (lastLocation != null) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                        DEFAULT_ZOOM_LEVEL);
            }

            if (cameraUpdate != null) {
                googleMap.moveCamera(cameraUpdate);
            }
            // adjust the camera only on the first camera change
            googleMap.setOnCameraChangeListener(null);
        });
    }

    /**
     * Both the close button and cancellation run the same teardown. Touching outside does not
     * cancel, so only the button or a cancel such as the back key ends the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if(Feature.sTest) {
            builder.setCustomTitle(mTitleView);
        } else {
            builder.setTitle(mActivity.getString(R.string.lt_exercise_summary));
        }
        builder.setView(mView);

        builder.setPositiveButton(mActivity.getString(R.string.lt_close), (dialog, which) -> {
            dialogDismissOperation();
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(di -> dialogDismissOperation());
        dialog.show();
    }

    private void dialogDismissOperation() {
        // Finishes the hosting activity and then stops all streams, including the pending map,
        // location and track reads.
        mActivity.finish();
        mSubscription.clear();
    }

    /**
     * Start and end times are shown as zero-padded 24-hour hours and minutes; for example, 7:05
     * becomes "07:05". Passing the start millis as both ends of formatDateRange yields a single
     * abbreviated date with weekday and year. Duration uses recordingTime, while the active row
     * uses realRecordingTime and is written only when auto pause applies. For walking and running,
     * the speed rows switch to pace titles and values, and both rows take their unit from avgPace.
     * Otherwise both rows take their unit from maxSpeed.
     */
    private void setCompleteInfo() {
        TrackData.ExerciseType type = mPresentation.data().type();
        DateTime startDate = mPresentation.data().interval().getStart();
        DateTime endDate = mPresentation.data().interval().getEnd();
        mStartTimeView.setText(String.format("%02d:%02d", startDate.getHourOfDay(), startDate.getMinuteOfHour()));
        mEndTimeView.setText(String.format("%02d:%02d", endDate.getHourOfDay(), endDate.getMinuteOfHour()));
        mExerciseTypeView.setImageResource(TrackUtils.getTypeIcon(type));
        int flags = DateUtils.FORMAT_SHOW_DATE |
                DateUtils.FORMAT_SHOW_WEEKDAY |
                DateUtils.FORMAT_SHOW_YEAR |
                DateUtils.FORMAT_ABBREV_WEEKDAY |
                DateUtils.FORMAT_ABBREV_MONTH;
        mDateView.setText(DateUtils.formatDateRange(mActivity,
                        mPresentation.data().interval().getStartMillis(),
                        mPresentation.data().interval().getStartMillis(),
                        flags));

        mDurationView.setText(UtilDateTime.formatElapsedTimeWithHour(mPresentation.data().recordingTime().getMillis()));
        mDurationView.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, mPresentation.data().recordingTime().getMillis()));
        mCalorieView.setText(mPresentation.movement().calorie().value);
        mDistanceView.setText(mPresentation.movement().distance().value);
        mDistanceUnitView.setText(mPresentation.movement().distance().unit);
        mDistanceUnitView.setContentDescription(TrackUtils.getDistanceTalkBackUnit(mActivity));

        if (TrackUtils.getAutoPauseSupport(TrackConverter.getExerciseType(mPresentation.data().type()))) {
            mActiveTimeView.setText(UtilDateTime.formatElapsedTimeWithHour(mPresentation.data().realRecordingTime().getMillis()));
            mActiveTimeView.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, mPresentation.data().realRecordingTime().getMillis()));
        }

        mMaxAltitude.setText(mPresentation.maxAlt().value);
        mMinAltitude.setText(mPresentation.minAlt().value);
        mMaxAltitudeUnit.setText(mPresentation.maxAlt().unit);
        mMinAltitudeUnit.setText(mPresentation.minAlt().unit);

        int maxSpeedString = R.string.lt_max_speed;
        int avgSpeedString = R.string.lt_track_record_avg_speed;
        String avg = mPresentation.avgSpeed().value;
        String max = mPresentation.maxSpeed().value;
        String unit = mPresentation.maxSpeed().unit;
        String talkBack = TrackUtils.getSpeedTalkBackUnit(mActivity);
        if (type == TrackData.ExerciseType.WALKING || type == TrackData.ExerciseType.RUNNING) {
            maxSpeedString = R.string.lt_max_pace;
            avgSpeedString = R.string.lt_track_record_avg_pace;
            avg = mPresentation.avgPace().value;
            max = mPresentation.maxPace().value;
            unit = mPresentation.avgPace().unit;
            talkBack = TrackUtils.getPaceTalkBackUnit(mActivity);
        }

        mAvgSpeedTitleView.setText(avgSpeedString);
        mAvgSpeedView.setText(avg);
        mAvgSpeedUnitView.setText(unit);
        mAvgSpeedUnitView.setContentDescription(talkBack);

        mMaxSpeedTitleView.setText(maxSpeedString);
        mMaxSpeedView.setText(max);
        mMaxSpeedUnitView.setText(unit);
        mMaxSpeedUnitView.setContentDescription(talkBack);
    }

}
