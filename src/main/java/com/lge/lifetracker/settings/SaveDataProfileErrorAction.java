/*
 * Error handler in the save flow. It casts the incoming object to Throwable and passes it to the
 * activity's _lambda$saveData$1066.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataProfileErrorAction implements Action1 {
    /**
     * Each instance is bound to one activity, chosen through lambdaFactory$.
     */
    private final ProfileActivity activity;

    private SaveDataProfileErrorAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SaveDataProfileErrorAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // Input that is neither a Throwable nor null fails the cast before reaching the activity.
        activity._lambda$saveData$1066((Throwable) object);
    }
}
