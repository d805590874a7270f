/*
 * Supplies a stateless RxJava Func1 that maps each Intent through the static
 * RecordTrackExerciseView._lambda$subscribeHeartRateListener$392. Because it holds no state,
 * lambdaFactory$ returns one shared instance on every call.
 */
package com.lge.lifetracker.tracker;

import android.content.Intent;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$43 implements Func1 {
    private static final RecordTrackExerciseView$$Lambda$43 instance = new RecordTrackExerciseView$$Lambda$43();

    private RecordTrackExerciseView$$Lambda$43() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$subscribeHeartRateListener$392((Intent) obj);
    }
}
