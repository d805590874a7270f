/*
 * Binds a RecordTrackExerciseView and a BroadcastReceiver into a parameterless RxJava Action0. A
 * later call to it hands that same receiver to the view's _lambda$null$388.
 */
package com.lge.lifetracker.tracker;

import android.content.BroadcastReceiver;

import rx.functions.Action0;

final class RecordTrackExerciseView$$Lambda$46 implements Action0 {
    private final RecordTrackExerciseView arg$1;
    /**
     * Stored at creation because Action0.call takes no arguments; the field is the route by which
     * the receiver reaches the view method.
     */
    private final BroadcastReceiver arg$2;

    private RecordTrackExerciseView$$Lambda$46(RecordTrackExerciseView recordTrackExerciseView, BroadcastReceiver broadcastReceiver) {
        this.arg$1 = recordTrackExerciseView;
        this.arg$2 = broadcastReceiver;
    }

    private static Action0 get$Lambda(RecordTrackExerciseView recordTrackExerciseView, BroadcastReceiver broadcastReceiver) {
        return new RecordTrackExerciseView$$Lambda$46(recordTrackExerciseView, broadcastReceiver);
    }

    public static Action0 lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView, BroadcastReceiver broadcastReceiver) {
        return new RecordTrackExerciseView$$Lambda$46(recordTrackExerciseView, broadcastReceiver);
    }

    public void call() {
        // The call can run any number of times, and each run passes the same view and receiver
        // pair.
        this.arg$1._lambda$null$388(this.arg$2);
    }
}
