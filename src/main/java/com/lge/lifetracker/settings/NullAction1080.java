/*
 * An Action0 that calls the captured activity's _lambda$null$1080, with no arguments, every time
 * it runs. Create it through lambdaFactory$.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action0;

final class NullAction1080 implements Action0 {
    /**
     * The activity whose method runs. It is fixed for the lifetime of this action.
     */
    private final ProfileActivity activity;

    private NullAction1080(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action0 newInstance(final ProfileActivity activity) {
        return new NullAction1080(activity);
    }

    public static Action0 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call() {
        // Takes no input, so behaviour depends only on the activity's state.
        activity._lambda$null$1080();
    }
}
