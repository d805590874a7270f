/*
 * Sends each Throwable to the view's static handleTrackStreamError as a subscriber error callback;
 * one shared instance serves every caller.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class TrackStreamErrorAction implements Action1<Throwable> {
    private static final TrackStreamErrorAction instance = new TrackStreamErrorAction();
    private TrackStreamErrorAction() {}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        RecordTrackExerciseView.handleTrackStreamError(it);
    }
}
