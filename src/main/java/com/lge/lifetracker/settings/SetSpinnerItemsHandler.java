/*
 * Action1 tied to one ProfileActivity. It passes each List it receives to the activity's
 * _lambda$setSpinner$1086, which handles that list and returns nothing.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Action1;

final class SetSpinnerItemsHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerItemsHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerItemsHandler(profileActivity);
    }

    /**
     * Returns a new handler per call, capturing the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerItemsHandler(profileActivity);
    }

    public void call(Object obj) {
        // A non-List argument throws ClassCastException before the activity method is reached.
        this.activity._lambda$setSpinner$1086((List) obj);
    }
}
