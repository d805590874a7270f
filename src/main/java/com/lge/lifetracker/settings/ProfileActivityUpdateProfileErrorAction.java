/*
 * Error handler used when a profile update fails. It casts the incoming object to Throwable and
 * forwards it to the activity's _lambda$updateProfile$1143.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivityUpdateProfileErrorAction implements Action1 {
    /**
     * Each lambdaFactory$ call yields a separate handler bound to the given activity.
     */
    private final ProfileActivity activity;

    private ProfileActivityUpdateProfileErrorAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new ProfileActivityUpdateProfileErrorAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // The input must be a Throwable or null, or the cast throws ClassCastException before the
        // activity sees it.
        activity._lambda$updateProfile$1143((Throwable) object);
    }
}
