/*
 * Handles a click by casting the event to ViewClickEvent and forwarding it to a saveFirstData
 * handler of the bound GoalActivity. The private constructor means instances come from
 * lambdaFactory$, which returns a fresh one bound to the supplied activity.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;

import rx.functions.Action1;

final class SaveFirstDataClickAction implements Action1 {

    private final GoalActivity activity;

    private SaveFirstDataClickAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveFirstDataClickAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataClickAction(activity);
    }

    public void call(Object objViewClickEvent) {
        this.activity._lambda$saveFirstData$933((ViewClickEvent) objViewClickEvent);
    }
}
