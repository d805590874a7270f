/*
 * Action1 tied to one ProfileActivity. It passes every SpinnerAdapter it receives to the
 * activity's _lambda$setSpinner$1087, which decides what is done with the adapter.
 */
package com.lge.lifetracker.settings;

import android.widget.SpinnerAdapter;

import rx.functions.Action1;

final class SetSpinnerAdapterHandler implements Action1 {
    private final ProfileActivity activity;
    private SetSpinnerAdapterHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerAdapterHandler(profileActivity);
    }

    /**
     * Each call makes a new handler holding the given activity.
     */
    public static Action1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerAdapterHandler(profileActivity);
    }

    public void call(Object obj) {
        // The argument must be a SpinnerAdapter or null; other types fail the cast.
        this.activity._lambda$setSpinner$1087((SpinnerAdapter) obj);
    }
}
