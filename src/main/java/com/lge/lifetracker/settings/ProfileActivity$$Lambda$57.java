/*
 * Maps each Tuple3 through the static ProfileActivity._lambda$initialProfile$1096 and returns that
 * method's result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple3;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$57 implements Func1 {
    /**
     * Holds no state, so lambdaFactory$ always returns this single instance.
     */
    private static final ProfileActivity$$Lambda$57 instance = new ProfileActivity$$Lambda$57();

    private ProfileActivity$$Lambda$57() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return ProfileActivity._lambda$initialProfile$1096((Tuple3) value);
    }
}
