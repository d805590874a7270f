/*
 * Turns a static method of ExerciseController into an RxJava Func2 that takes a HashMap and an
 * ActivityData. The map reference is returned, so the result is the same map the caller passed in.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;

import java.util.HashMap;

import rx.functions.Func2;

public final class _$$Lambda$ExerciseController$F56bNOYQZiSPrd5lrX2dWncNU0g implements Func2 {
    /**
     * One shared instance; it holds no state and the private constructor blocks others.
     */
    public static final _$$Lambda$ExerciseController$F56bNOYQZiSPrd5lrX2dWncNU0g INSTANCE = new _$$Lambda$ExerciseController$F56bNOYQZiSPrd5lrX2dWncNU0g();

    private _$$Lambda$ExerciseController$F56bNOYQZiSPrd5lrX2dWncNU0g() {
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        HashMap hashMap = (HashMap) obj;
        ExerciseController._lambda$null$13(hashMap, (ActivityData) obj2);
        // Any return value of the static method is dropped, and the first argument is handed back.
        return hashMap;
    }
}
