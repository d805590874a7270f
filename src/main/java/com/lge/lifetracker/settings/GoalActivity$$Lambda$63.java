/*
 * Adapts a GoalActivity method to RxJava's Action1, casting each value to a MovementData.Type
 * array and passing it to _lambda$updateGoalTitles$983 on the captured activity.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.MovementData;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$63 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$63(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$63(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$63(goalActivity);
    }

    @Override
    public void call(Object types) {
        // The cast needs an actual MovementData.Type[]; a List or any other container fails with
        // ClassCastException.
        this.arg$1._lambda$updateGoalTitles$983((MovementData.Type[]) types);
    }
}
