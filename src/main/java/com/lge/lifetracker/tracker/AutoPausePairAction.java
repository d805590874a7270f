/*
 * Adapts the recording view's handleAutoPausePair to an RxJava Action1, passing each pair of track
 * presentation and Boolean straight through.
 */
package com.lge.lifetracker.tracker;

import android.util.Pair;

import com.lge.lifetracker.repository.data.TrackPresentation;

import rx.functions.Action1;

final class AutoPausePairAction implements Action1<Pair<TrackPresentation, Boolean>> {
    private final RecordTrackExerciseView view;
    private AutoPausePairAction(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Each call builds a new action bound to the given view, so separate views never share one.
     */
    public static Action1<Pair<TrackPresentation, Boolean>> create(
            RecordTrackExerciseView view) {
        return new AutoPausePairAction(view);
    }

    @Override
    public void call(Pair<TrackPresentation, Boolean> it) {
        this.view.handleAutoPausePair(it);
    }
}
