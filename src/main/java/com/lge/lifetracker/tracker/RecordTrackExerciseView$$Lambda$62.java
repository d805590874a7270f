/*
 * Binds a RecordTrackExerciseView.DisplayUnitConfiguration into an RxJava Func1 that maps each
 * TrackExerciseInfoView.ExerciseDataStream through the static
 * RecordTrackExerciseView._lambda$null$349, with the configuration passed first.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$62 implements Func1 {
    private final RecordTrackExerciseView.DisplayUnitConfiguration arg$1;

    private RecordTrackExerciseView$$Lambda$62(RecordTrackExerciseView.DisplayUnitConfiguration displayUnitConfiguration) {
        // Captured once, so every stream value this function maps uses the same configuration
        // object given to lambdaFactory$; a different configuration needs a new function.
        this.arg$1 = displayUnitConfiguration;
    }

    private static Func1 get$Lambda(RecordTrackExerciseView.DisplayUnitConfiguration displayUnitConfiguration) {
        return new RecordTrackExerciseView$$Lambda$62(displayUnitConfiguration);
    }

    public static Func1 lambdaFactory$(RecordTrackExerciseView.DisplayUnitConfiguration displayUnitConfiguration) {
        return new RecordTrackExerciseView$$Lambda$62(displayUnitConfiguration);
    }

    public Object call(Object obj) {
        return RecordTrackExerciseView._lambda$null$349(this.arg$1, (TrackExerciseInfoView.ExerciseDataStream) obj);
    }
}
