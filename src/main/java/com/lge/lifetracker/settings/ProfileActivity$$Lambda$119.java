/*
 * Maps each ProfileData item through the static ProfileActivity._lambda$updateProfile$1135 and
 * captures nothing.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$119 implements Func1 {
    /**
     * The class holds no fields, so every lambdaFactory$ call returns this same instance.
     */
    private static final ProfileActivity$$Lambda$119 instance = new ProfileActivity$$Lambda$119();

    private ProfileActivity$$Lambda$119() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return ProfileActivity._lambda$updateProfile$1135((ProfileData) value);
    }
}
