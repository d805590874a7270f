/*
 * Supplies a stateless RxJava Func1 that maps a List through the static
 * RecordTrackExerciseView._lambda$trackDisplayUnitConfiguration$394. Every lambdaFactory$ call
 * returns the same shared instance.
 */
package com.lge.lifetracker.tracker;

import java.util.List;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$45 implements Func1 {
    private static final RecordTrackExerciseView$$Lambda$45 instance = new RecordTrackExerciseView$$Lambda$45();

    private RecordTrackExerciseView$$Lambda$45() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$trackDisplayUnitConfiguration$394((List) obj);
    }
}
