/*
 * Action1 tied to one ProfileActivity that passes each received value to _lambda$onSkipClick$1078.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SkipClickGoalCompletion implements Action1 {
    private final ProfileActivity activity;
    private SkipClickGoalCompletion(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickGoalCompletion(profileActivity);
    }

    /**
     * Each call makes a new handler holding the supplied activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickGoalCompletion(profileActivity);
    }

    public void call(Object obj) {
        // The Void cast admits only null, so this call signals an event and carries no data.
        this.activity._lambda$onSkipClick$1078((Void) obj);
    }
}
