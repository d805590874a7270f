/*
 * Combines a TargetWeightData and a MassUnit through the static
 * GoalActivity._lambda$initialTargetWeight$980, as a stateless Func2 kept as one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func2;

final /* synthetic */ class GoalActivity$$Lambda$57 implements Func2 {
    private static final GoalActivity$$Lambda$57 instance;

    static {
        instance = new GoalActivity$$Lambda$57();
    }

    private GoalActivity$$Lambda$57() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object targetWeight, Object unit) {
        // The target weight must come first and the unit second to match the casts; swapped
        // arguments fail with ClassCastException.
        return GoalActivity._lambda$initialTargetWeight$980((TargetWeightData) targetWeight, (MassUnit) unit);
    }
}
