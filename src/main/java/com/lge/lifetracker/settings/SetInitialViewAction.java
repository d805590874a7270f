/*
 * Consumes Integer items and passes each one to the activity's _lambda$setInitialView$1153. The
 * handler is created per activity through lambdaFactory$.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class SetInitialViewAction implements Action1 {
    /**
     * The activity whose initial view method receives every item.
     */
    private final ProfileActivity activity;

    private SetInitialViewAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SetInitialViewAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // The raw input must be an Integer or null. A value such as a Long fails the cast even
        // though it is numeric.
        activity._lambda$setInitialView$1153((Integer) object);
    }
}
