/*
 * Action1 tied to one ProfileActivity that forwards each received value to
 * _lambda$onSkipClick$1074.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SkipClickCompletion implements Action1 {
    private final ProfileActivity activity;
    private SkipClickCompletion(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickCompletion(profileActivity);
    }

    /**
     * Creates a new handler per call, bound to the activity passed in.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickCompletion(profileActivity);
    }

    public void call(Object obj) {
        // Void has no instances, so only null can pass this cast; the call acts purely as a
        // signal.
        this.activity._lambda$onSkipClick$1074((Void) obj);
    }
}
