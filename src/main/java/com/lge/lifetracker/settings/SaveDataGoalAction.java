/*
 * Side-effect callback that receives GoalData and passes it, cast, to the bound GoalActivity
 * without producing a value. SaveDataGoalFunc differs by returning the activity's result for the
 * same input type.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action1;

final class SaveDataGoalAction implements Action1 {

    private final GoalActivity activity;

    private SaveDataGoalAction(GoalActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(GoalActivity activity) {
        return new SaveDataGoalAction(activity);
    }

    public static Action1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataGoalAction(activity);
    }

    public void call(Object objGoalData) {
        activity._lambda$saveData$957((GoalData) objGoalData);
    }
}
