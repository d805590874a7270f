/*
 * Action1 that takes a Throwable and forwards it to the held activity's _lambda$setSpinner$1088,
 * the error path paired with the adapter handler above.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetSpinnerErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerErrorHandler(profileActivity);
    }

    /**
     * Creates a new handler per call, bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // Any argument that is not a Throwable throws ClassCastException.
        this.activity._lambda$setSpinner$1088((Throwable) obj);
    }
}
