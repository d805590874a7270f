/*
 * Action1 that casts each received object to Throwable and passes it to the held activity's
 * _lambda$setSpinner$1093.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetSpinnerThirdErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerThirdErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerThirdErrorHandler(profileActivity);
    }

    /**
     * Creates a new handler per call, bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerThirdErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // Anything other than a Throwable or null fails the cast with ClassCastException.
        this.activity._lambda$setSpinner$1093((Throwable) obj);
    }
}
