/*
 * Maps each ProfileData item through the bound ProfileActivity's _lambda$saveData$1056 method and
 * returns that method's result as the Func1 output.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$10 implements Func1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$10(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$10(activity);
    }

    public static Func1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$10(activity);
    }

    @Override
    public Object call(Object value) {
        // The untyped value is cast to ProfileData, so any other element type reaching this
        // function raises ClassCastException.
        return this.activity._lambda$saveData$1056((ProfileData) value);
    }
}
