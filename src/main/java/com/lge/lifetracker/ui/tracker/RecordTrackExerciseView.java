/*
 * Keeps the live readouts of an exercise-recording screen up to date: three info panels, total and
 * active elapsed time, auto-pause indicators, heart rate, and a counter panel that slides up over
 * the map. Each onStart builds a set of Rx subscriptions from the track controller, the injected
 * track adapter, preferences and broadcasts, and every UI update is moved onto the main thread.
 * All of them go into one CompositeSubscription that onStop clears, so they are rebuilt from
 * scratch on the next start. The exercise type picks the icons, the counter layout and each
 * panel's default unit, and combined track and waypoint data is pushed to all three panels. The
 * visibility of the auto-pause counter layout also acts as the flag the duration streams read to
 * pick which time the map view shows.
 */
package com.lge.lifetracker.ui.tracker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackController;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.tracker.service.AutoPauseController;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.base.BaseDuration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RecordTrackExerciseView {

    private static final String TAG = RecordTrackExerciseView.class.getSimpleName();

    /**
     * Preference keys for the three info-panel slots; each one is used as a stored preference key,
     * as part of the default-unit table key, and as the changed key matched in
     * subscribeSpinnerPreference.
     */
    public static final String PREFERENCE_RECORDING_INFO_UNIT_01 = "recording_info_unit_01";
    public static final String PREFERENCE_RECORDING_INFO_UNIT_02 = "recording_info_unit_02";
    public static final String PREFERENCE_RECORDING_INFO_UNIT_03 = "recording_info_unit_03";

    /**
     * Units an info panel can show; the number stored under a slot key is used as an index into
     * values(), so each value must equal the constant's ordinal (0 to 7 here).
     */
    public enum DisplayUnit {
        CALORIES(0),
        STEPS(1),
        DISTANCE(2),
        SPEED(3),
        AVGSPEED(4),
        PACE(5),
        AVGPACE(6),
        ALTITUDE(7);

        /**
         * Written as the default preference value; reordering constants or changing these numbers
         * would make stored numbers resolve to other units.
         */
        final int value;
        DisplayUnit(int value) {
            this.value = value;
        }
    }

    private final RecordTrackActivity mActivity;

    /**
     * Built from the application context and released only in onDestroy, so it outlives the
     * onStart/onStop subscription cycles.
     */
    private final TrackController mTrackController;

    /**
     * One panel per preference slot; unit changes and data updates are always fanned out to all
     * three in slot order.
     */
    private final TrackExerciseInfoView mInfoView_01;
    private final TrackExerciseInfoView mInfoView_02;
    private final TrackExerciseInfoView mInfoView_03;

    /**
     * The holders are filled by the repository component in the constructor; every get() or
     * presenter() call relies on that injection having run first.
     */
    private final RepositoryHolder.TrackAdapter mTrackAdapter = new RepositoryHolder.TrackAdapter();
    private final RepositoryHolder.Track mTrackHolder = new RepositoryHolder.Track();
    private final RepositoryHolder.Waypoint mWaypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    /**
     * Owns every Rx subscription made in initSubscribe; clear() in onStop unsubscribes them but
     * leaves the container usable for the next onStart.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Duration in milliseconds shared by the slide and fade animations of both slide directions.
     */
    private final int mShowSlideAnimationTime = 300;

    public RecordTrackExerciseView(Activity activity) {

        // The cast makes a RecordTrackActivity a requirement; binding looks up the annotated views
        // in the activity, so its layout must already be in place.
        mActivity = (RecordTrackActivity) activity;
        ButterKnife.bind(this, mActivity);

        // Injection has to finish before anything reads the holders, including the event logger
        // used on the next line.
        RepositoryComponent component = RepositoryComponentFactory.create(mActivity);
        component.inject(mTrackHolder);
        component.inject(mWaypointHolder);
        component.inject(mTrackAdapter);
        component.inject(eventLoggerHolder);

        eventLoggerHolder.get().loggingLDB(mActivity, "Lifetracker_RecordTrack");

        mTrackController = new TrackController(mActivity.getApplicationContext());

        // Panels are created once here and reused across start/stop cycles; only their data
        // subscriptions are rebuilt.
        mInfoView_01 = new TrackExerciseInfoView(activity, TrackExerciseInfoView.INFO.INFO_01);
        mInfoView_02 = new TrackExerciseInfoView(activity, TrackExerciseInfoView.INFO.INFO_02);
        mInfoView_03 = new TrackExerciseInfoView(activity, TrackExerciseInfoView.INFO.INFO_03);

    }

    @BindView(R.id.track_exercisetype_icon)
    ImageView mExerciseIcon;

    @BindView(R.id.track_exercisetype_icon_counter_view)
    ImageView mExerciseIconCounterView;

    /**
     * Counter-view copy of the icon shown in the auto-pause layout variant.
     */
    @BindView(R.id.track_exercise_type_icon_counter_view_cycle)
    ImageView mExerciseIconCounterViewForAutoPause;

    @BindView(R.id.up_screen)
    ImageView mScreenUpButton;

    @BindView(R.id.down_screen)
    ImageView mScreenDownButton;

    @BindView(R.id.up_screen_cycle)
    ImageView mScreenUpButtonForCycle;

    @BindView(R.id.heart_rate_layout)
    LinearLayout mHeartRateLayout;

    @BindView(R.id.heart_rate_value)
    TextView mHeartRateTextView;

    @BindView(R.id.recording_time_without_text)
    RelativeLayout mRecordingTimeWithoutTextLayout;

    @BindView(R.id.recording_time_with_text)
    RelativeLayout mRecordingTimeWithTextLayout;

    @BindView(R.id.counter_view_time_info_for_other_exercise_type)
    LinearLayout mCounterLayout;

    /**
     * Its visibility is read by isAutoPauseSupport, so it carries state as well as showing the
     * layout.
     */
    @BindView(R.id.counter_view_time_info_for_cycle_exercise_type)
    LinearLayout mCounterLayoutForAutoPause;

    @BindView(R.id.record_auto_pause_text)
    TextView mAutoPauseMapViewText;

    @BindView(R.id.record_time_text)
    TextView mTimeText;

    @BindView(R.id.record_time_text_counter_view)
    TextView mTimeTextCounterView;

    @BindView(R.id.record_time_text_counter_view_cycle)
    TextView mTimeTextCounterViewForAutoPause;

    @BindView(R.id.record_active_time_text_counter_view)
    TextView mActiveTimeText;

    @BindView(R.id.record_time_text_cycle)
    TextView mTimeTextCycle;

    @BindView(R.id.track_counter_view_auto_paused)
    TextView mAutoPauseCounterViewText;

    /**
     * Default unit for each exercise type and slot: slot 1 is always CALORIES and slot 3 always
     * DISTANCE, while slot 2 is PACE for walking and running, ALTITUDE for hiking and SPEED for
     * cycling and inline skating. Only these five types have entries; a lookup for any other type
     * or key returns null.
     */
    private static final Map<Pair<TrackData.ExerciseType, String>, DisplayUnit> DISPLAY_UNIT_TRANSITION =
            Collections.unmodifiableMap(new HashMap<Pair<TrackData.ExerciseType, String>, DisplayUnit>() {
                {
                    put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_01), DisplayUnit.CALORIES);
                    put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_02), DisplayUnit.PACE);
                    put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_03), DisplayUnit.DISTANCE);
                    put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_01), DisplayUnit.CALORIES);
                    put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_02), DisplayUnit.PACE);
                    put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_03), DisplayUnit.DISTANCE);
                    put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_01), DisplayUnit.CALORIES);
                    put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_02), DisplayUnit.ALTITUDE);
                    put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_03), DisplayUnit.DISTANCE);
                    put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_01), DisplayUnit.CALORIES);
                    put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_02), DisplayUnit.SPEED);
                    put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_03), DisplayUnit.DISTANCE);
                    put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_01), DisplayUnit.CALORIES);
                    put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_02), DisplayUnit.SPEED);
                    put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_03), DisplayUnit.DISTANCE);
                }
            });

    /**
     * Units chosen for the three panel slots, in slot order.
     */
    static class DisplayUnitConfiguration {
        final DisplayUnit firstUnit;
        final DisplayUnit secondUnit;
        final DisplayUnit thirdUnit;

        public DisplayUnitConfiguration(DisplayUnit firstUnit,
                                        DisplayUnit secondUnit,
                                        DisplayUnit thirdUnit) {
            this.firstUnit = firstUnit;
            this.secondUnit = secondUnit;
            this.thirdUnit = thirdUnit;
        }
    }

    /**
     * Called on each onStart; every subscription made here goes into mSubscription, so the set
     * matches what onStop clears.
     */
    private void initSubscribe() {
        Log.d(TAG, "initSubscribe");
        subscribeInitialUI();
        subscribeTrackStream();
        subscribeAutoPauseStatus();
        subscribeButtonClickListener();
        subscribeSpinnerPreference();
        subscribeHeartRateListener();
    }

    private void subscribeInitialUI() {
        // The same type stream feeds two subscriptions: one for icons and layout, one for units
        // plus an initial data render.
        final Observable<TrackData.ExerciseType> exerciseTypeStream = mTrackAdapter.get().exerciseType();

        mSubscription.add(exerciseTypeStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exerciseType -> {
                    eventLoggerHolder.get().loggingFirebase(mActivity, "Lifetracker_TrackerExcerciseType", exerciseType.ordinal());
                    updateExerciseUI(exerciseType);
                    // Setting the layout here also sets the flag that later decides, per duration
                    // emission, whether the map view shows total or active time.
                    updateAutoPauseLayout(TrackUtils.getAutoPauseSupport(exerciseType));
                }, e -> {
                    Log.e(TAG, "exercise type");
                }));

        // For each exercise type, the stored units are read and then one combined snapshot of
        // presented track and waypoint data is taken with take(1); switchMap drops an unfinished
        // inner stream when a new type arrives, so a stale configuration is never paired with
        // newer data.
        mSubscription.add(exerciseTypeStream
                .flatMap(type -> trackDisplayUnitConfiguration(mActivity, type))
                .map(configuration -> Observable.combineLatest(
                        mTrackController.trackDataStream().switchMap(data -> mTrackHolder.presenter().present(data)),
                        mTrackController.lastWaypoint().switchMap(data -> mWaypointHolder.presenter().present(data)),
                        TrackExerciseInfoView.ExerciseDataStream::new)
                        .take(1)
                        .map(stream -> Tuples.tuple(
                                configuration,
                                stream
                        ))
                )
                .switchMap(source -> source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stream -> {
                    Log.d(TAG, "update spinner");
                    // Units are applied before data so the first render already uses the chosen
                    // mode.
                    updateUnitConfiguration(stream.t1);
                    updateExerciseData(stream.t2);
                    updateCounterViewDuration(stream.t2.track.data().recordingTime().getMillis());
                    updateCounterViewActiveDuration(stream.t2.track.data().realRecordingTime().getMillis());
                    // Cycling shows the active time on the map view and other types show total
                    // recording time; for example, 30 minutes recorded with 5 minutes paused shows
                    // 25:00 for cycling and 30:00 otherwise.
                    if(stream.t2.track.data().type() == TrackData.ExerciseType.CYCLING) {
                        updateMapViewDuration(stream.t2.track.data().realRecordingTime().getMillis());
                    } else {
                        updateMapViewDuration(stream.t2.track.data().recordingTime().getMillis());
                    }
                }));
    }

    private void subscribeTrackStream() {
        // Ongoing updates: every new presented track or waypoint value, once both have emitted at
        // least once, produces a fresh ExerciseDataStream for all three panels.
        mSubscription.add(Observable.combineLatest(
                mTrackController.trackDataStream().switchMap(data -> mTrackHolder.presenter().present(data)),
                mTrackController.lastWaypoint().switchMap(data -> mWaypointHolder.presenter().present(data)),
                TrackExerciseInfoView.ExerciseDataStream::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateExerciseData, e -> {
                    Log.e(TAG, "update track error" + e);
                }));

        subscribeToDuration();
    }

    private void subscribeToDuration() {
        // distinctUntilChanged skips repeated millisecond values, so the text views are only reset
        // when the time actually changes.
        Observable<Long> timeTextInfo = mTrackAdapter.get().duration()
                .map(BaseDuration::getMillis)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        // The filter is checked on each emission against current view visibility, so switching the
        // layout later changes which stream drives the map-view time without resubscribing.
        mSubscription.add(timeTextInfo
                .filter(time -> !isAutoPauseSupport())
                .subscribe(this::updateMapViewDuration));

        // The counter view always shows total duration, whatever the auto-pause mode.
        mSubscription.add(timeTextInfo.subscribe(this::updateCounterViewDuration, e -> {
            Log.e(TAG, "update track error" + e);
            e.printStackTrace();
        }));

        // Active time feeds the active-time texts, and it feeds the map-view time only when the
        // auto-pause layout is visible, as the counterpart of the filter above.
        Observable<Long> activeTimeTextInfo = mTrackAdapter.get().activeTime()
                .map(BaseDuration::getMillis)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        mSubscription.add(activeTimeTextInfo.subscribe(time -> {
            if (isAutoPauseSupport()) {
                updateMapViewDuration(time);
            }
            updateMapViewActiveDuration(time);
            updateCounterViewActiveDuration(time);
        }, e -> {
            Log.e(TAG, "update track error" + e);
            e.printStackTrace();
        }));
    }

    /**
     * Before updateAutoPauseLayout first runs, the result reflects the visibility set in the
     * layout XML.
     */
    private boolean isAutoPauseSupport() {
        return mCounterLayoutForAutoPause.getVisibility() == View.VISIBLE;
    }

    private void subscribeAutoPauseStatus() {
        // combineLatest emits nothing until the track data stream has produced a value, so status
        // changes before the first track data are held back; only the latest status is then used
        // and the track value is ignored.
        mSubscription.add(Observable.combineLatest(
                mTrackController.trackDataStream().switchMap(Observable::just),
                mTrackAdapter.get().autoPauseStatus()
                        .filter(status -> status != AutoPauseController.Status.IDLE)
                        .map(status -> status == AutoPauseController.Status.AUTO_PAUSE),
                Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    updateAutoPauseTimeLayout(pair.second);
                }));
    }

    private void subscribeButtonClickListener() {
        // Both up buttons, including the auto-pause layout's, open the counter panel; only one
        // button closes it.
        mSubscription.add(RxView.clicks(mScreenUpButton).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> upSlide()));
        mSubscription.add(RxView.clicks(mScreenUpButtonForCycle).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> upSlide()));
        mSubscription.add(RxView.clicks(mScreenDownButton).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> downSlide()));
    }

    private void subscribeSpinnerPreference() {
        // Each subscriber registers its own change listener and unregisters it on unsubscribe; the
        // closure holding the listener keeps it strongly referenced, which matters because
        // SharedPreferences keeps registered listeners only weakly.
        Observable<String> settingsChanged = Observable.create(subscriber -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener =
                    (preferences, s) -> subscriber.onNext(s);
            SharedPreferences sharedPreferences = mActivity.getSharedPreferences(
                    "com.lge.lifetracker_health_preferences", Context.MODE_PRIVATE);
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
            subscriber.add(Subscriptions.create(() ->
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)));
        });

        // Each changed key starts a new combined track and waypoint stream tagged with that key,
        // and switchMap cancels the previous one, so only the latest key keeps delivering. share()
        // lets the three filtered subscribers below use one upstream subscription, so only one
        // listener is registered.
        Observable<Tuple2<String, TrackExerciseInfoView.ExerciseDataStream>> settingsChangedStream = settingsChanged
                .map(setting -> Observable.combineLatest(
                        mTrackController.trackDataStream().switchMap(data ->
                                mTrackHolder.presenter().present(data)),
                        mTrackController.lastWaypoint().switchMap(data ->
                                mWaypointHolder.presenter().present(data)),
                        TrackExerciseInfoView.ExerciseDataStream::new)
                        .map(stream -> Tuples.tuple(setting, stream))
                )
                .switchMap(source -> source)
                .share();

        // Only changes to this slot's key reach its panel; other keys are dropped by all three
        // filters.
        mSubscription.add(settingsChangedStream
                .filter(tuple -> PREFERENCE_RECORDING_INFO_UNIT_01.equals(tuple.t1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> mInfoView_01.update(tuple.t2), e -> {
                    Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
                }));

        mSubscription.add(settingsChangedStream
                .filter(tuple -> PREFERENCE_RECORDING_INFO_UNIT_02.equals(tuple.t1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> mInfoView_02.update(tuple.t2), e -> {
                    Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
                }));

        mSubscription.add(settingsChangedStream
                .filter(tuple -> PREFERENCE_RECORDING_INFO_UNIT_03.equals(tuple.t1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> mInfoView_03.update(tuple.t2), e -> {
                    Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
                }));
    }

    private void subscribeHeartRateListener() {
        // Restores the last stored heart rate while the peer counts as connected; a missing
        // connected flag counts as connected, and the -1 default is filtered out so nothing is
        // shown until a real value exists.
        mSubscription.add(Observable
                .combineLatest(
                        HealthSettingPreference.getBooleanObservable(
                                mActivity, "peer_connected", true),
                        HealthSettingPreference.getIntegerObservable(
                                mActivity, "heart_rate", -1)
                                .filter(val -> val >= 0),
                        Pair::create)
                .filter(val -> val.first)
                .map(val -> val.second)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeartRate));

        // Not shared, so each of the two subscriptions below registers its own receiver for both
        // actions and keeps only one of them.
        Observable<Intent> heartRateObservable = Observable.create(subscriber -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    subscriber.onNext(intent);
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.lifetracker.HEART_RATE");
            intentFilter.addAction("com.lge.lifetracker.action_peer_disconnected");
            mActivity.registerReceiver(receiver, intentFilter);
            // Unregistering on unsubscribe ties each receiver's lifetime to mSubscription, so
            // onStop removes it.
            subscriber.add(Subscriptions.create(() -> mActivity.unregisterReceiver(receiver)));
        });

        mSubscription.add(heartRateObservable
                .filter(intent -> "com.lge.lifetracker.HEART_RATE".equals(intent.getAction()))
                .map(intent -> intent.getIntExtra("track_data_heart_rate", 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeartRate));

        // A disconnect only hides the layout; it does not change the stored heart rate.
        mSubscription.add(heartRateObservable
                .filter(intent -> "com.lge.lifetracker.action_peer_disconnected".equals(intent.getAction()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> hideHeartRate()));
    }

    private void hideHeartRate() {
        mHeartRateLayout.setVisibility(View.GONE);
    }

    /**
     * Storing the value is what lets the preference-based stream above restore it on the next
     * onStart.
     */
    private void showHeartRate(int heartRate) {
        mHeartRateLayout.setVisibility(View.VISIBLE);
        mHeartRateTextView.setText(String.format("%d", heartRate));
        HealthSettingPreference.putInt(mActivity, "heart_rate", heartRate);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
        // Subscriptions are rebuilt on every start because onStop clears them all.
        initSubscribe();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        // clear() rather than unsubscribe() so the same container can take new subscriptions on
        // the next onStart.
        mSubscription.clear();
    }

    public void onDestroy() {
        // After this the controller is released, so onStart must not run again for this instance.
        mTrackController.destroy();
    }

    public void onDetachedFromWindow() {
        mInfoView_01.detachedFromWindow();
        mInfoView_02.detachedFromWindow();
        mInfoView_03.detachedFromWindow();
    }

    /**
     * The non-counter icon is drawn with false and the counter-view icons with true for the last
     * argument.
     */
    private void updateExerciseUI(TrackData.ExerciseType exerciseType) {
        TrackUtils.setTypeIcon(mActivity, mExerciseIcon, exerciseType, false);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterView, exerciseType, true);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterViewForAutoPause, exerciseType, true);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterView, exerciseType, true);
    }

    /**
     * Runs on the main thread before updateExerciseData in subscribeInitialUI, so each panel
     * switches mode before it receives data.
     */
    private void updateUnitConfiguration(DisplayUnitConfiguration configuration) {
        mInfoView_01.setDisplayMode(configuration.firstUnit);
        mInfoView_02.setDisplayMode(configuration.secondUnit);
        mInfoView_03.setDisplayMode(configuration.thirdUnit);
    }

    private void updateExerciseData(TrackExerciseInfoView.ExerciseDataStream dataStream) {
        mInfoView_01.update(dataStream);
        mInfoView_02.update(dataStream);
        mInfoView_03.update(dataStream);
    }


    /**
     * Exactly one of the two counter layouts is visible at a time; isAutoPauseSupport reads this
     * choice back.
     */
    private void updateAutoPauseLayout(boolean autoPauseSupport) {
        if (autoPauseSupport) {
            mCounterLayoutForAutoPause.setVisibility(View.VISIBLE);
            mCounterLayout.setVisibility(View.GONE);
        } else {
            mCounterLayoutForAutoPause.setVisibility(View.GONE);
            mCounterLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the text and the spoken description are written from the same millisecond value, so
     * they stay in sync.
     */
    private void updateCounterViewActiveDuration(long time) {
        mActiveTimeText.setText(UtilDateTime.formatElapsedTimeWithHour(time));
        mActiveTimeText.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, time));
    }

    private void updateMapViewDuration(long time) {
        mTimeText.setText(UtilDateTime.formatElapsedTimeWithHour(time));
        mTimeText.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, time));
    }

    private void updateMapViewActiveDuration(long time) {
        Log.i(TAG, "update duration time : " + time);
        mTimeTextCycle.setText(UtilDateTime.formatElapsedTimeWithHour(time));
        mTimeTextCycle.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, time));

    }

    /**
     * Both counter layouts are updated so whichever one is visible already has the current total
     * time.
     */
    private void updateCounterViewDuration(long time) {
        mTimeTextCounterViewForAutoPause.setText(UtilDateTime.formatElapsedTimeWithHour(time));
        mTimeTextCounterView.setText(UtilDateTime.formatElapsedTimeWithHour(time));
        mTimeTextCounterView.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, time));
    }

    /**
     * The auto-pause label uses INVISIBLE rather than GONE when hidden, so it keeps its layout
     * space and the surrounding views do not shift.
     */
    private void updateAutoPauseTimeLayout(boolean status) {
        if(status) {
            mRecordingTimeWithoutTextLayout.setVisibility(View.GONE);
            mRecordingTimeWithTextLayout.setVisibility(View.VISIBLE);
            mAutoPauseCounterViewText.setVisibility(View.VISIBLE);
        } else {
            mRecordingTimeWithoutTextLayout.setVisibility(View.VISIBLE);
            mRecordingTimeWithTextLayout.setVisibility(View.GONE);
            mAutoPauseCounterViewText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns null for a type and key pair not present in DISPLAY_UNIT_TRANSITION.
     */
    private static DisplayUnit getExerciseType(TrackData.ExerciseType type, String key) {
        return DISPLAY_UNIT_TRANSITION.get(Pair.create(type, key));
    }

    /**
     * The exercise type must be one of the five in DISPLAY_UNIT_TRANSITION, because each default
     * is read through its value field.
     */
    private Observable<DisplayUnitConfiguration> trackDisplayUnitConfiguration(Context context,
                                                                               TrackData.ExerciseType exerciseType) {
        // concat subscribes to the three slot streams in order, take(3) keeps at most three
        // numbers and toList emits them together, so the list positions match slots 1 to 3.
        return Observable.concat(
                HealthSettingPreference.getIntegerObservable(context,
                        PREFERENCE_RECORDING_INFO_UNIT_01,
                        getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_01).value),
                HealthSettingPreference.getIntegerObservable(context,
                        PREFERENCE_RECORDING_INFO_UNIT_02,
                        getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_02).value),
                HealthSettingPreference.getIntegerObservable(context,
                        PREFERENCE_RECORDING_INFO_UNIT_03,
                        getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_03).value))
                .take(3)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .map(units -> {
                    // Each stored number indexes the enum array; for hiking with nothing stored,
                    // slot 2 defaults to 7 and types[7] is ALTITUDE.
                    final DisplayUnit[] types = DisplayUnit.values();
                    return new DisplayUnitConfiguration(
                            types[units.get(0)],
                            types[units.get(1)],
                            types[units.get(2)]);
                });
    }

    //Slide Up & Down
    private void downSlide() {
        // The counter view is raised first and the buttons after it, so the buttons stay drawn
        // above the sliding panel.
        mActivity.findViewById(R.id.counter_view).bringToFront();

        mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();
        // The slide distance is the map height minus the info view height, for example 1600 - 400
        // = 1200 pixels downward.
        int moveSize = (mActivity.findViewById(R.id.map_view).getHeight() -
                (mActivity.findViewById(R.id.track_record_info_view).getHeight()));

        // Without fill-after the view would snap back to its start position when the animation
        // ends.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, moveSize);
        animation.setDuration(mShowSlideAnimationTime);
        animation.setInterpolator(new DecelerateInterpolator());

        // Hidden when the slide ends, when track_record_info_view also reappears.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.findViewById(R.id.counter_view).setVisibility(View.GONE);
                mActivity.findViewById(R.id.track_record_info_view).setVisibility(View.VISIBLE);
            }
        });

        // The info content fades out over the same duration as the slide, so both finish together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(mShowSlideAnimationTime);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        mActivity.findViewById(R.id.counter_view).startAnimation(animation);
        mActivity.findViewById(R.id.counter_view_info).startAnimation(alphaAnimation);
    }

    private void upSlide() {
        // Opening the counter panel is logged to both event loggers before any animation starts.
        eventLoggerHolder.get().loggingLDB(mActivity, "Lifetracker_CounterView");
        eventLoggerHolder.get().loggingFirebase(mActivity, "Lifetracker_TrackerCounterView");

        mActivity.findViewById(R.id.counter_view).bringToFront();
        mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();
        // The counter view is shown and the info view hidden before the slide starts, the reverse
        // of what downSlide does when it ends.
        mActivity.findViewById(R.id.counter_view).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.track_record_info_view).setVisibility(View.GONE);

        // Read in the same frame as the visibility change, before a new layout pass, so the
        // heights still come from the previous layout and the distance matches the one downSlide
        // uses.
        int moveSize = (mActivity.findViewById(R.id.map_view).getHeight() -
                (mActivity.findViewById(R.id.track_record_info_view).getHeight()));

        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, moveSize, 0.0f);
        // Starts moveSize below its place and slides to 0; fill-after keeps the final position
        // after the animation ends.
        animation.setFillAfter(true);
        animation.setDuration(mShowSlideAnimationTime);
        animation.setInterpolator(new DecelerateInterpolator());

        // The fade-in also fills after, so the info content stays fully opaque once it finishes.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(mShowSlideAnimationTime);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setFillAfter(true);

        mActivity.findViewById(R.id.counter_view).startAnimation(animation);
        mActivity.findViewById(R.id.counter_view_info).startAnimation(alphaAnimation);
    }
}
