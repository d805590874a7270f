/*
 * Exposes a static method of CommonExerciseController as an RxJava Func1 over Boolean. The value
 * it received is returned after the call.
 */
package com.lge.lifetracker.ui;

import rx.functions.Func1;

public final class _$$Lambda$CommonExerciseController$oLlpk4oTKcTr7DUakDWlt0hXsxI implements Func1 {
    /**
     * One stateless instance; the private constructor prevents any other.
     */
    public static final _$$Lambda$CommonExerciseController$oLlpk4oTKcTr7DUakDWlt0hXsxI INSTANCE = new _$$Lambda$CommonExerciseController$oLlpk4oTKcTr7DUakDWlt0hXsxI();

    private _$$Lambda$CommonExerciseController$oLlpk4oTKcTr7DUakDWlt0hXsxI() {
    }

    @Override
    public final Object call(Object obj) {
        Boolean bool = (Boolean) obj;
        CommonExerciseController._lambda$recordTrackStatusTextForCycleViewSubscribe$43(bool);
        // The output is the input Boolean reference, so any result of the static method is not
        // used.
        return bool;
    }
}
