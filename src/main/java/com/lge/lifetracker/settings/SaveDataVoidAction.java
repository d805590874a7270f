/*
 * Callback for Void emissions, whose only possible value is null. It casts the emission and
 * forwards it so the bound GoalActivity can react to the event itself rather than to any data.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataVoidAction implements Action1 {

    private final GoalActivity activity;

    private SaveDataVoidAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataVoidAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataVoidAction(activity);
    }

    public void call(Object objVoid) {
        activity._lambda$saveData$959((Void) objVoid);
    }
}
