/*
 * Stateless singleton adapting NondailyUpdater calls for StressData to an AgentModule static
 * method, casting the untyped arguments to their concrete types.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.StressData;

public final class AgentModuleStressUpdater implements NondailyUpdater {
    public static final AgentModuleStressUpdater INSTANCE = new AgentModuleStressUpdater();

    private AgentModuleStressUpdater() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        // An input that is not StressData throws ClassCastException here.
        AgentModule._lambda$stressUpdater$50((HealthDataProvider) provider, (StressData) input);
        // the callee never returns normally
        throw null;
    }
}
