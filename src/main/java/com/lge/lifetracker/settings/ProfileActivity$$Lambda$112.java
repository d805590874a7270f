/*
 * Delivers each incoming Tuple2 to the bound ProfileActivity's _lambda$setSpinnerListener$1130
 * method and produces no return value.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$112 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$112(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$112(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$112(activity);
    }

    @Override
    public void call(Object value) {
        // The cast checks only the outer Tuple2 type, and the tuple's elements pass through
        // unchecked.
        this.activity._lambda$setSpinnerListener$1130((Tuple2) value);
    }
}
