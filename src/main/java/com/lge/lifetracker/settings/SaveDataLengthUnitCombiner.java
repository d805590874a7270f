/*
 * Shared Func2 that combines a ProfileData with a LengthUnit through the static
 * ProfileActivity._lambda$saveData$1050. It holds no state, so one instance serves every caller.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func2;

final class SaveDataLengthUnitCombiner implements Func2 {
    private static final SaveDataLengthUnitCombiner instance = new SaveDataLengthUnitCombiner();

    private SaveDataLengthUnitCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * Order matters: the first argument must be the ProfileData and the second the LengthUnit, or
     * a cast throws ClassCastException.
     */
    public Object call(Object obj, Object obj2) {
        return ProfileActivity._lambda$saveData$1050((ProfileData) obj, (LengthUnit) obj2);
    }
}
