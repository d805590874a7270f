/*
 * Adapts a GoalActivity method to RxJava's Action1. Each value is cast to FirstAccessData and
 * passed to _lambda$setButtonLayout$970 on the captured activity, and nothing is returned.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$43 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$43(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$43(goalActivity);
    }

    /**
     * Builds a separate adapter on every call, each keeping a reference to the activity passed in.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$43(goalActivity);
    }

    @Override
    public void call(Object firstAccess) {
        this.arg$1._lambda$setButtonLayout$970((FirstAccessData) firstAccess);
    }
}
