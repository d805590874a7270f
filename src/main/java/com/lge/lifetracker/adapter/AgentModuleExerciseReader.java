/*
 * Stateless singleton that adapts ExerciseReader calls to an AgentModule static method, casting
 * the untyped arguments to a HealthDataProvider and to start and end LocalDate values.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.ExerciseReader;

import org.joda.time.LocalDate;

public final class AgentModuleExerciseReader implements ExerciseReader {
    public static final AgentModuleExerciseReader INSTANCE = new AgentModuleExerciseReader();

    private AgentModuleExerciseReader() {
    }

    @Override
    public final Object call(final Object provider, final Object start, final Object end) {
        // The casts run in argument order, so a wrong type throws ClassCastException before the
        // callee runs.
        AgentModule._lambda$exerciseProvider$12((HealthDataProvider) provider, (LocalDate) start, (LocalDate) end);
        // the callee never returns normally
        throw null;
    }
}
