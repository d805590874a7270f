/*
 * Maps each TargetWeightData through a GoalActivity instance method and returns that result,
 * letting the activity turn weight data into the next stage's value. A wrongly typed argument
 * throws ClassCastException.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func1;

final class SaveDataWeightFunc implements Func1 {

    private final GoalActivity activity;

    private SaveDataWeightFunc(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveDataWeightFunc(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveDataWeightFunc(activity);
    }

    public Object call(Object weightData) {
        return activity._lambda$saveData$963((TargetWeightData) weightData);
    }
}
