/*
 * Combines two values through the static ProfileActivity._lambda$saveData$1059. It keeps no state,
 * so one shared instance serves every lambdaFactory$ call.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func2;

final class SaveDataUnitCombiner implements Func2 {
    private static final SaveDataUnitCombiner instance = new
            SaveDataUnitCombiner();

    private SaveDataUnitCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object1, final Object object2) {
        // The first argument goes through as an Object. The second must be a LengthUnit or null,
        // or ClassCastException is thrown.
        return ProfileActivity._lambda$saveData$1059(object1, (LengthUnit) object2);
    }
}
