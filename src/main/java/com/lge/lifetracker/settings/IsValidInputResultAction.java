/*
 * Result handler for an RxJava stream. It casts each incoming value to Boolean and passes it to
 * the activity's _lambda$isValidInput$1155.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class IsValidInputResultAction implements Action1 {
    /**
     * A new instance is created for each lambdaFactory$ call, bound to that activity.
     */
    private final ProfileActivity activity;

    private IsValidInputResultAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new IsValidInputResultAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // A null value passes the cast and is forwarded as null. A non-Boolean value throws
        // ClassCastException.
        activity._lambda$isValidInput$1155((Boolean) object);
    }
}
