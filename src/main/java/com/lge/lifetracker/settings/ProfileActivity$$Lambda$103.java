/*
 * Hands each MassUnit value to the bound ProfileActivity's _lambda$setSpinnerListener$1124 method
 * and keeps no state beyond the activity reference.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$103 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$103(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$103(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        // Each call creates a fresh adapter tied to the given activity, unlike the shared
        // singletons used for the static combiners.
        return new ProfileActivity$$Lambda$103(activity);
    }

    @Override
    public void call(Object value) {
        this.activity._lambda$setSpinnerListener$1124((MassUnit) value);
    }
}
