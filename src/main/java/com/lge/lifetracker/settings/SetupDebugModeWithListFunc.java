/*
 * Function that holds a List captured at creation alongside the bound GoalActivity. On each call
 * it passes both that captured list and the incoming List to the activity and returns the
 * activity's result.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class SetupDebugModeWithListFunc implements Func1 {

    private final GoalActivity activity;
    private final List list;

    private SetupDebugModeWithListFunc(GoalActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    private static Func1 newInstance(GoalActivity activity, List list) {
        return new SetupDebugModeWithListFunc(activity, list);
    }

    public static Func1 lambdaFactory$(GoalActivity activity, List list) {
        return new SetupDebugModeWithListFunc(activity, list);
    }

    public Object call(Object objListData) {
        // The captured list is passed first and the emitted list second.
        return this.activity._lambda$setupDebugMode$931(this.list, (List) objListData);
    }
}
