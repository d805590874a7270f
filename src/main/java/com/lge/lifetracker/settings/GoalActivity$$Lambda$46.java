/*
 * Adapts a GoalActivity method to RxJava's Action1 for Throwable values, forwarding each one to
 * _lambda$setButtonLayout$972 on the captured activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$46 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$46(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$46(goalActivity);
    }

    /**
     * Each call returns a new adapter bound to the given activity, and no adapter is shared.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$46(goalActivity);
    }

    @Override
    public void call(Object error) {
        this.arg$1._lambda$setButtonLayout$972((Throwable) error);
    }
}
