/*
 * Rx Action1 that pushes each ProfileData it receives into the Subject captured at construction,
 * so the Subject's subscribers get it; each lambdaFactory$ call builds a new wrapper, and a
 * non-ProfileData argument makes the cast throw ClassCastException.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Action1;
import rx.subjects.Subject;

final /* synthetic */ class ProfileActivity$$Lambda$93 implements Action1 {
    private final Subject subject;

    private ProfileActivity$$Lambda$93(Subject subject) {
        this.subject = subject;
    }

    private static Action1 get$Lambda(Subject subject) {
        return new ProfileActivity$$Lambda$93(subject);
    }

    public static Action1 lambdaFactory$(Subject subject) {
        return new ProfileActivity$$Lambda$93(subject);
    }

    public void call(Object profile) {
        this.subject.onNext((ProfileData) profile);
    }
}
