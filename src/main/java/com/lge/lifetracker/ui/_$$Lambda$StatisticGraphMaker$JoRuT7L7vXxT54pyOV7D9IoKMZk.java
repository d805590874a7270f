/*
 * Adapts a static method of StatisticGraphMaker to RxJava's Func1. It casts the argument to
 * Observable, passes it on, and returns the same reference.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$StatisticGraphMaker$JoRuT7L7vXxT54pyOV7D9IoKMZk implements Func1 {
    /**
     * One shared instance without state, created when the class loads.
     */
    public static final _$$Lambda$StatisticGraphMaker$JoRuT7L7vXxT54pyOV7D9IoKMZk INSTANCE = new _$$Lambda$StatisticGraphMaker$JoRuT7L7vXxT54pyOV7D9IoKMZk();

    private _$$Lambda$StatisticGraphMaker$JoRuT7L7vXxT54pyOV7D9IoKMZk() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        StatisticGraphMaker._lambda$null$10(observable);
        // Whatever the static method returns is ignored, and the caller gets its own Observable
        // back.
        return observable;
    }
}
