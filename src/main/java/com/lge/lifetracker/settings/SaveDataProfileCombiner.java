/*
 * Combines two values through the static ProfileActivity._lambda$saveData$1048. It holds no state,
 * so lambdaFactory$ always returns the same instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

final class SaveDataProfileCombiner implements Func2 {
    private static final SaveDataProfileCombiner instance = new
            SaveDataProfileCombiner();

    private SaveDataProfileCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object1, final Object object2) {
        // No cast is applied to the first argument. The second must be a ProfileData or null, or
        // ClassCastException is thrown.
        return ProfileActivity._lambda$saveData$1048(object1, (ProfileData) object2);
    }
}
