/*
 * Click callback that casts each ViewClickEvent from an RxBinding view stream and forwards it to
 * the bound GoalActivity. An argument of another type fails the cast with ClassCastException, and
 * each factory call creates a new instance.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;

import rx.functions.Action1;

final class SaveDataClickAction implements Action1 {

    private final GoalActivity activity;

    private SaveDataClickAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataClickAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataClickAction(activity);
    }

    public void call(Object objViewClickEvent) {
        activity._lambda$saveData$955((ViewClickEvent) objViewClickEvent);
    }
}
