/*
 * Supplies a stateless RxJava Func2 that pairs a TrackPresentation with a WaypointPresentation
 * into a new TrackExerciseInfoView.ExerciseDataStream.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointPresentation;

import rx.functions.Func2;

final class RecordTrackExerciseView$$Lambda$61 implements Func2 {
    private static final RecordTrackExerciseView$$Lambda$61 instance = new RecordTrackExerciseView$$Lambda$61();

    private RecordTrackExerciseView$$Lambda$61() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        // Argument order matters: the first argument must be a TrackPresentation and the second a
        // WaypointPresentation, or a cast throws.
        return new TrackExerciseInfoView.ExerciseDataStream((TrackPresentation) obj, (WaypointPresentation) obj2);
    }
}
