/*
 * Adapts a GoalActivity method to RxJava's Action1. Each value is cast to MassUnit and forwarded
 * to _lambda$setTargetWeightUnitView$977 on the captured activity, and nothing is returned.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$53 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$53(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$53(goalActivity);
    }

    /**
     * Returns a fresh adapter on each call, each keeping a reference to the activity passed in.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$53(goalActivity);
    }

    @Override
    public void call(Object unit) {
        this.arg$1._lambda$setTargetWeightUnitView$977((MassUnit) unit);
    }
}
