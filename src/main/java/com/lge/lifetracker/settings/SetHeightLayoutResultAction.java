/*
 * Result handler for the height layout step. It casts each value to Boolean and passes it to the
 * activity's _lambda$setHeightLayout$1145.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetHeightLayoutResultAction implements Action1 {
    /**
     * Bound to one activity for the handler's lifetime. A new instance comes from each
     * lambdaFactory$ call.
     */
    private final ProfileActivity activity;

    private SetHeightLayoutResultAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SetHeightLayoutResultAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // A non-Boolean value throws ClassCastException. A null value reaches the activity as
        // null.
        activity._lambda$setHeightLayout$1145((Boolean) object);
    }
}
