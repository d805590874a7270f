/*
 * Combines a ViewClickEvent and a GoalData into one value through a static GoalActivity function
 * and returns the result. With no state to keep, lambdaFactory$ returns the same shared instance
 * each time.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

final class SaveDataClickGoalFunc implements Func2 {

    private static final SaveDataClickGoalFunc instance = new SaveDataClickGoalFunc();

    private SaveDataClickGoalFunc() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object objViewClickEvent, Object objGoalData) {
        return GoalActivity._lambda$saveData$956((ViewClickEvent) objViewClickEvent, (GoalData) objGoalData);
    }
}
