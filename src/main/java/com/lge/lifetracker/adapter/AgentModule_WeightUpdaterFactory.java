/*
 * Supplies the weight NondailyUpdater by calling AgentModule.weightUpdater every time get runs,
 * and keeps no copy of the result. The static create method binds the factory to one module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.data.WeightData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WeightUpdaterFactory implements Factory<NondailyUpdater<WeightData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WeightUpdaterFactory(AgentModule module) {
        this.module = module;
    }


    public NondailyUpdater<WeightData, HealthDataProvider> get() {
        // The raw-type cast skips the generic check, and a null from the module throws
        // NullPointerException with this message.
        return (NondailyUpdater) Preconditions.checkNotNull(this.module.weightUpdater(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyUpdater<WeightData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WeightUpdaterFactory(module);
    }
}
