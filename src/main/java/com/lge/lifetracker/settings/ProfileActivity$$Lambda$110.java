/*
 * Hands each LengthUnit value to the bound ProfileActivity's _lambda$setSpinnerListener$1129
 * method, holding nothing but the activity reference.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$110 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$110(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$110(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        // Makes a new adapter on each call, each one tied to the activity passed in.
        return new ProfileActivity$$Lambda$110(activity);
    }

    @Override
    public void call(Object value) {
        this.activity._lambda$setSpinnerListener$1129((LengthUnit) value);
    }
}
