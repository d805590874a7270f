/*
 * Error callback that casts the received object to Throwable and passes it to one GoalActivity
 * handler. SaveDataErrorActionAlt has the same shape but targets a different handler of the
 * activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataErrorAction implements Action1 {

    private final GoalActivity activity;

    private SaveDataErrorAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataErrorAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataErrorAction(activity);
    }

    public void call(Object th) {
        activity._lambda$saveData$960((Throwable) th);
    }
}
