/*
 * Maps each String in a stream to the String that the recording view's mapSpinnerPreferenceKey
 * returns for it, binding that instance method as an RxJava Func1.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Func1;

final class SpinnerPreferenceKeyMapper implements Func1<String, String> {
    private final RecordTrackExerciseView view;
    private SpinnerPreferenceKeyMapper(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * Returns a fresh mapper per call, tied to the given view.
     */
    public static Func1<String, String> create(RecordTrackExerciseView view) {
        return new SpinnerPreferenceKeyMapper(view);
    }

    @Override
    public String call(String it) {
        return this.view.mapSpinnerPreferenceKey(it);
    }
}
