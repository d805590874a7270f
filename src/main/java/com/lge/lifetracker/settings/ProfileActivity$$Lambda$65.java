/*
 * Pairs a String with a MassUnit into one tuple through Tuples.tuple, as a stateless RxJava Func2
 * that shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$65 implements Func2 {
    private static final ProfileActivity$$Lambda$65 instance = new ProfileActivity$$Lambda$65();

    private ProfileActivity$$Lambda$65() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The String must come first and the MassUnit second, or a cast throws ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Tuples.tuple((String) first, (MassUnit) second);
    }
}
