/*
 * Hands each Tuple2 of a String and a spinner preference, in that order, to the recording view's
 * handleSpinnerPreferenceTupleB, making that instance method usable as an RxJava Action1.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Action1;

final class SpinnerPreferenceTupleActionB implements Action1<Tuple2<String, SpinnerPreference>> {
    private final RecordTrackExerciseView view;
    private SpinnerPreferenceTupleActionB(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a new action bound to the given view.
     */
    public static Action1<Tuple2<String, SpinnerPreference>> create(
            RecordTrackExerciseView view) {
        return new SpinnerPreferenceTupleActionB(view);
    }

    @Override
    public void call(Tuple2<String, SpinnerPreference> it) {
        this.view.handleSpinnerPreferenceTupleB(it);
    }
}
