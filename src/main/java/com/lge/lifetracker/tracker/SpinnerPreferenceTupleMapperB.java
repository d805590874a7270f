/*
 * Passes each Tuple2 of a String and a spinner preference through the view's static
 * mapSpinnerPreferenceTupleB; input and output types match, so the stream's element type is
 * unchanged.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class SpinnerPreferenceTupleMapperB implements Func1<Tuple2<String, SpinnerPreference>, Tuple2<String, SpinnerPreference>> {
    /**
     * Stateless, so one instance built at class load is returned by every create call.
     */
    private static final SpinnerPreferenceTupleMapperB instance = new SpinnerPreferenceTupleMapperB();
    private SpinnerPreferenceTupleMapperB() {}
    public static Func1<Tuple2<String, SpinnerPreference>, Tuple2<String, SpinnerPreference>> create() {
        return instance;
    }

    @Override
    public Tuple2<String, SpinnerPreference> call(Tuple2<String, SpinnerPreference> it) {
        return RecordTrackExerciseView.mapSpinnerPreferenceTupleB(it);
    }
}
