/*
 * Adapts a GoalActivity method to RxJava's Action1. Each value is cast to GoalData and forwarded
 * to _lambda$saveFirstData$936 on the captured activity, and nothing is returned.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$6 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$6(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$6(goalActivity);
    }

    /**
     * Builds a new adapter on every call, each bound to the activity passed in.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$6(goalActivity);
    }

    @Override
    public void call(Object goal) {
        this.arg$1._lambda$saveFirstData$936((GoalData) goal);
    }
}
