/*
 * Maps a LengthUnit through the static ProfileActivity._lambda$setHeightLayout$1144. It needs no
 * activity, so lambdaFactory$ returns one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func1;

final class SetHeightLayoutMapper implements Func1 {
    /**
     * Built once when the class loads and reused for every call.
     */
    private static final SetHeightLayoutMapper instance = new
            SetHeightLayoutMapper();

    private SetHeightLayoutMapper() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object) {
        // A null input passes the cast. Any other non-LengthUnit value throws.
        return ProfileActivity._lambda$setHeightLayout$1144((LengthUnit) object);
    }
}
