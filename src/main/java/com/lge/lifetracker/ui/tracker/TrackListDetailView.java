/*
 * Displays one recorded track: its summary figures, its route on a map and a counter panel that
 * slides over the summary. onCreate binds views and injects repository holders, and init asks for
 * the map. onResume then picks a track from the intent: a VIEW URI, a serialized presentation
 * extra or an id extra. setPresentationById loads a track and feeds setDetailView, which fills the
 * views and subscribes to the waypoints. drawRouteList holds waypoints until the map arrives, and
 * moveCameraOverTrack frames the route or the last known location once the camera next goes idle.
 * All subscriptions live in mSubscription, which onPause clears, so onResume loads again after
 * each pause.
 */
package com.lge.lifetracker.ui.tracker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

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
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.tracker.manager.FusedLocationProvider;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.ui.logs.LogsActivity;
import com.lge.lifetracker.ui.settings.SettingsActivity;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.resource.ResourceUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackListDetailView extends BaseActivity {

    private final String TAG = TrackListDetailView.class.getSimpleName();

    /**
     * Intent extra holding the numeric id of the track to load from the repository; read only when
     * no presentation extra is present.
     */
    public static final String EXTRA_KEY_TRACK_ID = "track_id";
    /**
     * Intent extra holding a serialized TrackPresentation; when present it is shown directly, with
     * no repository read for the track itself.
     */
    public static final String EXTRA_KEY_TRACK_DATA = "track_data";
    /**
     * Result code set by the delete task before finishing, whether or not any row was actually
     * deleted.
     */
    public static final int RESULT_CODE_DELETE_DETAIL_VIEW = 30;

    /**
     * Duration in milliseconds shared by the translate and alpha animations of the counter panel.
     */
    private static final int SHOW_SLIDE_ANIMATION_TIME = 300;

    /**
     * Location permissions checked in onCreate; while a request is pending, setup is skipped
     * entirely.
     */
    private static final String[] PERMISSIONS_DETAIL = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Zoom used when the camera centres on the device's last location because the track has no
     * valid bounds.
     */
    private static final float NO_LOCATION_ZOOM_LEVEL = 11;

    /**
     * Track currently shown; null until onResume supplies it from an extra or from the repository.
     */
    private TrackPresentation mTrackPresentation;
    private Location mLastLocation = null;
    private Boolean mShowCounterView = false;
    /**
     * Defaults only; setUpMap replaces all three paddings with dimension resources once the map is
     * ready.
     */
    private int mMapViewPadding = 30;
    private int mMapViewPaddingBottom = 0;
    private int mMapViewBoundsPadding = 0;
    private RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    @BindView(R.id.detail_track_type_icon)
    ImageView mTypeIcon;
    @BindView(R.id.detail_track_speed_title)
    TextView mSpeedLabelTitleView;
    @BindView(R.id.record_time_text)
    TextView mRecordingTimeTextView;
    @BindView(R.id.detail_track_distance_num)
    TextView mDistanceTextView;
    @BindView(R.id.detail_track_distance_unit)
    TextView mDistanceUnitTextView;
    @BindView(R.id.detail_track_kcal_num)
    TextView mKcalTextView;
    @BindView(R.id.detail_track_speed_num)
    TextView mSpeedTextView;
    @BindView(R.id.detail_track_speed_unit)
    TextView mSpeedUnitTextView;
    @BindView(R.id.detail_track_kcal_layout)
    LinearLayout mKcalLayout;
    @BindView(R.id.detail_track_distance_layout)
    LinearLayout mDistanceLayout;
    @BindView(R.id.detail_track_speed_layout)
    LinearLayout mSpeedLayout;
    @BindView(R.id.down_image)
    ImageView mScreenDownBtn;
    @BindView(R.id.up_screen)
    ImageView mScreenUpBtn;
    @BindView(R.id.exercise_type_image)
    ImageView mTypeDetailIcon;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.track_detail_date_counter_view)
    TextView mCounterViewDateTextView;
    @BindView(R.id.track_detail_duration_counter_view)
    TextView mCounterViewDurationTextView;
    @BindView(R.id.track_detail_active_counter_view)
    TextView mCounterViewActiveTextView;
    @BindView(R.id.track_detail_steps_counter_view)
    TextView mCounterViewStepsTextView;
    @BindView(R.id.track_detail_calrories_counter_view)
    TextView mCounterViewCaloriesTextView;
    @BindView(R.id.track_detail_distance_counter_view)
    TextView mCounterViewDistanceTextView;
    @BindView(R.id.track_detail_avgpace_counter_view)
    TextView mCounterViewAvgPaceTextView;
    @BindView(R.id.track_detail_avgspeed_counter_view)
    TextView mCounterViewAvgSpeedTextView;
    @BindView(R.id.track_detail_calrories_unit_counter_view)
    TextView mCounterViewCaloriesUnitTextView;
    @BindView(R.id.track_detail_steps_unit_counter_view)
    TextView mCounterViewStepsUnitTextView;
    @BindView(R.id.track_detail_distance_unit_counter_view)
    TextView mCounterViewDistanceUnitTextView;
    @BindView(R.id.track_detail_avgpace_unit_counter_view)
    TextView mCounterViewAvgPaceUnitTextView;
    @BindView(R.id.track_detail_avgspeed_unit_counter_view)
    TextView mCounterViewAvgSpeedUnitTextView;
    @BindView(R.id.heart_rate_value)
    TextView mHeartRateTextView;
    @BindView(R.id.heart_rate_layout)
    LinearLayout mHeartRateLayout;

    /**
     * Null until getMapAsync delivers the map, so every map use is guarded or deferred.
     */
    private GoogleMap mGoogleMap;
    /**
     * Waypoints that loaded before the map existed; the map-ready callback draws them and resets
     * this to null.
     */
    private List<WaypointData> mPendingWaypoints;
    /**
     * Holds the track and waypoint subscriptions. onPause calls clear, which unsubscribes them but
     * keeps the container usable for the next onResume.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // When a permission request is started, setup stops here with no layout set and
        // mFusedLocationProvider still null, which onStart, onResume, onPause and onStop test
        // before doing anything.
        if (PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_DETAIL)) {
            return;
        }

        setContentView(R.layout.track_detail);
        ButterKnife.bind(this, this);
        // From here on mFusedLocationProvider being non-null marks that the views and holders were
        // set up.
        mFusedLocationProvider = new FusedLocationProvider(this);
        // Each holder gets its repository objects from the component; trackHolder, waypointHolder
        // and eventLoggerHolder must be injected before init or any load uses them.
        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(trackHolder);
        component.inject(waypointHolder);
        component.inject(trackHolder);
        component.inject(eventLoggerHolder);
        init();
    }

    /**
     * Returns whatever the LifegramUtil helper reports for Google Play services; onResume loads
     * nothing when it is false.
     */
    private boolean checkGooglePlayServicesAvailable() {
        if (!LifegramUtil.isGooglePlayServicesAvailable(this, 200)) {
            return false;
        }
        return true;
    }

    private void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map may arrive before or after the data. The callback pads the map and arms the
        // camera move, then draws any waypoints that were held back while the map was null.
        mapFragment.getMapAsync(googleMap -> {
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
        // One-shot listener: it moves the camera once a last location is known and then removes
        // itself.
        mFusedLocationProvider.setLastLocationListener(mLastLocationListener);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        if (mFusedLocationProvider == null || !checkGooglePlayServicesAvailable()) {
            return;
        }

        // Intent sources are tried in order: a VIEW URI, then a full presentation extra, then a
        // bare id extra. Without any of them the activity shows a not-found toast and closes.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            final String data = getIntent().getDataString();
            // The id is the last path segment. A data string ending in "/track/42" gives 42; a
            // segment that is not a decimal number makes Long.valueOf throw NumberFormatException.
            long id = Long.valueOf(data.substring(data.lastIndexOf("/") + 1));
            Log.d(TAG, "[data] " + data);
            setPresentationById(id);
        } else if (getIntent().hasExtra(EXTRA_KEY_TRACK_DATA)) {
            mTrackPresentation = (TrackPresentation) getIntent().getSerializableExtra(
                    EXTRA_KEY_TRACK_DATA);
            setDetailView();
        } else if (getIntent().hasExtra(EXTRA_KEY_TRACK_ID)) {
            // hasExtra was already checked, so the default of 1 is used only when the extra exists
            // but is not stored as a long.
            setPresentationById(getIntent().getLongExtra(EXTRA_KEY_TRACK_ID, 1));
        } else {
            Toast.makeText(this, R.string.lt_app_indexing_not_found_content, Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }

    private void setPresentationById(long id) {
        // readById emits inner observables, so take(1) keeps only the first one. passThrough is
        // the identity function that lets switchMap flatten it, and the presenter turns the
        // TrackData into a presentation. Results are delivered on the main thread because the
        // subscriber touches views.
        mSubscription.add(((DataByIdObservable<TrackData, ?, ?>) trackHolder.get()).readById(id)
                .take(1)
                .switchMap(TrackListDetailView::passThrough)
                .switchMap(data -> ((TrackPresenter<?>) trackHolder.presenter()).present(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    // An EMPTY track means the id no longer exists. Its search index entry is
                    // dropped so the stale link is not offered again, and then the activity
                    // closes.
                    if (entry.data().equals(TrackData.EMPTY)) {
                        Toast.makeText(this, R.string.lt_app_indexing_not_found_content,
                                Toast.LENGTH_SHORT).show();
                        IndexingManager.getInstance(getBaseContext()).removeTrackData(id);
                        if (mGoogleMap != null) {
                            mGoogleMap.setOnCameraChangeListener(null);
                        }
                        finish();
                        return;
                    }
                    mTrackPresentation = entry;
                    setDetailView();
                }, e -> {
            Log.e(TAG, "error open track detail, " + e);
            e.printStackTrace();
        }));
    }

    private void startLogsActivity() {
        Intent intent = new Intent(this, LogsActivity.class);
        // The extra tells the logs screen that it was opened from this detail view.
        intent.putExtra("called_from_detail", true);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending track and waypoint loads so their callbacks cannot reach views while
        // paused; onResume starts them again.
        mSubscription.clear();
        if (mFusedLocationProvider != null) {
            mFusedLocationProvider.removeLastLocationListener();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tracker_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar Up behaves exactly like the back key.
                onBackPressed();
                return true;
            case R.id.delete_button:
                showDeletePopup();
                return true;
            case R.id.overflow_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeletePopup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The lower-cased tracker label is inserted into the single-item delete message.
        String title = this.getString(R.string.lt_tracker).toLowerCase();
        builder.setMessage(this.getString(R.string.lt_accessory_delete_single, title));
        builder.setNegativeButton(R.string.btn_cancel, null);

        builder.setPositiveButton(R.string.menu_draft_delete, (dialog, which) -> {
            // The thread-pool executor runs the delete in parallel rather than queued behind other
            // AsyncTasks on the default serial executor.
            new TrackListDetailView.DeleteDetailViewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> ResourceUtils.setDialogMessageTextType(this, dialogInterface));
        dialog.show();
    }

    private void setDetailView() {
        // Guards against an intent extra that deserialized to null.
        if (mTrackPresentation == null) {
            return;
        }

        // The track is reported to the search index as viewed and its indexed details are
        // refreshed from the current presentation.
        IndexingManager.getInstance(getBaseContext()).actionTrackData();
        IndexingManager.getInstance(getBaseContext()).updateTrackData(mTrackPresentation);

        // toList gathers every waypoint of this track id into one list, emitted only when the
        // inner observable completes. The list then goes to drawRouteList on the main thread,
        // which defers it if the map is not ready.
        mSubscription.add(((DataByIdObservable<WaypointData, ?, ?>) waypointHolder.get()).readById(mTrackPresentation.data()._id())
                .switchMap(Observable::toList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::drawRouteList));

        String strElapsedTime = UtilDateTime.formatElapsedTimeWithHour(mTrackPresentation.data()
                .recordingTime()
                .getMillis());
        String strElapsedTimeTTS = UtilDateTime.talkBackElapsedTimeWithHour(
                this,
                mTrackPresentation.data().recordingTime().getMillis());
        String strActiveTime = UtilDateTime.formatElapsedTimeWithHour(mTrackPresentation.data()
                .realRecordingTime()
                .getMillis());
        String strActiveTimeTTS = UtilDateTime.talkBackElapsedTimeWithHour(
                this,
                mTrackPresentation.data().realRecordingTime().getMillis());
        String distanceUnit = mTrackPresentation.movement().distance().unit;
        String kcalUnit = mTrackPresentation.movement().calorie().unit;
        String stepUnit = mTrackPresentation.movement().step().unit;
        String strAvgSpeed = mTrackPresentation.avgSpeed().value;
        String strAvgSpeedUnit = mTrackPresentation.avgSpeed().unit;
        String strAvgPaceTime = mTrackPresentation.avgPace().value;
        String strAvgPaceTimeUnit = mTrackPresentation.avgPace().unit;
        String strKcal = mTrackPresentation.movement().calorie().value;
        String strSteps = mTrackPresentation.movement().step().value;
        String strDistance = mTrackPresentation.movement().distance().value;

        // Cycling shows the active time, realRecordingTime, in the main timer; every other type
        // shows the full elapsed recordingTime. Both texts carry spoken forms for TalkBack.
        if (mTrackPresentation.data().type() == TrackData.ExerciseType.CYCLING) {
            mRecordingTimeTextView.setText(strActiveTime);
            mRecordingTimeTextView.setContentDescription(strActiveTimeTTS);
        } else {
            mRecordingTimeTextView.setText(strElapsedTime);
            mRecordingTimeTextView.setContentDescription(strElapsedTimeTTS);
        }
        mDistanceTextView.setText(strDistance);
        mDistanceUnitTextView.setText(distanceUnit);
        mKcalTextView.setText(strKcal);

        // Types without auto-pause have no separate active time, so the active-time row of the
        // counter panel is hidden.
        if (!TrackUtils.getAutoPauseSupport(mTrackPresentation.data().type())) {
            findViewById(R.id.track_detail_active_counter_layout).setVisibility(View.GONE);
        }

        // walking and running show the average pace, other types the average speed
        if (mTrackPresentation.data().type() == TrackData.ExerciseType.WALKING
                || mTrackPresentation.data().type() == TrackData.ExerciseType.RUNNING) {
            mSpeedTextView.setText(strAvgPaceTime);
            mSpeedUnitTextView.setText(strAvgPaceTimeUnit);
            mSpeedLabelTitleView.setText(R.string.lt_track_record_avgpace);
        } else {
            mSpeedTextView.setText(strAvgSpeed);
            mSpeedUnitTextView.setText(strAvgSpeedUnit);
            mSpeedLabelTitleView.setText(R.string.lt_track_record_avgspeed);
        }

        // The layouts get number-plus-unit descriptions so TalkBack reads each figure with a
        // spoken unit instead of the abbreviated unit text.
        mKcalLayout.setContentDescription(strKcal + TrackUtils.getKcalTalkBackUnit(this));
        mDistanceLayout.setContentDescription(
                strDistance + TrackUtils.getDistanceTalkBackUnit(this));
        mSpeedLayout.setContentDescription(TrackUtils.getSpeedAndPaceTalkBackUnit(this, mTrackPresentation.data()
                .type()));
        mCounterViewDistanceUnitTextView.setContentDescription(TrackUtils.getDistanceTalkBackUnit(this));
        mSpeedUnitTextView.setContentDescription(TrackUtils.getSpeedAndPaceTalkBackUnit(this, mTrackPresentation.data()
                .type()));
        TrackUtils.setTypeIcon(this, mTypeIcon, mTrackPresentation.data().type(), false);
        TrackUtils.setTypeIcon(this, mTypeDetailIcon, mTrackPresentation.data().type(), true);

        // Start and end are both the start time, so this formats a single abbreviated date with
        // weekday and year rather than a range.
        String dateRange = DateUtils.formatDateRange(
                this,
                mTrackPresentation.data().interval().getStartMillis(),
                mTrackPresentation.data().interval().getStartMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);

        mCounterViewDateTextView.setText(dateRange);
        // The counter panel always shows both elapsed and active time, whatever the exercise type.
        mCounterViewDurationTextView.setText(strElapsedTime);
        mCounterViewDurationTextView.setContentDescription(strElapsedTimeTTS);
        mCounterViewActiveTextView.setText(strActiveTime);
        mCounterViewActiveTextView.setContentDescription(strActiveTimeTTS);
        mCounterViewCaloriesTextView.setText(strKcal);
        mCounterViewStepsTextView.setText(strSteps);
        mCounterViewDistanceTextView.setText(strDistance);
        mCounterViewAvgSpeedTextView.setText(strAvgSpeed);
        mCounterViewAvgPaceTextView.setText(strAvgPaceTime);

        mCounterViewDistanceUnitTextView.setText(distanceUnit);
        mCounterViewCaloriesUnitTextView.setText(kcalUnit);
        mCounterViewStepsUnitTextView.setText(stepUnit);
        mCounterViewAvgSpeedUnitTextView.setText(strAvgSpeedUnit);
        mCounterViewAvgPaceUnitTextView.setText(strAvgPaceTimeUnit);
        mCounterViewCaloriesUnitTextView.setContentDescription(kcalUnit);
        mCounterViewStepsUnitTextView.setContentDescription(stepUnit);
        mCounterViewDistanceUnitTextView.setContentDescription(TrackUtils.getDistanceTalkBackUnit(this));
        mCounterViewAvgSpeedUnitTextView.setContentDescription(TrackUtils.getSpeedTalkBackUnit(this));
        mCounterViewAvgPaceUnitTextView.setContentDescription(TrackUtils.getPaceTalkBackUnit(this));

        // A heart-rate average of zero or less counts as not recorded and hides the whole
        // heart-rate row; String.format uses the default locale for the digits.
        int avgHRValue = mTrackPresentation.data().avgHR().value();
        if (avgHRValue > 0) {
            mHeartRateLayout.setVisibility(View.VISIBLE);
            mHeartRateTextView.setText(String.format("%d", avgHRValue));
        } else {
            mHeartRateLayout.setVisibility(View.GONE);
        }

        // The title depends on the track's addresses, so it is built last, after
        // mTrackPresentation is known to be set.
        setActionBarTitle();
    }

    private void setActionBarTitle() {
        View customView = View.inflate(this, R.layout.actionbar_marquee_titleview, null);
        TextView customViewTitle = (TextView) customView.findViewById(R.id.marquee_textview);
        // Fallback title used when both addresses are empty; it is also passed to getRoute.
        String title = this.getString(R.string.lt_location_not_found);

        if (!TextUtils.isEmpty(mTrackPresentation.startAddress())
                || !TextUtils.isEmpty(mTrackPresentation.endAddress())) {
            String[] locName = mTrackPresentation.data().getRoute(title);
            // Start and end names are joined with ">" to form a "start>end" title.
            title = locName[0] + ">" + locName[1];
        }
        customViewTitle.setText(title);
        // A TextView marquee scrolls only while the view is selected, so this starts the scrolling
        // for long titles.
        customViewTitle.setSelected(true);
        // Tapping the title acts as back, through the shared click listener.
        customViewTitle.setOnClickListener(mButtonClickListner);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(customView);
        }
    }

    /**
     * One listener serves the title and both slide buttons and dispatches on the clicked view's
     * id; any other id does nothing.
     */
    View.OnClickListener mButtonClickListner = v -> {
        switch (v.getId()) {
            case R.id.marquee_textview:
                onBackPressed();
                break;

            case R.id.down_image:
                downSlide();
                break;

            case R.id.up_screen:
                upSlide();
                break;

        }
    };

    private void upSlide() {
        eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_TrackerCounterView");
        // Marks the counter panel as shown; downSlide resets it.
        mShowCounterView = true;

        // The counter panel is raised above its siblings so it draws over the map while sliding.
        findViewById(R.id.track_detail_counter_view).bringToFront();

        findViewById(R.id.track_detail_info_view).setVisibility(View.GONE);

        // getHeight still returns the last laid-out size even though the info view was just set
        // GONE, because no layout pass has run yet. With a 1000 px frame and a 300 px info view
        // the offset is 700 px.
        int margin = findViewById(R.id.track_detail_framelayout).getHeight()
                - findViewById(R.id.track_detail_info_view).getHeight();
        findViewById(R.id.track_detail_counter_view).setVisibility(View.VISIBLE);

        // The panel starts offset by that margin and slides up into place; setFillAfter keeps it
        // at the end position.
        TranslateAnimation transAnim =
                new TranslateAnimation(0, 0, margin, 0);
        transAnim.setFillAfter(true);
        transAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        transAnim.setInterpolator(new DecelerateInterpolator());

        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setFillAfter(true);

        findViewById(R.id.track_detail_counter_view).startAnimation(transAnim);
        findViewById(R.id.track_detail_counter_view_info).startAnimation(alphaAnim);
        // Down is re-enabled only once the panel is up; downSlide disables it again to block
        // repeat taps during the animation.
        mScreenDownBtn.setEnabled(true);
    }

    private void downSlide() {
        mShowCounterView = false;
        mScreenDownBtn.setEnabled(false);
        findViewById(R.id.track_detail_counter_view).bringToFront();
        int margin = findViewById(R.id.track_detail_framelayout).getHeight()
                - findViewById(R.id.track_detail_info_view).getHeight();
        findViewById(R.id.track_detail_counter_view).setVisibility(View.VISIBLE);

        TranslateAnimation transAnim =
                new TranslateAnimation(0, 0, 0, margin);
        transAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        transAnim.setInterpolator(new DecelerateInterpolator());

        transAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Only when the slide finishes is the panel hidden and the info view restored, so the
            // panel stays visible for the whole animation.
            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.track_detail_counter_view).setVisibility(View.GONE);
                findViewById(R.id.track_detail_info_view).setVisibility(View.VISIBLE);
            }

        });

        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(SHOW_SLIDE_ANIMATION_TIME);
        alphaAnim.setInterpolator(new DecelerateInterpolator());

        findViewById(R.id.track_detail_counter_view).startAnimation(transAnim);
        findViewById(R.id.track_detail_counter_view_info).startAnimation(alphaAnim);
    }


    /**
     * Created in onCreate only after permissions are granted; null otherwise.
     */
    FusedLocationProvider mFusedLocationProvider = null;
    /**
     * The lambda parameter shadows the field, so the field is set through this. The listener then
     * re-arms the camera and removes itself, so only the first location is used.
     */
    private LocationListener mLastLocationListener = mLastLocation -> {
            this.mLastLocation = mLastLocation;
            moveCameraOverTrack();
            mFusedLocationProvider.removeLastLocationListener();
    };

    private void setUpMap() {
        // Pixel sizes come from dimension resources. The bottom padding equals the info view's
        // height, so the map centres its content above the info panel.
        mMapViewPadding = getResources().getDimensionPixelSize(
                R.dimen.track_map_default_padding);
        mMapViewPaddingBottom =
                getResources().getDimensionPixelSize(R.dimen.track_detail_info_view_height);
        mMapViewBoundsPadding =
                getResources().getDimensionPixelSize(R.dimen.track_map_bounds_padding);
        mGoogleMap
                .setPadding(mMapViewPadding, mMapViewPadding, mMapViewPadding, mMapViewPaddingBottom);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * The camera is not moved at once. A one-shot idle listener waits for the map to settle, then
     * moves the camera and removes itself. Both the map callback and the location listener call
     * this; each call replaces any listener still waiting.
     */
    private void moveCameraOverTrack() {
        if (mGoogleMap != null) {
            mGoogleMap.setOnCameraIdleListener(() -> {
                CameraUpdate cameraUpdate = null;
                CameraUpdate cameraUpdateBounds = null;
                // The track's bounds win when both corners are valid coordinates; otherwise the
                // last device location is used, and with neither the camera stays where it is.
                if (mTrackPresentation != null &&
                        TrackUtils.isValidLocation(mTrackPresentation.data().minLat(), mTrackPresentation.data().minLon()) &&
                        TrackUtils.isValidLocation(mTrackPresentation.data().maxLat(), mTrackPresentation.data().maxLon())) {
                    LatLng ne = new LatLng(mTrackPresentation.data().minLat(), mTrackPresentation.data()
                            .minLon());
                    LatLng sw = new LatLng(mTrackPresentation.data().maxLat(), mTrackPresentation.data()
                            .maxLon());

                    try {
                        // The bounds builder computes the enclosing box of both corners, so the
                        // order of the two include calls does not matter. newLatLngBounds can
                        // throw before the map has been laid out; the exception is caught, and
                        // cameraUpdate then stays null, so the camera does not move.
                        cameraUpdateBounds = CameraUpdateFactory.newLatLngBounds(
                                LatLngBounds.builder()
                                        .include(ne)
                                        .include(sw)
                                        .build(), mMapViewBoundsPadding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mLastLocation != null) {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                            mLastLocation.getLatitude(),
                            mLastLocation.getLongitude()), NO_LOCATION_ZOOM_LEVEL);
                }

                // A bounds update replaces any location update; the two branches above never both
                // set one.
                if (cameraUpdateBounds != null) {
                    cameraUpdate = cameraUpdateBounds;
                }

                if (cameraUpdate != null) {
                    mGoogleMap.moveCamera(cameraUpdate);
                }
                mGoogleMap.setOnCameraIdleListener(null);
            });
        }
    }

    /**
     * The progress bar is hidden even when there are no waypoints, so an empty route ends as an
     * empty map, not a spinner. Waypoints that load before the map is ready are held and drawn
     * once it arrives.
     */
    private void drawRouteList(List<WaypointData> waypointArrList) {
        if (mGoogleMap == null) {
            // Only the latest list is held, and it replaces any earlier pending list.
            mPendingWaypoints = waypointArrList;
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        if (waypointArrList.size() > 0) {
            TrackUtils.drawRouteList(this, mGoogleMap, waypointArrList,false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connect and disconnect pair with onStart and onStop; both are skipped while permissions
        // were pending at creation.
        if (mFusedLocationProvider != null) {
            mFusedLocationProvider.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFusedLocationProvider != null){
            mFusedLocationProvider.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG,"onDestroy");
        // Removes any camera-idle listener still waiting so it cannot run after the activity is
        // gone.
        if (mGoogleMap != null) {
            mGoogleMap.setOnCameraIdleListener(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the toolbar's overflow menu and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mToolbar.isOverflowMenuShowing()) {
                mToolbar.dismissPopupMenus();
            } else {
                mToolbar.showOverflowMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Identity function used as a switchMap selector to flatten an observable of observables.
     */
    static <T> Observable<T> passThrough(Observable<T> it) {
        return it;
    }

    /**
     * Deletes the shown track off the main thread behind a modal progress dialog, then returns the
     * delete result code and closes the activity.
     */
    private class DeleteDetailViewTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Created with the activity as context when the task object is constructed, which happens
         * on the main thread in the dialog callback.
         */
        private ProgressDialog mProgress = new ProgressDialog(TrackListDetailView.this);

        @Override
        protected void onPreExecute() {
            mProgress.setTitle(R.string.menu_draft_delete);
            mProgress.setMessage(getString(R.string.lt_deleting));
            mProgress.setCancelable(false);
            // Dialog.create only exists from API 21, so older versions skip it and show builds the
            // dialog.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgress.create();
            }
            mProgress.setOnShowListener(dialogInterface -> ResourceUtils.setDialogMessageTextType(TrackListDetailView.this, dialogInterface));
            mProgress.show();
        }

        @Override
        protected void onCancelled() {
            mProgress.dismiss();
        }

        /**
         * The pause runs before the delete. If the thread is interrupted, rowsDeleted stays 0, so
         * the task reports failure.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            int rowsDeleted = 0;
            try {
                Thread.sleep(100);
                rowsDeleted = deleteRecordingData();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Success means at least one row was deleted.
            if (rowsDeleted > 0) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            // The result code is set on success and failure alike; the toast shows only when a row
            // was removed.
            setResult(RESULT_CODE_DELETE_DETAIL_VIEW);
            mProgress.dismiss();
            finish();
            if (result) {
                Toast.makeText(TrackListDetailView.this, R.string.toast_message_deleted,
                        Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Removes the index entry first, then deletes the track by id through the provider and
         * returns the provider's deleted-row count.
         */
        private int deleteRecordingData() {
            Log.d(TAG, "deleteRecordingData");
            IndexingManager.getInstance(TrackListDetailView.this).removeTrackData(mTrackPresentation.data()._id());
            return TrackProviderUtils.getInstance(TrackListDetailView.this)
                    .deleteTrack(mTrackPresentation.data()._id());
        }
    }
}
