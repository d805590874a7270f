/*
 * Supplies the weight NondailyReader by calling AgentModule.weightReader every time get runs, and
 * keeps no copy of the result. The static create method binds the factory to one module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.data.WeightData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WeightReaderFactory implements Factory<NondailyReader<WeightData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WeightReaderFactory(AgentModule module) {
        this.module = module;
    }


    public NondailyReader<WeightData, HealthDataProvider> get() {
        // The raw-type cast skips the generic check, and a null from the module throws
        // NullPointerException with this message.
        return (NondailyReader) Preconditions.checkNotNull(this.module.weightReader(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyReader<WeightData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WeightReaderFactory(module);
    }
}
