/*
 * Stateless singleton adapting NondailyAdder calls for StressData to an AgentModule static method,
 * casting the untyped arguments to HealthDataProvider and StressData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.StressData;

public final class AgentModuleStressAdder implements NondailyAdder {
    /**
     * Shared instance; the private constructor prevents any other.
     */
    public static final AgentModuleStressAdder INSTANCE = new AgentModuleStressAdder();

    private AgentModuleStressAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$stressAdder$49((HealthDataProvider) provider, (StressData) input);
        // the callee never returns normally
        throw null;
    }
}
