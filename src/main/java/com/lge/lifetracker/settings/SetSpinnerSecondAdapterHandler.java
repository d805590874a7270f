/*
 * Action1 tied to one ProfileActivity that forwards each SpinnerAdapter to
 * _lambda$setSpinner$1090, a different target from the one SetSpinnerAdapterHandler uses.
 */
package com.lge.lifetracker.settings;

import android.widget.SpinnerAdapter;

import rx.functions.Action1;

final class SetSpinnerSecondAdapterHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerSecondAdapterHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerSecondAdapterHandler(profileActivity);
    }

    /**
     * Returns a new handler per call, bound to the activity given.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerSecondAdapterHandler(profileActivity);
    }

    public void call(Object obj) {
        // The argument must be a SpinnerAdapter or null; anything else fails the cast with
        // ClassCastException.
        this.activity._lambda$setSpinner$1090((SpinnerAdapter) obj);
    }
}
