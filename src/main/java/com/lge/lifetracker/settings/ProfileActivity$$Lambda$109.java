/*
 * Pushes each LengthUnit it receives into a captured Rx Subject via onNext, so the subject
 * re-emits it to its subscribers.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Action1;
import rx.subjects.Subject;

final class ProfileActivity$$Lambda$109 implements Action1 {
    private final Subject subject;

    private ProfileActivity$$Lambda$109(Subject subject) {
        this.subject = subject;
    }

    private static Action1 get$Lambda(Subject subject) {
        return new ProfileActivity$$Lambda$109(subject);
    }

    public static Action1 lambdaFactory$(Subject subject) {
        return new ProfileActivity$$Lambda$109(subject);
    }

    @Override
    public void call(Object value) {
        // The LengthUnit cast happens first, so a value of the wrong type throws and is never
        // emitted.
        this.subject.onNext((LengthUnit) value);
    }
}
