/*
 * Maps TargetWeightData through an instance method of the bound GoalActivity in the saveFirstData
 * sequence and returns its result. Each factory call produces a new instance that keeps the given
 * activity in a final field.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func1;

final class SaveFirstDataWeightFunc implements Func1 {

    private final GoalActivity activity;

    private SaveFirstDataWeightFunc(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveFirstDataWeightFunc(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataWeightFunc(activity);
    }

    public Object call(Object weightData) {
        return activity._lambda$saveFirstData$944((TargetWeightData) weightData);
    }
}
