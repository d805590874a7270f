/*
 * Adapts a RecordTrackExerciseView into an RxJava Func1 that casts each input to WaypointData and
 * returns the result of the view's _lambda$null$373 for it.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.WaypointData;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$48 implements Func1 {
    private final RecordTrackExerciseView arg$1;

    private RecordTrackExerciseView$$Lambda$48(RecordTrackExerciseView recordTrackExerciseView) {
        this.arg$1 = recordTrackExerciseView;
    }

    private static Func1 get$Lambda(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$48(recordTrackExerciseView);
    }

    /**
     * Creates a new adapter on each call, and each adapter keeps the view it was given for as long
     * as the function exists.
     */
    public static Func1 lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$48(recordTrackExerciseView);
    }

    public Object call(Object obj) {
        return this.arg$1._lambda$null$373((WaypointData) obj);
    }
}
