/*
 * Adapts a GoalActivity method to RxJava's Func1, casting each value to Tuple2 and returning the
 * result of _lambda$getWeightUnit$969 on the captured activity.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$42 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$42(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$42(goalActivity);
    }

    /**
     * A new adapter is made per call, each bound to the activity it was given.
     */
    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$42(goalActivity);
    }

    @Override
    public Object call(Object tuple) {
        return this.arg$1._lambda$getWeightUnit$969((Tuple2) tuple);
    }
}
