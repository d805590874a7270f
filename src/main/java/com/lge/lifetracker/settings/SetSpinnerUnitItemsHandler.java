/*
 * Action1 tied to one ProfileActivity. Each List it receives goes to the activity's
 * _lambda$setSpinner$1089, which handles it without returning anything.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Action1;

final class SetSpinnerUnitItemsHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerUnitItemsHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerUnitItemsHandler(profileActivity);
    }

    /**
     * Each call returns a new handler capturing the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerUnitItemsHandler(profileActivity);
    }

    public void call(Object obj) {
        // A non-List argument throws ClassCastException here, before the activity method runs.
        this.activity._lambda$setSpinner$1089((List) obj);
    }
}
