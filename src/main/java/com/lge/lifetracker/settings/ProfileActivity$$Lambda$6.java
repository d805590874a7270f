/*
 * Hands each emitted ProfileData to ProfileActivity._lambda$saveData$1052 on the activity captured
 * by lambdaFactory$, so that method can be used as an RxJava Action1.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$6 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$6(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$6(activity);
    }

    /**
     * Builds a new wrapper on every call, unlike the stateless classes that share one instance.
     */
    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$6(activity);
    }

    /**
     * The cast requires a ProfileData, though a null value passes through the cast unchanged.
     */
    public void call(Object value) {
        this.arg$1._lambda$saveData$1052((ProfileData) value);
    }
}
