/*
 * Adapts a GoalActivity method to RxJava's Action1. Each value is cast to the RxBinding
 * ViewClickEvent type and forwarded to _lambda$saveFirstData$934 on the captured activity.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$4 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$4(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$4(goalActivity);
    }

    /**
     * Each call builds a new adapter that holds its own reference to the given activity, so the
     * activity stays reachable as long as the adapter is.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$4(goalActivity);
    }

    @Override
    public void call(Object event) {
        this.arg$1._lambda$saveFirstData$934((ViewClickEvent) event);
    }
}
