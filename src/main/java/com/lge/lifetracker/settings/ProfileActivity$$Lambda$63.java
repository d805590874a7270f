/*
 * Delivers each emitted LengthUnit to ProfileActivity._lambda$initialProfile$1101 on the captured
 * activity, acting as the success callback of an RxJava subscription.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$63 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$63(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$63(activity);
    }

    /**
     * Each call returns a fresh wrapper bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$63(activity);
    }

    /**
     * The cast requires a LengthUnit; any other type throws ClassCastException.
     */
    public void call(Object value) {
        this.arg$1._lambda$initialProfile$1101((LengthUnit) value);
    }
}
