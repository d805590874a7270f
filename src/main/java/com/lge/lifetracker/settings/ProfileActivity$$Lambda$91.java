/*
 * Pairs a ProfileData.Gender with a ProfileData into a two-element tuple through Tuples.tuple,
 * serving as an Rx Func2 combiner; it keeps no state, so lambdaFactory$ always returns one shared
 * instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final /* synthetic */ class ProfileActivity$$Lambda$91 implements Func2 {
    private static final ProfileActivity$$Lambda$91 instance = new ProfileActivity$$Lambda$91();

    private ProfileActivity$$Lambda$91() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object gender, Object profile) {
        return Tuples.tuple((ProfileData.Gender) gender, (ProfileData) profile);
    }
}
