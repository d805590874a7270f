/*
 * Stateless singleton adapting the NondailyAdder interface to an AgentModule static method for
 * HeartRateData, casting the untyped arguments to HealthDataProvider and HeartRateData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.HeartRateData;

public final class AgentModuleHeartRateAdder implements NondailyAdder {
    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final AgentModuleHeartRateAdder INSTANCE = new AgentModuleHeartRateAdder();

    private AgentModuleHeartRateAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$heartRateAdder$53((HealthDataProvider) provider, (HeartRateData) input);
        // the callee never returns normally
        throw null;
    }
}
