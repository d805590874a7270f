/*
 * Maps each emitted TargetWeightData through an instance function of the bound GoalActivity and
 * returns that result, so the activity decides what the value becomes. The activity is captured
 * per instance at construction.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func1;

final class CheckValidInputWeightFunc implements Func1 {

    private final GoalActivity activity;

    private CheckValidInputWeightFunc(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new CheckValidInputWeightFunc(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new CheckValidInputWeightFunc(activity);
    }

    public Object call(Object weightData) {
        return activity._lambda$checkValidInput$1014((TargetWeightData) weightData);
    }
}
