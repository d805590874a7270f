/*
 * Result handler for the button layout step. It casts each value to Boolean and forwards it to the
 * activity's _lambda$setButtonLayout$1152.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetButtonLayoutResultAction implements Action1 {
    /**
     * Each lambdaFactory$ call creates a handler bound to the given activity.
     */
    private final ProfileActivity activity;

    private SetButtonLayoutResultAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SetButtonLayoutResultAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // A null value is forwarded as null. A non-Boolean value throws ClassCastException.
        activity._lambda$setButtonLayout$1152((Boolean) object);
    }
}
