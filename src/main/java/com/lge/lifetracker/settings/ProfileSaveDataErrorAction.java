/*
 * Error handler for a save operation. It casts the incoming object to Throwable and passes it to
 * the activity's _lambda$saveData$1062.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileSaveDataErrorAction implements Action1 {
    /**
     * Set once, through lambdaFactory$. Every error reaches this same activity.
     */
    private final ProfileActivity activity;

    private ProfileSaveDataErrorAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new ProfileSaveDataErrorAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // A non-Throwable input fails the cast with ClassCastException.
        activity._lambda$saveData$1062((Throwable) object);
    }
}
