/*
 * Stateless singleton routing NondailyUpdater calls for WaypointData to an AgentModule static
 * method, casting provider and input to their concrete types first.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.WaypointData;

public final class AgentModuleWaypointUpdater implements NondailyUpdater {
    public static final AgentModuleWaypointUpdater INSTANCE = new AgentModuleWaypointUpdater();

    private AgentModuleWaypointUpdater() {
    }

    @Override
    public final void call(final Object provider, final Object input) {
        // Passing anything but WaypointData as input throws ClassCastException here.
        AgentModule._lambda$waypointUpdater$66((HealthDataProvider) provider, (WaypointData) input);
        // the callee never returns normally
        throw null;
    }
}
