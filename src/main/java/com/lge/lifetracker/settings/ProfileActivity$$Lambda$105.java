/*
 * Applies the bound ProfileActivity's _lambda$setSpinnerListener$1125 to each incoming Tuple2 and
 * returns whatever that method produces.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$105 implements Func1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$105(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$105(activity);
    }

    public static Func1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$105(activity);
    }

    @Override
    public Object call(Object value) {
        // Only the raw Tuple2 type is cast here, so the element types inside the tuple pass
        // through unchecked.
        return this.activity._lambda$setSpinnerListener$1125((Tuple2) value);
    }
}
