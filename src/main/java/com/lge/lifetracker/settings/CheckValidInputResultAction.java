/*
 * Result callback that casts the emitted value to Boolean and passes it to the bound GoalActivity.
 * A value of another type fails the cast with ClassCastException before the activity is reached.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class CheckValidInputResultAction implements Action1 {

    private final GoalActivity activity;

    private CheckValidInputResultAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new CheckValidInputResultAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new CheckValidInputResultAction(activity);
    }

    public void call(Object obj) {
        activity._lambda$checkValidInput$1015((Boolean) obj);
    }
}
