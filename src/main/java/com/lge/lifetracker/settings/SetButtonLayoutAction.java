/*
 * Consumes each FirstAccessData item and passes it to the activity's _lambda$setButtonLayout$1151.
 * Whatever the button layout does with it happens inside that activity method.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;

import rx.functions.Action1;

final class SetButtonLayoutAction implements Action1 {
    /**
     * Bound at creation, through lambdaFactory$, to the activity that receives every item.
     */
    private final ProfileActivity activity;

    private SetButtonLayoutAction(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 newInstance(final ProfileActivity activity) {
        return new SetButtonLayoutAction(activity);
    }

    public static Action1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void call(final Object object) {
        // The raw Action1 input must be a FirstAccessData or null, otherwise the cast throws.
        activity._lambda$setButtonLayout$1151((FirstAccessData) object);
    }
}
