/*
 * Error callback that casts the received object to Throwable and hands it to the bound
 * GoalActivity. Each factory call builds a new instance tied to one activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class CheckValidInputErrorAction implements Action1 {

    private final GoalActivity activity;

    private CheckValidInputErrorAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new CheckValidInputErrorAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new CheckValidInputErrorAction(activity);
    }

    public void call(Object th) {
        activity._lambda$checkValidInput$1016((Throwable) th);
    }
}
