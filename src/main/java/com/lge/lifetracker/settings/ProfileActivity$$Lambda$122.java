/*
 * Pairs a ProfileData with a LengthUnit into a tuple via Tuples.tuple, acting as a stateless
 * two-argument combiner.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$122 implements Func2 {
    private static final ProfileActivity$$Lambda$122 instance = new ProfileActivity$$Lambda$122();

    private ProfileActivity$$Lambda$122() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        // The profile comes first and the unit second, the reverse of the LengthUnit-first
        // combiner, so the inputs must arrive in this order.
        return Tuples.tuple((ProfileData) first, (LengthUnit) second);
    }
}
