/*
 * Pairs an Integer with a ProfileData into a two-element tuple through Tuples.tuple, serving as an
 * Rx Func2 combiner; it keeps no state, so one shared instance is reused.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final /* synthetic */ class ProfileActivity$$Lambda$97 implements Func2 {
    private static final ProfileActivity$$Lambda$97 instance = new ProfileActivity$$Lambda$97();

    private ProfileActivity$$Lambda$97() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value, Object profile) {
        return Tuples.tuple((Integer) value, (ProfileData) profile);
    }
}
