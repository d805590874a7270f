/*
 * Maps each Tuple2 through the static ProfileActivity._lambda$updateProfile$1134 and captures no
 * state.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$118 implements Func1 {
    /**
     * A single shared instance is returned because the function reads nothing but its argument.
     */
    private static final ProfileActivity$$Lambda$118 instance = new ProfileActivity$$Lambda$118();

    private ProfileActivity$$Lambda$118() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return ProfileActivity._lambda$updateProfile$1134((Tuple2) value);
    }
}
