/*
 * Adapts a GoalActivity method to RxJava's Action1 for Throwable values, passing each one to
 * _lambda$setSpinner$976 on the captured activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$52 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$52(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$52(goalActivity);
    }

    /**
     * Builds a new adapter per call, each holding the activity it was given.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$52(goalActivity);
    }

    @Override
    public void call(Object error) {
        this.arg$1._lambda$setSpinner$976((Throwable) error);
    }
}
