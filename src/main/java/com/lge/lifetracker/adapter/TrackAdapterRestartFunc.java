/*
 * Rx Func1 singleton that casts its argument to a Boolean, passes it to a TrackAdapter static hook
 * and returns the same Boolean.
 */
package com.lge.lifetracker.adapter;

import rx.functions.Func1;

public final class TrackAdapterRestartFunc implements Func1 {
    public static final TrackAdapterRestartFunc INSTANCE = new TrackAdapterRestartFunc();

    private TrackAdapterRestartFunc() {
    }

    @Override
    public final Object call(final Object isRecording) {
        Boolean recording = (Boolean) isRecording;
        TrackAdapter._lambda$restart$2(recording);
        return recording;
    }
}
