/*
 * Third function that pairs a ViewClickEvent with ProfileData; it differs from the other two in
 * which static GoalActivity method computes the result. A single stateless instance is shared
 * across callers.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

final class SaveFirstDataClickProfileFuncAlt2 implements Func2 {

    private static final SaveFirstDataClickProfileFuncAlt2 instance = new SaveFirstDataClickProfileFuncAlt2();

    private SaveFirstDataClickProfileFuncAlt2() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objViewClickEvent, Object objProfileData) {
        return GoalActivity._lambda$saveFirstData$951((ViewClickEvent) objViewClickEvent, (ProfileData) objProfileData);
    }
}
