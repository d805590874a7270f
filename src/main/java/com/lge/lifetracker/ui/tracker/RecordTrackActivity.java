/*
 * Runs the track-recording screen. After the profile and permission checks pass, it binds views,
 * injects the repository-backed track adapter and turns track state, GPS settings, broadcasts and
 * button clicks into Rx streams. Streams built in onCreate go into mSteadySubscription and live
 * until onDestroy: the exercise picker, auto start from a wear exercise type once GPS is on, and
 * closing on the record-finished broadcast. Streams built in onStart go into mSubscription and are
 * cleared in onStop: button visibility, clicks, the GPS dialog and the action bar progress. Intent
 * extras read by handleIntent reach the streams only through getTypeStartedFromWear.
 */
package com.lge.lifetracker.ui.tracker;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BODY_SENSORS;

import android.app.AlertDialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.common.permission.TrackUIPermissionProvider;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.tracker.util.RecordingInformationUtil;
import com.lge.lifetracker.tracker.wearable.TrackRecordWearableDataSender;
import com.lge.lifetracker.ui.debug.DebugMessage;
import com.lge.lifetracker.util.AccessibilityUtil;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.resource.ResourceUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RecordTrackActivity extends AppCompatActivity {
    private static final String TAG = RecordTrackActivity.class.getSimpleName();
    private static final String EXTRA_WEAR_EXERCISE_TYPE = "exercise_type";
    private static final String EXTRA_START_FROM_OTHER_PACKAGE = "start_from_other_package";

    /**
     * All three are checked before any layout is set. If a request is needed, onCreate stops early
     * and leaves the views and adapter unset.
     */
    private static final String[] PERMISSIONS_RECORD = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BODY_SENSORS};

    @BindView(R.id.tracker_button_start) LinearLayout mStartButton;
    @BindView(R.id.tracker_button_others) LinearLayout mOthersButton;
    @BindView(R.id.tracker_button_pause) LinearLayout mPauseButton;
    @BindView(R.id.tracker_button_resume) LinearLayout mResumeButton;
    @BindView(R.id.tracker_button_stop) LinearLayout mStopButton;
    @BindView(R.id.up_screen) ImageView mScreenUpButton;
    @BindView(R.id.down_screen) ImageView mScreenDownButton;
    @BindView(R.id.tool_bar) Toolbar mToolbar;
    /**
     * Assigned in onCreateOptionsMenu and read in onPrepareOptionsMenu, where its visibility
     * follows mGPSSearchingStatus.
     */
    private MenuItem refreshItem;

    private RecordTrackMapView mTrackMapView;
    private RecordTrackExerciseView mTrackExerciseView;
    private ExerciseTypeDlgManager mExerciseTypeManager = null;
    private TrackRecordWearableDataSender mTrackRecordSender;
    /**
     * Empty until repositoryComponent.inject in onCreate, so get() is only called after that
     * point.
     */
    private final RepositoryHolder.TrackAdapter mTrackAdapter = new RepositoryHolder.TrackAdapter();

    private AlertDialog mGPSSettingDialog;

    private final CompositeSubscription mSteadySubscription = new CompositeSubscription(); // clean up on onDestroy.
    private final CompositeSubscription mSubscription = new CompositeSubscription(); // clean up on onStop.
    /**
     * Mirrors whether the GPS-searching menu item is shown. Change it only through
     * setActionBarProgress so the menu is refreshed.
     */
    private boolean mGPSSearchingStatus = false;
    private boolean mStartFromExtPackage = false;
    /**
     * Stays -1 when no exercise_type extra is given. It is turned into an ExerciseType by
     * ActivityUtils.activityIndexToExerciseType each time getTypeStartedFromWear is subscribed.
     */
    private int mWearExerciseType = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // With no profile the activity finishes before any view exists. mTrackExerciseView stays
        // null, which is what onStart and onStop check before returning early.
        if (!isExistProfile()) {
            Log.d(TAG, "no profile");
            finish();
            return;
        }
        // A true result stops onCreate before setContentView, so nothing below runs. The lifecycle
        // methods then skip their work through their null checks.
        if (PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_RECORD, TrackUIPermissionProvider::new)) {
            Log.d(TAG, "no permissions");
            return;
        }
        setContentView(R.layout.record_track_map);
        ButterKnife.bind(this, this);

        RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(this);
        // Must come before the first mTrackAdapter.get() below and in onStart.
        repositoryComponent.inject(mTrackAdapter);

        mTrackMapView = new RecordTrackMapView(this);
        mTrackExerciseView = new RecordTrackExerciseView(this);
        // Read before the first IDLE state below, which the adapter emits at subscription.
        handleIntent(getIntent());

        // On each IDLE state this switches to a fresh read of mWearExerciseType, so a type set
        // later by onNewIntent is picked up at the next IDLE. The stream is cold, so each of its
        // two subscribers below subscribes to trackState on its own. The auto-start stream
        // combines a non-NO_MOVEMENT type, after updateType, with the first true GPS state and
        // then calls start(). Example: IDLE arrives with GPS off, so nothing starts; the user
        // turns GPS on, PROVIDERS_CHANGED fires, isGPSEnabled gives true and start() runs. Each
        // later IDLE with such a type calls start() again, since the GPS side has already latched
        // true.
        Observable<ExerciseType> startExerciseType = mTrackAdapter.get().trackState()
                .filter(state -> state == TrackState.IDLE)
                .switchMap(state -> getTypeStartedFromWear());

        // A NO_MOVEMENT type asks the user to pick a type instead of auto-starting. The picker's
        // click listener sets the type and brings the controls back.
        mSteadySubscription.add(startExerciseType
                .filter(exerciseType -> exerciseType == ExerciseType.NO_MOVEMENT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> showExerciseTypeView(), e -> Log.e(TAG, "start Track", e)));

        // auto start start
        mSteadySubscription.add(Observable.combineLatest(
                startExerciseType.filter(exerciseType -> exerciseType != ExerciseType.NO_MOVEMENT)
                        .doOnNext(type -> mTrackAdapter.get().updateType(type)),
                gpsEnabledChanges().filter(enable -> enable).take(1), (type, gpsEnable) -> gpsEnable)
                .filter(enable -> enable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(typeAndGPSEnabled -> mTrackAdapter.get().start(), e -> Log.e(TAG, "start startTrack from wear", e)));

        // finish when the recording is finished.
        mSteadySubscription.add(notificationStopActionBroadcastReceiver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> finish(), e -> Log.e(TAG, "sendBroadcast")));
    }

    /**
     * A null intent keeps the previous values. A missing type extra resets the type to -1. The
     * package flag depends only on whether the extra is present, not on its value.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            mWearExerciseType = intent.getIntExtra(EXTRA_WEAR_EXERCISE_TYPE, -1);
            mStartFromExtPackage = intent.hasExtra(EXTRA_START_FROM_OTHER_PACKAGE);
        }
    }

    /**
     * The new values are seen only at the next IDLE emission or the next onStart check, because
     * the streams read the fields lazily.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Receiver for the record-finished broadcast, unregistered when mSteadySubscription is cleared
     * in onDestroy. share() keeps one receiver for all subscribers. It never completes.
     */
    private Observable<Intent> notificationStopActionBroadcastReceiver() {
        return broadcasts("com.lge.lifetracker.RECORD_FINISHED").share();
    }

    /**
     * Checks GPS once at subscription and again on every location provider change.
     */
    private Observable<Boolean> gpsEnabledChanges() {
        // map(true) only turns each broadcast into a trigger, which switchMap then replaces with a
        // fresh read of the settings. A newer change drops a read still pending from an older one.
        return broadcasts(LocationManager.PROVIDERS_CHANGED_ACTION)
                .map(intent -> true).startWith(true).switchMap(changed -> isGPSEnabled());
    }

    /**
     * The broadcasts of one action. The receiver is registered when subscribed and unregistered on
     * unsubscribe.
     */
    private Observable<Intent> broadcasts(String action) {
        // Each subscriber gets its own receiver, and it calls onNext for every matching broadcast.
        // The stream never completes by itself, so only unsubscribing ends it.
        return Observable.<Intent>create(subscriber -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    subscriber.onNext(intent);
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            registerReceiver(receiver, intentFilter);
            // Tying unregistration to the subscription means clearing mSteadySubscription or
            // mSubscription removes the receiver. Without it, the receiver would stay registered
            // after the activity is gone.
            subscriber.add(Subscriptions.create(() -> unregisterReceiver(receiver)));
        });
    }

    @Override protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // A null view means onCreate returned early for the profile or permission checks, so there
        // is nothing to subscribe or start.
        if (mTrackExerciseView == null) {
            return;
        }
        // These add to mSubscription on every onStart. onStop clears them, so repeated start/stop
        // cycles do not stack duplicate subscriptions.
        initSubscribe();
        gpsActionBarSubscribe();
        mTrackExerciseView.onStart();
        mTrackMapView.onStart();
    }

    private void initSubscribe() {
        // distinct() passes each of true and false at most once per subscription. So the start and
        // others buttons switch at most twice until the next onStart.
        mSubscription.add(mTrackAdapter.get().trackState()
                .map(state -> state == TrackState.IDLE)
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isIdle -> showStartButton(isIdle), e -> Log.e(TAG, "click start btn", e)));

        // GPS is read once per onStart. When it is off, the settings dialog is shown. If a wear
        // type other than NO_MOVEMENT was given, a gps_error message also goes to the wearable.
        // The sender is created and connected on first use, reused afterwards and disconnected in
        // onDestroy.
        mSubscription.add(isGPSEnabled()
                .filter(enable -> !enable)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(disable -> showGPSSettings())
                .flatMap(disable -> getTypeStartedFromWear().filter(exerciseType -> exerciseType != ExerciseType.NO_MOVEMENT))
                .subscribe(disable -> {
                    if (mTrackRecordSender == null) {
                        mTrackRecordSender = new TrackRecordWearableDataSender(this);
                        mTrackRecordSender.connect();
                    }
                    mTrackRecordSender.sendData("/lifetracker/recording/gps_error", null);
                }, e -> Log.e(TAG, "isGPSEnabled error", e)));

        // The talkback announcement is sent once, the first time RECORDING is seen after each
        // onStart.
        mSubscription.add(mTrackAdapter.get().trackState()
                .filter(state -> state == TrackState.RECORDING)
                .distinct()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> AccessibilityUtil.sendAccessibilityEvent(this, getString(R.string.lt_talkback_traking))));

        // There is no distinct here, so every state emission re-applies the pause and resume
        // visibility.
        mSubscription.add(mTrackAdapter.get().trackState()
                .map(state -> state == TrackState.PAUSED)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPaused -> showPauseButton(isPaused), e -> Log.e(TAG, "click pause btn", e)));


        // take(1) handles only the first start tap per onStart, so repeated taps do not call
        // start() again.
        mSubscription.add(RxView.clicks(mStartButton)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackState -> mTrackAdapter.get().start(), e -> Log.e(TAG, "start", e)));

        mSubscription.add(RxView.clicks(mResumeButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackState -> mTrackAdapter.get().resume(), e -> Log.e(TAG, "resume", e)));

        mSubscription.add(RxView.clicks(mPauseButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackState -> mTrackAdapter.get().pause(), e -> Log.e(TAG, "pause", e)));

        // Hides the GPS progress item before stopping, since the cycling stream that would hide it
        // may still be waiting.
        mSubscription.add(RxView.clicks(mStopButton)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(trackState -> setActionBarProgress(false))
                .subscribe(trackState -> mTrackAdapter.get().stop(), e -> Log.e(TAG, "stop", e)));

    }

    /**
     * combineLatest emits only after both the type and the active time have emitted. takeUntil
     * passes the first false and then completes. Example: (CYCLING, 0 ms) gives true and shows the
     * progress item; a repeat (CYCLING, 0) is dropped by distinctUntilChanged; (CYCLING, 1000 ms)
     * gives false, hides the item and ends the stream until the next onStart.
     */
    private void gpsActionBarSubscribe() {
        // Step 1 ) wait current type is CYCLING
        // Step 2 ) then find activeTime is 0
        // Step 3 ) find true and stop until changes to false.
        mSubscription.add(
            Observable.combineLatest(
                mTrackAdapter.get().exerciseType(),
                mTrackAdapter.get().activeTime(),
                Tuples::tuple
            ).filter(typeAndDuration -> typeAndDuration.t1 == ExerciseType.CYCLING)
            .map(typeAndDuration -> typeAndDuration.t2)
            .map(duration -> duration.getMillis() == 0)
            .distinctUntilChanged()
            .takeUntil(result -> !result)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::setActionBarProgress,
                    throwable -> {
                        Log.e(TAG, "gpsActionBarSubscribe status true error "+throwable);
                    },
                    () -> {
                        Log.d(TAG, "gps actionbar complete ");
                    }
                )
        );
    }

    /**
     * The menu is invalidated only when the value actually changes. onPrepareOptionsMenu then
     * reads the new flag.
     */
    final void setActionBarProgress(boolean visible) {
        if (mGPSSearchingStatus != visible) {
            mGPSSearchingStatus = visible;
            invalidateOptionsMenu();
        }
    }

    /**
     * Emits one value and completes. Because it is built at subscription time, it reflects
     * mWearExerciseType as it is at that moment rather than when the stream was declared.
     */
    private Observable<ExerciseType> getTypeStartedFromWear() {
        return Observable.create(subscriber -> {
            subscriber.onNext(ActivityUtils.activityIndexToExerciseType(mWearExerciseType));
            subscriber.onCompleted();
        });
    }

    @Override protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The toolbar becomes the action bar on each resume, but only when this check passes;
        // otherwise no support action bar is set here.
        if (LifegramUtil.isGooglePlayServicesAvailable(this, 98)) {
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.lt_tracker);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            }
        }
    }

    @Override protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();

        // Unsubscribes the onCreate streams, which also unregisters the record-finished and
        // provider-change receivers.
        mSteadySubscription.clear();
        if (mTrackRecordSender != null) {
            mTrackRecordSender.disconnect();
            mTrackRecordSender = null;
        }
        if (mTrackMapView != null) {
            mTrackMapView.onDestroy();
        }
        if (mTrackExerciseView != null) {
            mTrackExerciseView.onDestroy();
        }
        // Cancels only a dialog that is currently showing; otherwise the field is kept.
        if (mGPSSettingDialog != null && mGPSSettingDialog.isShowing()) {
            mGPSSettingDialog.cancel();
            mGPSSettingDialog = null;
        }
    }

    private boolean isExistProfile() {
        ProfileProvider provider = ProfileProvider.getInstance(this);
        return provider.isExistPersonInfo();
    }

    /**
     * The start and others buttons are mutually exclusive: exactly one of them is visible.
     */
    final void showStartButton(boolean isIdle) {
        mStartButton.setVisibility(isIdle ? View.VISIBLE : View.GONE);
        mOthersButton.setVisibility(!isIdle ? View.VISIBLE : View.GONE);
    }

    /**
     * Pause is visible while recording is not paused, and resume is visible while it is paused.
     */
    final void showPauseButton(boolean isPaused) {
        mPauseButton.setVisibility(isPaused ? View.GONE : View.VISIBLE);
        mResumeButton.setVisibility(!isPaused ? View.GONE : View.VISIBLE);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on onCreateOptionsMenu having run first to set refreshItem.
        refreshItem.setVisible(mGPSSearchingStatus);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recording_menu, menu);
        refreshItem = menu.findItem(R.id.actionbar_searching_gps);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow uses the same parent navigation as back, including for a launch from
            // another package.
            case android.R.id.home:
                goToHome();
                return true;
            case R.id.action_send_feedback:
                DebugMessage.send(this, true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a launch from another package simply finishes.
        // Otherwise the parent activity is opened.
        if (mStartFromExtPackage) {
            finish();
        } else {
            goToHome();
        }
    }

    /**
     * The parent intent comes from NavUtils. When the parent must live in a new task, a back stack
     * is built for it; otherwise the activity navigates up in place.
     */
    private void goToHome() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            // Start the parent with a synthesized back stack.
            TaskStackBuilder.create(this)
                    // Add all of this activity's parents to the back stack
                    .addNextIntentWithParentStack(upIntent)
                            // Navigate up to the closest parent
                    .startActivities();
        } else {
            // Navigate up to the logical parent activity.
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    /**
     * Hides the info and button views while the picker is up. The manager is created once and
     * reused, while its activity and listener are set again on each call.
     */
    private void showExerciseTypeView() {
        showControlView(false);
        if (mExerciseTypeManager == null) {
            mExerciseTypeManager = new ExerciseTypeDlgManager();
        }
        mExerciseTypeManager.setActivity(this);
        mExerciseTypeManager.setOnItemClickListener((ExerciseType type) -> {
            mTrackAdapter.get().updateType(type);
            mExerciseTypeManager.dismiss();
            showControlView(true);
        });
        mExerciseTypeManager.showDialog();
    }

    /**
     * bringToFront keeps the button layout above its sibling views after it is shown again.
     */
    private void showControlView(boolean visible) {
        if (!visible) {
            findViewById(R.id.track_record_info_view).setVisibility(View.GONE);
            findViewById(R.id.record_track_buttons_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.track_record_info_view).setVisibility(View.VISIBLE);
            findViewById(R.id.record_track_buttons_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.record_track_buttons_layout).bringToFront();
        }
    }


    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Same early return as onStart. Clearing mSubscription here pairs with the adds made in
        // onStart.
        if (mTrackExerciseView == null) {
            return;
        }
        this.mTrackExerciseView.onStop();
        mTrackMapView.onStop();
        mSubscription.clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTrackExerciseView != null) {
            this.mTrackExerciseView.onDetachedFromWindow();
        }
    }

    /**
     * The dialog is built once and then reused. It cannot be cancelled by back or an outside
     * touch, so the user must pick a button. Cancel passes 1 to setRecordingStatus and finishes
     * the activity. Settings opens the location settings screen; coming back runs onStart, which
     * checks GPS again.
     */
    private void showGPSSettings() {
        if (mGPSSettingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecordTrackActivity.this);
            builder.setTitle(RecordTrackActivity.this.getString(R.string.lt_location_setting));
            builder.setMessage(RecordTrackActivity.this.getString(R.string.lt_gps_message));
            builder.setNegativeButton(RecordTrackActivity.this.getString(android.R.string.cancel), (dialog, which) -> {
                RecordingInformationUtil.setRecordingStatus(1);
                finish();
            });
            builder.setPositiveButton(RecordTrackActivity.this.getString(R.string.lt_overflow_Settings), (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                RecordTrackActivity.this.startActivity(intent);
            });
            mGPSSettingDialog = builder.create();
            mGPSSettingDialog.setCancelable(false);
            mGPSSettingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mGPSSettingDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mGPSSettingDialog.create();
            }
            // The show listener is set before show() so the message text styling is applied when
            // the dialog appears.
            mGPSSettingDialog.setOnShowListener(dialog -> ResourceUtils.setDialogMessageTextType(this, dialog));
            mGPSSettingDialog.show();
        }
    }

    /**
     * Emits one value and completes. Before KitKat, GPS counts as on when the allowed-providers
     * list contains the GPS provider, and an empty list gives false. From KitKat on, only
     * LOCATION_MODE_HIGH_ACCURACY (3) or above counts as on. For example, battery saving (2) or
     * sensors only (1) gives false.
     */
    private Observable<Boolean> isGPSEnabled() {
        return Observable.create(subscriber -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                String providers = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (TextUtils.isEmpty(providers)) {
                    subscriber.onNext(false);
                } else {
                    boolean enabled = providers.contains(LocationManager.GPS_PROVIDER);
                    subscriber.onNext(enabled);
                }
            } else {
                try {
                    final int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                    boolean enabled = (locationMode >= Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
                    subscriber.onNext(enabled);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    subscriber.onNext(false);
                }
            }
            subscriber.onCompleted();
        });
    }
}
