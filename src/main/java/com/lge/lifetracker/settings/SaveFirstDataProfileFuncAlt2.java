/*
 * Third ProfileData mapper, routing each value to yet another GoalActivity instance method and
 * returning what that method produces. A new instance bound to the given activity is made per
 * factory call, and a wrongly typed argument fails the cast.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class SaveFirstDataProfileFuncAlt2 implements Func1 {

    private final GoalActivity activity;

    private SaveFirstDataProfileFuncAlt2(GoalActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(GoalActivity activity) {
        return new SaveFirstDataProfileFuncAlt2(activity);
    }

    public static Func1 lambdaFactory$(GoalActivity activity) {
        return new SaveFirstDataProfileFuncAlt2(activity);
    }

    public Object call(Object objProfileData) {
        return activity._lambda$saveFirstData$952((ProfileData) objProfileData);
    }
}
