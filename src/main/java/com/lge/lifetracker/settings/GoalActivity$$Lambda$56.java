/*
 * Adapts a GoalActivity method to RxJava's Action1 for Throwable values, forwarding each one to
 * _lambda$initialGoal$979 on the captured activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$56 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$56(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$56(goalActivity);
    }

    /**
     * A new adapter is built per call, holding its own activity reference.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$56(goalActivity);
    }

    @Override
    public void call(Object error) {
        this.arg$1._lambda$initialGoal$979((Throwable) error);
    }
}
