/*
 * Provides a stateless RxJava Func1 that maps an Intent through the static
 * RecordTrackExerciseView._lambda$subscribeHeartRateListener$390; no view is captured.
 */
package com.lge.lifetracker.tracker;

import android.content.Intent;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$40 implements Func1 {
    private static final RecordTrackExerciseView$$Lambda$40 instance = new RecordTrackExerciseView$$Lambda$40();

    private RecordTrackExerciseView$$Lambda$40() {
    }

    /**
     * Returns the same shared instance each time, which works because the object holds no state.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$subscribeHeartRateListener$390((Intent) obj);
    }
}
