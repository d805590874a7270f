/*
 * Adapts RxJava's Action1 callback to a ProfileActivity instance, so each emitted value is passed
 * unchanged to that activity's _lambda$saveData$1047 method.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ProfileActivity$$Lambda$1 implements Action1 {
    private final ProfileActivity activity;

    private ProfileActivity$$Lambda$1(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$1(activity);
    }

    /**
     * Returns a new adapter bound to the given activity on every call.
     */
    public static Action1 lambdaFactory$(ProfileActivity activity) {
        return new ProfileActivity$$Lambda$1(activity);
    }

    @Override
    public void call(Object value) {
        this.activity._lambda$saveData$1047(value);
    }
}
