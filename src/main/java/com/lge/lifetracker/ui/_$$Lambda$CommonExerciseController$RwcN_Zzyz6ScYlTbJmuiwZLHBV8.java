/*
 * Wraps a static method of CommonExerciseController as an RxJava Func1 on Boolean. It passes the
 * value on and returns it.
 */
package com.lge.lifetracker.ui;

import rx.functions.Func1;

public final class _$$Lambda$CommonExerciseController$RwcN_Zzyz6ScYlTbJmuiwZLHBV8 implements Func1 {
    /**
     * Shared instance with no state, created when the class loads.
     */
    public static final _$$Lambda$CommonExerciseController$RwcN_Zzyz6ScYlTbJmuiwZLHBV8 INSTANCE = new _$$Lambda$CommonExerciseController$RwcN_Zzyz6ScYlTbJmuiwZLHBV8();

    private _$$Lambda$CommonExerciseController$RwcN_Zzyz6ScYlTbJmuiwZLHBV8() {
    }

    @Override
    public final Object call(Object obj) {
        // A non-Boolean argument fails this cast with ClassCastException. A null passes the cast
        // and reaches the static method as null.
        Boolean bool = (Boolean) obj;
        CommonExerciseController._lambda$recordTrackStatusTextForCycleViewSubscribe$39(bool);
        return bool;
    }
}
