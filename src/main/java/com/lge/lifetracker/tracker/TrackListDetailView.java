/*
 * Shows one recorded exercise track: a map with its route, the headline numbers, a slide-up panel
 * of detailed counters, and an action-bar title built from the start and end addresses. onCreate
 * asks for location permissions and, only when none must be requested, binds views, builds the GPS
 * manager, injects the track and waypoint repositories and starts the map load. On each resume the
 * track comes from a VIEW intent's data, a serialized presentation extra or an id extra;
 * setPresentationById loads it, and setDetailView fills the views and subscribes to waypoints. The
 * map and the data can arrive in either order, so mGoogleMap, mTrackPresentation and
 * mPendingWaypoints are checked on each path, and onPause clears every subscription.
 */
package com.lge.lifetracker.tracker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.settings.SettingsActivity;
import com.lge.lifetracker.tracker.data.TrackProviderUtils;
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.tracker.manager.AbstractLocationListener;
import com.lge.lifetracker.tracker.manager.GPSLocationManager;
import com.lge.lifetracker.ui.debug.DebugMessage;
import com.lge.lifetracker.ui.logs.LogsActivity;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.resource.ResourceUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackListDetailView extends AppCompatActivity {

    /**
     * Intent extra keys read in onResume. The track data extra must hold a serialized
     * TrackPresentation and the id extra a long.
     */
    public static final String EXTRA_KEY_TRACK_DATA = "track_data";
    public static final String EXTRA_KEY_TRACK_ID = "track_id";
    /**
     * The delete task sets this as the activity result whether or not any row was deleted.
     */
    public static final int RESULT_CODE_DELETE_DETAIL_VIEW = 30;

    private final String TAG = TrackListDetailView.class.getSimpleName();
    /**
     * Milliseconds, used for both the slide and the fade animations of the counter panel.
     */
    private static final int SHOW_SLIDE_ANIMATION_TIME = 300;
    /**
     * Zoom applied when the track has no valid bounds and the camera centers on the last known
     * device location instead.
     */
    private static final float NO_LOCATION_ZOOM_LEVEL = 11f;
    /**
     * Requested in onCreate; while any of them must still be requested, the activity skips all
     * setup.
     */
    private static final String[] PERMISSIONS_DETAIL = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Bind(R.id.detail_track_speed_num) TextView mSpeedTextView;
    @Bind(R.id.detail_track_speed_unit) TextView mSpeedUnitTextView;
    @Bind(R.id.detail_track_speed_title) TextView mSpeedLabelTitleView;
    @Bind(R.id.detail_track_distance_num) TextView mDistanceTextView;
    @Bind(R.id.detail_track_distance_unit) TextView mDistanceUnitTextView;
    @Bind(R.id.detail_track_kcal_num) TextView mKcalTextView;
    @Bind(R.id.record_time_text) TextView mRecordingTimeTextView;
    @Bind(R.id.detail_track_type_icon) ImageView mTypeIcon;
    @Bind(R.id.exercise_type_image) ImageView mTypeDetailIcon;
    @Bind(R.id.up_screen) ImageView mScreenUpBtn;
    @Bind(R.id.down_image) ImageView mScreenDownBtn;
    @Bind(R.id.track_detail_date_counter_view) TextView mCounterViewDateTextView;
    @Bind(R.id.track_detail_duration_counter_view) TextView mCounterViewDurationTextView;
    @Bind(R.id.track_detail_active_counter_view) TextView mCounterViewActiveTextView;
    @Bind(R.id.track_detail_calrories_counter_view) TextView mCounterViewCaloriesTextView;
    @Bind(R.id.track_detail_steps_counter_view) TextView mCounterViewStepsTextView;
    @Bind(R.id.track_detail_distance_counter_view) TextView mCounterViewDistanceTextView;
    @Bind(R.id.track_detail_avgspeed_counter_view) TextView mCounterViewAvgSpeedTextView;
    @Bind(R.id.track_detail_avgpace_counter_view) TextView mCounterViewAvgPaceTextView;
    @Bind(R.id.track_detail_calrories_unit_counter_view) TextView mCounterViewCaloriesUnitTextView;
    @Bind(R.id.track_detail_steps_unit_counter_view) TextView mCounterViewStepsUnitTextView;
    @Bind(R.id.track_detail_distance_unit_counter_view) TextView mCounterViewDistanceUnitTextView;
    @Bind(R.id.track_detail_avgspeed_unit_counter_view) TextView mCounterViewAvgSpeedUnitTextView;
    @Bind(R.id.track_detail_avgpace_unit_counter_view) TextView mCounterViewAvgPaceUnitTextView;
    @Bind(R.id.detail_track_kcal_layout) LinearLayout mKcalLayout;
    @Bind(R.id.detail_track_distance_layout) LinearLayout mDistanceLayout;
    @Bind(R.id.detail_track_speed_layout) LinearLayout mSpeedLayout;
    @Bind(R.id.progressBar) ProgressBar mProgressBar;
    @Bind(R.id.heart_rate_layout) LinearLayout mHeartRateLayout;
    @Bind(R.id.heart_rate_value) TextView mHeartRateTextView;
    @Bind(R.id.tool_bar) Toolbar mToolbar;

    /**
     * Set either from the intent extra or from the repository. Until then it is null, and the view
     * and camera code returns early or registers nothing.
     */
    private TrackPresentation mTrackPresentation;
    private GoogleMap mGoogleMap;
    /**
     * Holds waypoints that arrived before getMapAsync delivered the map; the map callback draws
     * them and then clears this field.
     */
    private List<WaypointData> mPendingWaypoints;
    /**
     * Seeded by getLastKnownLocation in init and replaced by the first fix the listener receives;
     * it is used only as a camera fallback.
     */
    private Location mLastLocation = null;
    private Boolean mShowCounterView = false;
    /**
     * setUpMap replaces these defaults with dimension resources before the map uses them.
     */
    private int mMapViewPadding = 30;
    private int mMapViewPaddingBottom = 0;
    private int mMapViewBoundsPadding = 0;
    /**
     * The repository component fills both holders in onCreate; get() and presenter() are called
     * only after that injection.
     */
    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();
    /**
     * clear() in onPause unsubscribes everything but keeps the container usable, so the next
     * onResume can add new subscriptions.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Stays null when permissions were still being requested; onResume and onPause check it before
     * use.
     */
    GPSLocationManager mLocationManager = null;

    /**
     * One-shot listener. It stores the first fix, registers the camera move again so the fallback
     * can use that fix, and then unregisters itself. onPause also removes it in case no fix ever
     * came.
     */
    private LocationListener mLastLocationListener = new AbstractLocationListener() {
        @Override
        public void onLocationChangedImpl(final Location location) {
            mLastLocation = location;
            moveCameraOverTrack();
            mLocationManager.removeLocationUpdates(mLastLocationListener);
        }
    };

    /**
     * Shared by the marquee title and the two slide buttons. The view id picks the action, and any
     * other id does nothing.
     */
    View.OnClickListener mButtonClickListner = (v) -> {
        switch (v.getId()) {
            case R.id.marquee_textview:
                onBackPressed();
                break;
            case R.id.up_screen:
                upSlide();
                break;
            case R.id.down_image:
                downSlide();
                break;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // A true result means a request is in flight, so no layout is set and mLocationManager
        // stays null; onResume then does nothing.
        if (!PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_DETAIL)) {
            setContentView(R.layout.track_detail);
            // Must follow setContentView so that the bound ids exist in the inflated layout.
            ButterKnife.bind(this, this);
            mLocationManager = new GPSLocationManager(this);
            RepositoryComponent trackComponent = RepositoryComponentFactory.create(this);
            // Injection must come before init and onResume, which both read from these holders.
            trackComponent.inject(trackHolder);
            trackComponent.inject(waypointHolder);
            init();
        }
    }

    private boolean checkGooglePlayServicesAvailable() {
        return LifegramUtil.isGooglePlayServicesAvailable(this, 98);
    }

    /**
     * Asks for the map asynchronously. The callback may run before or after the track data
     * arrives, which is why it retries the camera move and drains mPendingWaypoints.
     */
    private void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.map);
        mapFragment.getMapAsync((googleMap) -> {
            mGoogleMap = googleMap;
            setUpMap();
            moveCameraOverTrack();
            if (mPendingWaypoints != null) {
                drawRouteList(mPendingWaypoints);
                mPendingWaypoints = null;
            }
        });
        mScreenUpBtn.setOnClickListener(mButtonClickListner);
        mScreenDownBtn.setOnClickListener(mButtonClickListner);

        // The listener passed here is the same one that onPause removes and that removes itself
        // after its first fix.
        mLastLocation = mLocationManager.getLastKnownLocation(mLastLocationListener);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Skipped entirely when setup in onCreate did not run or Google Play services are
        // unavailable. Because this runs on every resume, the track is read again each time the
        // screen returns.
        if (mLocationManager != null && checkGooglePlayServicesAvailable()) {

            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // the track id is the last path segment of the data uri
                String dataString = getIntent().getDataString();
                // For a data string ending in "/42" this yields 42; a non-numeric last segment
                // makes Long.valueOf throw NumberFormatException.
                long trackId = Long.valueOf(dataString.substring(dataString.lastIndexOf("/") + 1));

                Log.d(TAG, "[data] " + dataString);

                setPresentationById(trackId);

            } else {
                IndexingManager.getInstance(getBaseContext()).actionTrackData();

                if (getIntent().hasExtra(EXTRA_KEY_TRACK_DATA)) {

                    mTrackPresentation = (TrackPresentation) getIntent().getSerializableExtra(
                        EXTRA_KEY_TRACK_DATA);
                    setDetailView();

                } else if (getIntent().hasExtra(EXTRA_KEY_TRACK_ID)) {

                    // hasExtra has already been checked, so the default of 1 applies only if the
                    // stored value is not a long.
                    long trackId = getIntent().getLongExtra(EXTRA_KEY_TRACK_ID, 1);

                    setPresentationById(trackId);

                } else {
                    // With neither extra there is nothing to show, so a toast is shown and the
                    // screen closes.
                    Toast.makeText(this, R.string.lt_app_indexing_not_found_content, Toast.LENGTH_SHORT)
                        .show();
                    finish();
                }
            }
        }
    }

    /**
     * Reads the track once with take(1), flattens the inner observable the repository returns, and
     * maps the data through the presenter into a TrackPresentation that is delivered on the main
     * thread. An EMPTY result means the id no longer exists: the index entry is removed, any
     * pending camera listener is cleared and the activity finishes. Errors are only logged, which
     * leaves the screen without data.
     */
    private void setPresentationById(long trackId) {
        mSubscription.add(((DataByIdObservable<TrackData>) trackHolder.get())
            .readById(trackId)
            .take(1)
            .switchMap(o -> o)
            .switchMap(o -> ((TrackPresenter) trackHolder.presenter()).present(o))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(trackPresentation -> {
                    // A missing track is signalled by equality with the EMPTY marker, not by null.
                    if (trackPresentation.data().equals(TrackData.EMPTY)) {
                        Toast.makeText(this, R.string.lt_app_indexing_not_found_content, Toast.LENGTH_SHORT)
                            .show();
                        IndexingManager.getInstance(getBaseContext()).removeTrackData(trackId);
                        if (mGoogleMap != null) {
                            // A listener registered earlier by moveCameraOverTrack reads
                            // mTrackPresentation, so it is removed before finishing.
                            mGoogleMap.setOnCameraChangeListener(null);
                        }
                        finish();
                        return;
                    }

                    mTrackPresentation = trackPresentation;
                    setDetailView();
                },
                throwable -> {
                    Log.e(TAG, "error open track detail, " + throwable);
                    throwable.printStackTrace();
                }));
    }

    private void startLogsActivity() {
        Intent intent = new Intent(this, LogsActivity.class);
        intent.putExtra("called_from_detail", true);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops both the track and the waypoint subscriptions, so late results cannot touch views
        // while the screen is paused.
        mSubscription.clear();

        if (mLocationManager != null) {
            // Removing the listener here covers the case where the one-shot listener never
            // received a fix.
            mLocationManager.removeLocationUpdates(mLastLocationListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tracker_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.overflow_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.action_send_feedback:
                DebugMessage.send(this, true);
                break;
            case R.id.delete_button:
                showDeletePopup();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Cancel does nothing. Confirming starts the delete task on the shared thread pool executor
     * instead of the default serial one.
     */
    private void showDeletePopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.lt_accessory_delete_single,
            getString(R.string.lt_tracker).toLowerCase()));
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.menu_draft_delete,
            (dialog, which) -> new DeleteDetailViewTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR));
        AlertDialog dialog = builder.create();
        // The text styling is applied on show, when the dialog's message view exists.
        dialog.setOnShowListener(shownDialog ->
            ResourceUtils.setDialogMessageTextType(this, shownDialog));
        dialog.show();
    }

    /**
     * Returns at once if there is no presentation. Otherwise it subscribes to the track's
     * waypoints, formats the durations and values, and fills the headline row, the counter panel
     * and the accessibility descriptions. It chooses pace or speed by exercise type and shows
     * heart rate only when it is positive. Last, it sets the title and schedules the camera move.
     */
    private void setDetailView() {
        if (mTrackPresentation == null) return;

        // Not limited to one emission, so each list the repository emits redraws the route. toList
        // gathers the inner observable's waypoints into one list, emitted when that inner
        // observable completes.
        mSubscription.add(((DataByIdObservable<WaypointData>) waypointHolder.get())
            .readById(mTrackPresentation.data()._id())
            .switchMap(o -> o.toList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(waypoints -> drawRouteList(waypoints)));

        // Duration uses the total recording time and active uses realRecordingTime; each also gets
        // a spoken form for content descriptions.
        String duration = UtilDateTime.formatElapsedTimeWithHour(
            mTrackPresentation.data().recordingTime().getMillis());
        String durationTalkBack = UtilDateTime.talkBackElapsedTimeWithHour(
            this, mTrackPresentation.data().recordingTime().getMillis());
        String active = UtilDateTime.formatElapsedTimeWithHour(
            mTrackPresentation.data().realRecordingTime().getMillis());
        String activeTalkBack = UtilDateTime.talkBackElapsedTimeWithHour(
            this, mTrackPresentation.data().realRecordingTime().getMillis());

        String distanceUnit = mTrackPresentation.movement().distance().unit;
        String caloriesUnit = mTrackPresentation.movement().calorie().unit;
        String stepsUnit = mTrackPresentation.movement().step().unit;
        String strAvgSpeed = mTrackPresentation.avgSpeed().value;
        String speedUnit = mTrackPresentation.avgSpeed().unit;
        String strAvgPace = mTrackPresentation.avgPace().value;
        String paceUnit = mTrackPresentation.avgPace().unit;
        String calories = mTrackPresentation.movement().calorie().value;
        String steps = mTrackPresentation.movement().step().value;
        String distance = mTrackPresentation.movement().distance().value;

        // For cycling the headline time is the active time; every other type shows the total
        // duration.
        if (mTrackPresentation.data().type() == TrackData.ExerciseType.CYCLING) {
            mRecordingTimeTextView.setText(active);
            mRecordingTimeTextView.setContentDescription(activeTalkBack);
        } else {
            mRecordingTimeTextView.setText(duration);
            mRecordingTimeTextView.setContentDescription(durationTalkBack);
        }
        mDistanceTextView.setText(distance);
        mDistanceUnitTextView.setText(distanceUnit);
        mKcalTextView.setText(calories);

        // Hides the active-time counter row for exercise types without auto-pause support.
        if (!TrackUtils.getAutoPauseSupport(mTrackPresentation.data().type())) {
            findViewById(R.id.track_detail_active_counter_layout).setVisibility(View.GONE);
        }

        // Walking and running show average pace in the headline slot; every other type shows
        // average speed, and the title label switches to match.
        if (mTrackPresentation.data().type() == TrackData.ExerciseType.WALKING ||
            mTrackPresentation.data().type() == TrackData.ExerciseType.RUNNING) {
            mSpeedTextView.setText(strAvgPace);
            mSpeedUnitTextView.setText(paceUnit);
            mSpeedLabelTitleView.setText(R.string.lt_track_record_avgpace);
        } else {
            mSpeedTextView.setText(strAvgSpeed);
            mSpeedUnitTextView.setText(speedUnit);
            mSpeedLabelTitleView.setText(R.string.lt_track_record_avgspeed);
        }

        // The value string is joined directly to the spoken unit text, with no separator added
        // here.
        mKcalLayout.setContentDescription(
            calories + TrackUtils.getKcalTalkBackUnit(this));
        mDistanceLayout.setContentDescription(
            distance + TrackUtils.getDistanceTalkBackUnit(this));
        mSpeedLayout.setContentDescription(
            TrackUtils.getSpeedAndPaceTalkBackUnit(this, mTrackPresentation.data().type()));
        mCounterViewDistanceUnitTextView.setContentDescription(
            TrackUtils.getDistanceTalkBackUnit(this));
        mSpeedUnitTextView.setContentDescription(
            TrackUtils.getSpeedAndPaceTalkBackUnit(this, mTrackPresentation.data().type()));

        TrackUtils.setTypeIcon(this, mTypeIcon, mTrackPresentation.data().type(), false);
        TrackUtils.setTypeIcon(this, mTypeDetailIcon, mTrackPresentation.data().type(), true);

        // With equal start and end millis, formatDateRange prints a single date with weekday and
        // year, with the month and weekday abbreviated.
        int dateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR |
            DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH |
            DateUtils.FORMAT_ABBREV_WEEKDAY;
        String date = DateUtils.formatDateRange(this,
            mTrackPresentation.data().interval().getStartMillis(),
            mTrackPresentation.data().interval().getStartMillis(),
            dateFlags);

        mCounterViewDateTextView.setText(date);
        mCounterViewDurationTextView.setText(duration);
        mCounterViewDurationTextView.setContentDescription(durationTalkBack);
        mCounterViewActiveTextView.setText(active);
        mCounterViewActiveTextView.setContentDescription(activeTalkBack);
        mCounterViewCaloriesTextView.setText(calories);
        mCounterViewStepsTextView.setText(steps);
        mCounterViewDistanceTextView.setText(distance);
        mCounterViewAvgSpeedTextView.setText(strAvgSpeed);
        mCounterViewAvgPaceTextView.setText(strAvgPace);
        mCounterViewDistanceUnitTextView.setText(distanceUnit);
        mCounterViewCaloriesUnitTextView.setText(caloriesUnit);
        mCounterViewStepsUnitTextView.setText(stepsUnit);
        mCounterViewAvgSpeedUnitTextView.setText(speedUnit);
        mCounterViewAvgPaceUnitTextView.setText(paceUnit);
        mCounterViewCaloriesUnitTextView.setContentDescription(caloriesUnit);
        mCounterViewStepsUnitTextView.setContentDescription(stepsUnit);
        mCounterViewDistanceUnitTextView.setContentDescription(
            TrackUtils.getDistanceTalkBackUnit(this));
        mCounterViewAvgSpeedUnitTextView.setContentDescription(
            TrackUtils.getSpeedTalkBackUnit(this));
        mCounterViewAvgPaceUnitTextView.setContentDescription(
            TrackUtils.getPaceTalkBackUnit(this));


        // A value of zero or below hides the heart-rate row. Otherwise the value is shown as a
        // whole number, so 142 is shown as "142".
        int avgHR = mTrackPresentation.data().avgHR().value();
        if (avgHR > 0) {
            mHeartRateLayout.setVisibility(View.VISIBLE);
            mHeartRateTextView.setText(String.format("%d", avgHR));
        } else {
            mHeartRateLayout.setVisibility(View.GONE);
        }

        // Runs after the fields are set, because the title reads the addresses and the camera move
        // needs mTrackPresentation.
        setActionBarTitle();
        moveCameraOverTrack();
    }

    /**
     * Builds a marquee title that shows "start>end" when either address exists and the not-found
     * string otherwise. Tapping the title goes back through the shared listener. Each call
     * inflates a new view and installs the toolbar as the action bar again.
     */
    private void setActionBarTitle() {
        View addresView = View.inflate(this, R.layout.actionbar_marquee_titleview, null);
        TextView marqueeTitle = (TextView) addresView.findViewById(R.id.marquee_textview);
        String resultAddress = getString(R.string.lt_location_not_found);
        if (!TextUtils.isEmpty(mTrackPresentation.startAddress()) ||
            !TextUtils.isEmpty(mTrackPresentation.endAddress())) {
            // getRoute receives the not-found string, and the title joins its elements 0 and 1
            // with ">".
            String[] address = mTrackPresentation.data().getRoute(resultAddress);
            resultAddress = address[0] + ">" + address[1];
        }

        marqueeTitle.setText(resultAddress);
        // Selecting the TextView is what starts the marquee scrolling.
        marqueeTitle.setSelected(true);
        marqueeTitle.setOnClickListener(mButtonClickListner);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(addresView);
        }
    }

    /**
     * Hides the info strip, slides the counter panel up from where the strip sat and fades in the
     * panel's info block. For example, a 1000 px frame with a 200 px info strip starts the panel
     * 800 px down and moves it to 0 over 300 ms.
     */
    private void upSlide() {
        mShowCounterView = true;

        findViewById(R.id.track_detail_counter_view).bringToFront();
        findViewById(R.id.track_detail_info_view).setVisibility(View.GONE);

        // getHeight returns the size from the last layout pass, so the info view's height still
        // reflects its size from before it was set to GONE above.
        int startHeight = findViewById(R.id.track_detail_framelayout).getHeight()
            - findViewById(R.id.track_detail_info_view).getHeight();

        findViewById(R.id.track_detail_counter_view).setVisibility(View.VISIBLE);
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0,
            startHeight, 0);
        // fillAfter keeps the panel at its end position after the animation finishes.
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        translateAnim.setInterpolator(new DecelerateInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setFillAfter(true);
        findViewById(R.id.track_detail_counter_view).startAnimation(translateAnim);
        findViewById(R.id.track_detail_counter_view_info).startAnimation(alphaAnimation);
        // Enables the down button again, which downSlide disables.
        mScreenDownBtn.setEnabled(true);
    }

    /**
     * The reverse of upSlide: the panel slides down by the same distance and fades out, and when
     * the animation ends the panel is hidden and the info strip restored. The down button stays
     * disabled until the next upSlide, so a second tap cannot restart the animation.
     */
    private void downSlide() {
        mShowCounterView = false;
        mScreenDownBtn.setEnabled(false);
        findViewById(R.id.track_detail_counter_view).bringToFront();

        int endHeight = findViewById(R.id.track_detail_framelayout).getHeight()
            - findViewById(R.id.track_detail_info_view).getHeight();
        findViewById(R.id.track_detail_counter_view).setVisibility(View.VISIBLE);
        TranslateAnimation translateAnim = new TranslateAnimation(0, 0,
            0, endHeight);
        translateAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        translateAnim.setInterpolator(new DecelerateInterpolator());
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.track_detail_counter_view).setVisibility(View.GONE);
                findViewById(R.id.track_detail_info_view).setVisibility(View.VISIBLE);
            }
        });
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        findViewById(R.id.track_detail_counter_view).startAnimation(translateAnim);
        findViewById(R.id.track_detail_counter_view_info).startAnimation(alphaAnimation);
    }

    /**
     * Reads the padding dimensions once the map exists. The bottom padding equals the info strip
     * height, so the route and camera fit above the strip.
     */
    private void setUpMap() {
        mMapViewPadding = getResources().getDimensionPixelSize(R.dimen.track_map_default_padding);
        mMapViewPaddingBottom = getResources().getDimensionPixelSize(
            R.dimen.track_detail_info_view_height);
        mMapViewBoundsPadding = getResources().getDimensionPixelSize(
            R.dimen.track_map_bounds_padding);
        mGoogleMap.setPadding(mMapViewPadding, mMapViewPadding,
            mMapViewPadding, mMapViewPaddingBottom);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * The camera is not moved here but on the next camera change, so the map has a size when
     * newLatLngBounds is applied. The callback reads mTrackPresentation, so it is registered only
     * once the track is loaded; setDetailView calls this again then.
     */
    private void moveCameraOverTrack() {
        // Does nothing until both the map and the track exist; whichever of them arrives second
        // makes the call that registers the listener.
        if (mGoogleMap != null && mTrackPresentation != null) {
            // moves the camera once, on the next camera change, then unregisters itself
            mGoogleMap.setOnCameraChangeListener((cameraPosition) -> {
                CameraUpdate cameraUpdate = null;

                // Both corners must be valid. If building the bounds fails, cameraUpdate stays
                // null and the camera does not move; it does not fall back to the last location.
                if (TrackUtils.isValidLocation(mTrackPresentation.data().minLat(),
                    mTrackPresentation.data().minLon()) &&
                    TrackUtils.isValidLocation(mTrackPresentation.data().maxLat(),
                        mTrackPresentation.data().maxLon())) {

                    LatLng southWest = new LatLng(mTrackPresentation.data().minLat(),
                        mTrackPresentation.data().minLon());
                    LatLng northEast = new LatLng(mTrackPresentation.data().maxLat(),
                        mTrackPresentation.data().maxLon());
                    try {
                        LatLngBounds map = LatLngBounds.builder()
                            .include(southWest).include(northEast).build();

                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(map,
                            mMapViewBoundsPadding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mLastLocation != null) {
                    // Centers on the last known device location at zoom 11; with no such location,
                    // no move happens.
                    cameraUpdate = CameraUpdateFactory
                        .newLatLngZoom(new LatLng(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude()), NO_LOCATION_ZOOM_LEVEL);
                }

                if (cameraUpdate != null) {
                    mGoogleMap.moveCamera(cameraUpdate);
                }
                // Cleared whether or not a move was made, so later camera changes, such as the
                // user panning, are not overridden.
                mGoogleMap.setOnCameraChangeListener(null);
            });
        }
    }

    /**
     * The progress bar is hidden even when there are no waypoints; an empty list draws nothing.
     * Waypoints that load before the map is ready are held and drawn once it arrives.
     */
    final void drawRouteList(List<WaypointData> waypointDataList) {
        if (mGoogleMap == null) {
            mPendingWaypoints = waypointDataList;
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (waypointDataList.size() > 0) {
            TrackUtils.drawRouteList(this, mGoogleMap, waypointDataList, false);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key toggles the toolbar overflow and reports the key as handled; all other keys
        // go to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mToolbar.isOverflowMenuShowing()) {
                mToolbar.dismissPopupMenus();
            } else {
                mToolbar.showOverflowMenu();
            }
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    /**
     * Runs the delete behind a non-cancelable progress dialog, then sets the delete result code
     * and finishes the activity. A toast appears only if at least one row was deleted. It is an
     * inner class, so it reaches the activity's mTrackPresentation, setResult and finish.
     */
    class DeleteDetailViewTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog mProgress;

        private DeleteDetailViewTask() {
            mProgress = new ProgressDialog(TrackListDetailView.this);
        }

        @Override
        protected void onPreExecute() {
            mProgress.setTitle(R.string.menu_draft_delete);
            mProgress.setMessage(TrackListDetailView.this.getString(R.string.lt_deleting));
            mProgress.setCancelable(false);
            // create() is called only on Lollipop and later, before the show listener is attached.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgress.create();
            }
            mProgress.setOnShowListener(dialog ->
                ResourceUtils.setDialogMessageTextType(TrackListDetailView.this, dialog));
            mProgress.show();
        }

        @Override
        protected void onCancelled() {
            mProgress.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            int cnt = 0;
            try {
                // Waits 100 ms before deleting. If the thread is interrupted during the wait, the
                // delete is skipped, cnt stays 0 and the result is false.
                Thread.sleep(100L);
                cnt = deleteRecordingData();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return cnt > 0 ? true : false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Set before finishing and regardless of the outcome, so the caller receives code 30
            // even when nothing was deleted.
            setResult(RESULT_CODE_DELETE_DETAIL_VIEW);

            mProgress.dismiss();
            finish();

            if (result) {
                Toast.makeText(TrackListDetailView.this, R.string.toast_message_deleted,
                    Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Runs on the background thread from doInBackground. It removes the track's index entry
         * first and then deletes the track through the provider; the returned count decides the
         * success flag.
         */
        private int deleteRecordingData() {
            Log.d(TAG, "deleteRecordingData");
            IndexingManager.getInstance(TrackListDetailView.this)
                .removeTrackData(mTrackPresentation.data()._id());
            return TrackProviderUtils.getInstance(TrackListDetailView.this).deleteTrack(
                mTrackPresentation.data()._id());
        }
    }
}
