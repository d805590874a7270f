/*
 * Action1 tied to one ProfileActivity. Each ProfileData it receives is handed to the activity's
 * _lambda$saveData$1051, and nothing is returned.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Action1;

final class SaveDataProfileHandler implements Action1 {
    private final ProfileActivity activity;
    private SaveDataProfileHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SaveDataProfileHandler(profileActivity);
    }

    /**
     * Returns a new handler per call, bound to the activity given.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SaveDataProfileHandler(profileActivity);
    }

    public void call(Object obj) {
        // Anything other than a ProfileData or null throws ClassCastException here, before the
        // activity method is reached.
        this.activity._lambda$saveData$1051((ProfileData) obj);
    }
}
