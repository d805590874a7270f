/*
 * Error handler for an RxJava stream. It casts the incoming object to Throwable and passes it to
 * the activity's _lambda$isValidInput$1156.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class IsValidInputErrorAction implements Action1 {
    /**
     * Each lambdaFactory$ call creates a new instance bound to the given activity.
     */
    private final ProfileActivity activity;

    private IsValidInputErrorAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new IsValidInputErrorAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // The input must be a Throwable or null, otherwise the cast throws ClassCastException.
        activity._lambda$isValidInput$1156((Throwable) object);
    }
}
