/*
 * Delivers each emitted MassUnit to ProfileActivity._lambda$initialProfile$1099 on the captured
 * activity, acting as the success callback of an RxJava subscription.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$61 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$61(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$61(activity);
    }

    /**
     * Each call returns a fresh wrapper bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$61(activity);
    }

    /**
     * The cast requires a MassUnit; any other type throws ClassCastException.
     */
    public void call(Object value) {
        this.arg$1._lambda$initialProfile$1099((MassUnit) value);
    }
}
