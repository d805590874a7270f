/*
 * Adapts a static method of ExerciseController to RxJava's Func1 over ActivityData. It calls the
 * method with the argument and returns that same object.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.repository.data.ActivityData;

import rx.functions.Func1;

public final class _$$Lambda$ExerciseController$XslvotfpMGppkNuo8Oy6RBG3HhE implements Func1 {
    /**
     * Stateless singleton, reachable only through this field because the constructor is private.
     */
    public static final _$$Lambda$ExerciseController$XslvotfpMGppkNuo8Oy6RBG3HhE INSTANCE = new _$$Lambda$ExerciseController$XslvotfpMGppkNuo8Oy6RBG3HhE();

    private _$$Lambda$ExerciseController$XslvotfpMGppkNuo8Oy6RBG3HhE() {
    }

    @Override
    public final Object call(Object obj) {
        ActivityData activityData = (ActivityData) obj;
        ExerciseController._lambda$null$5(activityData);
        // The output is the input reference, so anything the static method returns is ignored.
        return activityData;
    }
}
