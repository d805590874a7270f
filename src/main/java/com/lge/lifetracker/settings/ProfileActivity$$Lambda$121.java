/*
 * Passes each received value, cast to Throwable, to the bound ProfileActivity's
 * _lambda$updateProfile$1137 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$121 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$121(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$121(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$121(activity);
    }

    @Override
    public void call(Object value) {
        // A value that is not a Throwable fails the cast with ClassCastException before the
        // activity is reached.
        this.activity._lambda$updateProfile$1137((Throwable) value);
    }
}
