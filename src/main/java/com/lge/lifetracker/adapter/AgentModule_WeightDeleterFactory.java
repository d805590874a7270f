/*
 * Supplies the weight NondailyDeleter by calling AgentModule.weightDeleter every time get runs,
 * and keeps no copy of the result. The static create method binds the factory to one module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.data.WeightData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_WeightDeleterFactory implements Factory<NondailyDeleter<WeightData, HealthDataProvider>> {
    private final AgentModule module;

    public AgentModule_WeightDeleterFactory(AgentModule module) {
        this.module = module;
    }


    public NondailyDeleter<WeightData, HealthDataProvider> get() {
        // The raw-type cast skips the generic check, and a null from the module throws
        // NullPointerException with this message.
        return (NondailyDeleter) Preconditions.checkNotNull(this.module.weightDeleter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NondailyDeleter<WeightData, HealthDataProvider>> create(AgentModule module) {
        return new AgentModule_WeightDeleterFactory(module);
    }
}
