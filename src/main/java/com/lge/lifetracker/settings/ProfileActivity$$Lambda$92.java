/*
 * Rx Func1 that passes each Tuple2 to a static ProfileActivity helper and returns that helper's
 * result; it keeps no state, so lambdaFactory$ always returns the same instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final /* synthetic */ class ProfileActivity$$Lambda$92 implements Func1 {
    private static final ProfileActivity$$Lambda$92 instance = new ProfileActivity$$Lambda$92();

    private ProfileActivity$$Lambda$92() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return ProfileActivity._lambda$setSpinnerListener$1117((Tuple2) obj);
    }
}
