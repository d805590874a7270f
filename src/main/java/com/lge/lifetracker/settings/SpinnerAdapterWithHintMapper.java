/*
 * Func1 tied to one ProfileActivity. It passes each List to the activity's
 * makeSpinnerAdapterWithHint and returns the result, the same behaviour as
 * SpinnerAdapterWithHintFactory.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class SpinnerAdapterWithHintMapper implements Func1 {
    private final ProfileActivity activity;
    private SpinnerAdapterWithHintMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SpinnerAdapterWithHintMapper(profileActivity);
    }

    /**
     * Returns a new mapper per call, capturing the given activity.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SpinnerAdapterWithHintMapper(profileActivity);
    }

    public Object call(Object obj) {
        // Inputs other than a List or null throw ClassCastException before the activity method
        // runs.
        return this.activity.makeSpinnerAdapterWithHint((List) obj);
    }
}
