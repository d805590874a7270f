/*
 * Action1 tied to one ProfileActivity. Each DefaultProfileData it receives is handed to the
 * activity's _lambda$onSkipClick$1072, which consumes it and returns nothing.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.DefaultProfileData;

import rx.functions.Action1;

final class SkipClickProfileHandler implements Action1 {
    private final ProfileActivity activity;
    private SkipClickProfileHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickProfileHandler(profileActivity);
    }

    /**
     * Returns a new handler per call, capturing the activity supplied.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickProfileHandler(profileActivity);
    }

    public void call(Object obj) {
        // A value that is not a DefaultProfileData or null throws ClassCastException before the
        // activity method runs.
        this.activity._lambda$onSkipClick$1072((DefaultProfileData) obj);
    }
}
