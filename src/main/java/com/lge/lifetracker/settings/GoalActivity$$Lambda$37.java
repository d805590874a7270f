/*
 * Adapts a GoalActivity method to RxJava's Func1. Each incoming value is cast to Tuple2, and call
 * returns whatever _lambda$getTodayGoalData$966 on the captured activity returns.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$37 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$37(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$37(goalActivity);
    }

    /**
     * Creates a fresh adapter on each call, each one bound to the activity passed in.
     */
    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$37(goalActivity);
    }

    @Override
    public Object call(Object tuple) {
        return this.arg$1._lambda$getTodayGoalData$966((Tuple2) tuple);
    }
}
