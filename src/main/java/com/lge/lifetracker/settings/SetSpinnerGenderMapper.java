/*
 * Func1 tied to one ProfileActivity. It maps a ProfileData.Gender through the activity's
 * _lambda$setSpinner$1085 and returns whatever that method produces.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class SetSpinnerGenderMapper implements Func1 {
    private final ProfileActivity activity;
    private SetSpinnerGenderMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerGenderMapper(profileActivity);
    }

    /**
     * Each call yields a new mapper bound to the activity supplied.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerGenderMapper(profileActivity);
    }

    public Object call(Object obj) {
        // The input must be a ProfileData.Gender or null; any other type fails the cast with
        // ClassCastException.
        return this.activity._lambda$setSpinner$1085((ProfileData.Gender) obj);
    }
}
