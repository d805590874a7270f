/*
 * Supplies the waypoint NondailyReader to the dependency graph by calling
 * AgentModule.waypointReader every time get runs, and keeps no copy of the result. The static
 * create method binds the factory to one module instance.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.WaypointData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WaypointReaderFactory implements Factory<NondailyReader<WaypointData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WaypointReaderFactory(AgentModule module) {
        this.module = module;
    }

    public NondailyReader<WaypointData, HealthDataProvider> get() {
        // If the module returns null, this throws NullPointerException with the message instead of
        // injecting the null.
        return (NondailyReader<WaypointData, HealthDataProvider>) Preconditions.checkNotNull(this.module.waypointReader(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyReader<WaypointData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WaypointReaderFactory(module);
    }
}
