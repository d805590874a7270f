/*
 * Transforms ProfileData by delegating to an instance method of the bound GoalActivity and
 * returning its result as is. Each lambdaFactory$ call creates a new instance, since each one
 * keeps its own activity reference.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class SaveFirstDataProfileFunc implements Func1 {

    private final GoalActivity activity;

    private SaveFirstDataProfileFunc(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveFirstDataProfileFunc(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataProfileFunc(activity);
    }

    public Object call(Object objProfileData) {
        return activity._lambda$saveFirstData$942((ProfileData) objProfileData);
    }
}
