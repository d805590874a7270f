/*
 * Hands each Tuple2 of a spinner preference and a String, in that order, to the recording view's
 * handleSpinnerPreferenceTupleC, making that instance method usable as an RxJava Action1.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;

final class SpinnerPreferenceTupleActionC implements Action1<Tuple2<SpinnerPreference, String>> {
    private final RecordTrackExerciseView view;
    private SpinnerPreferenceTupleActionC(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a new action bound to the given view.
     */
    public static Action1<Tuple2<SpinnerPreference, String>> create(
            RecordTrackExerciseView view) {
        return new SpinnerPreferenceTupleActionC(view);
    }

    @Override
    public void call(Tuple2<SpinnerPreference, String> it) {
        this.view.handleSpinnerPreferenceTupleC(it);
    }
}
