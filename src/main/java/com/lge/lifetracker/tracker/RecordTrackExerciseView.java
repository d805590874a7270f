/*
 * Drives the exercise widgets of the recording screen and keeps them in step with the track while
 * it records. onStart subscribes a set of Rx streams into one CompositeSubscription, and onStop
 * clears them, so the two calls must alternate. Each track and waypoint is run through its
 * injected presenter and combined into an ExerciseDataStream, which goes to three
 * TrackExerciseInfoView panels. Each panel's display unit comes from a stored integer preference,
 * with a default per exercise type. Duration, active time, auto-pause status and heart rate each
 * drive their own texts or layouts, and the up and down buttons slide a counter view over the map.
 */
package com.lge.lifetracker.tracker;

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

import butterknife.Bind;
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
import com.lge.lifetracker.tracker.data.TrackUtils;
import com.lge.lifetracker.tracker.service.AutoPauseController;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UtilDateTime;

import org.joda.time.ReadableDuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RecordTrackExerciseView {
    private static final String TAG = RecordTrackExerciseView.class.getSimpleName();
    /**
     * Length in milliseconds of both the slide and the fade animations that open and close the
     * counter view.
     */
    private final int mShowSlideAnimationTime = 300;
    /**
     * The stored preference integer for a panel is used as an index into values() in
     * createDisplayUnitConfiguration, so each value must equal its ordinal. For example, a stored
     * 5 gives values()[5], which is PACE(5). Reordering or inserting constants would change which
     * unit a stored number selects.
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

        final int value;
        DisplayUnit(int value) {
            this.value = value;
        }
    }

    /**
     * Keys for the three info panels. They are read as integer preferences and also compared
     * against keys reported by the SharedPreferences change listener.
     */
    public static final String PREFERENCE_RECORDING_INFO_UNIT_01 = "recording_info_unit_01";
    public static final String PREFERENCE_RECORDING_INFO_UNIT_02 = "recording_info_unit_02";
    public static final String PREFERENCE_RECORDING_INFO_UNIT_03 = "recording_info_unit_03";

    /**
     * Default unit for each pair of exercise type and panel key. android.util.Pair compares both
     * elements with equals, so a lookup with a freshly created Pair finds these entries. Every
     * exercise type that reaches trackDisplayUnitConfiguration needs all three keys here, because
     * a missing pair returns null and its .value is then read.
     */
    private static final Map<Pair<TrackData.ExerciseType, String>, DisplayUnit> DISPLAY_UNIT_TRANSITION = Collections.unmodifiableMap(new HashMap<Pair<TrackData.ExerciseType, String>, DisplayUnit>() {{
        put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_01), RecordTrackExerciseView.DisplayUnit.CALORIES);
        put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_02), RecordTrackExerciseView.DisplayUnit.PACE);
        put(Pair.create(TrackData.ExerciseType.WALKING, PREFERENCE_RECORDING_INFO_UNIT_03), RecordTrackExerciseView.DisplayUnit.DISTANCE);
        put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_01), RecordTrackExerciseView.DisplayUnit.CALORIES);
        put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_02), RecordTrackExerciseView.DisplayUnit.PACE);
        put(Pair.create(TrackData.ExerciseType.RUNNING, PREFERENCE_RECORDING_INFO_UNIT_03),RecordTrackExerciseView.DisplayUnit.DISTANCE);
        put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_01), RecordTrackExerciseView.DisplayUnit.CALORIES);
        put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_02), RecordTrackExerciseView.DisplayUnit.ALTITUDE);
        put(Pair.create(TrackData.ExerciseType.HIKING, PREFERENCE_RECORDING_INFO_UNIT_03), RecordTrackExerciseView.DisplayUnit.DISTANCE);
        put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_01),RecordTrackExerciseView.DisplayUnit.CALORIES);
        put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_02), RecordTrackExerciseView.DisplayUnit.SPEED);
        put(Pair.create(TrackData.ExerciseType.CYCLING, PREFERENCE_RECORDING_INFO_UNIT_03), RecordTrackExerciseView.DisplayUnit.DISTANCE);
        put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_01), RecordTrackExerciseView.DisplayUnit.CALORIES);
        put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_02), RecordTrackExerciseView.DisplayUnit.SPEED);
        put(Pair.create(TrackData.ExerciseType.INLINE_SKATING, PREFERENCE_RECORDING_INFO_UNIT_03), RecordTrackExerciseView.DisplayUnit.DISTANCE);
    }});

    /**
     * Units chosen for panels 01, 02 and 03, in that order; updateUnitConfiguration applies them
     * to mInfoView_01 to mInfoView_03.
     */
    static class DisplayUnitConfiguration {
        final DisplayUnit firstUnit;
        final DisplayUnit secondUnit;
        final DisplayUnit thirdUnit;

        public DisplayUnitConfiguration(DisplayUnit firstUnit, DisplayUnit secondUnit, DisplayUnit thirdUnit) {
            this.firstUnit = firstUnit;
            this.secondUnit = secondUnit;
            this.thirdUnit = thirdUnit;
        }
    }

    private final RecordTrackActivity mActivity;
    /**
     * Holders are empty until the constructor injects them, so get() and presenter() may only be
     * called after construction.
     */
    private final RepositoryHolder.TrackAdapter mTrackAdapter = new RepositoryHolder.TrackAdapter();
    private final RepositoryHolder.Track mTrackHolder = new RepositoryHolder.Track();
    private final RepositoryHolder.Waypoint mWaypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.LDBLogging ldbLogging = new RepositoryHolder.LDBLogging();

    /**
     * Source of the raw track data and the last waypoint for every combined stream below; it is
     * destroyed in onDestroy.
     */
    private final TrackController mTrackController;

    /**
     * Collects the subscriptions added in initSubscribe. clear() unsubscribes them but leaves the
     * composite usable, so the next onStart can add new ones.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    // UI
    @Bind(R.id.track_exercisetype_icon)
    ImageView mExerciseIcon;
    @Bind(R.id.down_screen)
    ImageView mScreenDownButton;
    @Bind(R.id.up_screen)
    ImageView mScreenUpButton;
    @Bind(R.id.up_screen_cycle)
    ImageView mScreenUpButtonForCycle;

    /**
     * One panel per preference key, each built with its matching INFO slot.
     */
    private final TrackExerciseInfoView mInfoView_01;
    private final TrackExerciseInfoView mInfoView_02;
    private final TrackExerciseInfoView mInfoView_03;

    // counter view
    @Bind(R.id.track_exercisetype_icon_counter_view)
    ImageView mExerciseIconCounterView;
    @Bind(R.id.track_exercise_type_icon_counter_view_cycle)
    ImageView mExerciseIconCounterViewForAutoPause;
    @Bind(R.id.record_time_text_counter_view_cycle)
    TextView mTimeTextCounterViewForAutoPause;
    @Bind(R.id.record_time_text_cycle)
    TextView mTimeTextCycle;

    @Bind(R.id.record_active_time_text_counter_view)
    TextView mActiveTimeText;

    @Bind(R.id.record_time_text_counter_view)
    TextView mTimeTextCounterView;

    @Bind(R.id.track_counter_view_auto_paused)
    TextView mAutoPauseCounterViewText;
    @Bind(R.id.record_auto_pause_text)
    TextView mAutoPauseMapViewText;

    // auto pause on/off time layout
    @Bind(R.id.recording_time_with_text)
    RelativeLayout mRecordingTimeWithTextLayout;
    @Bind(R.id.recording_time_without_text)
    RelativeLayout mRecordingTimeWithoutTextLayout;

    // main view time
    @Bind(R.id.record_time_text)
    TextView mTimeText;

    @Bind(R.id.counter_view_time_info_for_other_exercise_type)
    LinearLayout mCounterLayout;
    @Bind(R.id.counter_view_time_info_for_cycle_exercise_type)
    LinearLayout mCounterLayoutForAutoPause;

    @Bind(R.id.heart_rate_layout)
    LinearLayout mHeartRateLayout;
    @Bind(R.id.heart_rate_value)
    TextView mHeartRateTextView;

    public RecordTrackExerciseView(Activity activity) {
        mActivity = (RecordTrackActivity)activity;
        ButterKnife.bind(this, mActivity);

        RepositoryComponent component = RepositoryComponentFactory.create(mActivity);
        component.inject(mTrackHolder);
        component.inject(mWaypointHolder);
        component.inject(mTrackAdapter);
        component.inject(ldbLogging);

        ldbLogging.get().logging(mActivity, "Lifetracker_RecordTrack");

        mTrackController = new TrackController(mActivity);

        mInfoView_01 = new TrackExerciseInfoView(mActivity, TrackExerciseInfoView.INFO.INFO_01);
        mInfoView_02 = new TrackExerciseInfoView(mActivity, TrackExerciseInfoView.INFO.INFO_02);
        mInfoView_03 = new TrackExerciseInfoView(mActivity, TrackExerciseInfoView.INFO.INFO_03);
    }


    /**
     * Each helper adds its subscriptions to mSubscription. Because onStart calls this every time,
     * a stop and start cycle rebuilds every stream.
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

    /**
     * Subscribes twice to the same exercise-type stream. One subscription sets the icons and the
     * counter layout; the other builds the unit configuration and waits for the first presented
     * data before laying out the panels.
     */
    private void subscribeInitialUI() {
        Observable<TrackData.ExerciseType> exerciseTypeStream =
                mTrackAdapter.get().exerciseType();

        mSubscription.add(exerciseTypeStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyExerciseType,
                        error -> Log.e(TAG, "exercise type")));

        // flatMap yields the configuration, map turns it into a one-shot data observable, and
        // switchMap flattens that. A new exercise type drops any configuration still waiting for
        // its first data.
        mSubscription.add(exerciseTypeStream
                .flatMap(this::displayUnitConfigurationFor)
                .map(this::initialDisplayData)
                .switchMap(configAndStream -> configAndStream)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyInitialConfiguration));
    }

    /**
     * TrackUtils.getAutoPauseSupport decides which of the two counter layouts is visible.
     */
    final void applyExerciseType(TrackData.ExerciseType exerciseType) {
        updateExerciseUI(exerciseType);
        updateAutoPauseLayout(TrackUtils.getAutoPauseSupport(exerciseType));
    }

    final Observable<DisplayUnitConfiguration> displayUnitConfigurationFor(TrackData.ExerciseType exerciseType) {
        return trackDisplayUnitConfiguration(mActivity, exerciseType);
    }

    // Takes the first presented track/waypoint pair and attaches it to the unit configuration
    final Observable<Tuple2<DisplayUnitConfiguration, TrackExerciseInfoView.ExerciseDataStream>> initialDisplayData(
            DisplayUnitConfiguration configuration) {
        // combineLatest emits only after both the presented track and the presented waypoint have
        // produced a value, and take(1) then completes. The result is a single snapshot for the
        // first layout; continuous updates come from subscribeTrackStream.
        return Observable.combineLatest(
                        mTrackController.trackDataStream()
                                .switchMap(trackData -> mTrackHolder.presenter().present(trackData)),
                        mTrackController.lastWaypoint()
                                .switchMap(waypoint -> mWaypointHolder.presenter().present(waypoint)),
                        TrackExerciseInfoView.ExerciseDataStream::new)
                .take(1)
                .map(exerciseDataStream -> combineConfigurationWithStream(configuration, exerciseDataStream));
    }

    static Tuple2<DisplayUnitConfiguration, TrackExerciseInfoView.ExerciseDataStream> combineConfigurationWithStream(
            DisplayUnitConfiguration config, TrackExerciseInfoView.ExerciseDataStream stream) {
        return Tuples.tuple(config, stream);
    }

    /**
     * The units are set before the data, so the first update reaches panels already in their
     * chosen mode. The counter views get recordingTime and the active-time text gets
     * realRecordingTime.
     */
    final void applyInitialConfiguration(Tuple2<DisplayUnitConfiguration,
            TrackExerciseInfoView.ExerciseDataStream> configAndStream) {
        Log.d(TAG, "update spinner");
        updateUnitConfiguration(configAndStream.t1);
        updateExerciseData(configAndStream.t2);
        updateDuration(configAndStream.t2.track.data().recordingTime().getMillis());
        updateActiveTime(configAndStream.t2.track.data().realRecordingTime().getMillis());

        // Cycling shows realRecordingTime as the main time, matching bindDurationStreams, where
        // the cycling main time follows activeTime. Other types show recordingTime.
        if (configAndStream.t2.track.data().type() == TrackData.ExerciseType.CYCLING) {
            updateMainDuration(configAndStream.t2.track.data().realRecordingTime().getMillis());
        } else {
            updateMainDuration(configAndStream.t2.track.data().recordingTime().getMillis());
        }
    }

    /**
     * The combined presenter stream emits on every new track or waypoint presentation and
     * refreshes all three panels.
     */
    private void subscribeTrackStream() {
        Observable<TrackExerciseInfoView.ExerciseDataStream> trackPresenterStream =
                Observable.combineLatest(
                        mTrackController.trackDataStream()
                                .switchMap(trackData -> mTrackHolder.presenter().present(trackData)),
                        mTrackController.lastWaypoint()
                                .switchMap(waypoint -> mWaypointHolder.presenter().present(waypoint)),
                        TrackExerciseInfoView.ExerciseDataStream::new)
                        .observeOn(AndroidSchedulers.mainThread());

        mSubscription.add(trackPresenterStream
                .subscribe(this::updateExerciseData,
                        RecordTrackExerciseView::logTrackStreamError));

        // distinctUntilChanged skips rewriting the texts when the same millisecond value arrives
        // again.
        Observable<Long> mainDuration = mTrackAdapter.get().duration()
                .map(ReadableDuration::getMillis)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        Observable<Long> subDuration = mTrackAdapter.get().activeTime()
                .map(ReadableDuration::getMillis)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());

        // The exercise type is read once, and that single value decides how the two duration
        // streams are bound for this subscription cycle.
        mTrackAdapter.get().exerciseType()
                .take(1)
                .subscribe(type -> bindDurationStreams(mainDuration, subDuration, type));
    }

    static void logTrackStreamError(Throwable error) {
        Log.e(TAG, "update track error" + error);
    }

    /**
     * Worked example with duration at 600000 ms and activeTime at 480000 ms. A non-cycling screen
     * shows 600000 in both the main and the counter texts. A cycling screen shows 600000 only in
     * the counter texts, and 480000 in the cycle, main and active-time texts.
     */
    final void bindDurationStreams(Observable<Long> mainDuration, Observable<Long> subDuration,
            TrackData.ExerciseType exerciseType) {
        if (exerciseType != TrackData.ExerciseType.CYCLING) {
            mSubscription.add(mainDuration
                    .subscribe(this::updateMainAndDuration, RecordTrackExerciseView::logDurationErrorWithTrace));
        } else {
            mSubscription.add(mainDuration
                    .subscribe(this::updateDuration, RecordTrackExerciseView::logDurationError));
            mSubscription.add(subDuration
                    .subscribe(this::updateAutoPauseTimeValues,
                            RecordTrackExerciseView::logActiveTimeErrorWithTrace));
        }
    }

    final void updateMainAndDuration(Long value) {
        updateMainDuration(value);
        updateDuration(value);
    }

    static void logDurationErrorWithTrace(Throwable error) {
        Log.e(TAG, "update track error" + error);
        error.printStackTrace();

    }

    static void logDurationError(Throwable error) {
        Log.e(TAG, "update track error" + error);
    }

    /**
     * The same active-time value goes to three texts: the cycle time, the main time and the active
     * time.
     */
    final void updateAutoPauseTimeValues(Long value) {
        updateAutoPauseDuration(value);
        updateMainDuration(value);
        updateActiveTime(value);
    }

    static void logActiveTimeErrorWithTrace(Throwable error) {
        Log.e(TAG, "update track error" + error);
        error.printStackTrace();
    }

    private void subscribeAutoPauseStatus() {
        // The presented track only gates the first emission, so nothing changes until one track
        // has been presented; applyAutoPauseTime uses only the Boolean. IDLE statuses are dropped,
        // so the layout keeps its last state while the controller is idle.
        Observable<? extends Pair<?, Boolean>> autoStatusStream =
                Observable.combineLatest(
                        mTrackController.trackDataStream()
                                .switchMap(trackData -> mTrackHolder.presenter().present(trackData)),
                        mTrackAdapter.get().autoPauseStatus()
                                .filter(RecordTrackExerciseView::isNotIdle)
                                .map(RecordTrackExerciseView::isAutoPause), Pair::create)
                        .observeOn(AndroidSchedulers.mainThread());

        mSubscription.add(autoStatusStream
                .subscribe(this::applyAutoPauseTime));
    }

    static Boolean isNotIdle(AutoPauseController.Status status) {
        return AutoPauseController.Status.IDLE != status;
    }

    static Boolean isAutoPause(AutoPauseController.Status status) {
        return AutoPauseController.Status.AUTO_PAUSE == status;
    }

    /**
     * The first element of the pair is ignored.
     */
    final void applyAutoPauseTime(Pair<?, Boolean> dataAndAutoPauseStatus) {
        updateAutoPauseTimeLayout(dataAndAutoPauseStatus.second);
    }

    /**
     * Both up buttons, the standard one and the one in the cycling layout, open the counter view;
     * the down button closes it.
     */
    private void subscribeButtonClickListener() {
        mSubscription.add(RxView.clicks(mScreenUpButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clickEvent -> upSlide()));
        mSubscription.add(RxView.clicks(mScreenUpButtonForCycle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clickEvent -> upSlide()));
        mSubscription.add(RxView.clicks(mScreenDownButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clickEvent -> downSlide()));
    }

    /**
     * Each changed preference key becomes a live data stream tagged with that key. switchMap drops
     * the previous key's stream when any new key arrives, and share() lets the three filters use
     * one upstream subscription and so one preference listener. Example: after unit_02 changes,
     * panel 02 is updated on every new track until another key in that file changes; keys matching
     * no filter refresh nothing.
     */
    private void subscribeSpinnerPreference() {
        Observable<String> spinnerPreferenceStream = Observable.create(this::subscribePreferenceChanges);
        Observable<Tuple2<String, TrackExerciseInfoView.ExerciseDataStream>> spinnerInfoStream =
                spinnerPreferenceStream.map(this::preferenceDataStream)
                .switchMap(keyAndStream -> keyAndStream)
                .share();

        mSubscription.add(spinnerInfoStream
                .filter(RecordTrackExerciseView::isUnit01)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateInfoView01, RecordTrackExerciseView::logUnit01Error));

        mSubscription.add(spinnerInfoStream
                .filter(RecordTrackExerciseView::isUnit02)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateInfoView02, RecordTrackExerciseView::logUnit02Error));

        mSubscription.add(spinnerInfoStream
                .filter(RecordTrackExerciseView::isUnit03)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateInfoView03, RecordTrackExerciseView::logUnit03Error));
    }

    /**
     * SharedPreferences does not hold a strong reference to its listeners. Here the unsubscribe
     * action captures the listener, which keeps it reachable while subscribed and unregisters it
     * when the subscription is cleared.
     */
    final void subscribePreferenceChanges(Subscriber<? super String> subscriber) {
        final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> subscriber.onNext(key);
        final SharedPreferences preference = mActivity.getSharedPreferences("com.lge.lifetracker_health_preferences", Context.MODE_PRIVATE);
        preference.registerOnSharedPreferenceChangeListener(preferenceListener);

        subscriber.add(Subscriptions.create(() -> preference.unregisterOnSharedPreferenceChangeListener(preferenceListener)));
    }

    /**
     * Unlike initialDisplayData, this stream has no take(1), so it keeps emitting for every
     * presentation until switchMap replaces it.
     */
    final Observable<Tuple2<String, TrackExerciseInfoView.ExerciseDataStream>> preferenceDataStream(String key) {
        return Observable.combineLatest(
                mTrackController.trackDataStream()
                        .switchMap(trackData -> mTrackHolder.presenter().present(trackData)),
                mTrackController.lastWaypoint()
                        .switchMap(waypoint -> mWaypointHolder.presenter().present(waypoint)),
                TrackExerciseInfoView.ExerciseDataStream::new)
                .map(dataStream -> pairKeyWithStream(key, dataStream));
    }

    static Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> pairKeyWithStream(String key,
                                          TrackExerciseInfoView.ExerciseDataStream dataStream) {
        return Tuples.tuple(key, dataStream);
    }

    /**
     * Only an exact match of the key passes; unrelated keys are filtered out.
     */
    static Boolean isUnit01(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        return PREFERENCE_RECORDING_INFO_UNIT_01.equals(keyAndStream.t1);
    }

    final void updateInfoView01(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        mInfoView_01.update(keyAndStream.t2);
    }

    static void logUnit01Error(Throwable error) {
        Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
    }

    static Boolean isUnit02(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        return PREFERENCE_RECORDING_INFO_UNIT_02.equals(keyAndStream.t1);
    }

    final void updateInfoView02(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        mInfoView_02.update(keyAndStream.t2);
    }

    static void logUnit02Error(Throwable error) {
        Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
    }

    static Boolean isUnit03(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        return PREFERENCE_RECORDING_INFO_UNIT_03.equals(keyAndStream.t1);
    }

    final void updateInfoView03(Tuple2<String, TrackExerciseInfoView.ExerciseDataStream> keyAndStream) {
        mInfoView_03.update(keyAndStream.t2);
    }

    static void logUnit03Error(Throwable error) {
        Log.e(TAG, "PREFERENCE_RECORDING_INFO_UNIT_01");
    }

    private void subscribeHeartRateListener() {
        // The stored heart rate is shown only while peer_connected is true. The default of -1 is
        // filtered out, so no stored value means nothing is shown.
        mSubscription.add(
                Observable.combineLatest(HealthSettingPreference.getBooleanObservable(mActivity, "peer_connected",
                                true),
                        HealthSettingPreference.getIntegerObservable(mActivity, "heart_rate",
                                -1)
                        .filter(RecordTrackExerciseView::isBpmNonNegative),
                        Pair::create)
                        .filter(pair -> (Boolean) pair.first)
                        .map(RecordTrackExerciseView::extractSecond)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showHeartRate));

        // The Observable.create stream is cold and not shared, so each of the two subscriptions
        // below calls registerHeartRateReceiver and registers its own receiver for both actions.
        Observable<Intent> heartRateStream = Observable.create(this::registerHeartRateReceiver);
        mSubscription.add(heartRateStream.filter(RecordTrackExerciseView::isHeartRateAction)
                .map(RecordTrackExerciseView::extractHeartRate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeartRate));
        mSubscription.add(heartRateStream.filter(RecordTrackExerciseView::isPeerDisconnectedAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPeerDisconnected));
    }

    /**
     * 0 passes and the default of -1 is dropped; for example, a stored 72 passes, and a missing
     * value yields -1 and is filtered out.
     */
    static Boolean isBpmNonNegative(Integer bpm) {
        return 0 <= bpm;
    }

    /**
     * Takes the raw Pair built by combineLatest from the peer flag and the heart rate, and casts
     * its second element to Integer.
     */
    static Integer extractSecond(Pair stream) {
        return (Integer)stream.second;
    }

    /**
     * onReceive runs on the main thread because no handler is passed to registerReceiver.
     * Unsubscribing, which happens when onStop clears mSubscription, unregisters the receiver from
     * the activity.
     */
    final void registerHeartRateReceiver(Subscriber<? super Intent> subscriber) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                subscriber.onNext(intent);
            }
        };

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.lifetracker.HEART_RATE");
        filter.addAction("com.lge.lifetracker.action_peer_disconnected");

        mActivity.registerReceiver(receiver, filter);

        subscriber.add(Subscriptions.create(() -> mActivity.unregisterReceiver(receiver)));
    }

    static Boolean isHeartRateAction(Intent intent) {
        return "com.lge.lifetracker.HEART_RATE".equals(intent.getAction());
    }

    /**
     * A broadcast without the extra gives 0, which passes straight to showHeartRate and is shown
     * as "0".
     */
    static Integer extractHeartRate(Intent i) {
        return i.getIntExtra("track_data_heart_rate", 0);
    }

    static Boolean isPeerDisconnectedAction(Intent intent) {
        return "com.lge.lifetracker.action_peer_disconnected".equals(intent.getAction());
    }

    final void onPeerDisconnected(Intent intent) {
        hideHeartRate();
    }

    private void hideHeartRate() {
        mHeartRateLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the shown value under the same "heart_rate" key that the preference branch of
     * subscribeHeartRateListener reads through HealthSettingPreference.
     */
    final void showHeartRate(int bpm) {
        mHeartRateLayout.setVisibility(View.VISIBLE);
        mHeartRateTextView.setText(String.format("%d", bpm));
        HealthSettingPreference.putInt(mActivity, "heart_rate", bpm);
    }

    /**
     * Every call subscribes all streams again, so it must be paired with onStop; otherwise
     * subscriptions, preference listeners and receivers pile up.
     */
    public void onStart() {
        Log.d(TAG, "onStart");
        initSubscribe();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
        mSubscription.clear();
    }

    /**
     * After this the TrackController is destroyed, so no stream built on it should be subscribed
     * again.
     */
    public void onDestroy() {
        mTrackController.destroy();
    }

    public void onDetachedFromWindow() {
        mInfoView_01.detachedFromWindow();
        mInfoView_02.detachedFromWindow();
        mInfoView_03.detachedFromWindow();
    }

    private void updateExerciseUI(TrackData.ExerciseType exerciseType) {
        TrackUtils.setTypeIcon(mActivity, mExerciseIcon, exerciseType, false);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterView, exerciseType, true);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterViewForAutoPause, exerciseType, true);
        TrackUtils.setTypeIcon(mActivity, mExerciseIconCounterView, exerciseType, true);
    }

    private void updateUnitConfiguration(DisplayUnitConfiguration units) {
        mInfoView_01.setDisplayMode(units.firstUnit);
        mInfoView_02.setDisplayMode(units.secondUnit);
        mInfoView_03.setDisplayMode(units.thirdUnit);
    }

    final void updateExerciseData(TrackExerciseInfoView.ExerciseDataStream trackState) {
        mInfoView_01.update(trackState);
        mInfoView_02.update(trackState);
        mInfoView_03.update(trackState);
    }

    /**
     * Exactly one of the two counter layouts is visible at a time: the auto-pause one when the
     * type supports it, the other one otherwise.
     */
    private void updateAutoPauseLayout(boolean isCycleSimple) {
        if (isCycleSimple) {
            mCounterLayoutForAutoPause.setVisibility(View.VISIBLE);
            mCounterLayout.setVisibility(View.GONE);
        } else {
            mCounterLayoutForAutoPause.setVisibility(View.GONE);
            mCounterLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateActiveTime(long elapsedTime) {
        mActiveTimeText.setText(UtilDateTime.formatElapsedTimeWithHour(elapsedTime));
        mActiveTimeText.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, elapsedTime));
    }

    private void updateMainDuration(long elapsedTime) {
        mTimeText.setText(UtilDateTime.formatElapsedTimeWithHour(elapsedTime));
        mTimeText.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, elapsedTime));
    }

    private void updateAutoPauseDuration(long elapsedTime) {
        Log.i(TAG, "update duration time : " + elapsedTime);
        mTimeTextCycle.setText(UtilDateTime.formatElapsedTimeWithHour(elapsedTime));
        mTimeTextCycle.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, elapsedTime));
    }

    /**
     * Updates only the two counter-view time texts; the main time text is handled by
     * updateMainDuration.
     */
    final void updateDuration(long elapsedTime) {
        mTimeTextCounterViewForAutoPause.setText(UtilDateTime.formatElapsedTimeWithHour(elapsedTime));
        mTimeTextCounterView.setText(UtilDateTime.formatElapsedTimeWithHour(elapsedTime));
        mTimeTextCounterView.setContentDescription(UtilDateTime.talkBackElapsedTimeWithHour(mActivity, elapsedTime));
    }


    /**
     * The two recording-time layouts swap visibility. The counter's auto-pause text becomes
     * INVISIBLE rather than GONE, so its space stays reserved in the counter view.
     */
    private void updateAutoPauseTimeLayout(boolean isAutoPaused) {
        if (isAutoPaused) {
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
     * Returns the default unit for a type and panel key, or null when DISPLAY_UNIT_TRANSITION has
     * no entry for that pair.
     */
    private static DisplayUnit getExerciseType(TrackData.ExerciseType exerciseType, String interval) {
        return DISPLAY_UNIT_TRANSITION.get(Pair.create(exerciseType, interval));
    }

    /**
     * concat reads the three panel preferences in key order, each falling back to its mapped
     * default. toList emits once take(3) has three values. Example: walking with nothing stored
     * gives [0, 5, 2], which becomes CALORIES, PACE and DISTANCE.
     */
    private Observable<DisplayUnitConfiguration> trackDisplayUnitConfiguration(Context context, TrackData.ExerciseType exerciseType) {
        return Observable.concat(
                HealthSettingPreference.getIntegerObservable(context, PREFERENCE_RECORDING_INFO_UNIT_01, getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_01).value),
                HealthSettingPreference.getIntegerObservable(context, PREFERENCE_RECORDING_INFO_UNIT_02, getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_02).value),
                HealthSettingPreference.getIntegerObservable(context, PREFERENCE_RECORDING_INFO_UNIT_03, getExerciseType(exerciseType, PREFERENCE_RECORDING_INFO_UNIT_03).value))
                .take(3)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .map(RecordTrackExerciseView::createDisplayUnitConfiguration);
    }

    /**
     * Each stored integer indexes DisplayUnit.values() directly, so a value outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    static DisplayUnitConfiguration createDisplayUnitConfiguration(List units) {
        DisplayUnit[] displayUnits = DisplayUnit.values();
        DisplayUnitConfiguration config = new DisplayUnitConfiguration(
                displayUnits[(Integer)units.get(0)],
                displayUnits[(Integer)units.get(1)],
                displayUnits[(Integer)units.get(2)]);
        return config;
    }

    /**
     * Brings the counter view and the buttons to the front so they draw above the map. It then
     * slides the counter view down by the map height minus the info-view height while fading
     * counter_view_info out. Example: a 1200 px map and a 300 px info view give a 900 px slide. No
     * fillAfter is set; the end listener hides the counter view and shows the info view instead.
     */
    private void downSlide() {
        mActivity.findViewById(R.id.counter_view).bringToFront();
        mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();

        final int distance = mActivity.findViewById(R.id.map_view).getHeight()
                - mActivity.findViewById(R.id.track_record_info_view).getHeight();

        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, distance);

        anim.setDuration(mShowSlideAnimationTime);
        anim.setInterpolator(new DecelerateInterpolator());

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.findViewById(R.id.counter_view).setVisibility(View.GONE);
                mActivity.findViewById(R.id.track_record_info_view).setVisibility(View.VISIBLE);
            }
        });

        AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
        anim2.setDuration(mShowSlideAnimationTime);
        anim2.setInterpolator(new DecelerateInterpolator());

        mActivity.findViewById(R.id.counter_view).startAnimation(anim);
        mActivity.findViewById(R.id.counter_view_info).startAnimation(anim2);
    }

    /**
     * The counter view is made visible and the info view hidden before measuring. getHeight still
     * returns the size from the last layout pass, because none has run yet. The slide starts at
     * that offset and moves to 0, and fillAfter on both animations keeps their final state.
     */
    private void upSlide() {
        ldbLogging.get().logging(mActivity, "Lifetracker_CounterView");
        mActivity.findViewById(R.id.counter_view).bringToFront();
        mActivity.findViewById(R.id.record_track_buttons_layout).bringToFront();
        mActivity.findViewById(R.id.counter_view).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.track_record_info_view).setVisibility(View.GONE);

        final int distance = mActivity.findViewById(R.id.map_view).getHeight()
                - mActivity.findViewById(R.id.track_record_info_view).getHeight();

        TranslateAnimation anim = new TranslateAnimation(0, 0, distance, 0);
        anim.setFillAfter(true);

        anim.setDuration(mShowSlideAnimationTime);
        anim.setInterpolator(new DecelerateInterpolator());

        AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(mShowSlideAnimationTime);
        anim2.setInterpolator(new DecelerateInterpolator());
        anim2.setFillAfter(true);

        mActivity.findViewById(R.id.counter_view).startAnimation(anim);
        mActivity.findViewById(R.id.counter_view_info).startAnimation(anim2);
    }
}
