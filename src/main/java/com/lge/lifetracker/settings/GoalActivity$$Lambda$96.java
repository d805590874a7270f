/*
 * Wraps a GoalActivity as an RxJava Action1 so that an error signal is routed back into that
 * activity. The factory captures the activity, and call passes each item on as a Throwable.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$96 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$96(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$96(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$96(goalActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        this.arg$1._lambda$setChangeTextListener$1010((Throwable) obj);
    }
}
