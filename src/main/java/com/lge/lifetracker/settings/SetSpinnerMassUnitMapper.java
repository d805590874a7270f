/*
 * Func1 tied to one ProfileActivity. It sends each MassUnit to the activity's
 * _lambda$setSpinner$1092 and returns that method's result as the mapped value.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func1;

final class SetSpinnerMassUnitMapper implements Func1 {
    private final ProfileActivity activity;
    private SetSpinnerMassUnitMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SetSpinnerMassUnitMapper(profileActivity);
    }

    /**
     * Each call makes a new mapper bound to the given activity.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SetSpinnerMassUnitMapper(profileActivity);
    }

    public Object call(Object obj) {
        // Only a MassUnit or null passes this cast; any other input throws ClassCastException.
        return this.activity._lambda$setSpinner$1092((MassUnit) obj);
    }
}
