/*
 * Transforms each GoalData by handing it to the bound GoalActivity and returning whatever that
 * method yields, so the output type is set by the activity rather than by this class. One instance
 * is created per factory call.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class SaveDataGoalFunc implements Func1 {

    private final GoalActivity activity;

    private SaveDataGoalFunc(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveDataGoalFunc(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataGoalFunc(activity);
    }

    public Object call(Object objGoalData) {
        return activity._lambda$saveData$958((GoalData) objGoalData);
    }
}
