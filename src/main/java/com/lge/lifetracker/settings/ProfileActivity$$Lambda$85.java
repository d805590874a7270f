/*
 * Rx Func1 that hands each Tuple2 it receives to a static ProfileActivity helper and returns that
 * helper's result; it keeps no state, so lambdaFactory$ always returns the same instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final /* synthetic */ class ProfileActivity$$Lambda$85 implements Func1 {
    private static final ProfileActivity$$Lambda$85 instance = new ProfileActivity$$Lambda$85();

    private ProfileActivity$$Lambda$85() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ProfileActivity._lambda$setChangeTextListener$1112((Tuple2) obj);
    }
}
