/*
 * Adapts a GoalActivity method to RxJava's Action1. Each emitted value is cast to TargetWeightData
 * and handed to _lambda$getTargetWeightData$967 on the captured activity, and nothing is returned.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$38 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$38(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$38(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$38(goalActivity);
    }

    @Override
    public void call(Object targetWeight) {
        // An emitted value of any other type fails the cast with ClassCastException before the
        // activity method runs; a null passes the cast unchanged.
        this.arg$1._lambda$getTargetWeightData$967((TargetWeightData) targetWeight);
    }
}
