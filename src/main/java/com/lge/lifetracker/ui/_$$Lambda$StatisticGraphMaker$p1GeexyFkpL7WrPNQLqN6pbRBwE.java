/*
 * Turns a static method of StatisticGraphMaker into an RxJava Func1 over Observable. It invokes
 * the method with the argument and returns that same reference.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$StatisticGraphMaker$p1GeexyFkpL7WrPNQLqN6pbRBwE implements Func1 {
    /**
     * Shared singleton with no fields, created once when the class loads.
     */
    public static final _$$Lambda$StatisticGraphMaker$p1GeexyFkpL7WrPNQLqN6pbRBwE INSTANCE = new _$$Lambda$StatisticGraphMaker$p1GeexyFkpL7WrPNQLqN6pbRBwE();

    private _$$Lambda$StatisticGraphMaker$p1GeexyFkpL7WrPNQLqN6pbRBwE() {
    }

    @Override
    public final Object call(Object obj) {
        Observable observable = (Observable) obj;
        StatisticGraphMaker._lambda$null$17(observable);
        // The output is always the input reference; the call's own result, if any, is discarded.
        return observable;
    }
}
