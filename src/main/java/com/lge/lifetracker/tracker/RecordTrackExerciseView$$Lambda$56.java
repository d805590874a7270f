/*
 * Supplies a stateless RxJava Action1 that casts each value to Throwable and passes it to the
 * static RecordTrackExerciseView._lambda$null$358, which fits an onError slot. One instance is
 * shared.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class RecordTrackExerciseView$$Lambda$56 implements Action1 {
    private static final RecordTrackExerciseView$$Lambda$56 instance = new RecordTrackExerciseView$$Lambda$56();

    private RecordTrackExerciseView$$Lambda$56() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        RecordTrackExerciseView._lambda$null$358((Throwable) obj);
    }
}
