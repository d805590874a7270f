/*
 * Pairs a ProfileData with a DefaultProfileData into one tuple through Tuples.tuple, as a
 * stateless RxJava Func2.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$58 implements Func2 {
    /**
     * Nothing is captured, so lambdaFactory$ returns this shared instance on every call.
     */
    private static final ProfileActivity$$Lambda$58 instance = new ProfileActivity$$Lambda$58();

    private ProfileActivity$$Lambda$58() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The first argument is cast to ProfileData and the second to DefaultProfileData, so swapped
     * inputs throw ClassCastException.
     */
    public Object call(Object first, Object second) {
        return Tuples.tuple((ProfileData) first, (DefaultProfileData) second);
    }
}
