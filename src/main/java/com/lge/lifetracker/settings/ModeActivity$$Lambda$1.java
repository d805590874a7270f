/*
 * Adapts a ModeActivity into an RxJava Func1 that turns a list of profile modes into a
 * ModeListAdapter by calling createAdapter. onCreate uses it as the map step of its loading chain.
 */
package com.lge.lifetracker.settings;

import java.util.List;

import rx.functions.Func1;

final class ModeActivity$$Lambda$1 implements Func1 {
    private final ModeActivity arg$1;

    private ModeActivity$$Lambda$1(ModeActivity modeActivity) {
        this.arg$1 = modeActivity;
    }

    private static Func1 get$Lambda(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$1(modeActivity);
    }

    public static Func1 lambdaFactory$(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$1(modeActivity);
    }

    @Override
    public Object call(Object obj) {
        // The cast to the raw List type is unchecked, and the elements are passed on as
        // ProfileMode values.
        return this.arg$1.createAdapter((List) obj);
    }
}
