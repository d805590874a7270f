/*
 * Static two-argument function that takes a Void signal and TargetWeightData and returns the
 * result of a static GoalActivity method. One shared stateless instance is reused for every
 * caller.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func2;

final class SaveFirstDataVoidWeightFunc implements Func2 {

    private static final SaveFirstDataVoidWeightFunc instance = new SaveFirstDataVoidWeightFunc();

    private SaveFirstDataVoidWeightFunc() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objVoid, Object weightData) {
        return GoalActivity._lambda$saveFirstData$943((Void) objVoid, (TargetWeightData) weightData);
    }
}
