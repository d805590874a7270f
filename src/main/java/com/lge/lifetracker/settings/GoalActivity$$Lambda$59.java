/*
 * Maps each TargetWeightData through the static GoalActivity._lambda$initialTargetWeight$981, as a
 * stateless Func1 kept as one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$59 implements Func1 {
    private static final GoalActivity$$Lambda$59 instance;

    static {
        instance = new GoalActivity$$Lambda$59();
    }

    private GoalActivity$$Lambda$59() {
    }

    /**
     * No activity is captured, so one instance serves all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object targetWeight) {
        return GoalActivity._lambda$initialTargetWeight$981((TargetWeightData) targetWeight);
    }
}
