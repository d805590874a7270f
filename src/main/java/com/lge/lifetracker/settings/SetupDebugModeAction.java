/*
 * Consumer of a List emission that casts it to a raw List and passes it to a setupDebugMode
 * handler of the bound GoalActivity. Because the type is raw, element types are not checked here,
 * so any mismatch shows up inside the activity.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Action1;

final class SetupDebugModeAction implements Action1 {

    private final GoalActivity activity;

    private SetupDebugModeAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SetupDebugModeAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SetupDebugModeAction(activity);
    }

    public void call(Object objList) {
        this.activity._lambda$setupDebugMode$932((List) objList);
    }
}
