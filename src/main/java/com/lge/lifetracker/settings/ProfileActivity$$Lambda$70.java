/*
 * Pairs a Mass with a ProfileData into one tuple through Tuples.tuple, as a stateless RxJava Func2
 * that shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$70 implements Func2 {
    private static final ProfileActivity$$Lambda$70 instance = new ProfileActivity$$Lambda$70();

    private ProfileActivity$$Lambda$70() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The Mass must come first and the ProfileData second, or a cast throws ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Tuples.tuple((Mass) first, (ProfileData) second);
    }
}
