/*
 * Adapts a ModeActivity into the error handler of the mode-list loading chain set up in onCreate.
 * Any Throwable raised while the adapter is built is handed to logLoadError, which only logs it.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ModeActivity$$Lambda$3 implements Action1 {
    private final ModeActivity arg$1;

    private ModeActivity$$Lambda$3(ModeActivity modeActivity) {
        this.arg$1 = modeActivity;
    }

    private static Action1 get$Lambda(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$3(modeActivity);
    }

    public static Action1 lambdaFactory$(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$3(modeActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.logLoadError((Throwable) obj);
    }
}
