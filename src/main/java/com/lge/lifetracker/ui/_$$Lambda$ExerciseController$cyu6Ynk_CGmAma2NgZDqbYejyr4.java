/*
 * Wraps a static method of ExerciseController as an RxJava Func1 on ActivityData. The argument is
 * passed on and then returned as the result.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;

import rx.functions.Func1;

public final class _$$Lambda$ExerciseController$cyu6Ynk_CGmAma2NgZDqbYejyr4 implements Func1 {
    /**
     * Single shared instance; with no fields, it can serve any number of subscribers.
     */
    public static final _$$Lambda$ExerciseController$cyu6Ynk_CGmAma2NgZDqbYejyr4 INSTANCE = new _$$Lambda$ExerciseController$cyu6Ynk_CGmAma2NgZDqbYejyr4();

    private _$$Lambda$ExerciseController$cyu6Ynk_CGmAma2NgZDqbYejyr4() {
    }

    @Override
    public final Object call(Object obj) {
        // A non-ActivityData argument fails this cast with ClassCastException. A null passes the
        // cast and reaches the static method as null.
        ActivityData activityData = (ActivityData) obj;
        ExerciseController._lambda$null$12(activityData);
        return activityData;
    }
}
