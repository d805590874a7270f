/*
 * Adapts a static method of DefaultExerciseController to RxJava's Func1. It casts the argument to
 * Observable, passes it on, and returns the same reference.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$DefaultExerciseController$Ry_JlkekOAs1f6NWLUZZyiUlOAk implements Func1 {
    /**
     * Single shared instance with no fields, so concurrent use touches no state of its own.
     */
    public static final _$$Lambda$DefaultExerciseController$Ry_JlkekOAs1f6NWLUZZyiUlOAk INSTANCE = new _$$Lambda$DefaultExerciseController$Ry_JlkekOAs1f6NWLUZZyiUlOAk();

    private _$$Lambda$DefaultExerciseController$Ry_JlkekOAs1f6NWLUZZyiUlOAk() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        DefaultExerciseController._lambda$totalDurationSubscription$10(observable);
        // The static method's return value, if any, is discarded in favour of the argument.
        return observable;
    }
}
