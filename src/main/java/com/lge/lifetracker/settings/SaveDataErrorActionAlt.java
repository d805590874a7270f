/*
 * Casts an incoming error to Throwable and passes it to a GoalActivity handler other than the one
 * SaveDataErrorAction calls. Each factory call binds a new instance to the given activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataErrorActionAlt implements Action1 {

    private final GoalActivity activity;

    private SaveDataErrorActionAlt(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataErrorActionAlt(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataErrorActionAlt(activity);
    }

    public void call(Object th) {
        activity._lambda$saveData$965((Throwable) th);
    }
}
