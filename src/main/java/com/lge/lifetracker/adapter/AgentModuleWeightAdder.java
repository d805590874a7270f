/*
 * Stateless singleton adapting NondailyAdder calls for WeightData to an AgentModule static method,
 * casting the untyped arguments to HealthDataProvider and WeightData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.WeightData;

public final class AgentModuleWeightAdder implements NondailyAdder {
    /**
     * The only instance, since the constructor is private.
     */
    public static final AgentModuleWeightAdder INSTANCE = new AgentModuleWeightAdder();

    private AgentModuleWeightAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$weightAdder$45((HealthDataProvider) provider, (WeightData) input);
        // the callee never returns normally
        throw null;
    }
}
