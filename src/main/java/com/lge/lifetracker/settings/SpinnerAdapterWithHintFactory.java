/*
 * Func1 tied to one ProfileActivity. It turns each incoming List into whatever the activity's
 * makeSpinnerAdapterWithHint builds from it and returns that object.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class SpinnerAdapterWithHintFactory implements Func1 {
    private final ProfileActivity activity;
    private SpinnerAdapterWithHintFactory(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SpinnerAdapterWithHintFactory(profileActivity);
    }

    /**
     * Each call produces a new instance bound to the supplied activity.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SpinnerAdapterWithHintFactory(profileActivity);
    }

    public Object call(Object obj) {
        // A non-List argument fails the cast with ClassCastException before the adapter is built.
        return this.activity.makeSpinnerAdapterWithHint((List) obj);
    }
}
