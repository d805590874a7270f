/*
 * Adapts a static method of WeightController to RxJava's Func1. It casts the argument to
 * Observable, passes it on, and returns the same reference.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$WeightController$6D2P96ibB8RsnHywbKPBS5IPKzY implements Func1 {
    /**
     * Stateless singleton; no other instance can be made because the constructor is private.
     */
    public static final _$$Lambda$WeightController$6D2P96ibB8RsnHywbKPBS5IPKzY INSTANCE = new _$$Lambda$WeightController$6D2P96ibB8RsnHywbKPBS5IPKzY();

    private _$$Lambda$WeightController$6D2P96ibB8RsnHywbKPBS5IPKzY() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        WeightController._lambda$null$11(observable);
        // The argument, not the static method's result, is what the caller receives.
        return observable;
    }
}
