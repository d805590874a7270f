/*
 * Rx Action1 that passes each Throwable it receives to an instance method of the ProfileActivity
 * captured at construction; each lambdaFactory$ call builds a new wrapper, and an argument that is
 * not a Throwable makes the cast throw ClassCastException.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class ProfileActivity$$Lambda$94 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$94(ProfileActivity profileActivity) {
        this.arg$1 = profileActivity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$94(profileActivity);
    }

    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$94(profileActivity);
    }

    public void call(Object obj) {
        this.arg$1._lambda$setSpinnerListener$1118((Throwable) obj);
    }
}
