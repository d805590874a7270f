/*
 * Shared, stateless Func1 that takes an Observable and returns whatever the static
 * ProfileActivity._lambda$getTodayGoalData$1084 makes of it.
 */
package com.lge.lifetracker.settings;

import rx.Observable;
import rx.functions.Func1;

final class TodayGoalDataTransformer implements Func1 {
    private static final TodayGoalDataTransformer instance = new TodayGoalDataTransformer();

    private TodayGoalDataTransformer() {
    }

    /**
     * Hands out the same instance on every call, since the transformer keeps no fields.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        // The argument must be an Observable or null; other types fail the cast.
        return ProfileActivity._lambda$getTodayGoalData$1084((Observable) obj);
    }
}
