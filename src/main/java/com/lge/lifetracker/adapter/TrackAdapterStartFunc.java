/*
 * Rx Func1 singleton mapping each Boolean to itself after first passing it to a TrackAdapter
 * static hook; a non-Boolean input throws ClassCastException.
 */
package com.lge.lifetracker.adapter;

import rx.functions.Func1;

public final class TrackAdapterStartFunc implements Func1 {
    public static final TrackAdapterStartFunc INSTANCE = new TrackAdapterStartFunc();

    private TrackAdapterStartFunc() {
    }

    @Override
    public final Object call(final Object isRecording) {
        Boolean recording = (Boolean) isRecording;
        TrackAdapter._lambda$start$0(recording);
        return recording;
    }
}
