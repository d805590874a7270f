/*
 * Receives the Void item of a save stream and forwards it to the activity's _lambda$saveData$1061.
 * The only possible Void value is null.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SaveDataCompleteAction implements Action1 {
    /**
     * The activity bound at creation, through lambdaFactory$.
     */
    private final ProfileActivity activity;

    private SaveDataCompleteAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SaveDataCompleteAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // Casting to Void accepts only null. Any other object would throw ClassCastException.
        activity._lambda$saveData$1061((Void) object);
    }
}
