/*
 * Error callback for the saveFirstData sequence that casts its argument to Throwable and forwards
 * it to a GoalActivity handler. Two sibling classes route errors to other handlers of the same
 * activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveFirstDataErrorAction implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataErrorAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataErrorAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataErrorAction(activity);
    }

    public void call(Object th) {
        activity._lambda$saveFirstData$946((Throwable) th);
    }
}
