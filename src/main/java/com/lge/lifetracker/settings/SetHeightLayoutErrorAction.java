/*
 * Error handler for the height layout step. It casts the incoming object to Throwable and forwards
 * it to the activity's _lambda$setHeightLayout$1146.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetHeightLayoutErrorAction implements Action1 {
    /**
     * The target activity. It is fixed when lambdaFactory$ creates the handler.
     */
    private final ProfileActivity activity;

    private SetHeightLayoutErrorAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SetHeightLayoutErrorAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // Anything other than a Throwable or null fails the cast with ClassCastException.
        activity._lambda$setHeightLayout$1146((Throwable) object);
    }
}
