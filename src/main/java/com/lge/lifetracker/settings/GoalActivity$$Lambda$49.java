/*
 * Adapts a GoalActivity method to RxJava's Action1, casting each value to a raw List and passing
 * it to _lambda$setSpinner$975 on the captured activity.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$49 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$49(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$49(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$49(goalActivity);
    }

    @Override
    public void call(Object items) {
        // The cast checks only that the value is a List; because it is the raw type, the element
        // types are not checked.
        this.arg$1._lambda$setSpinner$975((List) items);
    }
}
