/*
 * Wraps a static method of StatisticGraphMaker as an RxJava Func1 on Observable. The argument goes
 * to the method and then comes back as the result.
 */
package com.lge.lifetracker.ui;

import rx.Observable;
import rx.functions.Func1;

public final class _$$Lambda$StatisticGraphMaker$o8VeSO7hPyMxkcujf_sPAmgrhKw implements Func1 {
    /**
     * Single stateless instance; the private constructor keeps it unique.
     */
    public static final _$$Lambda$StatisticGraphMaker$o8VeSO7hPyMxkcujf_sPAmgrhKw INSTANCE = new _$$Lambda$StatisticGraphMaker$o8VeSO7hPyMxkcujf_sPAmgrhKw();

    private _$$Lambda$StatisticGraphMaker$o8VeSO7hPyMxkcujf_sPAmgrhKw() {
    }

    @Override
    public final Object call(Object obj) {
        // If the argument is not an Observable, a ClassCastException is thrown here before the
        // static method is reached.
        Observable observable = (Observable) obj;
        StatisticGraphMaker._lambda$null$3(observable);
        return observable;
    }
}
