/*
 * Adapts a GoalActivity method to RxJava's Action1 for Throwable values, forwarding each one to
 * _lambda$updateGoalTitles$984 on the captured activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$64 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$64(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$64(goalActivity);
    }

    /**
     * A new adapter is made per call, each keeping its own reference to the given activity.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$64(goalActivity);
    }

    @Override
    public void call(Object error) {
        this.arg$1._lambda$updateGoalTitles$984((Throwable) error);
    }
}
