/*
 * Builds the main exercise view, beginner or advanced, and keeps it updated from repository
 * streams: icons of connected accessories, the pattern of the latest activity, the circle
 * segments, today's total duration and whether tracking is recording. createView picks the view
 * and then starts every subscription, each of which is added to the inherited mSubscription that
 * onDestroy clears. The total duration is also published as formatted text through a
 * BehaviorSubject for other listeners, and its first value starts a count-up animation.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.circleui.CircleResource;

import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.Duration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class DefaultExerciseController extends ExerciseController{
    private static final String TAG = DefaultExerciseController.class.getSimpleName();

    /**
     * Set in createView before any subscription starts, since every callback writes to it.
     */
    private IDefaultView mMainView;
    private Context mContext;

    /**
     * Latest total received; startValueAnimation reads it as the end value of the count-up.
     */
    private Duration mTotalDuration = Duration.ZERO;
    /**
     * Starts as "" so totalDurationObservable can drop this placeholder; late subscribers receive
     * the latest string.
     */
    private final BehaviorSubject<String> mTotalDurationSubject = BehaviorSubject.create("");

    public DefaultExerciseController(RepositoryComponent component){
        super(component);
    }

    @Override
    public View createView(Context context) {
        // AUTO yields the advanced view, because only BEGINNER selects the beginner one.
        return createView(context, ProfileModeData.ProfileMode.AUTO);
    }

    @Override
    public View createView(Context context, ProfileModeData.ProfileMode type) {
        mContext = context;
        mMainView = type.equals(ProfileModeData.ProfileMode.BEGINNER)
                ? new BeginnerDefaultExerciseView(mContext) : new AdvancedDefaultExerciseView(mContext);
        // Subscriptions start only after mMainView is assigned, because their callbacks use it.
        initSubscribe();

        return (View) mMainView;
    }

    private void initSubscribe() {
        setWearableDeviceIcons();
        patternSubscription();
        circleSubscription();
        totalDurationSubscription();
        trackStateCheckSubscription();
    }

    private void setWearableDeviceIcons() {
        // Emits the latest accessory list at the end of each 2 s window. Both icons are reset to 0
        // first so a device missing from the list loses its icon; with several watches, the last
        // one in the list wins.
        mSubscription.add(accessoryRead(2000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessoryDatas -> {
                    if (accessoryDatas.size() > 0 ) {
                        mMainView.setWatchImage(0);
                        mMainView.setWearableDeviceImage(0);
                        for (AccessoryData accessory : accessoryDatas) {
                            if (accessory.isWatchDevice()) {
                                mMainView.setWatchImage(CircleResource.getWearableDeviceIcon(accessory.sensorId()));
                            } else {
                                mMainView.setWearableDeviceImage(CircleResource.getWearableDeviceIcon(accessory.sensorId()));
                            }
                        }
                    } else {
                        mMainView.setWatchImage(0);
                        mMainView.setWearableDeviceImage(0);
                    }
                }, e -> {
                    Log.e(TAG, "set wearable device icon error, " + e);
                    e.printStackTrace();
                }));
    }

    /**
     * Only the last activity's pattern matters. distinctUntilChanged skips redraws when it stays
     * the same. On an empty day nothing is emitted, and the shown pattern stays as it was.
     */
    private void patternSubscription() {
        mSubscription.add(
                activityRead(5000L)
                        .switchMap(activities -> activities.takeLast(1).map(ActivityData::pattern))
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(type -> {
                            Log.d(TAG, "current pattern : " + String.valueOf(type));
                            mMainView.setPattern(CircleResource.getMainTypeBeginnerIcon(type));
                        }, e -> {
                            Log.e(TAG, "activity pattern error, " + e);
                            e.printStackTrace();
                        }));
    }

    private void circleSubscription() {
        // Only valid activities with movement become segments; toList emits once per query, so a
        // day with no such activity still delivers an empty list.
        mSubscription.add(
                activityRead(5000L)
                        .switchMap(activities -> activities
                                        .filter(ActivityData::isValidData)
                                        .filter(data -> data.pattern() != ActivityData.ActivityType.NO_MOVEMENT)
                                        .toList()
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(activities -> mMainView.setCircleActivityData(activities)
                                , e -> {
                                    Log.e(TAG, "activity pattern error, " + e);
                                    e.printStackTrace();
                                }));
    }

    private void totalDurationSubscription() {
        // Lets only the first total start the enter animation; later totals just replace the text.
        AtomicBoolean ab = new AtomicBoolean(true);
        mSubscription.add(
                activityRead(5000L)
                        .map(activities -> activities.filter(ActivityData::isValidData)
                                .compose(TOTAL_DURATION_REDUCER))
                        .switchMap(totalTime -> totalTime)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(totalTime -> {
                            // Example: a total of 90 minutes passes 1 hour and 30 minutes to
                            // formatExerciseTime, which joins the hour and minute strings.
                            mTotalDuration = totalTime;
                            mMainView.setTotalValue(formatExerciseTime(mContext, mTotalDuration, true));
                            if (ab.compareAndSet(true,false)) {
                                // For its 700 ms run the animation rewrites the text, counting up
                                // from zero to this total.
                                startValueAnimation(true);
                            }
                            mTotalDurationSubject.onNext(formatExerciseTime(mContext, mTotalDuration, true));
                        },e -> {
                            Log.e(TAG, "total time error, " + e);
                            e.printStackTrace();
                        }));
    }

    private void trackStateCheckSubscription () {
        // Recording means any track state other than IDLE or STOPPED.
        mSubscription.add(
            trackAdapter.get().trackState()
                    .map(v -> !v.equals(TrackState.IDLE) && !v.equals(TrackState.STOPPED))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recording -> mMainView.setCircleRecordingStatus(recording),e -> {
                        Log.e(TAG, "tracking state error, " + e);
                        e.printStackTrace();
                    })
        );
    }

    /**
     * Alpha follows the animated value in both directions. On enter each frame shows that fraction
     * of the total, so a 40 minute total at 0.5 shows 20 minutes; on exit the full total stays
     * while alpha falls from 1 to 0.
     */
    public void startValueAnimation(final boolean isEnter) {

        // Captured once, so the count-up ends at the total known when the animation started.
        long totalValue = mTotalDuration.getMillis();
        Duration animDuration = Duration.ZERO;

        mainValueAnimation(isEnter, (animation) -> {
            mMainView.setTotalValueAlpha((Float) animation.getAnimatedValue());
                    mMainView.setTotalValue(formatExerciseTime(mContext,
                            isEnter ? animDuration.withMillis((long) (totalValue * ((float) animation.getAnimatedValue()))):mTotalDuration, true));
        }, null);
    }

    public Observable<String> totalDurationObservable() {
        // Drops the initial "" placeholder, so subscribers see only formatted totals.
        return mTotalDurationSubject.asObservable().filter(totalDuration -> !totalDuration.equals(""));
    }
}
