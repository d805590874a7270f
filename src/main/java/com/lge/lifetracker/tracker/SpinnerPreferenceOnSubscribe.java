/*
 * Supplies the subscribe logic for an Observable of SpinnerPreference: each subscription hands its
 * subscriber to the view's emitSpinnerPreference.
 */
package com.lge.lifetracker.tracker;

import rx.Observable;
import rx.Subscriber;

final class SpinnerPreferenceOnSubscribe implements Observable.OnSubscribe<SpinnerPreference> {
    private final RecordTrackExerciseView view;
    private SpinnerPreferenceOnSubscribe(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * The object is per view; an Observable built from it runs the view method again for every new
     * subscription.
     */
    public static Observable.OnSubscribe<SpinnerPreference> create(RecordTrackExerciseView view) {
        return new SpinnerPreferenceOnSubscribe(view);
    }

    @Override
    public void call(Subscriber<? super SpinnerPreference> it) {
        this.view.emitSpinnerPreference(it);
    }
}
