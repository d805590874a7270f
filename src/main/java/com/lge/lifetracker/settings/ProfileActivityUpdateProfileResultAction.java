/*
 * Result handler for a profile update. It casts each emitted value to Boolean and forwards it to
 * the activity's _lambda$updateProfile$1142.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivityUpdateProfileResultAction implements Action1 {
    /**
     * Bound to one activity at creation through lambdaFactory$.
     */
    private final ProfileActivity activity;

    private ProfileActivityUpdateProfileResultAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new ProfileActivityUpdateProfileResultAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // A null value passes the cast and reaches the activity as null. Any non-Boolean value
        // throws ClassCastException.
        activity._lambda$updateProfile$1142((Boolean) object);
    }
}
