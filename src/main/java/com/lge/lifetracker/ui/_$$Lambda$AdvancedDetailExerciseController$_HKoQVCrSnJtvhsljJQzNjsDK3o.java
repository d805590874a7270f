/*
 * Exposes a static method of AdvancedDetailExerciseController as an RxJava Func2 over a
 * MovementData array and an ActivityData. It returns the array reference it was given.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;

import rx.functions.Func2;

public final class _$$Lambda$AdvancedDetailExerciseController$_HKoQVCrSnJtvhsljJQzNjsDK3o implements Func2 {
    /**
     * Shared stateless singleton, created once when the class loads.
     */
    public static final _$$Lambda$AdvancedDetailExerciseController$_HKoQVCrSnJtvhsljJQzNjsDK3o INSTANCE = new _$$Lambda$AdvancedDetailExerciseController$_HKoQVCrSnJtvhsljJQzNjsDK3o();

    private _$$Lambda$AdvancedDetailExerciseController$_HKoQVCrSnJtvhsljJQzNjsDK3o() {
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        MovementData[] movementDataArr = (MovementData[]) obj;
        // The array reference, not the static method's result, becomes the function's output. A
        // null array passes the cast and comes back as null.
        AdvancedDetailExerciseController._lambda$null$0(movementDataArr, (ActivityData) obj2);
        return movementDataArr;
    }
}
