/*
 * Applies the bound ProfileActivity's _lambda$updateProfile$1139 to each incoming three-element
 * Tuple3 and returns that method's result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple3;

import rx.functions.Func1;

final class ProfileActivity$$Lambda$124 implements Func1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$124(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$124(activity);
    }

    public static Func1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$124(activity);
    }

    @Override
    public Object call(Object value) {
        // The cast is to Tuple3, so a Tuple2 produced by the pair combiners throws
        // ClassCastException here.
        return this.activity._lambda$updateProfile$1139((Tuple3) value);
    }
}
