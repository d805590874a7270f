/*
 * Action1 that casts each received object to Throwable and forwards it to the held activity's
 * _lambda$onSkipClick$1079.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SkipClickGoalErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SkipClickGoalErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickGoalErrorHandler(profileActivity);
    }

    /**
     * Creates a new handler per call, bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickGoalErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // Any argument that is not a Throwable throws ClassCastException.
        this.activity._lambda$onSkipClick$1079((Throwable) obj);
    }
}
