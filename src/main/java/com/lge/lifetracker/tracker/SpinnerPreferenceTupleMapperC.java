/*
 * Passes each Tuple2 of a spinner preference and a String through the view's static
 * mapSpinnerPreferenceTupleC; input and output types match, so the stream's element type is
 * unchanged.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class SpinnerPreferenceTupleMapperC implements Func1<Tuple2<SpinnerPreference, String>, Tuple2<SpinnerPreference, String>> {
    /**
     * Stateless, so one instance built at class load is returned by every create call.
     */
    private static final SpinnerPreferenceTupleMapperC instance = new SpinnerPreferenceTupleMapperC();
    private SpinnerPreferenceTupleMapperC() {}
    public static Func1<Tuple2<SpinnerPreference, String>, Tuple2<SpinnerPreference, String>> create() {
        return instance;
    }

    @Override
    public Tuple2<SpinnerPreference, String> call(Tuple2<SpinnerPreference, String> it) {
        return RecordTrackExerciseView.mapSpinnerPreferenceTupleC(it);
    }
}
