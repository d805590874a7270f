/*
 * Parameterless callback that calls one GoalActivity saveFirstData method each time it runs. The
 * activity reference is final and is set once in the private constructor.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action0;

final class SaveFirstDataAction implements Action0 {

    private final GoalActivity activity;

    private SaveFirstDataAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action0 newInstance(GoalActivity activity) {
        return new SaveFirstDataAction(activity);
    }

    public static Action0 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataAction(activity);
    }

    public void call() {
        activity._lambda$saveFirstData$940();
    }
}
