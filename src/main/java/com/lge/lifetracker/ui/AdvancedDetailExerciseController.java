/*
 * Builds the advanced exercise detail graph. createView makes the view and wires three streams:
 * one sums last week's movement per weekday, one sums this week's per weekday and per activity
 * index into four cumulative series, and one reads today's goal. Once all three have emitted,
 * drawGraph hands the goal label and value plus five series to ExerciseGraphEngine on the main
 * thread. startAnimation separately staggers seven value animators whose progress the engine
 * reads. Data subscriptions go into the inherited mSubscription and animation ones into
 * mAnimSubscription, which onDestroy clears.
 */
package com.lge.lifetracker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.converter.ActivityConverter;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.presenter.GoalPresenter;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.ExerciseDetailGraphData;
import com.lge.lifetracker.ui.graph.ExerciseGraphEngine;
import com.lge.lifetracker.ui.graph.GraphData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Draws the exercise graph from last week's and this week's activity data.
 */
public class AdvancedDetailExerciseController extends ExerciseController {

    private static final String TAG = AdvancedDetailExerciseController.class.getSimpleName();
    private AdvancedDetailExerciseView mMainView;

    private Context mContext;

    /**
     * Created in initSubscribe, so createView must run before startAnimation, whose update
     * listener uses it.
     */
    private ExerciseGraphEngine exerciseGraph;

    /**
     * Used both as the gap between animator starts and as each animator's length in milliseconds:
     * seven starts 120 ms apart finish at 6 × 120 + 120 = 840 ms.
     */
    private static final long DURATION = 120;
    /**
     * Has fourteen slots, but startAnimation fills only the even indices 0, 2, …, 12; the odd ones
     * stay 0.
     */
    private float[] mAnimValuesArray = new float[14];

    /**
     * Kept apart from mSubscription so startAnimation can cancel a running animation sequence
     * without touching the data streams.
     */
    private final CompositeSubscription mAnimSubscription = new CompositeSubscription();

    public AdvancedDetailExerciseController(RepositoryComponent component) {
        super(component);
    }

    @Override
    public View createView(Context context) {
        return createView(context, ProfileModeData.ProfileMode.ADVANCED);
    }

    @Override
    public View createView(Context context, ProfileModeData.ProfileMode mode) {
        mContext = context;
        mMainView = new AdvancedDetailExerciseView(mContext);
        // mContext and mMainView must be set first, because the graph engine is built from the
        // context and drawGraph draws into the view.
        initSubscribe();

        return mMainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops pending animator starts; animators that have already started are not
        // cancelled here.
        mAnimSubscription.clear();
    }

    private void initSubscribe() {

        exerciseGraph = new ExerciseGraphEngine(mContext);

        // The subjects decouple reading from drawing: setLastWeek and setThisWeek push into them,
        // and drawGraph combines their latest values.
        PublishSubject<double[]> lastWeek = PublishSubject.create();

        PublishSubject<List<double[]>> thisWeek = PublishSubject.create();

        setLastWeek(lastWeek);
        setThisWeek(thisWeek);

        drawGraph(lastWeek, thisWeek);
    }

    /**
     * throttleFirst passes the first read in each window and drops the rest until the window ends.
     * With 5000, reads at 0 s, 2 s and 6 s pass at 0 s and 6 s only.
     */
    private Observable<Observable<ActivityData>> thisWeekActivityRead(int threshold) {
        return activityHolder.get()
                .readThisWeek()
                .throttleFirst(threshold, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes only the first goal of each inner stream and maps it through the goal presenter;
     * switchMap drops an older presentation stream when a newer goal stream arrives.
     */
    private Observable<GoalPresentation> getTodayGoalPresentation() {
        return goalHolder.get().read()
                .switchMap(observable -> observable.take(1)
                        .switchMap(data -> goalHolder.presenter().present(data)
                                .doOnNext(presentation -> Log.d("update", "goal presenter"))));
    }

    private void drawGraph(Subject<double[], double[]> lastWeek,
                           Subject<List<double[]>, List<double[]>> thisWeek) {
        mSubscription.add(
                Observable.combineLatest(getTodayGoalPresentation(),
                        Observable.combineLatest(lastWeek, thisWeek, (last, thic) -> {
                            // Slot 0 holds last week. Slots 1 to 4 hold this week's cumulative
                            // series in reverse, so slot 1 is the sum through activity index 3 and
                            // slot 4 through index 0. thic always has four entries from
                            // setThisWeek.
                            List<GraphData> data = new ArrayList<>();
                            data.add(0, new ExerciseDetailGraphData(last));
                            data.add(1, new ExerciseDetailGraphData(thic.get(3)));
                            data.add(2, new ExerciseDetailGraphData(thic.get(2)));
                            data.add(3, new ExerciseDetailGraphData(thic.get(1)));
                            data.add(4, new ExerciseDetailGraphData(thic.get(0)));
                            return data;
                        }),
                        Tuples::tuple)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tuple -> {
                                    Log.d(TAG, "drawGraph");
                                    // tuple.t1 supplies the goal type label and the goal value as
                                    // a one-element array; tuple.t2 is the five-series list built
                                    // above.
                                    exerciseGraph.drawGraph(mMainView.mExerciseGraph,
                                            mMainView.mYTitle,
                                            mContext.getResources().getString(PresenterResources.getGoalTypeRes(tuple.t1.data().type())),
                                            new double[]{tuple.t1.data().value()},
                                            mContext.getResources().getString(PresenterResources.getGoalTypeRes(tuple.t1.data().type())),
                                            tuple.t2);
                                },
                                (e) -> {
                                    Log.e(TAG, "drawGraph error, " + e);
                                    e.printStackTrace();
                                })
        );
    }

    public void startAnimation() {
        // Clearing first cancels any sequence that is still scheduling starts, and the new zeroed
        // array restarts every slot from 0.
        mAnimSubscription.clear();
        mAnimValuesArray = null;
        mAnimValuesArray = new float[14];
        // interval emits 0 to 6 at 0, 120, …, 720 ms, and count × 2 maps them to slots 0, 2, …,
        // 12.
        mAnimSubscription.add(
                Observable.interval(0, DURATION, TimeUnit.MILLISECONDS)
                        .take(7)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(count -> startValueAnimation((int) (count * 2), null))
        );
    }

    /**
     * Animates one slot from 0 to 1 over DURATION and pushes the whole array to the engine on
     * every frame, so slots animated earlier keep the values they reached. If runnable is not
     * null, it runs when the animation ends; startAnimation passes null.
     */
    private void startValueAnimation(int index, Runnable runnable) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1f));
        valueAnimator.addUpdateListener(animation -> {
            mAnimValuesArray[index] = (float) animation.getAnimatedValue();
            exerciseGraph.setAnimationValue(mAnimValuesArray);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        valueAnimator.setDuration(DURATION);
        valueAnimator.start();
    }

    private void setThisWeek(Subject<List<double[]>, List<double[]>> subject) {
        // Pairs the first value of each goal-type stream with each throttled this-week read. For
        // each pair, the valid activities are grouped by activity index, summed per weekday,
        // converted to the goal type's value and collected into a list of (index, seven daily
        // values); switchMap drops an unfinished list when a newer pair arrives.
        mSubscription.add(
                Observable.combineLatest(goalHolder.get().readType()
                                .switchMap(observable -> observable.take(1)),
                        thisWeekActivityRead(5000),
                        Tuples::tuple)
                        .switchMap(tuple -> tuple.t2
                                .filter(ActivityData::isValidData)
                                .compose(THIS_WEEK_DATA)
                                .map(data -> Tuples.tuple(data.t1, convertValue(tuple.t1, data.t2)))
                                .toList())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            Log.d(TAG, "list size: " + list.size());
                            List<double[]> thisWeek = new ArrayList<>();
                            // Always builds four series, for cumulative indices 0 to 3.
                            for (int i = 0; i < 4; i++) {
                                thisWeek.add(i, accumulate(i, list));
                            }

                            subject.onNext(thisWeek);
                        }, e -> Log.e(TAG, "error : " + e))
        );
    }

    // Sums the values of every activity index up to and including the given one
    private double[] accumulate(int index, List<Tuple2<Integer, double[]>> list) {
        // Group keys are 1-based, so t1 - 1 is compared with the 0-based index. Example: with
        // groups 1 and 3 present, index 2 matches group 3 and sums groups 1 and 3; index 1 has no
        // group 2, so it returns all zeros.
        double aci[] = new double[7];
        if (!hasIndex(index, list)) {
            return aci;
        }
        for (Tuple2<Integer, double[]> tuple : list) {
            if (tuple.t1 - 1 <= index) {
                aci = sum(aci, tuple.t2);
            }
        }
        return aci;
    }

    /**
     * True only when some group's key minus one equals index.
     */
    private boolean hasIndex(int index, List<Tuple2<Integer, double[]>> list) {
        for (Tuple2<Integer, double[]> tuple : list) {
            if ((tuple.t1 - 1) == index) {
                return true;
            }
        }
        return false;
    }

    private void setLastWeek(Subject<double[], double[]> subject) {
        // Unlike setThisWeek, last week is read only once through take(1), and every activity with
        // existing movement, whatever its index, is summed into a single seven-day array.
        mSubscription.add(
                Observable.combineLatest(goalHolder.get().readType()
                                .switchMap(observable -> observable.take(1)),
                        activityHolder.get().readLastWeek().take(1),
                        Tuples::tuple)
                        .switchMap(tuple -> tuple.t2.filter(data -> data.movement().isExist())
                                .compose(LAST_WEEK_DATA)
                                .map(datas -> convertValue(tuple.t1, datas))
                        )
                        .doOnNext(ds -> Log.d(TAG, "this observable.. is call "))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subject::onNext, e -> Log.e(TAG, "error : " + e),
                                () -> Log.d(TAG, "last week complete"))
        );
    }

    /**
     * Converts per-weekday MovementData to values for the goal type. datas must hold at most seven
     * entries, and slots past datas.length stay 0.
     */
    private double[] convertValue(MovementData.Type type, MovementData[] datas) {
        double[] floats = new double[]{0, 0, 0, 0, 0, 0, 0};

        for (int i = 0; i < datas.length; i++) {
            floats[i] = datas[i].value(type);
        }
        return floats;
    }

    // Sums the movement of each activity into its day of the week
    private static final Observable.Transformer<ActivityData, MovementData[]> LAST_WEEK_DATA
            = observable -> observable.reduce(new MovementData[]{MovementData.EMPTY, MovementData.EMPTY,
            MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY}, AdvancedDetailExerciseController::accumulateMovement);

    // Same as LAST_WEEK_DATA, but separately for each activity index
    private static final Observable.Transformer<ActivityData, Tuple2<Integer, MovementData[]>> THIS_WEEK_DATA
            = observable -> observable.groupBy(activityData -> ActivityConverter.getActivityIndex(activityData.pattern()))
            .map(group -> group.reduce(new MovementData[]{MovementData.EMPTY, MovementData.EMPTY,
                    MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY, MovementData.EMPTY}, AdvancedDetailExerciseController::accumulateMovementCopy)
                    .map(data -> Tuples.tuple(group.getKey(), data)))
            .concatMap(o -> o);

    /**
     * The start day of each activity picks slot getDayOfWeek() - 1, so day 3 goes to slot 2. The
     * slot is replaced with the sum from plus, and the same array is returned as reduce's
     * accumulator.
     */
    static MovementData[] accumulateMovement(MovementData[] accumulate, ActivityData data) {
        int idx = data.interval().getStart().getDayOfWeek() - 1;
        accumulate[idx] = accumulate[idx].plus(data.movement());
        return accumulate;
    }

    /**
     * Does the same per-weekday summing as accumulateMovement and is used once per activity-index
     * group in THIS_WEEK_DATA.
     */
    static MovementData[] accumulateMovementCopy(MovementData[] accumulate, ActivityData data) {
        int idx = data.interval().getStart().getDayOfWeek() - 1;
        accumulate[idx] = accumulate[idx].plus(data.movement());
        return accumulate;
    }

    /**
     * Adds element by element into a new array, so {1,2} and {3,4} give {4,6}; arrays of different
     * lengths return src unchanged.
     */
    private double[] sum(double[] src, double[] y) {
        if (src.length != y.length) {
            return src;
        }
        double[] dst = new double[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i] + y[i];
        }
        return dst;
    }
}
