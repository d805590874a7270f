/*
 * Builds a length value from two Doubles through Data.length, as a stateless RxJava Func2 that
 * shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.Data;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$83 implements Func2 {
    private static final ProfileActivity$$Lambda$83 instance = new ProfileActivity$$Lambda$83();

    private ProfileActivity$$Lambda$83() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * Both arguments are unboxed with doubleValue, so a null argument throws NullPointerException,
     * and a non-Double argument throws ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Data.length(((Double) first).doubleValue(), ((Double) second).doubleValue());
    }
}
