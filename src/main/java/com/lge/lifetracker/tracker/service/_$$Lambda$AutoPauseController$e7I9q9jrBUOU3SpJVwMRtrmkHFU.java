/*
 * Singleton Func1 that casts its argument to Boolean, passes it to
 * AutoPauseController._lambda$userStoppedEvent$7 for its side effect, and returns the same value
 * unchanged.
 */
package com.lge.lifetracker.tracker.service;

import rx.functions.Func1;

public final class _$$Lambda$AutoPauseController$e7I9q9jrBUOU3SpJVwMRtrmkHFU implements Func1 {
    public static final _$$Lambda$AutoPauseController$e7I9q9jrBUOU3SpJVwMRtrmkHFU INSTANCE = new _$$Lambda$AutoPauseController$e7I9q9jrBUOU3SpJVwMRtrmkHFU();

    private _$$Lambda$AutoPauseController$e7I9q9jrBUOU3SpJVwMRtrmkHFU() {
    }

    @Override
    public final Object call(Object obj) {
        Boolean value = (Boolean) obj;
        AutoPauseController._lambda$userStoppedEvent$7(value);
        return value;
    }
}
