/*
 * Lets a stream of exercise types be rewritten by the view's mapInitialExerciseType; input and
 * output share one type, so it can sit in a map step without changing the stream's element type.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackData;

import rx.functions.Func1;

final class InitialExerciseTypeMapper implements Func1<TrackData.ExerciseType, TrackData.ExerciseType> {
    private final RecordTrackExerciseView view;
    private InitialExerciseTypeMapper(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Each call yields a new mapper bound to that view.
     */
    public static Func1<TrackData.ExerciseType, TrackData.ExerciseType> create(
            RecordTrackExerciseView view) {
        return new InitialExerciseTypeMapper(view);
    }

    @Override
    public TrackData.ExerciseType call(TrackData.ExerciseType it) {
        return this.view.mapInitialExerciseType(it);
    }
}
