/*
 * An Action0 that runs the captured activity's _lambda$null$1082, with no arguments, on each call.
 * Instances come only from lambdaFactory$.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action0;

final class NullAction1082 implements Action0 {
    /**
     * The target activity. It is set once at creation and never replaced.
     */
    private final ProfileActivity activity;

    private NullAction1082(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action0 newInstance(final ProfileActivity activity) {
        return new NullAction1082(activity);
    }

    public static Action0 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call() {
        // Receives no value, so nothing is passed through.
        activity._lambda$null$1082();
    }
}
