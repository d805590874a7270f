/*
 * Action1 that casts each received object to Throwable and passes it to the held activity's
 * _lambda$setSpinner$1091.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetSpinnerSecondErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerSecondErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerSecondErrorHandler(profileActivity);
    }

    /**
     * Each call gives a new handler holding the supplied activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerSecondErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // A non-Throwable argument throws ClassCastException before the activity method runs.
        this.activity._lambda$setSpinner$1091((Throwable) obj);
    }
}
