/*
 * Maps each List through the static ProfileActivity._lambda$setChangeTextListener$1104 and returns
 * its result.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$68 implements Func1 {
    /**
     * Holds no state, so lambdaFactory$ always returns this single instance.
     */
    private static final ProfileActivity$$Lambda$68 instance = new ProfileActivity$$Lambda$68();

    private ProfileActivity$$Lambda$68() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return ProfileActivity._lambda$setChangeTextListener$1104((List) value);
    }
}
