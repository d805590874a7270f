/*
 * Routes each emitted item, whatever its type, to the recording view's handleButtonClickA; the
 * view is bound when create is called and kept for the action's lifetime.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Action1;

final class ButtonClickActionA implements Action1<Object> {
    private final RecordTrackExerciseView view;
    private ButtonClickActionA(RecordTrackExerciseView view) {
        this.view = view;
    }
    public static Action1<Object> create(RecordTrackExerciseView view) {
        return new ButtonClickActionA(view);
    }

    @Override
    public void call(Object it) {
        this.view.handleButtonClickA(it);
    }
}
