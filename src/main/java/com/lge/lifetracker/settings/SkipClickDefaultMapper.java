/*
 * Shared, stateless Func1 that maps a DefaultProfileData through the static
 * ProfileActivity._lambda$onSkipClick$1076 and returns its result.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.DefaultProfileData;

import rx.functions.Func1;

final class SkipClickDefaultMapper implements Func1 {
    private static final SkipClickDefaultMapper instance = new SkipClickDefaultMapper();

    private SkipClickDefaultMapper() {
    }

    /**
     * Always returns the same instance, since the mapper holds no state.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // An input that is not a DefaultProfileData throws ClassCastException.
        return ProfileActivity._lambda$onSkipClick$1076((DefaultProfileData) obj);
    }
}
