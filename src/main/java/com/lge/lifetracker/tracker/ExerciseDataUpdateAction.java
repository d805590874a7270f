/*
 * Feeds each exercise data stream value into the recording view's updateExerciseData, so that
 * instance method can serve as an RxJava subscriber action.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class ExerciseDataUpdateAction implements Action1<TrackExerciseInfoView.ExerciseDataStream> {
    private final RecordTrackExerciseView view;
    private ExerciseDataUpdateAction(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a new action tied to the given view on every call.
     */
    public static Action1<TrackExerciseInfoView.ExerciseDataStream> create(
            RecordTrackExerciseView view) {
        return new ExerciseDataUpdateAction(view);
    }

    @Override
    public void call(TrackExerciseInfoView.ExerciseDataStream it) {
        this.view.updateExerciseData(it);
    }
}
