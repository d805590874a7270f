/*
 * Action1 that casts each received object to Throwable and hands it to the held activity's
 * _lambda$onSkipClick$1075.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SkipClickErrorHandler implements Action1 {
    private final ProfileActivity activity;
    private SkipClickErrorHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickErrorHandler(profileActivity);
    }

    /**
     * Returns a new handler per call, bound to the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickErrorHandler(profileActivity);
    }

    public void call(Object obj) {
        // A non-Throwable argument fails the cast with ClassCastException.
        this.activity._lambda$onSkipClick$1075((Throwable) obj);
    }
}
