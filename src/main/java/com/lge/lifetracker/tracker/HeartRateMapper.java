/*
 * Maps each Integer to the String returned by the view's static mapHeartRate; one shared stateless
 * instance serves every caller.
 */
package com.lge.lifetracker.tracker;

import rx.functions.Func1;

final class HeartRateMapper implements Func1<Integer, String> {
    private static final HeartRateMapper instance = new HeartRateMapper();
    private HeartRateMapper() {}
    public static Func1<Integer, String> create() {
        return instance;
    }

    @Override
    public String call(Integer it) {
        return RecordTrackExerciseView.mapHeartRate(it);
    }
}
