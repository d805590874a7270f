/*
 * Sends each Throwable to the view's static handleSpinnerPreferenceErrorA, giving a subscriber an
 * error callback that needs no view instance; one shared object serves every caller.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class SpinnerPreferenceErrorActionA implements Action1<Throwable> {
    private static final SpinnerPreferenceErrorActionA instance = new SpinnerPreferenceErrorActionA();
    private SpinnerPreferenceErrorActionA() {}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        RecordTrackExerciseView.handleSpinnerPreferenceErrorA(it);
    }
}
