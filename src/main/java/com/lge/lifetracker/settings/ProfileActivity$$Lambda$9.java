/*
 * Rx Action1 that hands each ProfileData it receives to an instance method of the ProfileActivity
 * captured at construction, returning nothing; each lambdaFactory$ call builds a new wrapper, and
 * a non-ProfileData argument makes the cast throw ClassCastException.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Action1;

final /* synthetic */ class ProfileActivity$$Lambda$9 implements Action1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$9(ProfileActivity profileActivity) {
        this.arg$1 = profileActivity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$9(profileActivity);
    }

    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new ProfileActivity$$Lambda$9(profileActivity);
    }

    public void call(Object obj) {
        this.arg$1._lambda$saveData$1055((ProfileData) obj);
    }
}
