/*
 * Adapts a GoalActivity method to RxJava's Func1. Each value is cast to Tuple2 and passed to
 * _lambda$getProfileData$968 on the captured activity, and that method's return value becomes the
 * result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$40 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$40(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$40(goalActivity);
    }

    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$40(goalActivity);
    }

    @Override
    public Object call(Object tuple) {
        // A value that is not a Tuple2 fails the cast with ClassCastException.
        return this.arg$1._lambda$getProfileData$968((Tuple2) tuple);
    }
}
