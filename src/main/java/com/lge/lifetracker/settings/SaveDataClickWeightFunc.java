/*
 * Two-argument function that pairs a click event with TargetWeightData by delegating to a static
 * GoalActivity method and returning its result. The stateless instance is created once and shared
 * by all callers.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func2;

final class SaveDataClickWeightFunc implements Func2 {

    private static final SaveDataClickWeightFunc instance = new SaveDataClickWeightFunc();

    private SaveDataClickWeightFunc() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objViewClickEvent, Object weightData) {
        return GoalActivity._lambda$saveData$962((ViewClickEvent) objViewClickEvent, (TargetWeightData) weightData);
    }
}
