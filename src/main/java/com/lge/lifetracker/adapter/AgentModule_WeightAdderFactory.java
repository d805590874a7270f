/*
 * Supplies the weight NondailyAdder by calling AgentModule.weightAdder every time get runs, and
 * keeps no copy of the result. The static create method binds the factory to one module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.data.WeightData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WeightAdderFactory implements Factory<NondailyAdder<WeightData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WeightAdderFactory(AgentModule module) {
        this.module = module;
    }


    public NondailyAdder<WeightData, HealthDataProvider> get() {
        // The raw-type cast skips the generic check, and a null from the module throws
        // NullPointerException with this message.
        return (NondailyAdder) Preconditions.checkNotNull(this.module.weightAdder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyAdder<WeightData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WeightAdderFactory(module);
    }
}
