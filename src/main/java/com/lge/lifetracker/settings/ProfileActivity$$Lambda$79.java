/*
 * Pushes each received ProfileData into a Subject fixed at creation, so an RxJava stream can feed
 * the subscribers of that Subject.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Action1;
import rx.subjects.Subject;

final class ProfileActivity$$Lambda$79 implements Action1 {
    /**
     * Set once by lambdaFactory$; every call emits into this same Subject.
     */
    private final Subject subject;

    private ProfileActivity$$Lambda$79(Subject subject) {
        this.subject = subject;
    }

    private static Action1 get$Lambda(Subject subject) {
        return new ProfileActivity$$Lambda$79(subject);
    }

    public static Action1 lambdaFactory$(Subject subject) {
        return new ProfileActivity$$Lambda$79(subject);
    }

    /**
     * The cast requires a ProfileData; the value is then emitted through onNext to the Subject's
     * subscribers.
     */
    public void call(Object value) {
        this.subject.onNext((ProfileData) value);
    }
}
