/*
 * Passes each received value, cast to Double, to the bound ProfileActivity's
 * _lambda$updateProfile$1132 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$115 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$115(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$115(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$115(activity);
    }

    @Override
    public void call(Object value) {
        // Because the cast is to Double, an Integer or other Number arriving here throws
        // ClassCastException instead of being converted.
        this.activity._lambda$updateProfile$1132((Double) value);
    }
}
