/*
 * Adapts ProfileActivity.makeAdapter to the RxJava Func1 interface, so a stream of lists can be
 * mapped through the activity that was captured when lambdaFactory$ was called.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$53 implements Func1 {
    private final ProfileActivity arg$1;

    private ProfileActivity$$Lambda$53(ProfileActivity activity) {
        this.arg$1 = activity;
    }

    private static Func1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$53(activity);
    }

    public static Func1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$53(activity);
    }

    /**
     * Casts the incoming value to List and returns the result of makeAdapter as is; a value that
     * is not a List throws ClassCastException.
     */
    public Object call(Object value) {
        return this.arg$1.makeAdapter((List) value);
    }
}
