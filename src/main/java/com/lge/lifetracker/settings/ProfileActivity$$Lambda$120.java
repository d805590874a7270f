/*
 * Hands each Mass value to the bound ProfileActivity's _lambda$updateProfile$1136 method as a side
 * effect and returns nothing.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.Mass;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$120 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$120(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$120(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$120(activity);
    }

    @Override
    public void call(Object value) {
        // The cast is to Mass, not MassUnit, so a unit value sent down this path throws
        // ClassCastException.
        this.activity._lambda$updateProfile$1136((Mass) value);
    }
}
