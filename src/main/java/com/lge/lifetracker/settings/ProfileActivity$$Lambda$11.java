/*
 * Forwards each received value, cast to Void, to the bound ProfileActivity's _lambda$saveData$1057
 * method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$11 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$11(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$11(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$11(activity);
    }

    @Override
    public void call(Object value) {
        // Void cannot be instantiated in ordinary code, so in practice only null passes this cast,
        // and any non-null value throws ClassCastException.
        this.activity._lambda$saveData$1057((Void) value);
    }
}
