/*
 * Pairs a ProfileData with a MassUnit into a tuple via Tuples.tuple, acting as a stateless
 * two-argument combiner.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$117 implements Func2 {
    private static final ProfileActivity$$Lambda$117 instance = new ProfileActivity$$Lambda$117();

    private ProfileActivity$$Lambda$117() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        // Here the profile comes first and the unit second, the reverse of the MassUnit-first
        // combiner, so the two cannot be used in each other's place.
        return Tuples.tuple((ProfileData) first, (MassUnit) second);
    }
}
