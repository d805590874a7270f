/*
 * Turns a RecordTrackExerciseView into an RxJava Func1. Its result is whatever the view's
 * _lambda$subscribeInitialUI$350 returns for the given
 * RecordTrackExerciseView.DisplayUnitConfiguration.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$4 implements Func1 {
    private final RecordTrackExerciseView arg$1;

    private RecordTrackExerciseView$$Lambda$4(RecordTrackExerciseView recordTrackExerciseView) {
        this.arg$1 = recordTrackExerciseView;
    }

    private static Func1 get$Lambda(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$4(recordTrackExerciseView);
    }

    public static Func1 lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$4(recordTrackExerciseView);
    }

    public Object call(Object obj) {
        // The input is cast before the call, so a value of any other type fails with
        // ClassCastException here rather than inside the view.
        return this.arg$1._lambda$subscribeInitialUI$350((RecordTrackExerciseView.DisplayUnitConfiguration) obj);
    }
}
