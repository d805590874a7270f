/*
 * Adapts a GoalActivity into an RxJava Action1 that hands each Boolean item to the activity's
 * checkValidInput handler. lambdaFactory$ binds the activity once, and the instance holds it for
 * its whole lifetime.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class GoalActivity$$Lambda$98 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$98(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$98(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$98(goalActivity);
    }

    @Override
    public void call(Object obj) {
        // Any item that is not a Boolean fails at this cast.
        this.arg$1._lambda$checkValidInput$1012((Boolean) obj);
    }
}
