/*
 * Supplies a stateless RxJava Func1 that maps an Observable through the static
 * RecordTrackExerciseView._lambda$subscribeInitialUI$351. lambdaFactory$ returns the one shared
 * instance.
 */
package com.lge.lifetracker.tracker;

import rx.Observable;
import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$5 implements Func1 {
    private static final RecordTrackExerciseView$$Lambda$5 instance = new RecordTrackExerciseView$$Lambda$5();

    private RecordTrackExerciseView$$Lambda$5() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$subscribeInitialUI$351((Observable) obj);
    }
}
