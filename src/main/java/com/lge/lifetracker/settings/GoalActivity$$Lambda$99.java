/*
 * Adapts a GoalActivity into an RxJava Action1 error handler: each Throwable it receives is passed
 * to the activity's checkValidInput error method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$99 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$99(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$99(goalActivity);
    }

    /**
     * Each call returns a new instance bound to the given activity, so no instance is shared
     * between callers.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$99(goalActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1._lambda$checkValidInput$1013((Throwable) obj);
    }
}
