/*
 * Adapts a GoalActivity method to RxJava's Func1. Each value is cast to GoalData and passed to
 * _lambda$setSpinner$973 on the captured activity, and that method's return value becomes the
 * result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$47 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$47(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$47(goalActivity);
    }

    /**
     * A new adapter is created per call, holding its own activity reference.
     */
    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$47(goalActivity);
    }

    @Override
    public Object call(Object goal) {
        return this.arg$1._lambda$setSpinner$973((GoalData) goal);
    }
}
