/*
 * Wraps a static method of ExerciseController as an RxJava Func1 on Observable. It calls the
 * method with the argument and returns that argument.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$ExerciseController$2IJltudHjrnWvozpMH67g79o91A implements Func1 {
    /**
     * Stateless singleton, created once when the class loads.
     */
    public static final _$$Lambda$ExerciseController$2IJltudHjrnWvozpMH67g79o91A INSTANCE = new _$$Lambda$ExerciseController$2IJltudHjrnWvozpMH67g79o91A();

    private _$$Lambda$ExerciseController$2IJltudHjrnWvozpMH67g79o91A() {
    }

    @Override
    public final Object call(Object obj) {
        // Passing anything other than an Observable fails here with ClassCastException. A null
        // passes the cast and reaches the static method as null.
        Observable observable = (Observable) obj;
        ExerciseController._lambda$null$10(observable);
        return observable;
    }
}
