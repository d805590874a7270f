/*
 * Func1 tied to one ProfileActivity. It passes each DefaultProfileData to the activity's
 * _lambda$onSkipClick$1073 and returns that method's result as the mapped value.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.DefaultProfileData;

import rx.functions.Func1;

final class SkipClickProfileMapper implements Func1 {
    private final ProfileActivity activity;
    private SkipClickProfileMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickProfileMapper(profileActivity);
    }

    /**
     * Each call creates a new mapper bound to the given activity.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickProfileMapper(profileActivity);
    }

    public Object call(Object obj) {
        // Inputs other than a DefaultProfileData or null fail the cast with ClassCastException.
        return this.activity._lambda$onSkipClick$1073((DefaultProfileData) obj);
    }
}
