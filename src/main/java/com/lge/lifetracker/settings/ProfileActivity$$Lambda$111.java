/*
 * Pairs a LengthUnit with a ProfileData into a tuple via Tuples.tuple, acting as a stateless
 * two-argument combiner.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$111 implements Func2 {
    private static final ProfileActivity$$Lambda$111 instance = new ProfileActivity$$Lambda$111();

    private ProfileActivity$$Lambda$111() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        // The unit must arrive as the first argument and the profile as the second, because
        // reversed inputs fail the casts.
        return Tuples.tuple((LengthUnit) first, (ProfileData) second);
    }
}
