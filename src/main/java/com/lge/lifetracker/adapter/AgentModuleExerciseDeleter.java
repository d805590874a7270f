/*
 * Stateless singleton that adapts ExerciseDeleter calls to an AgentModule static method, casting
 * the untyped provider and input to HealthDataProvider and ExerciseData first.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.ExerciseDeleter;
import com.lge.lifetracker.repository.data.ExerciseData;

public final class AgentModuleExerciseDeleter implements ExerciseDeleter {
    public static final AgentModuleExerciseDeleter INSTANCE = new AgentModuleExerciseDeleter();

    private AgentModuleExerciseDeleter() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        // A wrong argument type fails here with ClassCastException before AgentModule is reached.
        AgentModule._lambda$exerciseDeleter$13((HealthDataProvider) provider, (ExerciseData) input);
        // the callee never returns normally
        throw null;
    }
}
