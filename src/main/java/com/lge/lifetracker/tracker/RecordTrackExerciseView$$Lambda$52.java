/*
 * Binds a SharedPreferences instance and a change listener into a parameterless RxJava Action0.
 * Calling it passes both, in that order, to the static RecordTrackExerciseView._lambda$null$370.
 */
package com.lge.lifetracker.tracker;

import android.content.SharedPreferences;

import rx.functions.Action0;

final class RecordTrackExerciseView$$Lambda$52 implements Action0 {
    private final SharedPreferences arg$1;
    /**
     * Holds the reference supplied at creation, so the static method receives the very listener
     * object the caller holds.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener arg$2;

    private RecordTrackExerciseView$$Lambda$52(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.arg$1 = sharedPreferences;
        this.arg$2 = onSharedPreferenceChangeListener;
    }

    private static Action0 get$Lambda(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        return new RecordTrackExerciseView$$Lambda$52(sharedPreferences, onSharedPreferenceChangeListener);
    }

    public static Action0 lambdaFactory$(SharedPreferences sharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        return new RecordTrackExerciseView$$Lambda$52(sharedPreferences, onSharedPreferenceChangeListener);
    }

    public void call() {
        // Takes no input of its own; both values come from the constructor, so every invocation
        // passes the same pair.
        RecordTrackExerciseView._lambda$null$370(this.arg$1, this.arg$2);
    }
}
