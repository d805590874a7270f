/*
 * Func1 tied to one ProfileActivity. It sends each LengthUnit to the activity's
 * _lambda$setSpinner$1094 and returns that method's result as the mapped value.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func1;

final class SetSpinnerLengthUnitMapper implements Func1 {
    private final ProfileActivity activity;
    private SetSpinnerLengthUnitMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerLengthUnitMapper(profileActivity);
    }

    /**
     * Builds a new mapper per call, holding the activity passed in.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerLengthUnitMapper(profileActivity);
    }

    public Object call(Object obj) {
        // Only a LengthUnit or null passes this cast; any other type throws ClassCastException.
        return this.activity._lambda$setSpinner$1094((LengthUnit) obj);
    }
}
