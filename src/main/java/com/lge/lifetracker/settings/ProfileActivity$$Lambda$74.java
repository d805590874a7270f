/*
 * Pairs a String with a LengthUnit into one tuple through Tuples.tuple, as a stateless RxJava
 * Func2 that shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$74 implements Func2 {
    private static final ProfileActivity$$Lambda$74 instance = new ProfileActivity$$Lambda$74();

    private ProfileActivity$$Lambda$74() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The String must come first and the LengthUnit second, or a cast throws ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Tuples.tuple((String) first, (LengthUnit) second);
    }
}
