/*
 * Sends an RxJava error value to ProfileActivity._lambda$initialProfile$1102 on the activity
 * captured by lambdaFactory$.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$64 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$64(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$64(activity);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$64(activity);
    }

    /**
     * The value must be a Throwable; any other type fails the cast with ClassCastException.
     */
    public void call(Object value) {
        this.arg$1._lambda$initialProfile$1102((Throwable) value);
    }
}
