/*
 * Sends each Throwable to the view's static handleInitialUiError, giving a subscriber an error
 * callback that needs no view instance; one shared object serves all callers.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class InitialUiErrorAction implements Action1<Throwable> {
    private static final InitialUiErrorAction instance = new InitialUiErrorAction();
    private InitialUiErrorAction() {}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable it) {
        RecordTrackExerciseView.handleInitialUiError(it);
    }
}
