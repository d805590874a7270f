/*
 * Adapts a ModeActivity into an RxJava Action1. It receives the new ModeListAdapter on the main
 * thread and passes it to makeListAttribute, which then reads the stored mode and applies it.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final class ModeActivity$$Lambda$2 implements Action1 {
    private final ModeActivity arg$1;

    private ModeActivity$$Lambda$2(ModeActivity modeActivity) {
        this.arg$1 = modeActivity;
    }

    private static Action1 get$Lambda(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$2(modeActivity);
    }

    public static Action1 lambdaFactory$(ModeActivity modeActivity) {
        return new ModeActivity$$Lambda$2(modeActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.makeListAttribute((ModeActivity.ModeListAdapter) obj);
    }
}
