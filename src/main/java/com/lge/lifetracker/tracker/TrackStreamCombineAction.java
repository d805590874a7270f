/*
 * For each exercise type emitted, calls the view's combineTrackStream with two observables fixed
 * at creation plus that type, so the same two streams are handed over again with every new
 * exercise type.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackData;

import rx.Observable;
import rx.functions.Action1;

final class TrackStreamCombineAction implements Action1<TrackData.ExerciseType> {
    private final RecordTrackExerciseView view;
    private final Observable firstObservable;
    private final Observable secondObservable;
    private TrackStreamCombineAction(RecordTrackExerciseView view, Observable firstObservable, Observable secondObservable) {
        this.view = view;
        this.firstObservable = firstObservable;
        this.secondObservable = secondObservable;
    }
    /**
     * Each call captures the view and both observables in a new action; later changes to the
     * caller's variables do not reach it.
     */
    public static Action1<TrackData.ExerciseType> create(
            RecordTrackExerciseView view, Observable firstObservable, Observable secondObservable) {
        return new TrackStreamCombineAction(view, firstObservable, secondObservable);
    }

    @Override
    public void call(TrackData.ExerciseType it) {
        // Arguments keep their creation order: the first observable, then the second, then the
        // emitted exercise type.
        this.view.combineTrackStream(this.firstObservable, this.secondObservable, it);
    }
}
