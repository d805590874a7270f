/*
 * Exposes a static method of ExerciseController as an RxJava Func1 over Observable. It calls the
 * method and returns the Observable it received.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$ExerciseController$jWo8E_Tq_CEaZC1SIoWmu_n45Xs implements Func1 {
    /**
     * Stateless singleton; the private constructor blocks any other instance.
     */
    public static final _$$Lambda$ExerciseController$jWo8E_Tq_CEaZC1SIoWmu_n45Xs INSTANCE = new _$$Lambda$ExerciseController$jWo8E_Tq_CEaZC1SIoWmu_n45Xs();

    private _$$Lambda$ExerciseController$jWo8E_Tq_CEaZC1SIoWmu_n45Xs() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        ExerciseController._lambda$null$3(observable);
        // The result is the argument itself; any value the static method returns is dropped.
        return observable;
    }
}
