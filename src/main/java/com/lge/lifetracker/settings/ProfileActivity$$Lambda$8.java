/*
 * Combines two values through the static ProfileActivity._lambda$saveData$1054, as a stateless
 * RxJava Func2 that shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.ProfileData;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$8 implements Func2 {
    private static final ProfileActivity$$Lambda$8 instance = new ProfileActivity$$Lambda$8();

    private ProfileActivity$$Lambda$8() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    /**
     * The first argument is passed as a plain Object without a cast, while the second must be a
     * ProfileData.
     */
    public Object call(Object first, Object second) {
        return ProfileActivity._lambda$saveData$1054(first, (ProfileData) second);
    }
}
