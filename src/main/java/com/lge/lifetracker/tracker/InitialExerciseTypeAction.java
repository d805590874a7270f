/*
 * Passes each exercise type emitted by a stream to the recording view's handleInitialExerciseType,
 * binding that instance method as an RxJava Action1.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackData;

import rx.functions.Action1;

final class InitialExerciseTypeAction implements Action1<TrackData.ExerciseType> {
    private final RecordTrackExerciseView view;
    private InitialExerciseTypeAction(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a new action that holds the given view reference.
     */
    public static Action1<TrackData.ExerciseType> create(
            RecordTrackExerciseView view) {
        return new InitialExerciseTypeAction(view);
    }

    @Override
    public void call(TrackData.ExerciseType it) {
        this.view.handleInitialExerciseType(it);
    }
}
