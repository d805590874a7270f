/*
 * Combines three stream values into one tuple through Tuples.tuple, in the order ProfileData,
 * LengthUnit, MassUnit, as an RxJava Func3.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func3;

final class ProfileActivity$$Lambda$56 implements Func3 {
    /**
     * Nothing is captured, so this one shared instance serves every caller of lambdaFactory$.
     */
    private static final ProfileActivity$$Lambda$56 instance = new ProfileActivity$$Lambda$56();

    private ProfileActivity$$Lambda$56() {
    }

    public static Func3 lambdaFactory$() {
        return instance;
    }

    /**
     * Argument order matters: first must be ProfileData, second LengthUnit and third MassUnit, or
     * a cast throws ClassCastException.
     */
    public Object call(Object first, Object second, Object third) {
        return Tuples.tuple((ProfileData) first, (LengthUnit) second, (MassUnit) third);
    }
}
