/*
 * Func1 tied to one ProfileActivity. It passes each incoming List to the activity's makeAdapter
 * and returns that method's result unchanged.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class MakeAdapterMapper implements Func1 {
    private final ProfileActivity activity;
    private MakeAdapterMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new MakeAdapterMapper(profileActivity);
    }

    /**
     * Each call makes a new mapper bound to the given activity, so two chains never share an
     * instance.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new MakeAdapterMapper(profileActivity);
    }

    public Object call(Object obj) {
        // A non-List argument fails the cast with ClassCastException before makeAdapter runs.
        return this.activity.makeAdapter((List) obj);
    }
}
