/*
 * Adapts a GoalActivity method to RxJava's Func1. Each value is cast to GoalData and passed to
 * _lambda$updateGoalValues$985 on the captured activity, and that method's return value is the
 * result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$65 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$65(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$65(goalActivity);
    }

    /**
     * Builds a new function on each call, bound to the activity it receives.
     */
    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$65(goalActivity);
    }

    @Override
    public Object call(Object goal) {
        return this.arg$1._lambda$updateGoalValues$985((GoalData) goal);
    }
}
