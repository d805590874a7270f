/*
 * Adapts GoalActivity.makeAdapter to RxJava's Func1. Each value is cast to a raw List, and call
 * returns what makeAdapter on the captured activity returns for it.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$50 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$50(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$50(goalActivity);
    }

    /**
     * Each call makes a new function bound to the given activity.
     */
    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$50(goalActivity);
    }

    @Override
    public Object call(Object items) {
        return this.arg$1.makeAdapter((List) items);
    }
}
