/*
 * Sends each Throwable to the view's static handleSpinnerPreferenceErrorB, giving a subscriber an
 * error callback that needs no view instance; one shared object serves every caller.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class SpinnerPreferenceErrorActionB implements Action1<Throwable> {
    private static final SpinnerPreferenceErrorActionB instance = new SpinnerPreferenceErrorActionB();
    private SpinnerPreferenceErrorActionB() {}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        RecordTrackExerciseView.handleSpinnerPreferenceErrorB(it);
    }
}
