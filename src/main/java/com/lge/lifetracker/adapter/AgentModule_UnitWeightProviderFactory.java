/*
 * Hands out the UnitWeightReader over HealthDataProvider for injection by delegating to
 * AgentModule.unitWeightProvider, storing only the module.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.repository.adapter.UnitWeightReader;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgentModule_UnitWeightProviderFactory implements Factory<UnitWeightReader<HealthDataProvider>> {
  private final AgentModule module;

  public AgentModule_UnitWeightProviderFactory(AgentModule module) {
    this.module = module;
  }

  /**
   * Every get re-invokes the module with no caching, and a null reader fails fast with a
   * NullPointerException from checkNotNull.
   */
  @Override
  public UnitWeightReader<HealthDataProvider> get() {
    return Preconditions.checkNotNull(
        module.unitWeightProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnitWeightReader<HealthDataProvider>> create(AgentModule module) {
    return new AgentModule_UnitWeightProviderFactory(module);
  }
}
