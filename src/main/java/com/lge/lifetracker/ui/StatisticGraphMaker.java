/*
 * Turns a statistic tip's week, month or year of activity records into one bar graph, with each
 * bar colored by whether it reaches the current goal. drawGraphByType clears the previous
 * subscriptions and then picks a subscription method for the tip type. That method reads the
 * period's activity once, passes it through the matching reducer, sorts the result by date, and
 * pairs it with the latest goal presentation. On the main thread, the callback puts the values
 * into one array slot per bar, and getGraphData colors the bars for TipGraphEngine.
 * mTipGraphSubscriptions holds the one live subscription and is emptied by destroy.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.presenter.GoalPresenter;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.GraphData;
import com.lge.lifetracker.ui.graph.TipGraphData;
import com.lge.lifetracker.ui.graph.TipGraphEngine;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observables.GroupedObservable;
import rx.subscriptions.CompositeSubscription;

class StatisticGraphMaker {
    /**
     * Sums every ActivityData whose interval starts on the same calendar day into one
     * MovementData, giving one (day, daily total) tuple per day that has records; days without
     * records are simply absent.
     */
    private static final Observable.Transformer<ActivityData, Tuple2<LocalDate, MovementData>> WEEKLY_REDUCER = voi -> voi.groupBy(
            data -> data.interval().getStart().toLocalDate(), ActivityData::movement).map(
            o -> o.reduce(MovementData::plus).map(
                    movementData -> Tuples.tuple(o.getKey(), movementData))).flatMap(
            observable -> observable);
    /**
     * Starts from the daily totals, groups them by the month-clipped week that getInterval gives,
     * and turns each group's sum into a per-day average over that clipped week.
     */
    private static final Observable.Transformer<ActivityData, Tuple2<Interval, MovementData>> MONTHLY_REDUCER = voi -> voi.compose(
            WEEKLY_REDUCER).groupBy(
            tuple -> getInterval(tuple.t1), tuple -> tuple.t2).map(
            o -> GroupedObservable.from(o.getKey(), o.reduce(MovementData::plus).map(
                    data -> {
                        // The interval runs from start of day to start of day on its last date, so
                        // one is added to count both ends: a full Monday-to-Sunday week spans 6
                        // days of period and divides by 7.
                        int days = o.getKey().toPeriod().getDays() + 1;
                        return data.cloneBuilder()
                                .step(Data.count(data.step().value() / days))
                                .calorie(Data.energy(data.calorie().value() / (double) days, data.calorie().unit()))
                                .distance(Data.length(data.distance().value() / (double) days, data.distance().unit()))
                                .build();
                    })).map(
                    movementData -> Tuples.tuple(o.getKey(), movementData))
    ).flatMap(observable -> observable);
    /**
     * Groups daily totals by the first day of their month, and divides each month's sum by the
     * days in that month rather than by the days with data, so a 30-day month with records on 10
     * days still divides by 30.
     */
    private static final Observable.Transformer<ActivityData, Tuple2<LocalDate, MovementData>> YEARLY_REDUCER = voi -> voi.compose(
            WEEKLY_REDUCER).groupBy(
            tuple -> tuple.t1.withDayOfMonth(1), tuple -> tuple.t2).map(
            o -> GroupedObservable.from(o.getKey(), o.reduce(MovementData::plus).map(data -> {
                        // Taken from the group key, so the divisor follows the real length of that
                        // month.
                        int maximumValue = o.getKey().dayOfMonth().getMaximumValue();
                        return data.cloneBuilder()
                                .step(Data.count(data.step().value() / maximumValue))
                                .calorie(Data.energy(data.calorie().value() / (double) maximumValue, data.calorie().unit()))
                                .distance(Data.length(data.distance().value() / (double) maximumValue, data.distance().unit()))
                                .build();
                    })).map(
                    movementData -> Tuples.tuple(o.getKey(), movementData))
    ).flatMap(observable -> observable);

    private final RepositoryHolder.Goal goalHolder;
    private final RepositoryHolder.Activity activityHolder;
    private final Context mContext;

    /**
     * Holds only the graph subscription started by the latest drawGraphByType call, because that
     * method clears it first.
     */
    private final CompositeSubscription mTipGraphSubscriptions = new CompositeSubscription();

    /**
     * Both holders must be injected here before any subscription method calls get() on them.
     */
    public StatisticGraphMaker(Context context) {
        mContext = context;

        goalHolder = new RepositoryHolder.Goal();
        activityHolder = new RepositoryHolder.Activity();
        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(goalHolder);
        component.inject(activityHolder);
    }

    public void destroy() {
        mTipGraphSubscriptions.clear();
    }

    /**
     * Tip types other than the three statistic types draw nothing, but still cancel any pending
     * graph.
     */
    public void drawGraphByType(ViewGroup root, boolean isBeginner, TipData data, TextView labelTextView) {
        final TipGraphEngine engine = new TipGraphEngine(mContext);

        // Cancels any earlier graph subscription so that an older, slower query cannot draw over
        // this one.
        mTipGraphSubscriptions.clear();
        switch (data.type()) {
            case STATISTIC_WEEKLY:
                setWeekDataSubscription(tuple -> {
                    GoalPresentation goal = tuple.t1;
                    List<Tuple2<LocalDate, MovementData>> datas = tuple.t2;
                    // Joda weekdays run from Monday=1 to Sunday=7, so Monday goes to slot 0; days
                    // with no records stay at 0.
                    double[] values = new double[7];

                    for (int i = 0; i < datas.size(); i++) {
                        values[(datas.get(i).t1).getDayOfWeek() - 1] = datas.get(i).t2.value(goal.goalType());
                    }

                    List<GraphData> graphDatas = getGraphData(data, values, isBeginner, goal.data().value());
                    engine.drawGraph(data.type(), isBeginner, root, goal, graphDatas);
                    labelTextView.setText(goal.type());
                }, data);
                break;
            case STATISTIC_MONTHLY:
                setMonthDataSubscription(tuple -> {
                    GoalPresentation goal = tuple.t1;
                    List<Tuple2<Interval, MovementData>> datas = tuple.t2;
                    // The number of bars comes from UtilDateTime for the date one month before the
                    // tip's timestamp, and each clipped week lands in the slot for the week number
                    // of its end date.
                    double[] values = new double[UtilDateTime.getTotalWeekNum(new LocalDate(data.timestamp()).minusMonths(1))];

                    for (int i = 0; i < datas.size(); i++) {
                        values[UtilDateTime.getWeekNum((datas.get(i).t1).getEnd().toLocalDate()) - 1] =
                                datas.get(i).t2.value(goal.goalType());
                    }

                    List<GraphData> graphDatas = getGraphData(data, values, isBeginner, goal.data().value());
                    engine.drawGraph(data.type(), isBeginner, root, goal, graphDatas);
                    labelTextView.setText(goal.type());
                }, data);
                break;
            case STATISTIC_YEARLY:
                setYearDataSubscription(tuple -> {
                    GoalPresentation goal = tuple.t1;
                    List<Tuple2<LocalDate, MovementData>> datas = tuple.t2;
                    // Month 1 goes to slot 0 and month 12 to slot 11; months with no data stay at
                    // 0.
                    double[] values = new double[12];

                    for (int i = 0; i < datas.size(); i++) {
                        values[(datas.get(i).t1).getMonthOfYear() - 1] = datas.get(i).t2.value(goal.goalType());
                    }

                    List<GraphData> graphDatas = getGraphData(data, values, isBeginner, goal.data().value());
                    engine.drawGraph(data.type(), isBeginner, root, goal, graphDatas);
                    labelTextView.setText(goal.type());
                }, data);
                break;
        }
    }

    /**
     * Returns a list with exactly one TipGraphData, whose colors array matches values index for
     * index.
     */
    private List<GraphData> getGraphData(
            TipData tipData, double[] values, boolean isBeginner, double goalValue) {
        List<GraphData> graphDatas = new ArrayList<>();
        int[] colors = new int[values.length];
        int[] colorResIds = {
                R.color.lt_tip_bar_graph_achieve_beginner,
                R.color.lt_tip_bar_graph_achieve_advanced,
                R.color.lt_tip_bar_graph_normal_beginner,
                R.color.lt_tip_bar_graph_normal_advanced
        };

        // Set bar color
        for (int i = 0; i < values.length; i++) {
            // A bar that equals the goal counts as achieved; the beginner or advanced palette then
            // picks the exact color.
            if (values[i] >= goalValue) {
                colors[i] = ApiConverter.getColor(mContext,
                        isBeginner ? colorResIds[0] :
                                colorResIds[1]);
            } else {
                colors[i] = ApiConverter.getColor(mContext,
                        isBeginner ? colorResIds[2] :
                                colorResIds[3]);
            }
        }

        TipGraphData graphData = new TipGraphData(mContext, tipData, values, colors);
        graphDatas.add(graphData);

        return graphDatas;
    }

    /**
     * Clips the Monday-to-Sunday week that holds the date to the date's month. For example, if the
     * 1st falls on a Wednesday, that week's Monday is in the previous month, so the interval runs
     * from the 1st to Sunday.
     */
    private static Interval getInterval(LocalDate date) {
        boolean isLastWeek = date.withDayOfWeek(7).getMonthOfYear() != date.getMonthOfYear();
        boolean isFirstWeek = date.withDayOfWeek(1).getMonthOfYear() != date.getMonthOfYear();

        // The first-week check comes first; a week that starts in one month and ends in the next
        // is also checked by isLastWeek, and the two cases give different clips.
        if (isFirstWeek) {
            return new Interval(date.withDayOfMonth(1).toDateTimeAtStartOfDay(), date.withDayOfWeek(7).toDateTimeAtStartOfDay());
        } else if (isLastWeek) {
            return new Interval(date.withDayOfWeek(1).toDateTimeAtStartOfDay(),
                    date.withDayOfMonth(date.dayOfMonth().getMaximumValue()).toDateTimeAtStartOfDay());
        } else {
            return new Interval(date.withDayOfWeek(1).toDateTimeAtStartOfDay(), date.withDayOfWeek(7).toDateTimeAtStartOfDay());
        }
    }

    /**
     * take(1) uses only the first activity observable the repository emits. combineLatest waits
     * until both the goal and the sorted list have a value, and then calls action again for each
     * later goal change with the same list. observeOn is needed because action changes views.
     */
    private void setWeekDataSubscription(Action1<Tuple2<GoalPresentation, List<Tuple2<LocalDate, MovementData>>>> action, TipData data) {
        mTipGraphSubscriptions.add(Observable.
                combineLatest(getTodayGoalPresentation(),
                        activityHolder.get().readThisWeek(data.timestamp())
                                .take(1)
                                .switchMap(activityDataObservable -> activityDataObservable
                                        .compose(WEEKLY_REDUCER)
                                        .toList()
                                        .map(this::sortList)),
                        Tuples::tuple)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    /**
     * Same as the weekly flow, except that it uses the monthly reducer and sorts by interval
     * start.
     */
    private void setMonthDataSubscription(Action1<Tuple2<GoalPresentation, List<Tuple2<Interval, MovementData>>>> action,
                                          TipData data) {
        mTipGraphSubscriptions.add(Observable.
                combineLatest(getTodayGoalPresentation(),
                        activityHolder.get().readThisMonth(data.timestamp()).take(1)
                                .switchMap(activityDataObservable -> activityDataObservable
                                        .compose(MONTHLY_REDUCER)
                                        .toList()
                                        .map(this::sortMonthList)),
                        Tuples::tuple)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    /**
     * Same as the weekly flow, with the yearly reducer, so the list holds one entry per month that
     * has data.
     */
    private void setYearDataSubscription(Action1<Tuple2<GoalPresentation, List<Tuple2<LocalDate, MovementData>>>> action,
                                         TipData data) {
        mTipGraphSubscriptions.add(Observable.
                combineLatest(getTodayGoalPresentation(),
                        activityHolder.get().readThisYear(data.timestamp())
                                .take(1)
                                .switchMap(activityDataObservable -> activityDataObservable
                                        .compose(YEARLY_REDUCER).toList().map(this::sortList)),
                        Tuples::tuple)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    /**
     * Sorts the collected list in place and returns the same instance.
     */
    private List<Tuple2<LocalDate, MovementData>> sortList(List<Tuple2<LocalDate, MovementData>> list) {
        // Sort by date
        Collections.sort(list, (o1, o2) -> o1.t1.compareTo(o2.t1));
        return list;
    }

    private List<Tuple2<Interval, MovementData>> sortMonthList(List<Tuple2<Interval, MovementData>> list) {
        // Sort by date
        Collections.sort(list, (o1, o2) -> o1.t1.getStart().compareTo(o2.t1.getStart()));
        return list;
    }

    /**
     * For each goal source that read() emits, only its first goal is presented; switchMap drops
     * the presentation stream of the previous source.
     */
    private Observable<GoalPresentation> getTodayGoalPresentation() {
        return goalHolder.get().read().switchMap(goalDataObservable -> goalDataObservable.take(1).switchMap(
                goalData -> goalHolder.presenter().present(goalData)));
    }

}
