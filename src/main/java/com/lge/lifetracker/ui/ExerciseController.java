/*
 * Base class for exercise controllers. It holds the injected repository holders and one
 * CompositeSubscription that subclasses fill and onDestroy clears. It offers throttled reads of
 * today's activities and of accessories, text formatting of durations, helpers that fold
 * NO_MOVEMENT entries into WALKING, a shared 700 ms value animation, and Rx transformers. Those
 * transformers reduce a stream of ActivityData to movement per type, duration and movement per
 * type, or a total duration.
 */
package com.lge.lifetracker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.ProfileModeData.ProfileMode;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ActivityData.ActivityType;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuple3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;

import rx.Observable;
import rx.observables.GroupedObservable;
import rx.subscriptions.CompositeSubscription;

import static com.lge.lifetracker.repository.data.ActivityData.ActivityType.NO_MOVEMENT;
import static com.lge.lifetracker.repository.data.ActivityData.ActivityType.OTHERS;
import static com.lge.lifetracker.repository.data.ActivityData.ActivityType.WALKING;
import static com.lge.lifetracker.repository.util.Tuples.tuple;
import static rx.observables.GroupedObservable.from;

abstract class ExerciseController {
    /**
     * Length in milliseconds of every animation run by mainValueAnimation.
     */
    private static final long DURATION = 700;

    final RepositoryHolder.Activity activityHolder = new RepositoryHolder.Activity();
    final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    final RepositoryHolder.BaseMovementPresenter baseMovementPresenter = new RepositoryHolder.BaseMovementPresenter();
    final RepositoryHolder.ProfileMode profileModeHolder = new RepositoryHolder.ProfileMode();
    final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();
    final RepositoryHolder.GoalAchievement goalAchievementHolder = new RepositoryHolder.GoalAchievement();
    final RepositoryHolder.ActivitySum activitySumHolder = new RepositoryHolder.ActivitySum();
    final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    /**
     * Created after injection; clear() in onDestroy leaves it reusable.
     */
    final CompositeSubscription mSubscription;

    ExerciseController(RepositoryComponent component) {
        component.inject(activityHolder);
        component.inject(goalHolder);
        component.inject(baseMovementPresenter);
        component.inject(profileModeHolder);
        component.inject(trackAdapter);
        component.inject(goalAchievementHolder);
        component.inject(activitySumHolder);
        component.inject(accessoryHolder);
        mSubscription = new CompositeSubscription();
    }

    public void onDestroy () {
        mSubscription.clear();
    }

    public void onPause () {

    }
    public void onResume () {

    }
    abstract public View createView(Context context);
    abstract public View createView(Context context, ProfileMode type);


    /**
     * Uses a 100 ms throttle window by default.
     */
    Observable<Observable<ActivityData>> activityRead() {
        return activityRead(100L);
    }

    /**
     * The outer stream emits one inner observable per repository update of today's data.
     * throttleFirst keeps the first emission in each window and drops the rest, and
     * onBackpressureLatest keeps only the newest item when downstream lags.
     */
    Observable<Observable<ActivityData>> activityRead(long millis) {
        return activityHolder.get().readToday()
                .throttleFirst(millis, TimeUnit.MILLISECONDS)
                .onBackpressureLatest();
    }

    /**
     * throttleLast emits the most recent list at the end of each window, so the final state after
     * a burst is delivered.
     */
    Observable<List<AccessoryData>> accessoryRead(long millis) {
        return accessoryHolder.get().read()
                .throttleLast(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Without hours, shows whole minutes only, so 90 minutes gives the minute string with 90. With
     * hours, 90 minutes gives the hour string with 1 and the minute string with 30 joined by a
     * space, 120 minutes gives only the hour string with 2, and 45 minutes gives only the minute
     * string; seconds are truncated in every case.
     */
    String formatExerciseTime(final Context context, final Duration duration, boolean withHour) {
        if (!withHour) {
            long min = duration.getStandardMinutes();
            return String.format(context.getResources().getString(R.string.lt_space_min), min);
        } else {
            long hours = duration.getStandardHours();
            // hours is a long, so the millisecond product is computed in long arithmetic.
            long mins = duration.minus(hours * 3600 * 1000).getStandardMinutes();

            if (hours == 0)
                return String.format(context.getResources()
                        .getString(R.string.lt_space_min), mins);
            else if (mins == 0)
                return String.format(context.getResources()
                        .getString(R.string.lt_space_h), hours);
            else {
                return String.format(context.getResources()
                        .getString(R.string.lt_space_h), hours) + " " +
                        String.format(context.getResources()
                                .getString(R.string.lt_space_min), mins);
            }
        }
    }

    /**
     * Other types keep their order, and the WALKING and NO_MOVEMENT percentages are summed into
     * one WALKING entry appended at the end when the sum is positive. For example,
     * [(WALKING,20),(OTHERS,50),(NO_MOVEMENT,30)] becomes [(OTHERS,50),(WALKING,50)].
     */
    List<Tuple2<ActivityType, Double>> sumWalkingAndNoMovePercent (List<Tuple2<ActivityType, Double>> percentList) {
        List<Tuple2<ActivityType, Double>> resultPercentList = new ArrayList<>();

        Double summedWalkingPercent = 0d;
        for (Tuple2<ActivityType, Double> percent : percentList) {
            if (percent.t1.equals(WALKING) || percent.t1.equals(NO_MOVEMENT)) {
                summedWalkingPercent += percent.t2;
            } else {
                resultPercentList.add(percent);
            }
        }
        if (Double.compare(summedWalkingPercent, 0) > 0) {
            resultPercentList.add(tuple(WALKING, summedWalkingPercent));
        }
        return resultPercentList;
    }

    /**
     * Same merge as sumWalkingAndNoMovePercent, but durations and percentages are summed
     * separately, and the merged entry is added when either sum is positive.
     */
    List<Tuple3<ActivityType, Duration, Double>> sumAllWalkingAndNoMove (List<Tuple3<ActivityType, Duration, Double>> percentList) {
        List<Tuple3<ActivityType, Duration, Double>> resultPercentList = new ArrayList<>();
        Duration summedWalkingDuration= Duration.millis(0);
        Double summedWalkingPercent = 0d;
        for (Tuple3<ActivityType, Duration, Double> percent : percentList) {
            if (percent.t1.equals(WALKING) || percent.t1.equals(NO_MOVEMENT)) {
                summedWalkingDuration = summedWalkingDuration.plus(percent.t2);
                summedWalkingPercent += percent.t3;
            } else {
                resultPercentList.add(percent);
            }
        }

        if (Long.compare(summedWalkingDuration.getMillis(), 0) > 0 || Double.compare(summedWalkingPercent, 0) > 0)
            resultPercentList.add(tuple(WALKING, summedWalkingDuration, summedWalkingPercent));
        return resultPercentList;
    }

    void mainValueAnimation(boolean isEnter, ValueAnimator.AnimatorUpdateListener updateListener, Runnable endAction) {
        ValueAnimator animator;
        // Entering animates from 0 to 1 and leaving from 1 to 0; update listeners read this value
        // as a fraction and as an alpha.
        if (isEnter)
            animator = ValueAnimator.ofFloat(0f, 1f);
        else
            animator = ValueAnimator.ofFloat(1f, 0f);

        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.addUpdateListener(updateListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end action is optional; passing null only skips the callback.
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * Groups activities by pattern, sums each group's movement starting from MovementData.EMPTY,
     * and emits one (type, movement) pair per type. concatMap subscribes to the reduced groups in
     * turn, so output follows the order in which types first appear.
     */
    static final Observable.Transformer<ActivityData, Tuple2<ActivityType, MovementData>> TYPE_PERCENTAGE_REDUCER = (Observable<ActivityData> source) ->
          source.groupBy(ActivityData::pattern, ActivityData::movement) // <ActivityType, MovementData>
                  .map(groupPair
                          -> from(groupPair.getKey(), groupPair.reduce(MovementData.EMPTY, MovementData::plus)))
                  .map(resultPair
                          -> resultPair.map(result -> tuple(resultPair.getKey(), result)))
                  .concatMap(tuple -> tuple);

    /**
     * Like TYPE_PERCENTAGE_REDUCER, but each group also sums its activities' interval lengths,
     * emitting (type, total duration, total movement).
     */
    static final Observable.Transformer<ActivityData, Tuple3<ActivityType, Duration, MovementData>> LEGEND_INFO_REDUCER =
                    (Observable<ActivityData> source) ->
                    source.groupBy(ActivityData::pattern, (it) -> it)
                            .map(groupedDtos -> GroupedObservable.from(groupedDtos.getKey(),
                                            groupedDtos.reduce(tuple(Duration.ZERO, MovementData.EMPTY),
                                                    (tuple, dto) ->
                                                            tuple(tuple.t1.plus(dto.interval().toDuration()),
                                                                    tuple.t2.plus(dto.movement()))
                                            )))
                            .map( data -> data.map(tuple -> tuple(data.getKey(), tuple.t1, tuple.t2)))
                            .concatMap(tuple -> tuple);

    /**
     * Buckets durations by type, counting non-main activities as OTHERS and NO_MOVEMENT as
     * WALKING, then truncates each bucket to whole minutes before adding them up. For example,
     * WALKING 10m30s plus NO_MOVEMENT 5m40s makes 16m10s, which counts as 16 minutes, and OTHERS
     * 2m50s counts as 2, giving 18 minutes in total. An empty source emits the empty seed map,
     * which yields Duration.ZERO.
     */
    static final Observable.Transformer<ActivityData,Duration> TOTAL_DURATION_REDUCER = (Observable<ActivityData> source) ->
            source.map(activityData -> activityData) // 동작의 변화없이 map사용
                    .reduce(
                            new HashMap<ActivityType, Duration>(),
                            (map, activityData) -> {
                                ActivityType pattern = activityData.isMainType() ? activityData.pattern() : OTHERS;
                                Duration duration = activityData.interval().toDuration();
                                if (pattern.equals(NO_MOVEMENT)) {
                                    if (map.containsKey(WALKING)) {
                                        map.put(WALKING, map.get(WALKING).plus(duration));
                                    } else {
                                        map.put(WALKING, duration);
                                    }
                                } else if (map.containsKey(pattern)) {
                                    map.put(pattern, map.get(pattern).plus(duration));
                                } else {
                                    map.put(pattern, duration);
                                }
                                return map;
                            })
                    .map(map -> {
                        Duration totalDuration = Duration.ZERO;
                        for (Map.Entry<ActivityType, Duration> entry :  map.entrySet()) {
                            // getStandardMinutes drops each bucket's remaining seconds, so the
                            // result is always a whole number of minutes.
                            totalDuration = totalDuration.plus(entry.getValue().getStandardMinutes() * DateTimeConstants.MILLIS_PER_MINUTE);
                        }
                        return totalDuration;
                    });
}
