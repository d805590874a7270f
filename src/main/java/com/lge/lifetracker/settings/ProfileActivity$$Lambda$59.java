/*
 * Forwards each received Tuple2 to ProfileActivity._lambda$initialProfile$1097 on the captured
 * activity, together with a Subject that is fixed at creation.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;
import rx.subjects.Subject;

final class ProfileActivity$$Lambda$59 implements Action1 {
    /**
     * Both references are set once by lambdaFactory$ and reused on every call, so each tuple
     * reaches the same activity and Subject.
     */
    private final ProfileActivity arg$1;
    private final Subject arg$2;

    private ProfileActivity$$Lambda$59(ProfileActivity activity, Subject subject) {
        this.arg$1 = activity;
        this.arg$2 = subject;
    }

    private static Action1 get$Lambda(ProfileActivity activity, Subject subject) {
        return new ProfileActivity$$Lambda$59(activity, subject);
    }

    public static Action1 lambdaFactory$(ProfileActivity activity, Subject subject) {
        return new ProfileActivity$$Lambda$59(activity, subject);
    }

    /**
     * Passes the Subject as the first argument and the tuple, cast to Tuple2, as the second.
     */
    public void call(Object value) {
        this.arg$1._lambda$initialProfile$1097(this.arg$2, (Tuple2) value);
    }
}
