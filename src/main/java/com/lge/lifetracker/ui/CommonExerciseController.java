/*
 * Builds the common exercise screen and keeps it current from reactive repository streams: today's
 * goal and totals, duration and percent legends per activity type, goal achievement, and the state
 * of a recorded track. createView stores the context, creates CommonExerciseView and calls
 * initSubscribe, so it must run before onResume or onPause, because every subscriber writes to
 * that view. Long-lived streams go into the inherited mSubscription, while track streams go into
 * mTrackSubscription, which onPause clears and onResume rebuilds when it is empty. Accessibility
 * text is also pushed into four BehaviorSubjects, which the public *StrObservable methods expose
 * without their empty seed.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.data.LegendData;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.GoalAchievementData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuple3;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.tracker.service.AutoPauseController;
import com.lge.lifetracker.ui.circleui.CircleResource;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDuration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class CommonExerciseController extends ExerciseController {
    private static final String TAG = CommonExerciseController.class.getSimpleName();

    /**
     * Number of distinct legend groups (walking, running, cycling and one shared "others" group)
     * at which setTypeDetailDividerPadding switches both layouts to the small divider drawables;
     * any other count uses the large ones.
     */
    private static final int TYPE_MAX_SIZE = 4;

    private CommonExerciseView mCommonExerciseView;

    private Context mContext;

    /**
     * Each subject is seeded with "" so it holds a value from the start; the public getters drop
     * that seed, and a BehaviorSubject replays its latest value, so a late subscriber gets the
     * last real string at once.
     */
    private final BehaviorSubject<String> mTotalSubject   = BehaviorSubject.create("");
    private final BehaviorSubject<String> mGoalSubject  = BehaviorSubject.create("");
    private final BehaviorSubject<String> mDurationByTypeSubject = BehaviorSubject.create("");
    private final BehaviorSubject<String> mPercentByTypeSubject = BehaviorSubject.create("");

    public CommonExerciseController(RepositoryComponent component) {
        super(component);
    }

    /**
     * Delegates with AUTO as the previous mode; the two-argument overload does not read
     * beforeMode, so both entry points build the same view.
     */
    @Override
    public View createView(Context context) {
        return createView(context, ProfileModeData.ProfileMode.AUTO);
    }

    @Override
    public View createView(Context context, ProfileModeData.ProfileMode beforeMode) {
        // The context is kept for resource lookups, the pedometer check, starting the tracker
        // activity and inserting still patterns; the view is created before initSubscribe because
        // subscribers may deliver to its widgets right away.
        mContext = context;
        mCommonExerciseView = new CommonExerciseView(mContext);
        initSubscribe();

        return mCommonExerciseView;
    }

    /**
     * Holds only track-related subscriptions, including the inner ones added from inside take(1)
     * callbacks, so onPause can drop all of them without touching the inherited mSubscription.
     */
    private final CompositeSubscription mTrackSubscription = new CompositeSubscription();

    @Override
    public void onResume() {
        super.onResume();
        // initSubscribe already filled this set when the view was created, so the first resume
        // does not subscribe twice; after onPause has cleared it, the set is empty and every track
        // subscription is rebuilt.
        if (!mTrackSubscription.hasSubscriptions()) {
            trackingCheckSubscription();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes and empties the set but leaves it open, unlike unsubscribe(), so
        // the adds made by a later trackingCheckSubscription still take effect.
        mTrackSubscription.clear();
    }

    private void initSubscribe() {
        goalAchieveSubscription();
        noExerciseCheckSubscription();
        stepCountSubscription();
        legendSubscription();
        autoInsertStillSubscription();
        trackingCheckSubscription();
    }

    private void goalAchieveSubscription() {
        // readToday emits inner streams; switchMap(Observable::last) keeps only the final record
        // of the newest one. The icon shows only for a non-EMPTY record whose notified() is 1, and
        // the mini circle type image is toggled the opposite way so exactly one of the two is
        // visible.
        mSubscription.add(goalAchievementHolder.get().readToday()
                .switchMap(Observable::last)
                .map(data -> !data.equals(GoalAchievementData.EMPTY)
                        && data.notified() == 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    mCommonExerciseView.mGoalIcon
                            .setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                    mCommonExerciseView.mMiniCircleType
                            .setVisibility(b ? View.INVISIBLE : View.VISIBLE);
                }, e -> {
                    Log.e(TAG, "goal achieve check error, " + e);
                    e.printStackTrace();
                }));
    }

    private void setDurationLegend(List<Tuple3<ActivityData.ActivityType, Duration, Double>> activities) {
        // The duration legend is filled in every profile mode, while setPercentLegend writes
        // percentages only in BEGINNER mode.
        setTypeDetailDividerPadding(activities);
        setTypeDetailDuration(activities);
    }

    private void setPercentLegend(Tuple2<ProfileModeData.ProfileMode,
            List<Tuple3<ActivityData.ActivityType, Duration, Double>>> activities) {
        setTypeDetailDividerPadding(activities.t2);
        // In other modes only the divider drawables are refreshed; the percent fields keep what
        // detailLayoutReset left before this call.
        if (activities.t1.equals(ProfileModeData.ProfileMode.BEGINNER)) {
            setTypeDetailPercent(activities.t2);
        }
    }

    private void noExerciseCheckSubscription() {
        // The whole read is collected into one list. If any entry has movement or a positive
        // interval, the type scroll is shown and both messages are hidden; otherwise the detail
        // layout is reset and the message depends on pedometer availability, with the scroll
        // hidden only in the no-pedometer case.
        mSubscription.add(activityRead(1000)
                .switchMap(Observable::toList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (isExistLog(list)) {
                        mCommonExerciseView.mExerciseTypeScroll.setVisibility(View.VISIBLE);
                        mCommonExerciseView.mNoExerciseText.setVisibility(View.GONE);
                        mCommonExerciseView.mNoPedometerText.setVisibility(View.GONE);
                    } else {
                        mCommonExerciseView.detailLayoutReset();
                        if (ActivityUtils.isPedometerAvailable(mContext)) {
                            mCommonExerciseView.mNoExerciseText.setVisibility(View.VISIBLE);
                        } else {
                            mCommonExerciseView.mNoPedometerText.setVisibility(View.VISIBLE);
                            mCommonExerciseView.mExerciseTypeScroll.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                    Log.e(TAG, "check no logs error," + e);
                    e.printStackTrace();
                }));
    }

    private void stepCountSubscription() {
        // Each goal read yields the presentation of its first goal; the same text goes to the
        // label, to the content description with the type appended directly, and to mGoalSubject
        // with the type after a space.
        mSubscription.add(getTodayGoalPresentation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // With a value of 10000 the text becomes the localized goal label followed by
                    // ": 10000".
                    String contentGoal = mContext.getResources().getString(R.string.lt_graph_goal)
                            + ": " + data.value();
                    mCommonExerciseView.mCurrentGoal.setText(contentGoal);
                    mCommonExerciseView.mCurrentGoal.setContentDescription(
                            contentGoal + data.type());
                    mCommonExerciseView.mMiniCircleType.setImageResource(
                            CircleResource.getMiniCircleGoalTypeImage(
                                    data.data().type()));
                    mGoalSubject.onNext(contentGoal + " " + data.type());
                }, e -> {
                    Log.e(TAG, "goal data read error, " + e);
                    e.printStackTrace();
                })
        );

        // Re-runs whenever activity data changes or a goal read delivers its first goal. switchMap
        // discards an unfinished sum read when a newer change arrives, and each result is paired
        // with the goal that triggered it.
        mSubscription.add(
                Observable.combineLatest(
                        activityHolder.get().dataChanged(),
                        goalHolder.get().read().switchMap(o -> o.take(1)),
                        Tuples::tuple)
                    .switchMap(tuple -> activitySumHolder.get().read(DateTime.now(), DateTime.now())
                            .map(ActivityData::movement)
                            .switchMap(movementData ->
                                    baseMovementPresenter.get().present(movementData))
                            .map(m -> Tuples.tuple(m, tuple.t2)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tuple -> {
                        // The mini circle gets the goal ratio, the visible text combines step,
                        // calorie and distance, and mTotalSubject gets only the "value unit" for
                        // the goal's own type.
                        setMiniCircle(tuple.t1.data(), tuple.t2);
                        String stepTotal = tuple.t1.present(tuple.t2.type()).value
                                + " " + tuple.t1.present(tuple.t2.type()).unit;
                        mCommonExerciseView.mCurrentValue.setText(
                                getTotalString(tuple.t1, tuple.t2));
                        mTotalSubject.onNext(stepTotal);
                    }, e -> {
                        Log.e(TAG, "sum activity read error, " + e);
                        e.printStackTrace();
                    })
        );
    }

    /**
     * Formats each of step, calorie and distance as "value unit" and passes all three with the
     * goal type to UiUtils, which builds the final text.
     */
    private String getTotalString(final MovementPresentation totalPresentValue, GoalData target) {

        String step = totalPresentValue.step().value + " " + totalPresentValue.step().unit;
        String calorie = totalPresentValue.calorie().value + " " + totalPresentValue.calorie().unit;
        String distance = totalPresentValue.distance().value +
                " " + totalPresentValue.distance().unit;

        return UiUtils.getExerciseTotalString(step, calorie, distance, target.type());
    }

    private void legendSubscription() {
        // Combines the activity read, the first goal of each goal read and the profile mode. For
        // each emission it drops invalid entries, reduces them with LEGEND_INFO_REDUCER into
        // (type, duration, value) tuples, and replaces the third element with its ratio to the
        // goal. It then merges walking and no-move entries via sumAllWalkingAndNoMove and pairs
        // the list with the mode.
        mSubscription.add(Observable.combineLatest(
                activityRead(1000), goalHolder.get().read().switchMap(o -> o.take(1)),
                profileModeHolder.get().read(),
                Tuples::tuple)
                .switchMap(tuple -> tuple.t1
                        .filter(ActivityData::isValidData)
                        .compose(LEGEND_INFO_REDUCER)
                        .map(dataTuple3 -> Tuples.tuple(dataTuple3.t1,
                                dataTuple3.t2, dataTuple3.t3.divideBy(tuple.t2)))
                        .toList()
                        .map(dataTuples -> Tuples.tuple(tuple.t3, sumAllWalkingAndNoMove(dataTuples))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuples -> {
                    // The reset comes first so groups missing from this emission do not keep
                    // values from an earlier one.
                    mCommonExerciseView.detailLayoutReset();
                    setDurationLegend(tuples.t2);
                    setPercentLegend(tuples);
                }, e -> {
                    Log.e(TAG, "exercise reduce error, " + e);
                    e.printStackTrace();
                }));
    }

    // When no tracking is active and the step count settles after walking/running, insert a still pattern.
    private void autoInsertStillSubscription() {
        // Each tuple is (no track active, today's step count, last pattern). distinctUntilChanged
        // drops repeats, and throttleWithTimeout passes a tuple only after 5 seconds without a
        // newer one, so a still pattern is inserted only once steps stop changing. The callback
        // runs on the computation scheduler, not the main thread. Example: tracking IDLE, 1200
        // steps, last pattern WALKING, and nothing new for 5 s gives one insert.
        mSubscription.add(Observable.combineLatest(trackAdapter.get().trackState(),
                getTodayMovementPresentation()
                        .map(m -> m.data().step().value()),
                getLastPattern(), (state, integer, type) -> Tuples.tuple(
                        state.equals(TrackState.IDLE) || state.equals(TrackState.STOPPED), integer, type))
                .distinctUntilChanged()
                .throttleWithTimeout(5, TimeUnit.SECONDS, Schedulers.computation())
                .filter(tuple -> tuple.t1
                        && (tuple.t3.equals(ActivityData.ActivityType.WALKING)
                        || tuple.t3.equals(ActivityData.ActivityType.RUNNING)))
                .subscribe(tuple -> {
                    Log.i(TAG, "[insert still] step : " + tuple.t2 + " / previous type : " + tuple.t3);
                    ActivityUtils.insertStillActivityPattern(mContext);
                }, e -> {
                    Log.e(TAG, "auto insert still error, " + e);
                    e.printStackTrace();
                }));
    }

    private void trackingCheckSubscription() {
        // Shows or hides the tracking layout on every state change, whatever the exercise type.
        mTrackSubscription.add(
                trackAdapter.get().trackState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showTrackStateVisible,
                                e -> { Log.e(TAG, "get track state error, " + e); e.printStackTrace(); })
        );

        // Active time drives the cycling duration and the cycling status text;
        // distinctUntilChanged keeps equal values from rewriting the view.
        final Observable<Duration> durObservable = trackAdapter.get().activeTime()
                .distinctUntilChanged();


        // Each record* call reads exerciseType().take(1) and attaches only its cycling or
        // non-cycling branch, so cycling shows active time and other types show total duration.
        // The type is read once per rebuild, so a change shows up only after pause and resume.
        recordTrackDurationSubscribe(trackAdapter.get().duration()
                .distinctUntilChanged());
        recordTrackActiveTimeSubscribe(durObservable);
        recordTrackStatusTextViewSubscribe();
        recordTrackStatusTextForCycleViewSubscribe(durObservable);
        recordLayoutClickSubscribe();

        // Applies to every exercise type. All status methods write the same title view, so the
        // latest emission from any of these streams decides the text.
        mTrackSubscription.add(trackAdapter.get()
                .trackState()
                .filter(state -> state == TrackState.PAUSED)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackState -> {
                            showTrackStatusPause();
                        }, e -> Log.e(TAG, "get track status pause/resume error " + e)
                ));
    }

    private void recordTrackActiveTimeSubscribe(Observable<Duration> durObservable) {
        // Converted to milliseconds and moved to the main thread before the view writes in
        // showTrackDuration.
        Observable<Long> activeObservable = durObservable.map(BaseDuration::getMillis)
                        .observeOn(AndroidSchedulers.mainThread());

        // The inner subscription is added to mTrackSubscription from inside the callback so
        // clear() also removes it; if clear() runs before the type arrives, the outer one is
        // cancelled and the inner one is never created.
        mTrackSubscription.add(trackAdapter.get().exerciseType()
                        .take(1)
                        .filter(exerciseType -> (exerciseType == TrackData.ExerciseType.CYCLING))
                        .subscribe(exerciseType ->
                                mTrackSubscription.add(activeObservable.subscribe(
                                        this::showTrackDuration,
                                        e -> {
                                            Log.e(TAG, "get tracking duration error, " + e);
                                            e.printStackTrace();
                                        }))));
    }

    private void recordTrackDurationSubscribe(Observable<Duration> durObservable) {
        // Same pattern as the cycling branch, but fed by total duration and attached only for
        // non-cycling types.
        Observable<Long> durationObservable = durObservable
                .map(BaseDuration::getMillis)
                .observeOn(AndroidSchedulers.mainThread());

        mTrackSubscription.add(trackAdapter.get().exerciseType()
                .take(1)
                .filter(exerciseType -> (exerciseType != TrackData.ExerciseType.CYCLING))
                .subscribe(exerciseType -> {
                    mTrackSubscription.add(durationObservable.subscribe(
                            this::showTrackDuration,
                            e -> {
                                Log.e(TAG, "get tracking duration error, " + e);
                                e.printStackTrace();
                            }
                    ));
                }));
    }

    private void recordTrackStatusTextForCycleViewSubscribe(Observable<Duration> durObservable) {
        // Only AUTO_PAUSE statuses pass, and each one sets the auto-paused title.
        Observable<AutoPauseController.Status> autoPauseObservable
                = trackAdapter.get().autoPauseStatus()
                .filter(status -> status == AutoPauseController.Status.AUTO_PAUSE)
                .observeOn(AndroidSchedulers.mainThread());

        // Emits true while recording and the active time is exactly zero, which shows the
        // location-search title. combineLatest waits until both inputs have emitted. Example:
        // recording starts at 0 ms, so the flag is true; once time passes 0 the flag turns false
        // and is filtered out.
        Observable<Boolean> warmingObservable = Observable.combineLatest(
                durObservable.map(duration -> (duration.getMillis() == 0))
                        .distinctUntilChanged(),
                trackAdapter.get().trackState()
                        .filter(trackState
                                -> trackState == TrackState.RECORDING),
                (b, trackState) -> b)
                .filter(b -> b)
                .observeOn(AndroidSchedulers.mainThread());

        // Emits once all three inputs have emitted and re-emits when any of them does: a RECORDING
        // state, a non-auto-pause status, and a change from zero to non-zero active time. Together
        // these set the tracking title.
        Observable<Boolean> trackingObservable = Observable.combineLatest(
                trackAdapter.get().trackState()
                        .filter(trackState
                                -> trackState == TrackState.RECORDING),
                trackAdapter.get().autoPauseStatus()
                        .filter(status -> status != AutoPauseController.Status.AUTO_PAUSE),
                durObservable.map(duration -> (duration.getMillis() != 0))
                        .distinctUntilChanged()
                        .filter(b -> b),
                (t, s, b) -> true)
                .observeOn(AndroidSchedulers.mainThread());

        // The three cycling status streams are attached only when the first exercise type is
        // CYCLING.
        mTrackSubscription.add(trackAdapter.get().exerciseType()
                .take(1)
                .filter(exerciseType -> (exerciseType == TrackData.ExerciseType.CYCLING))
                .subscribe(exerciseType -> {

                    mTrackSubscription.add(autoPauseObservable
                            .subscribe(status -> {
                                        showTrackStatusAutoPauseStatus();
                            }, e -> Log.e(TAG, "auto paused error  : " + e)));

                    mTrackSubscription.add(warmingObservable
                            .subscribe(warming -> {
                                showGPSSearchingStatus();
                            }, e -> Log.e(TAG, "tracking check error : " + e)));

                    mTrackSubscription.add(trackingObservable
                            .subscribe(traking ->  {
                                showTrackStatusTracking();
                            }, e -> Log.e(TAG, "cycle track record " + e)));
                }));
    }

    private void recordTrackStatusTextViewSubscribe() {
        // For non-cycling tracks, each RECORDING state sets the tracking title; there is no
        // auto-pause or zero-time handling here.
        Observable<TrackState> notCycleTrackObservable = trackAdapter.get().trackState()
                .filter(trackState -> trackState == TrackState.RECORDING)
                .doOnNext(trackState -> Log.i(TAG, "trackingTextSubscribe for cycle"))
                .observeOn(AndroidSchedulers.mainThread());

        mTrackSubscription.add(trackAdapter.get().exerciseType()
                .take(1)
                .filter(exerciseType -> (exerciseType != TrackData.ExerciseType.CYCLING))
                .subscribe(exerciseType -> {
                    mTrackSubscription.add(notCycleTrackObservable.subscribe(
                            trackState -> {
                                showTrackStatusTracking();
                            }, e -> Log.e(TAG, "not cycle track record " + e)
                    ));
                }));
    }

    private void recordLayoutClickSubscribe() {
        // Kept in the track set, so clicks on the tracking layout are not handled between onPause
        // and the next rebuild; each click opens RecordTrackActivity.
        mTrackSubscription.add(
                RxView.clicks(mCommonExerciseView.mTrackingLayout)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(__ -> moveToTracker(),
                                e -> { Log.e(TAG, "move to track error, " + e); e.printStackTrace(); })
        );
    }

    /**
     * Returns false for an empty list, otherwise true as soon as one entry passes isValidData.
     */
    private boolean isExistLog(List<ActivityData> activities) {
        if (activities.size() == 0) {
            return false;
        }

        for (ActivityData data : activities) {
            if (isValidData(data)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An entry counts if its movement exists or its interval is longer than 0 ms; an entry with no
     * movement and a 0 ms interval is ignored.
     */
    private boolean isValidData(ActivityData data) {
        return data.movement().isExist()
                || data.interval().toDuration().getMillis() > 0;
    }

    private Observable<ActivityData.ActivityType> getLastPattern() {
        // takeLast(1) gives the last entry's pattern. An empty read emits no pattern.
        return activityRead().switchMap(o -> o.takeLast(1).map(ActivityData::pattern));
    }

    private void moveToTracker() {
        mContext.startActivity(new Intent(mContext, RecordTrackActivity.class));
    }

    private void showTrackStatusPause() {
        mCommonExerciseView.mTrackingTitle.setText(R.string.lt_noti_paused);
    }

    private void showTrackStatusAutoPauseStatus() {
        mCommonExerciseView.mTrackingTitle.setText(R.string.lt_auto_paused);
    }

    private void showTrackStatusTracking() {
        mCommonExerciseView.mTrackingTitle.setText(R.string.lt_talkback_traking);
    }

    private void showGPSSearchingStatus() {
        mCommonExerciseView.mTrackingTitle.setText(R.string.lt_searching_location);
    }

    /**
     * Hidden only for IDLE and STOPPED; every other state, such as RECORDING or PAUSED, shows the
     * layout.
     */
    private void showTrackStateVisible(TrackState trackState) {
        Log.d(TAG, "show TrackState " + trackState);
        if (trackState == TrackState.IDLE || trackState == TrackState.STOPPED) {
            mCommonExerciseView.mTrackingLayout.setVisibility(View.GONE);
        } else {
            mCommonExerciseView.mTrackingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visible text and the spoken description are both built from the same millisecond value,
     * so they always agree.
     */
    private void showTrackDuration(long duration) {
        mCommonExerciseView.mTrackingDuration
                .setText(UtilDateTime.formatElapsedTimeWithHour(duration));
        mCommonExerciseView.mTrackingDuration
                .setContentDescription(
                        UtilDateTime.talkBackElapsedTimeWithHour(
                                mContext, duration));
    }

    /**
     * The ratio is scaled to a percentage and truncated by the int cast: a ratio of 0.756 gives
     * 75, and a ratio above 1 gives a value above 100.
     */
    private void setMiniCircle(MovementData movementData, GoalData dataTarget) {
        mCommonExerciseView.mMiniCircle.updateGoalRatio(
                (int)(movementData.divideBy(dataTarget) * 100));
    }

    /**
     * Walking, running and cycling each get their own key from toString(); every other type folds
     * into one "others" key, so the set holds at most TYPE_MAX_SIZE entries. Example: walking,
     * running and two other types give a size of 3, which picks the large dividers.
     */
    private void setTypeDetailDividerPadding(List<Tuple3<ActivityData.ActivityType, Duration, Double>> activities) {
        HashSet set = new HashSet();

        for (Tuple3<ActivityData.ActivityType, Duration, Double> tuple : activities) {
            if (!tuple.t1.equals(ActivityData.ActivityType.WALKING)
                    && !tuple.t1.equals(ActivityData.ActivityType.RUNNING)
                    && !tuple.t1.equals(ActivityData.ActivityType.CYCLING)) {
                if (!set.contains("others")) {
                    set.add("others");
                }
                continue;
            }

            if (!set.contains(tuple.t1.toString())) {
                set.add(tuple.t1.toString());
            }
        }

        if (set.size() == TYPE_MAX_SIZE) {
            mCommonExerciseView.mTypeDetailLayout.setDividerDrawable(
                    ApiConverter.getDrawable(mContext, R.drawable.type_info_small_divider));
            mCommonExerciseView.mTypeEditLayout.setDividerDrawable(
                    ApiConverter.getDrawable(mContext, R.drawable.type_edit_small_divider));
        } else {
            mCommonExerciseView.mTypeDetailLayout.setDividerDrawable(
                    ApiConverter.getDrawable(mContext, R.drawable.type_info_large_divider));
            mCommonExerciseView.mTypeEditLayout.setDividerDrawable(
                    ApiConverter.getDrawable(mContext, R.drawable.type_edit_large_divider));
        }

    }

    /**
     * Walking, running and cycling durations are written straight to their rows and the talkback
     * text. Every other type is summed into one legend whose pattern is that type when only one
     * occurs, and OTHERS once a second one is counted. Example: one other type with 10 min keeps
     * its own name and icon, while two with 10 and 5 min show OTHERS with 15 min.
     */
    private void setTypeDetailDuration(List<Tuple3<ActivityData.ActivityType, Duration, Double>> activities) {
        StringBuilder talkbackFullString = new StringBuilder("");
        LegendData otherLegend = LegendData.EMPTY;
        int count = 0;
        for (Tuple3<ActivityData.ActivityType, Duration, Double> tuple : activities) {
            String type = mContext.getResources().getString(
                    PresenterResources.getActivityTypeRes(tuple.t1));
            String startTime = formatExerciseTime(mContext, tuple.t2, false);

            switch (tuple.t1) {
                case WALKING:
                case RUNNING:
                case CYCLING:
                    mCommonExerciseView.setDurationValue(tuple.t1, startTime);
                    talkbackFullString.append(type).append(startTime).append(".");
                    break;

                default:
                    count++;
                    otherLegend = otherLegend.cloneBuilder()
                            .pattern(count > 1 ? ActivityData.ActivityType.OTHERS : tuple.t1)
                            .duration(otherLegend.duration().plus(tuple.t2))
                            .build();
                    break;
            }
        }

        if (count > 0) {
            String otherTypeTime = formatExerciseTime(mContext, otherLegend.duration(), false);
            String otherPresent = mContext.getResources().getString(
                    PresenterResources.getActivityTypeRes(otherLegend.pattern()));
            mCommonExerciseView.setDurationValue(ActivityData.ActivityType.OTHERS, otherTypeTime);
            mCommonExerciseView.mDetailOthersType.setImageResource(
                    CircleResource.getLegendActivityTypeIcon(otherLegend.pattern()));
            mCommonExerciseView.mDetailOthersName.setText(otherPresent);
            talkbackFullString.append(otherPresent).append(otherTypeTime);
        }

        mDurationByTypeSubject.onNext(talkbackFullString.toString());

    }

    /**
     * Each ratio is scaled to a percentage and shown truncated. Running and cycling go to the
     * talkback text at once, while walking is written only after the correction below. Other types
     * are summed untruncated into one legend, following the same naming rule as the duration
     * legend.
     */
    private void setTypeDetailPercent(List<Tuple3<ActivityData.ActivityType, Duration, Double>> activities) {
        StringBuilder talkbackFullString = new StringBuilder("");
        LegendData otherLegend = LegendData.EMPTY;
        LegendData walking = LegendData.EMPTY;
        int count = 0;
        int countPer = 0;
        double total = 0.0;
        for (Tuple3<ActivityData.ActivityType, Duration, Double> tuple : activities) {
            double per = tuple.t3 * 100;
            String type = mContext.getResources().getString(
                    PresenterResources.getActivityTypeRes(tuple.t1));
            String percentStr = String.format("%d%%", (int)per);
            int size = (int)per;
            total += per;

            switch (tuple.t1) {
                case WALKING:
                    mCommonExerciseView.setPercentValue(tuple.t1, percentStr);
                    countPer += size;
                    walking = walking.cloneBuilder().pattern(tuple.t1).percent(per).build();
                    break;
                case RUNNING:
                case CYCLING:
                    mCommonExerciseView.setPercentValue(tuple.t1, percentStr);
                    countPer += size;
                    talkbackFullString.append(type).append(percentStr).append(".");
                    break;
                default:
                    count++;
                    otherLegend = otherLegend.cloneBuilder()
                            .pattern(count > 1 ? ActivityData.ActivityType.OTHERS : tuple.t1)
                            .percent((otherLegend.percent() + tuple.t3 * 100))
                            .build();
                    break;
            }
        }

        // The rounding remainder of all truncated percentages is added to walking.
        countPer += (int)otherLegend.percent();
        // total is the untruncated sum, and countPer adds the truncated walking, running and
        // cycling values plus the truncated others sum. Example: walking 40.6, running 30.7 and
        // others 28.7 give a total of 100.0 and countPer 40 + 30 + 28 = 98, so walking shows 40 +
        // 100 - 98 = 42%. The walking text is placed first in the talkback string.
        if (total >= countPer) {
            int modifiedPer = (int) walking.percent() + (int) total - countPer;
            String percentStr = String.format("%d%%", modifiedPer);
            mCommonExerciseView.mDetailWalkingPercent.setText(percentStr);
            talkbackFullString.insert(0, new StringBuilder("")
                    .append(mContext.getResources().getString(
                            PresenterResources.getActivityTypeRes(walking.pattern())))
                    .append(percentStr).append("."));
        }

        // The others row shows its summed percentage truncated, with the icon and name of the
        // single type or of OTHERS.
        if (count > 0) {
            String percentStr = String.format("%d%%", (int)otherLegend.percent());
            String otherPresent = mContext.getResources().getString(
                    PresenterResources.getActivityTypeRes(otherLegend.pattern()));
            mCommonExerciseView.setPercentValue(ActivityData.ActivityType.OTHERS, percentStr);
            mCommonExerciseView.mDetailOthersType.setImageResource(
                    CircleResource.getLegendActivityTypeIcon(otherLegend.pattern()));
            mCommonExerciseView.mDetailOthersName.setText(otherPresent);
            talkbackFullString.append(otherPresent).append(percentStr);
        }

        mPercentByTypeSubject.onNext(talkbackFullString.toString());
    }

    private Observable<MovementPresentation> getTodayMovementPresentation() {
        // For each read, the movements are summed with reduce and then presented; the outer
        // switchMap keeps only the presentation of the newest read.
        return activityRead(1000)
                .map(obs -> obs.map(ActivityData::movement)
                        .reduce(MovementData::plus)
                        .switchMap(movementData ->
                                baseMovementPresenter.get().present(movementData)))
                .switchMap(presentationObservable -> presentationObservable);
    }

    private Observable<GoalPresentation> getTodayGoalPresentation() {
        // Takes the first goal of each goal read and presents it; switchMap drops a presentation
        // still pending from an older read.
        return goalHolder.get().read()
                .switchMap(obs -> obs.take(1)
                        .switchMap(todayData ->
                                goalHolder.presenter().present(todayData)));
    }

    /**
     * The "" filter removes the seed and also any empty text a subscription produces, such as a
     * legend with no groups, so subscribers keep the last non-empty string.
     */
    public Observable<String> totalStrObservable() {
        return mTotalSubject.asObservable()
                .filter(s -> !s.equals(""));
    }

    public Observable<String> goalStrObservable() {
        return mGoalSubject.asObservable()
                .filter(s -> !s.equals(""));
    }

    public Observable<String> durationStrObservable() {
        return mDurationByTypeSubject.asObservable()
                .filter(s -> !s.equals(""));
    }

    public Observable<String> percentStrObservable() {
        return mPercentByTypeSubject.asObservable()
                .filter(s -> !s.equals(""));
    }
}
