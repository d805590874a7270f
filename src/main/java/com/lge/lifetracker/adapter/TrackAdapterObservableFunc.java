/*
 * Rx Func1 singleton that casts its argument to an Observable, passes it to a TrackAdapter static
 * hook and returns that Observable unchanged.
 */
package com.lge.lifetracker.adapter;

import rx.Observable;
import rx.functions.Func1;

public final class TrackAdapterObservableFunc implements Func1 {
    public static final TrackAdapterObservableFunc INSTANCE = new TrackAdapterObservableFunc();

    private TrackAdapterObservableFunc() {
    }

    @Override
    public final Object call(final Object trackData) {
        Observable observable = (Observable) trackData;
        TrackAdapter._lambda$null$3(observable);
        return observable;
    }
}
