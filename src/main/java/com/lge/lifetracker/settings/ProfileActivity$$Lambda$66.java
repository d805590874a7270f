/*
 * Maps each Tuple2 through the static ProfileActivity._lambda$setChangeTextListener$1103 and
 * returns its result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$66 implements Func1 {
    /**
     * Holds no state, so lambdaFactory$ always returns this single instance.
     */
    private static final ProfileActivity$$Lambda$66 instance = new ProfileActivity$$Lambda$66();

    private ProfileActivity$$Lambda$66() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return ProfileActivity._lambda$setChangeTextListener$1103((Tuple2) value);
    }
}
