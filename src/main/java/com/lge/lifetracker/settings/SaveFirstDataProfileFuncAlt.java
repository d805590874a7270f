/*
 * Maps ProfileData through a GoalActivity instance method distinct from those of the other two
 * ProfileData mappers, and returns the result. The activity is captured once in the private
 * constructor, and call casts its argument before delegating.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class SaveFirstDataProfileFuncAlt implements Func1 {

    private final GoalActivity activity;

    private SaveFirstDataProfileFuncAlt(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveFirstDataProfileFuncAlt(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataProfileFuncAlt(activity);
    }

    public Object call(Object objProfileData) {
        return activity._lambda$saveFirstData$948((ProfileData) objProfileData);
    }
}
