/*
 * Stateless singleton routing NondailyAdder calls for WaypointData to an AgentModule static
 * method, casting the untyped arguments to HealthDataProvider and WaypointData.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.WaypointData;

public final class AgentModuleWaypointAdder implements NondailyAdder {
    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final AgentModuleWaypointAdder INSTANCE = new AgentModuleWaypointAdder();

    private AgentModuleWaypointAdder() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        AgentModule._lambda$waypointAdder$65((HealthDataProvider) provider, (WaypointData) input);
        // the callee never returns normally
        throw null;
    }
}
