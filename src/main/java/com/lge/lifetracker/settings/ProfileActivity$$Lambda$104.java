/*
 * Pairs a MassUnit with a ProfileData into a tuple via Tuples.tuple, acting as a stateless
 * two-argument combiner.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$104 implements Func2 {
    private static final ProfileActivity$$Lambda$104 instance = new ProfileActivity$$Lambda$104();

    private ProfileActivity$$Lambda$104() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        // The order is fixed: the unit must be the first input and the profile the second, and
        // swapped inputs fail the casts.
        return Tuples.tuple((MassUnit) first, (ProfileData) second);
    }
}
