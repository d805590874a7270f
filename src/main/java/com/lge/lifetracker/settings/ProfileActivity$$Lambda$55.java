/*
 * Routes an RxJava error value to ProfileActivity._lambda$setSpinner$1095 on the activity passed
 * to lambdaFactory$, so that method can serve as an error callback.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$55 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$55(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$55(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$55(activity);
    }

    /**
     * The cast accepts only a Throwable; any other type throws ClassCastException.
     */
    public void call(Object value) {
        this.arg$1._lambda$setSpinner$1095((Throwable) value);
    }
}
