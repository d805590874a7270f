/*
 * Func1 tied to one ProfileActivity. It sends each GoalData to _lambda$saveData$1069 and returns
 * that method's result as its own output.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final class SaveDataGoalMapper implements Func1 {
    private final ProfileActivity activity;
    private SaveDataGoalMapper(ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(ProfileActivity profileActivity) {
        return new SaveDataGoalMapper(profileActivity);
    }

    /**
     * Creates a separate mapper per call, each holding the activity passed in.
     */
    public static Func1 lambdaFactory$(ProfileActivity profileActivity) {
        return new SaveDataGoalMapper(profileActivity);
    }

    public Object call(Object obj) {
        // The argument must be a GoalData or null; any other type throws ClassCastException.
        return this.activity._lambda$saveData$1069((GoalData) obj);
    }
}
