/*
 * Hands each Tuple2 of a spinner preference and a list of Strings to the recording view's
 * handleSpinnerPreferenceTuple, so that instance method can act as an RxJava Action1 for a
 * subscriber.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import java.util.List;

import rx.functions.Action1;

final class SpinnerPreferenceTupleAction implements Action1<Tuple2<SpinnerPreference, List<String>>> {
    private final RecordTrackExerciseView view;
    private SpinnerPreferenceTupleAction(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a new action bound to the given view.
     */
    public static Action1<Tuple2<SpinnerPreference, List<String>>> create(
            RecordTrackExerciseView view) {
        return new SpinnerPreferenceTupleAction(view);
    }

    @Override
    public void call(Tuple2<SpinnerPreference, List<String>> it) {
        this.view.handleSpinnerPreferenceTuple(it);
    }
}
