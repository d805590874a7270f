/*
 * Maps each ProfileData item through the bound ProfileActivity's availableToSave method and
 * returns that result as the function output.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$127 implements Func1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$127(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$127(activity);
    }

    public static Func1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$127(activity);
    }

    @Override
    public Object call(Object value) {
        // The adapter adds no checks of its own, so a null value goes straight to availableToSave.
        return this.activity.availableToSave((ProfileData) value);
    }
}
