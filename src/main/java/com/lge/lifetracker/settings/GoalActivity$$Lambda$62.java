/*
 * Maps a MovementData.Type to the result of MovementData.Type.sortedValues for that type, as a
 * stateless Func1 kept as one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.MovementData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$62 implements Func1 {
    private static final GoalActivity$$Lambda$62 instance;

    static {
        instance = new GoalActivity$$Lambda$62();
    }

    private GoalActivity$$Lambda$62() {
    }

    /**
     * Returns the same instance on every call, since nothing is captured.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object type) {
        return MovementData.Type.sortedValues((MovementData.Type) type);
    }
}
