/*
 * Binds a String into an RxJava Func1 that maps each TrackExerciseInfoView.ExerciseDataStream
 * through the static RecordTrackExerciseView._lambda$null$374, with the string passed as the first
 * argument.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$50 implements Func1 {
    private final String arg$1;

    private RecordTrackExerciseView$$Lambda$50(String str) {
        // Captured once, so every value this instance maps is paired with the same string.
        this.arg$1 = str;
    }

    private static Func1 get$Lambda(String str) {
        return new RecordTrackExerciseView$$Lambda$50(str);
    }

    public static Func1 lambdaFactory$(String str) {
        return new RecordTrackExerciseView$$Lambda$50(str);
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$null$374(this.arg$1, (TrackExerciseInfoView.ExerciseDataStream) obj);
    }
}
