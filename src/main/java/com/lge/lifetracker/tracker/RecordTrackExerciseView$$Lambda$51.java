/*
 * Adapts an RxJava Subscriber into a SharedPreferences.OnSharedPreferenceChangeListener. Each
 * change callback, with its preferences object and key, is passed together with that subscriber to
 * the static RecordTrackExerciseView._lambda$null$369.
 */
package com.lge.lifetracker.tracker;

import android.content.SharedPreferences;

import rx.Subscriber;

final class RecordTrackExerciseView$$Lambda$51 implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Subscriber arg$1;

    private RecordTrackExerciseView$$Lambda$51(Subscriber subscriber) {
        this.arg$1 = subscriber;
    }

    private static SharedPreferences.OnSharedPreferenceChangeListener get$Lambda(Subscriber subscriber) {
        return new RecordTrackExerciseView$$Lambda$51(subscriber);
    }

    public static SharedPreferences.OnSharedPreferenceChangeListener lambdaFactory$(Subscriber subscriber) {
        // Each call yields a distinct listener object, so a caller that needs to pass the same
        // listener again later must keep the returned reference.
        return new RecordTrackExerciseView$$Lambda$51(subscriber);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        RecordTrackExerciseView._lambda$null$369(this.arg$1, sharedPreferences, str);
    }
}
