/*
 * Pairs a Length with a ProfileData into a two-element tuple through Tuples.tuple, serving as an
 * Rx Func2 combiner; it keeps no state, so lambdaFactory$ hands every caller the one shared
 * instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final /* synthetic */ class ProfileActivity$$Lambda$84 implements Func2 {
    private static final ProfileActivity$$Lambda$84 instance = new ProfileActivity$$Lambda$84();

    private ProfileActivity$$Lambda$84() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object length, Object profile) {
        return Tuples.tuple((Length) length, (ProfileData) profile);
    }
}
