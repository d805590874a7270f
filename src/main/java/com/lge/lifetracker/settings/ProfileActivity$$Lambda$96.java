/*
 * Rx Func2 that combines an Integer and a List through a static ProfileActivity helper and returns
 * that helper's result; it keeps no state, so one shared instance is reused.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func2;

final /* synthetic */ class ProfileActivity$$Lambda$96 implements Func2 {
    private static final ProfileActivity$$Lambda$96 instance = new ProfileActivity$$Lambda$96();

    private ProfileActivity$$Lambda$96() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return ProfileActivity._lambda$setSpinnerListener$1120((Integer) obj, (List) obj2);
    }
}
