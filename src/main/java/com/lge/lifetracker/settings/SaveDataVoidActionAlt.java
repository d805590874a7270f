/*
 * Same shape as SaveDataVoidAction but targeting another GoalActivity handler. It receives a Void
 * emission, which can only be null, and forwards it to the bound activity; each factory call makes
 * a new instance.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataVoidActionAlt implements Action1 {

    private final GoalActivity activity;

    private SaveDataVoidActionAlt(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataVoidActionAlt(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataVoidActionAlt(activity);
    }

    public void call(Object objVoid) {
        activity._lambda$saveData$964((Void) objVoid);
    }
}
