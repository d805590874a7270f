/*
 * Combines two values through the static ProfileActivity._lambda$saveData$1063. It holds no state,
 * so one shared instance is returned by lambdaFactory$.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func2;

final class SaveDataMassCombiner implements Func2 {
    private static final SaveDataMassCombiner instance = new
            SaveDataMassCombiner();

    private SaveDataMassCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object1, final Object object2) {
        // The first argument is passed through as an Object. The second must be a MassUnit or
        // null, otherwise ClassCastException is thrown.
        return ProfileActivity._lambda$saveData$1063(object1, (MassUnit) object2);
    }
}
