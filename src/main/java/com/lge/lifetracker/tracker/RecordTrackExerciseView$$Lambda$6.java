/*
 * Adapts a RecordTrackExerciseView into an RxJava Action1 that casts each received value to Tuple2
 * and passes it to the view's _lambda$subscribeInitialUI$352, returning nothing.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;

final class RecordTrackExerciseView$$Lambda$6 implements Action1 {
    private final RecordTrackExerciseView arg$1;

    private RecordTrackExerciseView$$Lambda$6(RecordTrackExerciseView recordTrackExerciseView) {
        this.arg$1 = recordTrackExerciseView;
    }

    private static Action1 get$Lambda(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$6(recordTrackExerciseView);
    }

    public static Action1 lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$6(recordTrackExerciseView);
    }

    public void call(Object obj) {
        // The cast checks only that the value is a Tuple2; the types of its elements are not
        // checked here.
        this.arg$1._lambda$subscribeInitialUI$352((Tuple2) obj);
    }
}
