/*
 * Click-and-ProfileData combiner that delegates to a different static GoalActivity method than
 * SaveFirstDataClickProfileFunc. The class keeps no fields besides its shared instance, so all
 * callers can share the object lambdaFactory$ returns.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

final class SaveFirstDataClickProfileFuncAlt implements Func2 {

    private static final SaveFirstDataClickProfileFuncAlt instance = new SaveFirstDataClickProfileFuncAlt();

    private SaveFirstDataClickProfileFuncAlt() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objViewClickEvent, Object objProfileData) {
        return GoalActivity._lambda$saveFirstData$947((ViewClickEvent) objViewClickEvent, (ProfileData) objProfileData);
    }
}
