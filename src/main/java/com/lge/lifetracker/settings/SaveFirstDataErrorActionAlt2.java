/*
 * Third error callback of this set, which forwards a Throwable to yet another saveFirstData
 * handler of GoalActivity. An object that is not a Throwable raises ClassCastException inside
 * call.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveFirstDataErrorActionAlt2 implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataErrorActionAlt2(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataErrorActionAlt2(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataErrorActionAlt2(activity);
    }

    public void call(Object th) {
        activity._lambda$saveFirstData$954((Throwable) th);
    }
}
