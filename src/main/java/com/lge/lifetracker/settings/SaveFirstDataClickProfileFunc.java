/*
 * Static two-argument function that combines a click event with ProfileData through a GoalActivity
 * method and returns its result. Holding no state, it is created once in a static field and reused
 * for every lambdaFactory$ call.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

final class SaveFirstDataClickProfileFunc implements Func2 {

    private static final SaveFirstDataClickProfileFunc instance = new SaveFirstDataClickProfileFunc();

    private SaveFirstDataClickProfileFunc() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objViewClickEvent, Object objProfileData) {
        return GoalActivity._lambda$saveFirstData$941((ViewClickEvent) objViewClickEvent, (ProfileData) objProfileData);
    }
}
