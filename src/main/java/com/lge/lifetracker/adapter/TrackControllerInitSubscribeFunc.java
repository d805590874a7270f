/*
 * Rx Func1 singleton that casts each argument to an Observable, gives it to a TrackController
 * static hook, and returns the same Observable so it passes through unchanged.
 */
package com.lge.lifetracker.adapter;

import rx.Observable;
import rx.functions.Func1;

public final class TrackControllerInitSubscribeFunc implements Func1 {
    public static final TrackControllerInitSubscribeFunc INSTANCE = new TrackControllerInitSubscribeFunc();

    private TrackControllerInitSubscribeFunc() {
    }

    @Override
    public final Object call(final Object location) {
        Observable observable = (Observable) location;
        TrackController._lambda$initSubscribe$1(observable);
        return observable;
    }
}
