/*
 * Rx Func1 that maps each Integer through an instance method of the ProfileActivity captured at
 * construction and returns that method's result; each lambdaFactory$ call builds a new wrapper
 * bound to the given activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Func1;

final /* synthetic */ class ProfileActivity$$Lambda$95 implements Func1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$95(ProfileActivity profileActivity) {
        this.arg$1 = profileActivity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$95(profileActivity);
    }

    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$95(profileActivity);
    }

    public Object call(Object obj) {
        return this.arg$1._lambda$setSpinnerListener$1119((Integer) obj);
    }
}
