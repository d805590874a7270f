/*
 * Adapts a RecordTrackExerciseView into an RxJava Action1 that casts each received value to Intent
 * and passes it to the view's _lambda$subscribeHeartRateListener$393. It returns nothing, so it
 * fits an onNext slot.
 */
package com.lge.lifetracker.tracker;

import android.content.Intent;

import rx.functions.Action1;

final class RecordTrackExerciseView$$Lambda$44 implements Action1 {
    private final RecordTrackExerciseView arg$1;

    private RecordTrackExerciseView$$Lambda$44(RecordTrackExerciseView recordTrackExerciseView) {
        this.arg$1 = recordTrackExerciseView;
    }

    private static Action1 get$Lambda(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$44(recordTrackExerciseView);
    }

    public static Action1 lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$44(recordTrackExerciseView);
    }

    public void call(Object obj) {
        // The Intent cast throws ClassCastException for any other type before the view method is
        // reached.
        this.arg$1._lambda$subscribeHeartRateListener$393((Intent) obj);
    }
}
