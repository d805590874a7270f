/*
 * No-argument callback that runs one parameterless GoalActivity step each time it is invoked. The
 * activity is stored at construction, and each factory call makes a new instance.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action0;

final class SaveDataAction implements Action0 {

    private final GoalActivity activity;

    private SaveDataAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action0 newInstance(GoalActivity activity) {
        return new SaveDataAction(activity);
    }

    public static Action0 lambdaFactory$(GoalActivity activity) {
        return new SaveDataAction(activity);
    }

    public void call() {
        activity._lambda$saveData$961();
    }
}
