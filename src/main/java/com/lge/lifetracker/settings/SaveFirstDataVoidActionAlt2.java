/*
 * Third Void callback, passing the emission, which can only be null, to another saveFirstData
 * handler of the bound GoalActivity. The activity is held in a final field set at construction.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveFirstDataVoidActionAlt2 implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataVoidActionAlt2(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataVoidActionAlt2(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataVoidActionAlt2(activity);
    }

    public void call(Object objVoid) {
        activity._lambda$saveFirstData$953((Void) objVoid);
    }
}
