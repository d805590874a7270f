/*
 * Supplies the waypoint NondailyUpdater to the dependency graph by calling
 * AgentModule.waypointUpdater every time get runs, and keeps no copy of the result. The static
 * create method binds the factory to one module instance.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.WaypointData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WaypointUpdaterFactory implements Factory<NondailyUpdater<WaypointData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WaypointUpdaterFactory(AgentModule module) {
        this.module = module;
    }

    public NondailyUpdater<WaypointData, HealthDataProvider> get() {
        // If the module returns null, this throws NullPointerException with the message instead of
        // injecting the null.
        return (NondailyUpdater<WaypointData, HealthDataProvider>) Preconditions.checkNotNull(this.module.waypointUpdater(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyUpdater<WaypointData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WaypointUpdaterFactory(module);
    }
}
