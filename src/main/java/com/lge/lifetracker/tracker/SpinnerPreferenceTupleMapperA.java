/*
 * Passes each Tuple2 of a spinner preference and a String list through the view's static
 * mapSpinnerPreferenceTupleA; input and output types match, so the element type is unchanged even
 * if the tuple itself is replaced.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.util.Tuple2;

import java.util.List;

import rx.functions.Func1;

final class SpinnerPreferenceTupleMapperA implements Func1<Tuple2<SpinnerPreference, List<String>>, Tuple2<SpinnerPreference, List<String>>> {
    /**
     * Stateless, so one instance built at class load is returned by every create call.
     */
    private static final SpinnerPreferenceTupleMapperA instance = new SpinnerPreferenceTupleMapperA();
    private SpinnerPreferenceTupleMapperA() {}
    public static Func1<Tuple2<SpinnerPreference, List<String>>, Tuple2<SpinnerPreference, List<String>>> create() {
        return instance;
    }

    @Override
    public Tuple2<SpinnerPreference, List<String>> call(Tuple2<SpinnerPreference, List<String>> it) {
        return RecordTrackExerciseView.mapSpinnerPreferenceTupleA(it);
    }
}
