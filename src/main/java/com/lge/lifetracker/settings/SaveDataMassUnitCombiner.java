/*
 * Shared Func2 that combines a ProfileData with a MassUnit through the static
 * ProfileActivity._lambda$saveData$1049. Since it keeps no state, every caller gets the same
 * instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func2;

final class SaveDataMassUnitCombiner implements Func2 {
    private static final SaveDataMassUnitCombiner instance = new SaveDataMassUnitCombiner();

    private SaveDataMassUnitCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The first argument must be the ProfileData and the second the MassUnit; swapped inputs fail
     * a cast.
     */
    public Object call(Object obj, Object obj2) {
        return ProfileActivity._lambda$saveData$1049((ProfileData) obj, (MassUnit) obj2);
    }
}
