/*
 * Second Void callback of the saveFirstData set, forwarding the null-only emission to a different
 * GoalActivity handler. Each factory call binds a new instance to the supplied activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveFirstDataVoidActionAlt implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataVoidActionAlt(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataVoidActionAlt(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataVoidActionAlt(activity);
    }

    public void call(Object objVoid) {
        activity._lambda$saveFirstData$949((Void) objVoid);
    }
}
