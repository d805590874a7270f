/*
 * Wraps a static method of AdvancedDetailExerciseController as an RxJava Func2 that takes a
 * MovementData array and an ActivityData. The array reference is the result, and any value the
 * static method returns is dropped.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;

import rx.functions.Func2;

public final class _$$Lambda$AdvancedDetailExerciseController$Yem8NOpzT0ff29CF5dfzFttKV2M implements Func2 {
    /**
     * A single stateless instance serves every caller; the private constructor keeps it the only
     * one.
     */
    public static final _$$Lambda$AdvancedDetailExerciseController$Yem8NOpzT0ff29CF5dfzFttKV2M INSTANCE = new _$$Lambda$AdvancedDetailExerciseController$Yem8NOpzT0ff29CF5dfzFttKV2M();

    private _$$Lambda$AdvancedDetailExerciseController$Yem8NOpzT0ff29CF5dfzFttKV2M() {
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        // If either argument has the wrong type, a ClassCastException is thrown here before the
        // static method runs.
        MovementData[] movementDataArr = (MovementData[]) obj;
        AdvancedDetailExerciseController._lambda$null$3_2(movementDataArr, (ActivityData) obj2);
        return movementDataArr;
    }
}
