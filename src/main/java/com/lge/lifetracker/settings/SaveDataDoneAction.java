/*
 * Receives a Void item from a save stream and hands it to the activity's _lambda$saveData$1065. As
 * with any Void, the value itself is always null.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataDoneAction implements Action1 {
    /**
     * Fixed per instance. A new handler is built for each lambdaFactory$ call.
     */
    private final ProfileActivity activity;

    private SaveDataDoneAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SaveDataDoneAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // Only null satisfies the Void cast, so no data travels through this call.
        activity._lambda$saveData$1065((Void) object);
    }
}
