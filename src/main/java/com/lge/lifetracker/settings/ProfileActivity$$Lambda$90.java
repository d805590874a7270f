/*
 * Rx Func2 that combines an Integer and a List through a static ProfileActivity helper and returns
 * that helper's result; it keeps no state, so one shared instance is reused.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func2;

final /* synthetic */ class ProfileActivity$$Lambda$90 implements Func2 {
    private static final ProfileActivity$$Lambda$90 instance = new ProfileActivity$$Lambda$90();

    private ProfileActivity$$Lambda$90() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return ProfileActivity._lambda$setSpinnerListener$1116((Integer) obj, (List) obj2);
    }
}
