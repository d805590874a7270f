/*
 * Combines an Integer and a List through the static
 * ProfileActivity._lambda$setSpinnerListener$1128 and captures nothing.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func2;

final class ProfileActivity$$Lambda$108 implements Func2 {
    /**
     * One shared instance is enough because call depends only on its two arguments.
     */
    private static final ProfileActivity$$Lambda$108 instance = new ProfileActivity$$Lambda$108();

    private ProfileActivity$$Lambda$108() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object first, Object second) {
        return ProfileActivity._lambda$setSpinnerListener$1128((Integer) first, (List) second);
    }
}
