/*
 * Sends each Throwable to the view's static handleSpinnerPreferenceErrorC, giving a subscriber an
 * error callback that needs no view instance; one shared object serves every caller.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class SpinnerPreferenceErrorActionC implements Action1<Throwable> {
    private static final SpinnerPreferenceErrorActionC instance = new SpinnerPreferenceErrorActionC();
    private SpinnerPreferenceErrorActionC() {}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        RecordTrackExerciseView.handleSpinnerPreferenceErrorC(it);
    }
}
