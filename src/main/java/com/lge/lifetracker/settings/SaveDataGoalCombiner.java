/*
 * Combines two stream values by calling the static ProfileActivity._lambda$saveData$1067. It is
 * stateless, so lambdaFactory$ shares one instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

final class SaveDataGoalCombiner implements Func2 {
    private static final SaveDataGoalCombiner instance = new
            SaveDataGoalCombiner();

    private SaveDataGoalCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object1, final Object object2) {
        // The first value is passed on uncast, so any type is accepted there. The second must be a
        // GoalData or null.
        return ProfileActivity._lambda$saveData$1067(object1, (GoalData) object2);
    }
}
