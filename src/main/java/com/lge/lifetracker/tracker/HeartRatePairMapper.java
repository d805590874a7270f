/*
 * Turns a Pair of Boolean and Integer into a Pair of Boolean and String through the view's static
 * mapHeartRatePair.
 */
package com.lge.lifetracker.tracker;

import android.util.Pair;

import rx.functions.Func1;

final class HeartRatePairMapper implements Func1<Pair<Boolean, Integer>, Pair<Boolean, String>> {
    /**
     * Single shared instance; the mapper has no fields of its own.
     */
    private static final HeartRatePairMapper instance = new HeartRatePairMapper();
    private HeartRatePairMapper() {}
    public static Func1<Pair<Boolean, Integer>, Pair<Boolean, String>> create() {
        return instance;
    }

    @Override
    public Pair<Boolean, String> call(Pair<Boolean, Integer> it) {
        return RecordTrackExerciseView.mapHeartRatePair(it);
    }
}
