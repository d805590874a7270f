/*
 * Func1 tied to one ProfileActivity. It maps each GoalData through the activity's
 * _lambda$onSkipClick$1077 and returns the result as its own output.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class SkipClickGoalMapper implements Func1 {
    private final ProfileActivity activity;
    private SkipClickGoalMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SkipClickGoalMapper(profileActivity);
    }

    /**
     * Each call builds a new mapper bound to the given activity.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SkipClickGoalMapper(profileActivity);
    }

    public Object call(Object obj) {
        // The input must be a GoalData or null; any other type fails the cast with
        // ClassCastException.
        return this.activity._lambda$onSkipClick$1077((GoalData) obj);
    }
}
