/*
 * Maps a whole Observable of Strings to another Observable through the view's static
 * mapSpinnerPreferenceObservable, so the function receives and returns an entire stream rather
 * than single items.
 */
package com.lge.lifetracker.tracker;

import rx.Observable;
import rx.functions.Func1;

final class SpinnerPreferenceObservableMapper implements Func1<Observable<String>, Observable<String>> {
    /**
     * Stateless, so this one instance is handed out by every create call.
     */
    private static final SpinnerPreferenceObservableMapper instance = new SpinnerPreferenceObservableMapper();
    private SpinnerPreferenceObservableMapper() {}
    public static Func1<Observable<String>, Observable<String>> create() {
        return instance;
    }

    @Override
    public Observable<String> call(Observable<String> it) {
        return RecordTrackExerciseView.mapSpinnerPreferenceObservable(it);
    }
}
