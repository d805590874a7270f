/*
 * Drives the beginner detail exercise view from repository streams. createView builds a new view
 * and starts four subscriptions held in mSubscription: device icons from accessory reads, the
 * current pattern icon from the latest activity, the total percent text from today's activity sum
 * over the goal, and circle slices from per-type percentages. The total percent is kept in
 * mTotalPercent and also pushed into a subject so other code can observe the text. The first
 * circle emission starts a value animation that reads the same field. All view updates run on the
 * main thread.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.StateCheckObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.circleui.CircleResource;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class BeginnerDetailExerciseController extends ExerciseController {
    private static final String TAG = BeginnerDetailExerciseController.class.getSimpleName();

    /**
     * Subscription lambdas read this field when they emit, so they always write to the view
     * created last.
     */
    private BeginnerDetailExerciseView mMainView;

    /**
     * Latest percent of today's movement over the goal, written by the total subscription and read
     * by the animation; it starts at 0, so an animation that runs before the first total shows 0%.
     */
    private double mTotalPercent = 0.0;
    /**
     * Seeded with an empty string, which totalPercentObservable filters out, so subscribers only
     * ever see real values.
     */
    private final BehaviorSubject<String> mTotalPercentSubject = BehaviorSubject.create("");

    public BeginnerDetailExerciseController(RepositoryComponent repo) {
        super(repo);
    }

    @Override
    public View createView(Context context) {
        return createView(context, ProfileModeData.ProfileMode.BEGINNER);
    }

    @Override
    public View createView(Context context, ProfileModeData.ProfileMode mode) {
        mMainView = new BeginnerDetailExerciseView(context);

        // Subscriptions start only after mMainView is set, because their callbacks write into it.
        initSubscribe();

        return mMainView;
    }

    private void initSubscribe() {
        setWearableDeviceIcons();
        patternSubscription();
        totalPercentSubscription();
        circleSubscription();
    }

    private void setWearableDeviceIcons() {
        mSubscription.add(accessoryRead(2000L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessoryList -> {
                    // Both icons are reset to 0 before the loop, so a device missing from the new
                    // list no longer shows; if several devices of one kind are listed, the icon of
                    // the last one stays.
                    if(accessoryList.size() > 0) {
                        mMainView.setWatchImage(0);
                        mMainView.setWearableDeviceImage(0);
                        for (AccessoryData data : accessoryList) {
                            if(data.isWatchDevice()) {
                                mMainView.setWatchImage(CircleResource.getWearableDeviceIcon(data.sensorId()));
                            } else {
                                mMainView.setWearableDeviceImage(CircleResource.getWearableDeviceIcon(data.sensorId()));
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
     * Uses the pattern of the last item of the newest activity list. distinctUntilChanged skips
     * re-setting an unchanged icon. An empty inner stream emits nothing, and the shown icon stays
     * as it was.
     */
    private void patternSubscription() {
        // pattern subscription
        mSubscription.add(
                activityRead(5000L)
                        .switchMap(activityDataList -> activityDataList.takeLast(1).map(ActivityData::pattern))
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            Log.d(TAG, "current pattern : " + data);
                            mMainView.mTypeCurrentType.setImageResource(CircleResource.getMainTypeBeginnerIcon(data));
                        }, e -> {
                            Log.e(TAG, "activity pattern error, " + e);
                            e.printStackTrace();
                        })
        );
    }

    private void totalPercentSubscription() {
        // for Total percentage text view
        mSubscription.add(
                // Get Activity in base time slot and goal
                Observable.combineLatest(
                        activityHolder.get().dataChanged()
                                .throttleFirst(1000, TimeUnit.MILLISECONDS),
                        goalHolder.get().read().switchMap(goal -> goal.take(1)),
                        Tuples::tuple)
                        .switchMap(data -> activitySumHolder.get().read(DateTime.now(), DateTime.now())
                                .map(sum -> Tuples.tuple(sum.movement(), data.t2)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(percent -> {
                            // activity data sum / goal * 100%
                            mTotalPercent = (percent.t1.divideBy(percent.t2)) * 100.0;
                            mMainView.mTypeTotalValue.setText(String.format("%d%%", (int) (mTotalPercent)));
                            mTotalPercentSubject.onNext(String.format("%d%%", (int) (mTotalPercent)));
                        }, e -> {
                            Log.e(TAG, "sum activity percent read error, " + e);
                            e.printStackTrace();
                        }));
    }

    private void circleSubscription() {
        // for drawing Activity on Circle
        AtomicBoolean ab = new AtomicBoolean(true);
        mSubscription.add(
                // Get Activity in base time slot and goal
                Observable.combineLatest(
                        activityRead(5000L),
                        goalHolder.get().read().switchMap(goal -> goal.take(1)),
                        Tuples::tuple)
                        .switchMap(data -> data.t1
                                .filter(ActivityData::isValidData)
                                .compose(TYPE_PERCENTAGE_REDUCER)
                                // compute percentage
                                .map(oneHour -> Tuples.tuple(oneHour.t1, oneHour.t2.divideBy(data.t2)))
                                .toList())
                        .map(this::sumWalkingAndNoMovePercent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(percent -> {
                            if (ab.compareAndSet(true, false))
                                startValueAnimation(true);

                            mMainView.mTypeCircle.setActivityData(percent);
                        }, e -> {
                            Log.e(TAG, "exercise reduce error, " + e);
                            e.printStackTrace();
                        }));
    }

    /**
     * With isDrawCircle true, the text counts up with the animated value while alpha follows it;
     * for example, value 0.5 with mTotalPercent 80 shows "40%". With false, only the alpha
     * animates and the number stays fixed. The animated value is cast to float, so the animator
     * has to produce floats.
     */
    public void startValueAnimation(boolean isDrawCircle) {
        mainValueAnimation(isDrawCircle,
                value -> {
                    mMainView.mTypeTotalValue.setAlpha((float)value.getAnimatedValue());
                    mMainView.mTypeTotalValue.setText(String.format("%d%%",
                            (int) (isDrawCircle
                                    ? ((float)value.getAnimatedValue() * mTotalPercent)
                                    : mTotalPercent
                        )));}
                ,
                null);
    }

    /**
     * Emits the latest formatted percent on subscribe and then each new one; the empty seed is
     * never passed on.
     */
    public Observable<String> totalPercentObservable() {
        return mTotalPercentSubject.asObservable().filter(percent -> !percent.equals(""));
    }
}
