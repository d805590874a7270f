/*
 * Reacts to a Void emission, whose only possible value is null, by forwarding it to a GoalActivity
 * saveFirstData handler. Only the arrival of the event matters, not its value.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveFirstDataVoidAction implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataVoidAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataVoidAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataVoidAction(activity);
    }

    public void call(Object objVoid) {
        activity._lambda$saveFirstData$945((Void) objVoid);
    }
}
