/*
 * Maps each LengthUnit in the save flow through the activity's _lambda$saveData$1060, emitting
 * that method's result. It is tied to an activity, so a new instance is made per lambdaFactory$
 * call.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func1;

final class SaveDataUnitMapper implements Func1 {
    /**
     * The activity that computes the mapped value. It is never replaced after construction.
     */
    private final ProfileActivity activity;

    private SaveDataUnitMapper(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(final ProfileActivity activity) {
        return new SaveDataUnitMapper(activity);
    }

    public static Func1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public Object call(final Object object) {
        // A non-LengthUnit input fails the cast with ClassCastException.
        return activity._lambda$saveData$1060((LengthUnit) object);
    }
}
