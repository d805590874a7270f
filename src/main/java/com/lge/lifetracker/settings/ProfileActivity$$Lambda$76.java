/*
 * Pairs a Length with a ProfileData into one tuple through Tuples.tuple, as a stateless RxJava
 * Func2 that shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$76 implements Func2 {
    private static final ProfileActivity$$Lambda$76 instance = new ProfileActivity$$Lambda$76();

    private ProfileActivity$$Lambda$76() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The Length must come first and the ProfileData second, or a cast throws ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Tuples.tuple((Length) first, (ProfileData) second);
    }
}
