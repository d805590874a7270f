/*
 * Adapts a GoalActivity into an RxJava Func1 that maps each GoalData item through the activity's
 * checkValidInput step and returns whatever that method produces.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class GoalActivity$$Lambda$97 implements Func1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$97(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Func1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$97(goalActivity);
    }

    public static Func1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$97(goalActivity);
    }

    @Override
    public Object call(Object obj) {
        // Func1 is used here without type arguments, so the result is returned as a plain Object.
        return this.arg$1._lambda$checkValidInput$1011((GoalData) obj);
    }
}
