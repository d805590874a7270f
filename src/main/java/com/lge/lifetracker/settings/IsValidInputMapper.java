/*
 * Maps each ProfileData in a stream through the activity's _lambda$isValidInput$1154. That
 * method's return value becomes the next item, so the output type is whatever the activity method
 * yields.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func1;

final class IsValidInputMapper implements Func1 {
    /**
     * Bound at creation. The mapping result therefore depends on the state of this particular
     * activity.
     */
    private final ProfileActivity activity;

    private IsValidInputMapper(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(final ProfileActivity activity) {
        return new IsValidInputMapper(activity);
    }

    public static Func1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public Object call(final Object object) {
        // The raw Func1 input must be a ProfileData or null, or the cast fails.
        return activity._lambda$isValidInput$1154((ProfileData) object);
    }
}
