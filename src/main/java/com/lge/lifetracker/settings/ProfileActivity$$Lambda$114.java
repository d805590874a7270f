/*
 * Extracts the result of getBMI from each ProfileData item, acting as a stateless mapping
 * function.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$114 implements Func1 {
    private static final ProfileActivity$$Lambda$114 instance = new ProfileActivity$$Lambda$114();

    private ProfileActivity$$Lambda$114() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // A null value throws NullPointerException at the getBMI call.
        return ((ProfileData) value).getBMI();
    }
}
