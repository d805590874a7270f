/*
 * Adapts a static method of CommonExerciseController to RxJava's Func1. It casts the argument to
 * Observable, calls the method, and returns that same Observable.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$CommonExerciseController$Glpf9Mi10b6Yhg3QIWSUIz1R_AE implements Func1 {
    /**
     * Stateless singleton; the private constructor prevents other instances.
     */
    public static final _$$Lambda$CommonExerciseController$Glpf9Mi10b6Yhg3QIWSUIz1R_AE INSTANCE = new _$$Lambda$CommonExerciseController$Glpf9Mi10b6Yhg3QIWSUIz1R_AE();

    private _$$Lambda$CommonExerciseController$Glpf9Mi10b6Yhg3QIWSUIz1R_AE() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        // Any value returned here is discarded, and the output is always the argument itself.
        CommonExerciseController._lambda$getTodayMovementPresentation$64(observable);
        return observable;
    }
}
