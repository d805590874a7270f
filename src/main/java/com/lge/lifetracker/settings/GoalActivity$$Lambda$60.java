/*
 * Adapts a GoalActivity method to RxJava's Action1. Each value is cast to TargetWeightData and
 * passed to _lambda$initialTargetWeight$982 on the captured activity.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$60 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$60(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$60(goalActivity);
    }

    /**
     * Every call creates a separate adapter holding a reference to the given activity, which stays
     * reachable as long as the adapter is.
     */
    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$60(goalActivity);
    }

    @Override
    public void call(Object targetWeight) {
        this.arg$1._lambda$initialTargetWeight$982((TargetWeightData) targetWeight);
    }
}
