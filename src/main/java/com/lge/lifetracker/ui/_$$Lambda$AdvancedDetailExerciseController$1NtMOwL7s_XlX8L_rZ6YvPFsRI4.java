/*
 * Adapts a static method of AdvancedDetailExerciseController to RxJava's Func1. call casts its
 * argument to Observable, passes it to that method, and returns the same reference.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$AdvancedDetailExerciseController$1NtMOwL7s_XlX8L_rZ6YvPFsRI4 implements Func1 {
    /**
     * There is one shared instance, and it holds no state. The private constructor below stops any
     * other from being made.
     */
    public static final _$$Lambda$AdvancedDetailExerciseController$1NtMOwL7s_XlX8L_rZ6YvPFsRI4 INSTANCE = new _$$Lambda$AdvancedDetailExerciseController$1NtMOwL7s_XlX8L_rZ6YvPFsRI4();

    private _$$Lambda$AdvancedDetailExerciseController$1NtMOwL7s_XlX8L_rZ6YvPFsRI4() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        AdvancedDetailExerciseController._lambda$null$6(observable);
        // The result is the input reference, not anything the static method returns.
        return observable;
    }
}
