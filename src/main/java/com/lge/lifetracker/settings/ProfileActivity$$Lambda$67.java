/*
 * Reads weight() from each ProfileData, as a stateless Func1 whose one instance is shared.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$67 implements Func1 {
    private static final ProfileActivity$$Lambda$67 instance = new ProfileActivity$$Lambda$67();

    private ProfileActivity$$Lambda$67() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * A null value fails with NullPointerException at the weight() call.
     */
    public Object call(Object value) {
        return ((ProfileData) value).weight();
    }
}
