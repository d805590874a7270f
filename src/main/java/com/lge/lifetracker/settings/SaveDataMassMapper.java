/*
 * Maps each MassUnit in a save stream through the activity's _lambda$saveData$1064, emitting that
 * method's result. It needs the activity, so each lambdaFactory$ call builds a new instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func1;

final class SaveDataMassMapper implements Func1 {
    /**
     * The activity whose method computes the mapped value. It is fixed at creation.
     */
    private final ProfileActivity activity;

    private SaveDataMassMapper(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(final ProfileActivity activity) {
        return new SaveDataMassMapper(activity);
    }

    public static Func1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public Object call(final Object object) {
        // A null input passes the cast. A value of another type throws ClassCastException.
        return activity._lambda$saveData$1064((MassUnit) object);
    }
}
